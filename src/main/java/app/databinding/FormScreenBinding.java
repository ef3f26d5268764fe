/*
 * Gives typed access to the fragment_forgot_password screen, whose root is a ScrollView. inflate
 * builds the tree and calls bind, which finds the send button, error display, e-mail input and
 * progress container under the root. Lookups stop at the first missing id, whose resource name
 * goes into a NullPointerException, so a binding that is returned always holds all four views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.controler.view.OeProgressContainer;

public final class FormScreenBinding {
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

  private FormScreenBinding(@NonNull ScrollView rootView, @NonNull OeButton button,
      @NonNull OeErrorDisplay errorDisplay, @NonNull OeInputLayout inputLayout,
      @NonNull OeProgressContainer progressContainer) {
    this.rootView = rootView;
    this.button = button;
    this.errorDisplay = errorDisplay;
    this.inputLayout = inputLayout;
    this.progressContainer = progressContainer;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; the addView below attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // A view under send_email_button that is not an OeButton fails with ClassCastException at
      // this assignment, not with the missing-view error below.
      id = R.id.send_email_button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.forgot_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.forgot_email_input;
      OeInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.forgot_progress;
      OeProgressContainer progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all lookups succeed; a root of another type
      // throws ClassCastException here.
      return new FormScreenBinding((ScrollView) rootView, button, errorDisplay, inputLayout,
          progressContainer);
    }
    // id holds the failed lookup, because each lookup that passes is overwritten by the next; with
    // only forgot_email_input absent, that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
