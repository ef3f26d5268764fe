/*
 * Plays short attention animations on a view, either a bounce in scale or a sideways shake, each
 * lasting 500 ms. The animation is posted to the view's queue while focus is requested at once.
 */
package ca.telvero.orleansexpress.controler.base;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public abstract class ViewAnimations {

    public static void playScaleAnimation(ViewBehavior behavior, View view) {
        if (view == null) return;

        // Posting runs the animators later on the view's UI thread, so the caller returns before
        // the animation starts.
        view.post(() -> {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.05f, 1.01f, 0.98f, 1f, 1.01f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.05f, 1.01f, 0.98f, 1f, 1.01f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
            animatorSet.setDuration(500).start();

        });
        view.requestFocus();
    }

    public static void playShakeAnimation(ViewBehavior behavior, View view) {
        if (view == null) return;

        // The shake swings 15 px each way and then damps to 5 and 1 before returning to 0.
        view.post(() -> ObjectAnimator.ofFloat(view, "translationX", 0, 15, -15, 15, -15, 5, -5, 1, -1, 0)
                .setDuration(500)
                .start());
        view.requestFocus();
    }
}
