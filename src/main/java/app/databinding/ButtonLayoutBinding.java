/*
 * Wraps the card_error layout in a typed holder for a retry OeButton, a message TextView and the
 * LinearLayout root. inflate builds the view tree and hands it to bind, which looks up each child
 * by id and, on success, stores them in final fields. The public layout field is the root itself,
 * so layout and getRoot() return the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;

public final class ButtonLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView text;

  private ButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull OeButton button,
      @NonNull LinearLayout layout, @NonNull TextView text) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout params matching that
    // parent; attaching is done by the addView below, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.retry_button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast runs before the text lookup, so a root that is not a LinearLayout throws
      // ClassCastException even if error_message_text is also missing.
      LinearLayout layout = (LinearLayout) rootView;
      id = R.id.error_message_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ButtonLayoutBinding((LinearLayout) rootView, button, layout, text);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
