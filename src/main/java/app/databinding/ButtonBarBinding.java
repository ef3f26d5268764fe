/*
 * Binds a button bar layout that is inflated straight into a caller-supplied parent, so that
 * parent becomes the binding's root. inflate adds the layout's views to the parent and then hands
 * the parent to bind. bind looks up the OeButton and then the LinearLayout by ID, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;

import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final OeButton button;

  @NonNull
  public final LinearLayout linearLayout;

  private ButtonBarBinding(@NonNull View rootView, @NonNull OeButton button,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout = linearLayout;
  }

  @NonNull
  public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent rather than a separate root view.
    inflater.inflate(R.layout.button_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      id = R.id.button_bar_button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_bar_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      return new ButtonBarBinding(rootView, button, linearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
