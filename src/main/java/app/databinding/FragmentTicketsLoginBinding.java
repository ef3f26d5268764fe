/*
 * Gives typed access to the six required child views of the ticket login layout, whose root is a
 * ScrollView. inflate creates the tree and passes its root to bind. bind resolves each ID in turn
 * and either returns the binding or throws a NullPointerException naming the first absent view.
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

/**
 * Holds the views of R.layout.fragment_tickets_login, the order number and e-mail form.
 */
public final class FragmentTicketsLoginBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OeInputLayout numberLayout;

  @NonNull
  public final OeInputLayout emailLayout;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final OeProgressContainer progressContainer;

  /**
   * Bound to R.id.send_pin_button, not to an ID named after the field.
   */
  @NonNull
  public final OeButton confirmButton;

  /**
   * Bound to R.id.tickets_login_button, a separate view from confirmButton.
   */
  @NonNull
  public final OeButton loginButton;

  private FragmentTicketsLoginBinding(@NonNull ScrollView rootView,
      @NonNull OeInputLayout numberLayout, @NonNull OeInputLayout emailLayout,
      @NonNull OeErrorDisplay errorDisplay, @NonNull OeProgressContainer progressContainer,
      @NonNull OeButton confirmButton, @NonNull OeButton loginButton) {
    this.rootView = rootView;
    this.numberLayout = numberLayout;
    this.emailLayout = emailLayout;
    this.errorDisplay = errorDisplay;
    this.progressContainer = progressContainer;
    this.confirmButton = confirmButton;
    this.loginButton = loginButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for its layout params; attaching here would make inflate return
    // parent instead of the root.
    View root = inflater.inflate(R.layout.fragment_tickets_login, parent, false);
    // parent must be non-null when this is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsLoginBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // The labeled block exits at the first null lookup, with id still holding that view's ID. For
    // example, a layout that has number_layout but lacks email_layout fails on email_layout, and
    // the later IDs are never searched.
    missingId: {
      id = R.id.number_layout;
      OeInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.email_layout;
      OeInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.tickets_login_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.tickets_login_progress;
      OeProgressContainer progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.send_pin_button;
      OeButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tickets_login_button;
      OeButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The layout root must be a ScrollView for this cast to succeed.
      return new FragmentTicketsLoginBinding((ScrollView) rootView, numberLayout, emailLayout,
          errorDisplay, progressContainer, confirmButton, loginButton);
    }
    // Only reached after a break; the resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
