/*
 * Binds an already-inflated toolbar view that holds an AppCompat ActionMenuView and a TextView;
 * there is no inflate method here. bind finds the menu view first and the text second, and throws
 * a NullPointerException with the resource name of the first one missing. Otherwise it wraps the
 * root, cast to LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ActionMenuView;

import ca.telvero.orleansexpress.R;

import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionMenuView actionMenuView;

  @NonNull
  public final TextView textView;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ActionMenuView actionMenuView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.actionMenuView = actionMenuView;
    this.textView = textView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      id = R.id.action_menu_view;
      // The menu view must be the androidx.appcompat ActionMenuView, not the framework
      // android.widget one, or the assignment fails with ClassCastException.
      ActionMenuView actionMenuView = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuView == null) {
        break missingId;
      }

      id = R.id.toolbar_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ToolbarBinding((LinearLayout) rootView, actionMenuView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
