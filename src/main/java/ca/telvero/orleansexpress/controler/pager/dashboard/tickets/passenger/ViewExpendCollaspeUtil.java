/*
 * Animates a view's height from its current laid-out height to a target by rewriting its layout
 * params on each animation frame. Both public methods measure the view and start animators from
 * slideAnimator, each of which holds the view and writes its height on every update.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class ViewExpendCollaspeUtil {
    public static void collapseView(View summary, int collapseHeight, boolean animate) {

        // Both animators take summary.getHeight(), the last laid-out height, as start and
        // collapseHeight as end, and both are started together.
        ValueAnimator va2 = slideAnimator(summary.getHeight(), collapseHeight, summary);
        summary.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), collapseHeight);
        ValueAnimator va = slideAnimator(summary.getHeight(), collapseHeight, summary);

        va.start();
        va2.start();
    }

    public static  void expandView(View summary, int height, boolean setup) {
        // With setup false, the visibility is left as it is.
        if(setup)
            summary.setVisibility(View.VISIBLE);

        summary.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), height);
        ValueAnimator va = slideAnimator(summary.getHeight(), height, summary);
        va.start();
    }

    private static ValueAnimator slideAnimator(int start, int end, View summary) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Update Height
                int value = (Integer) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = summary.getLayoutParams();
                // With COMPLEX_UNIT_PX, applyDimension returns the value unchanged, so the height
                // becomes the animated pixel value itself.
                layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, value, summary.getContext().getResources().getDisplayMetrics());
                // Setting the params back requests a new layout, so each frame's height takes
                // effect.
                summary.setLayoutParams(layoutParams);

            }
        });
        return animator;
    }
}
