/*
 * Declares the two view-animation callbacks that BaseFragment implements.
 */
package ca.telvero.orleansexpress.controler.base;

import android.view.View;

public interface ViewBehavior {
    void shakeView(View view);
    void scaleView(View view);
}
