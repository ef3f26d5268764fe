/*
 * Vertical layout that can slide up and shrink to zero height, or slide down and grow back. The
 * first measure pass with a non-zero height records the natural height. Because the view starts
 * collapsed, that pass also hides it at once by shifting it up and zeroing its height.
 * setCollapsed then drives two animations from the recorded height: a translation of the content,
 * and a height change that sets the layout params on each frame and requests a new layout.
 */
package ca.telvero.orleansexpress.controler.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

public class OeCollapsableLayout extends LinearLayout
{
    /**
     * Natural height captured from the first non-zero measure and set only once.
     */
    private int animHeight = 0;
    /**
     * Target state, true from the start, so the view opens collapsed unless setCollapsed(false)
     * runs before the first measure.
     */
    private boolean isCollapsing = true;
    private ValueAnimator lastAnimator = null;
    private boolean hasMeasured = false;

    public OeCollapsableLayout(Context context) {
        super(context);
        init();
    }

    public OeCollapsableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OeCollapsableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isCollapsed()
    {
        return isCollapsing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A zero measured height is skipped, so the capture waits for a pass where the children
        // have a real size.
        if (!hasMeasured) {
            int value = getMeasuredHeight();

            if (value != 0) {
                hasMeasured = true;
                animHeight = value;

                if (isCollapsing) {
                    setTranslationY(-value);

                    // updates layout, and this pass too: a layout requested while measuring is
                    // not measured again.
                    getLayoutParams().height = 0;
                    setMeasuredDimension(getMeasuredWidth(), 0);
                    requestLayout();
                }
            }
        }
    }

    public void setCollapsed(boolean isCollapsing) {
        setCollapsed(isCollapsing, true);
    }

    public void setCollapsed(boolean isCollapsing, boolean isAnimated)
    {
        boolean isDirty = isCollapsing != this.isCollapsing;

        this.isCollapsing = isCollapsing;

        // Before the first measure only the flag is stored, and onMeasure applies it. Asking for
        // the current state again does nothing.
        if (hasMeasured && isDirty) {
            final int LAYOUT_ANIMATION_DURATION = 375;

            // get the current value.
            int currentValue = getLayoutParams().height;

            // animate the translation of the view
            if (isAnimated) {
                animate()
                        .translationY(isCollapsing ? -animHeight : 0f)
                        .setInterpolator(new AccelerateDecelerateInterpolator())
                        .setDuration(LAYOUT_ANIMATION_DURATION)
                        .start();
            } else {
                setTranslationY(isCollapsing ? -animHeight : 0f);
            }

            // With a natural height of 300 px, collapsing animates the height from 300 to 0 and
            // the translation from 0 to -300.
            int endValue = isCollapsing ? 0 : animHeight;

            // animate the view layout!
            lastAnimator = ValueAnimator.ofInt(currentValue, endValue);

            lastAnimator.addUpdateListener(valueAnimator -> {
                //Update Height
                int value = (Integer) lastAnimator.getAnimatedValue();

                // update the value.
                getLayoutParams().height = value;

                // updates layout
                post(this::requestLayout);
            });

            // Without animation the height is applied at once.
            lastAnimator.setDuration(isAnimated ? LAYOUT_ANIMATION_DURATION : 0);

            // translation_y will start before the layout animation to avoid flickering.
            lastAnimator.setStartDelay(isAnimated ? 100 : 0);

            lastAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

            lastAnimator.start();
        }
    }
}
