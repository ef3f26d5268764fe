/*
 * Holds typed references to the views of R.layout.fragment_register, a ScrollView-rooted form made
 * of text inputs, spinners, toggles, buttons and progress views. inflate builds the layout and
 * hands it to bind. bind looks up twenty-one children by id in a fixed order and stops at the
 * first missing one with a NullPointerException that names it. Once all are found it builds the
 * binding, using the root itself as the scrollView field, and callers then read the public final
 * fields.
 */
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

public final class ScrollFormBinding2 {
  /**
   * The same object as scrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OeButton birthMonthButton;

  @NonNull
  public final OeButton createAccountButton;

  /**
   * Bound to R.id.register_error_display.
   */
  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final OeInputLayout streetInput;

  @NonNull
  public final OeInputLayout street2Input;

  @NonNull
  public final OeInputLayout mobilePhoneInput;

  @NonNull
  public final OeInputLayout cityInput;

  @NonNull
  public final OeInputLayout registerEmailInput;

  @NonNull
  public final OeInputLayout firstNameInput;

  @NonNull
  public final OeInputLayout lastNameInput;

  @NonNull
  public final OeInputLayout registerPasswordInput;

  @NonNull
  public final OeInputLayout confirmPasswordInput;

  @NonNull
  public final OeInputLayout homePhoneInput;

  @NonNull
  public final OeInputLayout postalCodeInput;

  /**
   * Bound to R.id.register_progress, a different view from progressBar.
   */
  @NonNull
  public final OeProgressContainer progressContainer;

  /**
   * Bound to R.id.register_title_layout.
   */
  @NonNull
  public final OeTitleLayout titleLayout;

  /**
   * Bound to R.id.countries_progress_bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Never looked up by id: bind fills it with the root, so it and getRoot() return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSpinner countrySpinner;

  @NonNull
  public final AppCompatSpinner provinceSpinner;

  @NonNull
  public final ToggleButton maleToggle;

  @NonNull
  public final ToggleButton femaleToggle;

  /**
   * The parameter order must match the argument list in bind exactly. Eleven OeInputLayout
   * parameters sit side by side, so swapping two of them would still compile and wire the wrong
   * input to a field.
   */
  private ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull OeButton birthMonthButton,
      @NonNull OeButton createAccountButton, @NonNull OeErrorDisplay errorDisplay,
      @NonNull OeInputLayout streetInput, @NonNull OeInputLayout street2Input,
      @NonNull OeInputLayout mobilePhoneInput, @NonNull OeInputLayout cityInput,
      @NonNull OeInputLayout registerEmailInput, @NonNull OeInputLayout firstNameInput,
      @NonNull OeInputLayout lastNameInput, @NonNull OeInputLayout registerPasswordInput,
      @NonNull OeInputLayout confirmPasswordInput, @NonNull OeInputLayout homePhoneInput,
      @NonNull OeInputLayout postalCodeInput, @NonNull OeProgressContainer progressContainer,
      @NonNull OeTitleLayout titleLayout, @NonNull ProgressBar progressBar,
      @NonNull ScrollView scrollView, @NonNull AppCompatSpinner countrySpinner,
      @NonNull AppCompatSpinner provinceSpinner, @NonNull ToggleButton maleToggle,
      @NonNull ToggleButton femaleToggle) {
    this.rootView = rootView;
    this.birthMonthButton = birthMonthButton;
    this.createAccountButton = createAccountButton;
    this.errorDisplay = errorDisplay;
    this.streetInput = streetInput;
    this.street2Input = street2Input;
    this.mobilePhoneInput = mobilePhoneInput;
    this.cityInput = cityInput;
    this.registerEmailInput = registerEmailInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.registerPasswordInput = registerPasswordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.homePhoneInput = homePhoneInput;
    this.postalCodeInput = postalCodeInput;
    this.progressContainer = progressContainer;
    this.titleLayout = titleLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.countrySpinner = countrySpinner;
    this.provinceSpinner = provinceSpinner;
    this.maleToggle = maleToggle;
    this.femaleToggle = femaleToggle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that root is the layout's own ScrollView rather than parent;
    // the later addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path below can still read the id whose lookup
    // failed.
    int id;
    // Each step assigns id and then looks it up, and break missingId skips to the error path. For
    // example, if street_input and postal_code_input are both absent, the break at street_input
    // leaves id at R.id.street_input, and postal_code_input is never searched.
    missingId: {
      id = R.id.birth_month_button;
      // findChildViewById returns null when no descendant of the root carries the id. A view of
      // another class fails the implicit cast to OeButton with ClassCastException rather than
      // reaching the missing-id message.
      OeButton birthMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (birthMonthButton == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      OeButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      // From here on several ids differ from their field names; the message reports the id, so
      // register_error_display is what names a missing errorDisplay.
      id = R.id.register_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.street_input;
      OeInputLayout streetInput = ViewBindings.findChildViewById(rootView, id);
      if (streetInput == null) {
        break missingId;
      }

      id = R.id.street2_input;
      OeInputLayout street2Input = ViewBindings.findChildViewById(rootView, id);
      if (street2Input == null) {
        break missingId;
      }

      id = R.id.mobile_phone_input;
      OeInputLayout mobilePhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (mobilePhoneInput == null) {
        break missingId;
      }

      id = R.id.city_input;
      OeInputLayout cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = R.id.register_email_input;
      OeInputLayout registerEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (registerEmailInput == null) {
        break missingId;
      }

      id = R.id.first_name_input;
      OeInputLayout firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.last_name_input;
      OeInputLayout lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.register_password_input;
      OeInputLayout registerPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (registerPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirm_password_input;
      OeInputLayout confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.home_phone_input;
      OeInputLayout homePhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (homePhoneInput == null) {
        break missingId;
      }

      id = R.id.postal_code_input;
      OeInputLayout postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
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

      // This cast has no lookup and cannot break. A root that is not a ScrollView throws
      // ClassCastException here, only after the first seventeen lookups have succeeded and before
      // the spinners and toggles are checked, so it can hide a later missing id.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.country_spinner;
      AppCompatSpinner countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.province_spinner;
      AppCompatSpinner provinceSpinner = ViewBindings.findChildViewById(rootView, id);
      if (provinceSpinner == null) {
        break missingId;
      }

      id = R.id.male_toggle;
      ToggleButton maleToggle = ViewBindings.findChildViewById(rootView, id);
      if (maleToggle == null) {
        break missingId;
      }

      id = R.id.female_toggle;
      ToggleButton femaleToggle = ViewBindings.findChildViewById(rootView, id);
      if (femaleToggle == null) {
        break missingId;
      }

      // The root cast here repeats the one above and cannot fail once that one has passed.
      return new ScrollFormBinding2((ScrollView) rootView, birthMonthButton, createAccountButton,
          errorDisplay, streetInput, street2Input, mobilePhoneInput, cityInput, registerEmailInput,
          firstNameInput, lastNameInput, registerPasswordInput, confirmPasswordInput,
          homePhoneInput, postalCodeInput, progressContainer, titleLayout, progressBar, scrollView,
          countrySpinner, provinceSpinner, maleToggle, femaleToggle);
    }
    // Builds the full package:type/entry name of the failed id, for example ending in
    // id/male_toggle when that toggle is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
