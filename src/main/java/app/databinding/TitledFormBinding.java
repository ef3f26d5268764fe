/*
 * Wraps the fragment_login screen under a ScrollView root: four OeButtons, an error display, two
 * input layouts, a progress container, a title layout and its title text. inflate builds the tree
 * and passes it to bind, which resolves the ten children in field order. bind stops at the first
 * absent id with a NullPointerException naming it. Because every field is final and filled only
 * from bind, a binding either holds all ten views or is never created.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.controler.view.OeProgressContainer;
import ca.telvero.orleansexpress.controler.view.OeTitleLayout;

public final class TitledFormBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OeButton signInButton;

  @NonNull
  public final OeButton forgotPasswordButton;

  @NonNull
  public final OeButton loginPrivacyButton;

  @NonNull
  public final OeButton registerButton;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final OeInputLayout emailInput;

  @NonNull
  public final OeInputLayout passwordInput;

  @NonNull
  public final OeProgressContainer progressContainer;

  @NonNull
  public final OeTitleLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, after every argument has been checked against null.
   */
  private TitledFormBinding(@NonNull ScrollView rootView, @NonNull OeButton signInButton,
      @NonNull OeButton forgotPasswordButton, @NonNull OeButton loginPrivacyButton,
      @NonNull OeButton registerButton, @NonNull OeErrorDisplay errorDisplay,
      @NonNull OeInputLayout emailInput, @NonNull OeInputLayout passwordInput,
      @NonNull OeProgressContainer progressContainer, @NonNull OeTitleLayout titleLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.signInButton = signInButton;
    this.forgotPasswordButton = forgotPasswordButton;
    this.loginPrivacyButton = loginPrivacyButton;
    this.registerButton = registerButton;
    this.errorDisplay = errorDisplay;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.progressContainer = progressContainer;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitledFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; the addView below does
    // the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: the
      // first in this sequence, starting with sign_in_button.
      id = R.id.sign_in_button;
      OeButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      OeButton forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.login_privacy_button;
      OeButton loginPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPrivacyButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      OeButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.login_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      // emailInput and passwordInput share the OeInputLayout type, so only their ids tell them
      // apart; a layout that swapped login_email_input and login_password_input would still bind,
      // with the fields swapped.
      id = R.id.login_email_input;
      OeInputLayout emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.login_password_input;
      OeInputLayout passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.login_progress;
      OeProgressContainer progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.login_title_layout;
      OeTitleLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // titleText is found from the root, not from titleLayout, so the binding does not require
      // the text to sit inside the title layout.
      id = R.id.login_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ScrollView cast follows all ten lookups, so a root of another type shows up as
      // ClassCastException only when every child is present.
      return new TitledFormBinding((ScrollView) rootView, signInButton, forgotPasswordButton,
          loginPrivacyButton, registerButton, errorDisplay, emailInput, passwordInput,
          progressContainer, titleLayout, titleText);
    }
    // Reached only through a break, with id still holding the failed lookup; for example, with
    // only login_progress absent, that id's resource name is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
