/*
 * Turns the fragment_find_tickets view tree, whose root is a ScrollView, into one object with a
 * typed field per view. inflate builds the tree and defers to bind, which resolves fifteen
 * children by id in a fixed order and then adds the root. The first id that yields nothing aborts
 * the bind with a NullPointerException naming that id, so no partly filled binding is ever
 * returned. The root is kept twice: as the private rootView behind getRoot() and as the public
 * scrollView field, both the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeCalendarButton;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeCollapsableLayout;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.controler.view.OeProgressContainer;

/**
 * Every field is final and set once, so a binding always reflects the tree it was built from; to
 * bind a fresh tree, call bind or inflate again.
 */
public final class DashboardTicketsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final OeButton destinationButton;

  @NonNull
  public final OeButton originButton;

  @NonNull
  public final OeButton passengersButton;

  @NonNull
  public final OeButton regimButton;

  @NonNull
  public final OeButton findButton;

  @NonNull
  public final OeButton specialNeedsButton;

  @NonNull
  public final ImageButton swapButton;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final OeCalendarButton startDateButton;

  @NonNull
  public final OeCalendarButton endDateButton;

  @NonNull
  public final OeCollapsableLayout collapsableLayout;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final OeProgressContainer destinationProgress;

  @NonNull
  public final OeProgressContainer originProgress;

  /**
   * Same object as rootView; bind fills it with a cast of the root, not with a lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * Private, so the only way in is bind, which has already checked each view against null.
   */
  private DashboardTicketsBinding(@NonNull ScrollView rootView,
      @NonNull OeButton destinationButton, @NonNull OeButton originButton,
      @NonNull OeButton passengersButton, @NonNull OeButton regimButton,
      @NonNull OeButton findButton, @NonNull OeButton specialNeedsButton,
      @NonNull ImageButton swapButton, @NonNull FrameLayout frame, @NonNull LinearLayout layout,
      @NonNull OeCalendarButton startDateButton, @NonNull OeCalendarButton endDateButton,
      @NonNull OeCollapsableLayout collapsableLayout, @NonNull OeErrorDisplay errorDisplay,
      @NonNull OeProgressContainer destinationProgress,
      @NonNull OeProgressContainer originProgress, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.destinationButton = destinationButton;
    this.originButton = originButton;
    this.passengersButton = passengersButton;
    this.regimButton = regimButton;
    this.findButton = findButton;
    this.specialNeedsButton = specialNeedsButton;
    this.swapButton = swapButton;
    this.frame = frame;
    this.layout = layout;
    this.startDateButton = startDateButton;
    this.endDateButton = endDateButton;
    this.collapsableLayout = collapsableLayout;
    this.errorDisplay = errorDisplay;
    this.destinationProgress = destinationProgress;
    this.originProgress = originProgress;
    this.scrollView = scrollView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only; the manual addView below attaches, and it needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardTicketsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The order of the lookups decides only the error: if both destination_button and
      // origin_button were absent, the message would name destination_button, the first one tried.
      id = R.id.destination_button;
      OeButton destinationButton = ViewBindings.findChildViewById(rootView, id);
      if (destinationButton == null) {
        break missingId;
      }

      id = R.id.origin_button;
      OeButton originButton = ViewBindings.findChildViewById(rootView, id);
      if (originButton == null) {
        break missingId;
      }

      id = R.id.passengers_button;
      OeButton passengersButton = ViewBindings.findChildViewById(rootView, id);
      if (passengersButton == null) {
        break missingId;
      }

      id = R.id.regim_button;
      OeButton regimButton = ViewBindings.findChildViewById(rootView, id);
      if (regimButton == null) {
        break missingId;
      }

      id = R.id.find_button;
      OeButton findButton = ViewBindings.findChildViewById(rootView, id);
      if (findButton == null) {
        break missingId;
      }

      id = R.id.special_needs_button;
      OeButton specialNeedsButton = ViewBindings.findChildViewById(rootView, id);
      if (specialNeedsButton == null) {
        break missingId;
      }

      id = R.id.swap_button;
      // swapButton is a plain ImageButton. The assignment checks the type, so a view of another
      // class under this id throws ClassCastException rather than the missing-view error.
      ImageButton swapButton = ViewBindings.findChildViewById(rootView, id);
      if (swapButton == null) {
        break missingId;
      }

      id = R.id.find_frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // layout comes from the find_layout id, a descendant of the root, not from the root itself.
      id = R.id.find_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.departure_date_button;
      OeCalendarButton startDateButton = ViewBindings.findChildViewById(rootView, id);
      if (startDateButton == null) {
        break missingId;
      }

      id = R.id.return_date_button;
      OeCalendarButton endDateButton = ViewBindings.findChildViewById(rootView, id);
      if (endDateButton == null) {
        break missingId;
      }

      // collapsableLayout holds the view with id regim_notice; the field name and the id differ,
      // so trace this view by its id in the layout.
      id = R.id.regim_notice;
      OeCollapsableLayout collapsableLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsableLayout == null) {
        break missingId;
      }

      id = R.id.find_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.destination_progress;
      OeProgressContainer destinationProgress = ViewBindings.findChildViewById(rootView, id);
      if (destinationProgress == null) {
        break missingId;
      }

      id = R.id.origin_progress;
      OeProgressContainer originProgress = ViewBindings.findChildViewById(rootView, id);
      if (originProgress == null) {
        break missingId;
      }

      // No lookup here, since scrollView is the root. The casts to ScrollView run only after every
      // child was found, so a root of another type surfaces as ClassCastException, not as a
      // missing-view error.
      ScrollView scrollView = (ScrollView) rootView;

      return new DashboardTicketsBinding((ScrollView) rootView, destinationButton, originButton,
          passengersButton, regimButton, findButton, specialNeedsButton, swapButton, frame, layout,
          startDateButton, endDateButton, collapsableLayout, errorDisplay, destinationProgress,
          originProgress, scrollView);
    }
    // Reached only through a break; id still holds the last id tried, so for a missing swap_button
    // the message ends with a resource name of the form package:id/swap_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
