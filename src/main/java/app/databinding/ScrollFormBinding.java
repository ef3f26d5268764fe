/*
 * Binds a scrolling form whose root is a ScrollView holding an OeButton, an OeErrorDisplay, an
 * OeInputLayout and an OeProgressContainer. inflate builds the form unattached, adds it to parent
 * only on request, and binds the new root. bind finds the four views in that order and throws a
 * NullPointerException naming the first missing ID. It casts the root to ScrollView only after all
 * four are found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.controler.view.OeProgressContainer;

import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OeButton button;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final OeInputLayout inputLayout;

  @NonNull
  public final OeProgressContainer progressContainer;

  private ScrollFormBinding(@NonNull ScrollView rootView, @NonNull OeButton button,
      @NonNull OeErrorDisplay errorDisplay, @NonNull OeInputLayout inputLayout,
      @NonNull OeProgressContainer progressContainer) {
    this.rootView = rootView;
    this.button = button;
    this.errorDisplay = errorDisplay;
    this.inputLayout = inputLayout;
    this.progressContainer = progressContainer;
  }

  /**
   * Returns the ScrollView so that a caller that passed attachToParent false can set it as content
   * or add it to a container.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.scroll_form, parent, false);
    // parent must be non-null when attachToParent is true; a null parent with true throws a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      // R.id.button is a generic ID, so if a descendant earlier in child order carries it, that
      // view is the one returned, and it must still be an OeButton.
      id = R.id.button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.input_layout;
      OeInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.progress_container;
      OeProgressContainer progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      return new ScrollFormBinding((ScrollView) rootView, button, errorDisplay, inputLayout,
          progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
