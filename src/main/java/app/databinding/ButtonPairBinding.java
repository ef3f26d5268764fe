/*
 * Wraps the header_now layout: inflate creates the tree and passes it to bind, which finds two
 * OeButtons, a TextView and a plain Button under a LinearLayout root. Lookups go in field order,
 * and the first id that yields no view ends the bind with a NullPointerException naming that id. A
 * binding that is returned therefore holds all four children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;

public final class ButtonPairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeButton button;

  @NonNull
  public final OeButton secondButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final Button actionButton;

  private ButtonPairBinding(@NonNull LinearLayout rootView, @NonNull OeButton button,
      @NonNull OeButton secondButton, @NonNull TextView text, @NonNull Button actionButton) {
    this.rootView = rootView;
    this.button = button;
    this.secondButton = secondButton;
    this.text = text;
    this.actionButton = actionButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.onboard_button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.onboard_rewards_button;
      OeButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.onboard_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // actionButton is typed as android.widget.Button, so any Button subclass under game_button
      // binds; a view of an unrelated class fails with ClassCastException at this assignment.
      id = R.id.game_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // shows up only when every child is present.
      return new ButtonPairBinding((LinearLayout) rootView, button, secondButton, text,
          actionButton);
    }
    // id still holds the last lookup tried; for example, with only onboard_text absent, the
    // message names onboard_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
