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

/**
 * Binding for a layout with a LinearLayout root and fourteen required children. The constructor is
 * private, so bind is the only way to get one and no field is ever null.
 */
public final class PassengerPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeButton confirmButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final OeCollapsableLayout collapsibleSection1;

  @NonNull
  public final OeCollapsableLayout collapsibleSection2;

  @NonNull
  public final OeCollapsableLayout collapsibleSection3;

  @NonNull
  public final OeCollapsableLayout collapsibleSection4;

  @NonNull
  public final OeNumberPicker numberPicker1;

  @NonNull
  public final OeNumberPicker numberPicker2;

  @NonNull
  public final OeNumberPicker numberPicker3;

  @NonNull
  public final OeNumberPicker numberPicker4;

  @NonNull
  public final OeNumberPicker numberPicker5;

  @NonNull
  public final OeRoundedCheckButtonWithText checkButton;

  private PassengerPickerBinding(@NonNull LinearLayout rootView,
      @NonNull OeButton confirmButton, @NonNull ImageView icon,
      @NonNull LinearLayout leftContainer, @NonNull LinearLayout rightContainer,
      @NonNull OeCollapsableLayout collapsibleSection1,
      @NonNull OeCollapsableLayout collapsibleSection2,
      @NonNull OeCollapsableLayout collapsibleSection3,
      @NonNull OeCollapsableLayout collapsibleSection4, @NonNull OeNumberPicker numberPicker1,
      @NonNull OeNumberPicker numberPicker2, @NonNull OeNumberPicker numberPicker3,
      @NonNull OeNumberPicker numberPicker4, @NonNull OeNumberPicker numberPicker5,
      @NonNull OeRoundedCheckButtonWithText checkButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.icon = icon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.collapsibleSection1 = collapsibleSection1;
    this.collapsibleSection2 = collapsibleSection2;
    this.collapsibleSection3 = collapsibleSection3;
    this.collapsibleSection4 = collapsibleSection4;
    this.numberPicker1 = numberPicker1;
    this.numberPicker2 = numberPicker2;
    this.numberPicker3 = numberPicker3;
    this.numberPicker4 = numberPicker4;
    this.numberPicker5 = numberPicker5;
    this.checkButton = checkButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params but not attached here. The manual addView below keeps the
    // return value as the inflated root rather than the parent. Passing attachToParent true with a
    // null parent throws.
    View root = inflater.inflate(R.layout.fragment_passengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerPickerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null. The error names only the first
    // missing view, even if several are absent.
    missingId: {
      id = R.id.confirm_passengers_button;
      // The cast happens before the null check, so a view of another type under this id raises
      // ClassCastException instead of the missing-view message.
      OeButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.attendant_info_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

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
      OeCollapsableLayout collapsibleSection1 = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSection1 == null) {
        break missingId;
      }

      id = R.id.passengers_note_section;
      OeCollapsableLayout collapsibleSection2 = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSection2 == null) {
        break missingId;
      }

      id = R.id.max_passengers_section;
      OeCollapsableLayout collapsibleSection3 = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSection3 == null) {
        break missingId;
      }

      id = R.id.children_warning_section;
      OeCollapsableLayout collapsibleSection4 = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleSection4 == null) {
        break missingId;
      }

      id = R.id.adult_picker;
      OeNumberPicker numberPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker1 == null) {
        break missingId;
      }

      id = R.id.child_0_4_picker;
      OeNumberPicker numberPicker2 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker2 == null) {
        break missingId;
      }

      id = R.id.child_5_12_picker;
      OeNumberPicker numberPicker3 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker3 == null) {
        break missingId;
      }

      id = R.id.senior_picker;
      OeNumberPicker numberPicker4 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker4 == null) {
        break missingId;
      }

      id = R.id.student_picker;
      OeNumberPicker numberPicker5 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker5 == null) {
        break missingId;
      }

      id = R.id.attendant_check_button;
      OeRoundedCheckButtonWithText checkButton = ViewBindings.findChildViewById(rootView, id);
      if (checkButton == null) {
        break missingId;
      }

      // The root itself is cast, not looked up. A root that is not a LinearLayout fails here,
      // after all children were found.
      return new PassengerPickerBinding((LinearLayout) rootView, confirmButton, icon,
          leftContainer, rightContainer, collapsibleSection1, collapsibleSection2,
          collapsibleSection3, collapsibleSection4, numberPicker1, numberPicker2, numberPicker3,
          numberPicker4, numberPicker5, checkButton);
    }
    // id is always assigned before any break, so it names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
