/*
 * Binds the dialog_temp_password layout to eleven typed views beneath a RelativeLayout root: two
 * OeButton, one OeErrorDisplay, three OeInputLayout, one OeProgressContainer, three OeTitleLayout
 * and one TextView. inflate builds the tree detached from any parent, adds it to the parent only
 * when asked, and passes the root to bind. bind resolves every view by id in a fixed order. It
 * either returns a binding that holds them all or throws a NullPointerException naming the first
 * id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public final class LoginFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OeButton changePasswordButton;

  @NonNull
  public final OeButton laterButton;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  /**
   * The three password inputs are looked up in the order new, repeat, old, which is also the order
   * in which bind reports them when they are missing.
   */
  @NonNull
  public final OeInputLayout newPasswordInput;

  @NonNull
  public final OeInputLayout repeatPasswordInput;

  @NonNull
  public final OeInputLayout oldPasswordInput;

  @NonNull
  public final OeProgressContainer progressContainer;

  @NonNull
  public final OeTitleLayout headerLayout;

  @NonNull
  public final OeTitleLayout subtitleLayout;

  @NonNull
  public final OeTitleLayout footerTitleLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Private, so a LoginFormBinding exists only after bind has found all eleven views; none of the
   * stored references can be null.
   */
  private LoginFormBinding(@NonNull RelativeLayout rootView, @NonNull OeButton changePasswordButton,
      @NonNull OeButton laterButton, @NonNull OeErrorDisplay errorDisplay,
      @NonNull OeInputLayout newPasswordInput, @NonNull OeInputLayout repeatPasswordInput,
      @NonNull OeInputLayout oldPasswordInput, @NonNull OeProgressContainer progressContainer,
      @NonNull OeTitleLayout headerLayout, @NonNull OeTitleLayout subtitleLayout,
      @NonNull OeTitleLayout footerTitleLayout, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.changePasswordButton = changePasswordButton;
    this.laterButton = laterButton;
    this.errorDisplay = errorDisplay;
    this.newPasswordInput = newPasswordInput;
    this.repeatPasswordInput = repeatPasswordInput;
    this.oldPasswordInput = oldPasswordInput;
    this.progressContainer = progressContainer;
    this.headerLayout = headerLayout;
    this.subtitleLayout = subtitleLayout;
    this.footerTitleLayout = footerTitleLayout;
    this.messageText = messageText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attach false, inflate returns the dialog
    // root itself so bind can search it, and the later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_temp_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // The labelled block lets each null result jump straight to the error path with id still
    // naming the failing view, instead of nesting eleven ifs. For example, if only
    // password_progress is missing, the first six lookups pass and the seventh breaks with id
    // equal to R.id.password_progress.
    missingId: {
      id = R.id.change_password_button;
      OeButton changePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordButton == null) {
        break missingId;
      }

      id = R.id.later_button;
      OeButton laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.password_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.new_password_input;
      OeInputLayout newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.repeat_password_input;
      OeInputLayout repeatPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordInput == null) {
        break missingId;
      }

      id = R.id.old_password_input;
      OeInputLayout oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.password_progress;
      OeProgressContainer progressContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.password_header_layout;
      OeTitleLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.password_subtitle_layout;
      OeTitleLayout subtitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.password_footer_layout;
      OeTitleLayout footerTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerTitleLayout == null) {
        break missingId;
      }

      id = R.id.password_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LoginFormBinding((RelativeLayout) rootView, changePasswordButton, laterButton,
          errorDisplay, newPasswordInput, repeatPasswordInput, oldPasswordInput, progressContainer,
          headerLayout, subtitleLayout, footerTitleLayout, messageText);
    }
    // getResourceName gives the package:type/entry form, so the message shows the full resource
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
