/*
 * Binds a button-with-label layout that is inflated into a caller-supplied parent, so that parent
 * serves as the root. inflate attaches the layout to the parent and then calls bind on it. bind
 * finds the OeButton first and the TextView second, and throws a NullPointerException with the
 * resource name of whichever is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;

import androidx.viewbinding.ViewBindings;

public final class ButtonLabelBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OeButton button;

  @NonNull
  public final TextView textView;

  private ButtonLabelBinding(@NonNull View rootView, @NonNull OeButton button,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.textView = textView;
  }

  @NonNull
  public static ButtonLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.button_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonLabelBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      id = R.id.label_button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ButtonLabelBinding(rootView, button, textView);
    }
    // For a missing label_text, id still holds R.id.label_text here, so the message reads like
    // "Missing required view with ID: <package>:id/label_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
