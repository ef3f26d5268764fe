/*
 * Binds an already-inflated view that holds two OeActionMenuView children; there is no inflate
 * method, so the caller supplies the root. bind finds action_menu_view1 before action_menu_view2
 * and throws a NullPointerException with the resource name of the first one absent. When both are
 * found, it casts the root to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeActionMenuView;

import androidx.viewbinding.ViewBindings;

public final class DualMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeActionMenuView firstMenuView;

  @NonNull
  public final OeActionMenuView secondMenuView;

  private DualMenuBinding(@NonNull LinearLayout rootView,
      @NonNull OeActionMenuView firstMenuView, @NonNull OeActionMenuView secondMenuView) {
    this.rootView = rootView;
    this.firstMenuView = firstMenuView;
    this.secondMenuView = secondMenuView;
  }

  @NonNull
  public static DualMenuBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      id = R.id.action_menu_view1;
      OeActionMenuView firstMenuView = ViewBindings.findChildViewById(rootView, id);
      if (firstMenuView == null) {
        break missingId;
      }

      id = R.id.action_menu_view2;
      OeActionMenuView secondMenuView = ViewBindings.findChildViewById(rootView, id);
      if (secondMenuView == null) {
        break missingId;
      }

      // This cast runs only after both menus are found, and it throws ClassCastException if the
      // root is not a LinearLayout.
      return new DualMenuBinding((LinearLayout) rootView, firstMenuView, secondMenuView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
