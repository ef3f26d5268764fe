package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.controler.view.OeInputLayout;
import ca.telvero.orleansexpress.controler.view.OeProgressContainer;
import ca.telvero.orleansexpress.controler.view.OeTitleLayout;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a ScrollView layout with twenty-two required views. Only bind creates instances, so
 * every field is non-null afterwards.
 */
public final class ScrollFormBinding2 {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OeButton primaryButton;

  @NonNull
  public final OeButton secondaryButton;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final OeInputLayout inputLayout1;

  @NonNull
  public final OeInputLayout inputLayout2;

  @NonNull
  public final OeInputLayout inputLayout3;

  @NonNull
  public final OeInputLayout inputLayout4;

  @NonNull
  public final OeInputLayout inputLayout5;

  @NonNull
  public final OeInputLayout inputLayout6;

  @NonNull
  public final OeInputLayout inputLayout7;

  @NonNull
  public final OeInputLayout inputLayout8;

  @NonNull
  public final OeInputLayout inputLayout9;

  @NonNull
  public final OeInputLayout inputLayout10;

  @NonNull
  public final OeInputLayout inputLayout11;

  @NonNull
  public final OeProgressContainer progressContainer;

  @NonNull
  public final OeTitleLayout titleLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSpinner spinner1;

  @NonNull
  public final AppCompatSpinner spinner2;

  @NonNull
  public final ToggleButton toggleButton1;

  @NonNull
  public final ToggleButton toggleButton2;

  private ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull OeButton primaryButton,
      @NonNull OeButton secondaryButton, @NonNull OeErrorDisplay errorDisplay,
      @NonNull OeInputLayout inputLayout1, @NonNull OeInputLayout inputLayout2,
      @NonNull OeInputLayout inputLayout3, @NonNull OeInputLayout inputLayout4,
      @NonNull OeInputLayout inputLayout5, @NonNull OeInputLayout inputLayout6,
      @NonNull OeInputLayout inputLayout7, @NonNull OeInputLayout inputLayout8,
      @NonNull OeInputLayout inputLayout9, @NonNull OeInputLayout inputLayout10,
      @NonNull OeInputLayout inputLayout11, @NonNull OeProgressContainer progressContainer,
      @NonNull OeTitleLayout titleLayout, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull AppCompatSpinner spinner1,
      @NonNull AppCompatSpinner spinner2, @NonNull ToggleButton toggleButton1,
      @NonNull ToggleButton toggleButton2) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.errorDisplay = errorDisplay;
    this.inputLayout1 = inputLayout1;
    this.inputLayout2 = inputLayout2;
    this.inputLayout3 = inputLayout3;
    this.inputLayout4 = inputLayout4;
    this.inputLayout5 = inputLayout5;
    this.inputLayout6 = inputLayout6;
    this.inputLayout7 = inputLayout7;
    this.inputLayout8 = inputLayout8;
    this.inputLayout9 = inputLayout9;
    this.inputLayout10 = inputLayout10;
    this.inputLayout11 = inputLayout11;
    this.progressContainer = progressContainer;
    this.titleLayout = titleLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.toggleButton1 = toggleButton1;
    this.toggleButton2 = toggleButton2;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent lends layout params, and attachment happens by hand so the returned root is the
    // inflated view. A null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below. id then holds the identifier just searched, so the
    // message names the first missing view in this order.
    missingId: {
      id = R.id.birth_month_button;
      // Casting before the null check means a view of the wrong type raises ClassCastException,
      // not the missing-view error.
      OeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      OeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.register_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.street_input;
      OeInputLayout inputLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout1 == null) {
        break missingId;
      }

      id = R.id.street2_input;
      OeInputLayout inputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout2 == null) {
        break missingId;
      }

      id = R.id.mobile_phone_input;
      OeInputLayout inputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout3 == null) {
        break missingId;
      }

      id = R.id.city_input;
      OeInputLayout inputLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout4 == null) {
        break missingId;
      }

      id = R.id.register_email_input;
      OeInputLayout inputLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout5 == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      OeInputLayout inputLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout6 == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      OeInputLayout inputLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout7 == null) {
        break missingId;
      }

      id = R.id.register_password_input;
      OeInputLayout inputLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout8 == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      OeInputLayout inputLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout9 == null) {
        break missingId;
      }

      id = R.id.home_phone_input;
      OeInputLayout inputLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout10 == null) {
        break missingId;
      }

      id = R.id.postal_code_input;
      OeInputLayout inputLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout11 == null) {
        break missingId;
      }

      id = R.id.register_progress;
      OeProgressContainer progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.register_title_layout;
      OeTitleLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.countries_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This field is the root itself, not a looked-up child, so it cannot take the missing-view
      // path and id is left unchanged here. A root that is not a ScrollView fails at this cast,
      // before any later lookup.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.country_spinner;
      AppCompatSpinner spinner1 = ViewBindings.findChildViewById(rootView, id);
      if (spinner1 == null) {
        break missingId;
      }

      id = R.id.province_spinner;
      AppCompatSpinner spinner2 = ViewBindings.findChildViewById(rootView, id);
      if (spinner2 == null) {
        break missingId;
      }

      id = R.id.male_toggle;
      ToggleButton toggleButton1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton1 == null) {
        break missingId;
      }

      id = R.id.female_toggle;
      ToggleButton toggleButton2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton2 == null) {
        break missingId;
      }

      // scrollView and rootView are the same object, so both fields refer to one view.
      return new ScrollFormBinding2((ScrollView) rootView, primaryButton, secondaryButton,
          errorDisplay, inputLayout1, inputLayout2, inputLayout3, inputLayout4, inputLayout5,
          inputLayout6, inputLayout7, inputLayout8, inputLayout9, inputLayout10, inputLayout11,
          progressContainer, titleLayout, progressBar, scrollView, spinner1, spinner2, toggleButton1,
          toggleButton2);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
