/*
 * Holds typed references to the views of R.layout.fragment_passengers, so callers reach them
 * through final fields instead of repeated lookups. inflate builds the layout and passes it to
 * bind. bind looks up fourteen required children by id in a fixed order and calls the private
 * constructor only when every one is found. The first absent id stops the lookup and raises a
 * NullPointerException naming that id, and a root that is not a LinearLayout fails the final cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeNumberPicker;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeRoundedCheckButtonWithText;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeCollapsableLayout;
import androidx.viewbinding.ViewBindings;

public final class PassengerPickerBinding {
  /**
   * The bound root itself, returned by getRoot so callers can place it in a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.confirm_passengers_button.
   */
  @NonNull
  public final OeButton confirmButton;

  /**
   * Bound to R.id.attendant_info_icon.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final OeCollapsableLayout attendantSection;

  @NonNull
  public final OeCollapsableLayout passengersNoteSection;

  @NonNull
  public final OeCollapsableLayout maxPassengersSection;

  @NonNull
  public final OeCollapsableLayout childrenWarningSection;

  @NonNull
  public final OeNumberPicker adultPicker;

  @NonNull
  public final OeNumberPicker child04Picker;

  @NonNull
  public final OeNumberPicker child512Picker;

  @NonNull
  public final OeNumberPicker seniorPicker;

  @NonNull
  public final OeNumberPicker studentPicker;

  /**
   * Bound to R.id.attendant_check_button.
   */
  @NonNull
  public final OeRoundedCheckButtonWithText checkButton;

  /**
   * Only bind calls this, after all fourteen lookups have returned non-null, so no field of a
   * constructed binding is null.
   */
  private PassengerPickerBinding(@NonNull LinearLayout rootView,
      @NonNull OeButton confirmButton, @NonNull ImageView icon,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
      @NonNull OeCollapsableLayout attendantSection,
      @NonNull OeCollapsableLayout passengersNoteSection,
      @NonNull OeCollapsableLayout maxPassengersSection,
      @NonNull OeCollapsableLayout childrenWarningSection, @NonNull OeNumberPicker adultPicker,
      @NonNull OeNumberPicker child04Picker, @NonNull OeNumberPicker child512Picker,
      @NonNull OeNumberPicker seniorPicker, @NonNull OeNumberPicker studentPicker,
      @NonNull OeRoundedCheckButtonWithText checkButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.icon = icon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.attendantSection = attendantSection;
    this.passengersNoteSection = passengersNoteSection;
    this.maxPassengersSection = maxPassengersSection;
    this.childrenWarningSection = childrenWarningSection;
    this.adultPicker = adultPicker;
    this.child04Picker = child04Picker;
    this.child512Picker = child512Picker;
    this.seniorPicker = seniorPicker;
    this.studentPicker = studentPicker;
    this.checkButton = checkButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false here so the call returns the layout's root rather than parent;
    // when attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerPickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Each step sets id before its lookup, and break missingId jumps past the return to the error
    // path. For example, if both confirm_passengers_button and adult_picker are absent, the first
    // break leaves id at R.id.confirm_passengers_button, so only that one is reported.
    missingId: {
      id = R.id.confirm_passengers_button;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and returns null when nothing has that id. The result is cast to the declared
      // type, so a view of another class throws ClassCastException instead of taking the
      // missing-id path.
      OeButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.attendant_info_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The container ids match their field names; the icon and check button above and below are
      // the ones whose ids differ.
      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.attendant_section;
      OeCollapsableLayout attendantSection = ViewBindings.findChildViewById(rootView, id);
      if (attendantSection == null) {
        break missingId;
      }

      id = R.id.passengers_note_section;
      OeCollapsableLayout passengersNoteSection = ViewBindings.findChildViewById(rootView, id);
      if (passengersNoteSection == null) {
        break missingId;
      }

      id = R.id.max_passengers_section;
      OeCollapsableLayout maxPassengersSection = ViewBindings.findChildViewById(rootView, id);
      if (maxPassengersSection == null) {
        break missingId;
      }

      id = R.id.children_warning_section;
      OeCollapsableLayout childrenWarningSection = ViewBindings.findChildViewById(rootView, id);
      if (childrenWarningSection == null) {
        break missingId;
      }

      id = R.id.adult_picker;
      OeNumberPicker adultPicker = ViewBindings.findChildViewById(rootView, id);
      if (adultPicker == null) {
        break missingId;
      }

      id = R.id.child_0_4_picker;
      OeNumberPicker child04Picker = ViewBindings.findChildViewById(rootView, id);
      if (child04Picker == null) {
        break missingId;
      }

      id = R.id.child_5_12_picker;
      OeNumberPicker child512Picker = ViewBindings.findChildViewById(rootView, id);
      if (child512Picker == null) {
        break missingId;
      }

      id = R.id.senior_picker;
      OeNumberPicker seniorPicker = ViewBindings.findChildViewById(rootView, id);
      if (seniorPicker == null) {
        break missingId;
      }

      id = R.id.student_picker;
      OeNumberPicker studentPicker = ViewBindings.findChildViewById(rootView, id);
      if (studentPicker == null) {
        break missingId;
      }

      id = R.id.attendant_check_button;
      OeRoundedCheckButtonWithText checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayout throws ClassCastException
      // only after every child has been found.
      return new PassengerPickerBinding((LinearLayout) rootView, confirmButton, icon,
          leftContainer, rightContainer, attendantSection, passengersNoteSection,
          maxPassengersSection, childrenWarningSection, adultPicker, child04Picker, child512Picker,
          seniorPicker, studentPicker, checkButton);
    }
    // getResourceName gives the full package:type/entry name, so a missing adult picker produces a
    // message ending in id/adult_picker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
