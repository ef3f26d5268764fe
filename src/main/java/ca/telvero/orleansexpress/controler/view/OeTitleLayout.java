/*
 * Vertical layout that creates its own title TextView from styled attributes and adds it as the
 * first child, so any children declared in XML stack beneath it.
 */
package ca.telvero.orleansexpress.controler.view;


import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.R;

/**
 * Display a title text on top of a sublayout
 */
public class OeTitleLayout extends LinearLayout {

    public OeTitleLayout(Context context) {
        super(context);
        init(null);
    }

    public OeTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OeTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        int padLeft = 0, padRight = 0, padTop = 0, padBottom = 0;
        int titleStyle = 0;
        String titleText = "";

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OeTitle);
        titleText  = a.getString(R.styleable.OeTitle_titleText);
        titleStyle = a.getResourceId(R.styleable.OeTitle_titleStyle, R.style.Widget_AppCompat_TextView);
        padLeft    = a.getDimensionPixelSize(R.styleable.OeTitle_padLeft, 0);
        padTop     = a.getDimensionPixelSize(R.styleable.OeTitle_padTop, 0);
        padRight   = a.getDimensionPixelSize(R.styleable.OeTitle_padRight, 0);
        // Only the bottom padding has a non-zero default, 8dp, which is 16 px at density 2. A
        // missing title text reads as null and is shown as empty.
        padBottom  = a.getDimensionPixelSize(R.styleable.OeTitle_padBottom, (int)(8*getResources().getDisplayMetrics().density));
        a.recycle();

        TextView titleTextView = new TextView(getContext());
        TextViewCompat.setTextAppearance(titleTextView, titleStyle);
        titleTextView.setPadding(padLeft, padTop, padRight, padBottom);
        titleTextView.setText(titleText != null ? titleText : "");
        // Set after the text appearance, so 16sp overrides any size the style gives.
        titleTextView.setTextSize(16);
        // The font load is skipped in the layout editor preview, where isInEditMode is true.
        if(!isInEditMode()) {
            Typeface font = ResourcesCompat.getFont(getContext(), R.font.monserrat_medium);
            titleTextView.setTypeface(font);
        }
        addView(titleTextView);
        // Animates layout changes such as children being added, removed or hidden.
        setLayoutTransition(new LayoutTransition());
    }
}
