/*
 * Wraps its children in a frame and overlays a centered progress bar; while loading, the bar is
 * visible and every other direct child is disabled. Loading state is not stored separately: it is
 * read back from the bar's visibility, so init, onFinishInflate and setIsLoading all work through
 * that one flag. Clipping is turned off here and on the parent so the bar and children may draw
 * outside the bounds.
 */
package ca.telvero.orleansexpress.controler.view;


import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.view.ContextThemeWrapper;

import ca.telvero.orleansexpress.R;

public class OeProgressContainer extends FrameLayout {

    private ProgressBar progressBar;

    public OeProgressContainer(Context context) {
        super(context);
        init(null);
    }

    public OeProgressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OeProgressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setClipToPadding(false);
        setClipChildren(false);

        boolean isLoading = false;

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OeProgressContainer);
        isLoading = a.getBoolean(R.styleable.OeProgressContainer_isLoading, false);
        int progressBarStyle = a.getResourceId(R.styleable.OeProgressContainer_progressBarStyle, R.style.Widget_AppCompat_ProgressBar);
        // -1 marks the attribute as absent; it is replaced below by 30dp, which is 60 px at
        // density 2.
        int progressBarSize = a.getDimensionPixelSize(R.styleable.OeProgressContainer_progressBarSize, -1);
        a.recycle();

        // Default size: 30dp
        if(-1 == progressBarSize) {
            progressBarSize = (int)(30 * getResources().getDisplayMetrics().density);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(progressBarSize, progressBarSize);
        layoutParams.gravity = Gravity.CENTER;
        // The themed context applies the chosen style to the bar, which starts invisible until
        // setIsLoading decides its state.
        progressBar = new ProgressBar(new ContextThemeWrapper(getContext(), progressBarStyle));
        progressBar.setLayoutParams(layoutParams);
        progressBar.setVisibility(INVISIBLE);
        addView(progressBar);

        setIsLoading(isLoading);
    }

    public boolean isLoading() { return progressBar != null && progressBar.getVisibility() == VISIBLE; }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewParent parentView = getParent();
        if (parentView instanceof ViewGroup) {
            ViewGroup parentGroup = (ViewGroup) parentView;
            parentGroup.setClipChildren(false);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children declared in XML are added after init, so the bar is brought back on top of them
        // and the loading state is re-applied so they are disabled too.
        if(null != progressBar) progressBar.bringToFront();
        setIsLoading(isLoading());
    }

    public void setIsLoading(boolean isLoading) {
        if(null != progressBar) { progressBar.setVisibility(isLoading ? VISIBLE : INVISIBLE); }
        for(int i=0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Only direct children are toggled, and ending loading enables each of them, even one
            // that was disabled before.
            if(v != progressBar) v.setEnabled(!isLoading);
        }
    }
}
