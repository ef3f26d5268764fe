/*
 * Gives typed access to the six required child views of the trip list layout and to its
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind resolves each ID
 * in a fixed order and either returns the binding or throws a NullPointerException naming the
 * first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;

/**
 * Holds the views of R.layout.tickets_list_fragment, the list of trips.
 */
public final class TicketsListFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout noTripView;

  @NonNull
  public final OeButton planButton;

  @NonNull
  public final OeButton addTicketButton;

  private TicketsListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull OeErrorDisplay errorDisplay, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout noTripView,
      @NonNull OeButton planButton, @NonNull OeButton addTicketButton) {
    this.rootView = rootView;
    this.errorDisplay = errorDisplay;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.recyclerView = recyclerView;
    this.noTripView = noTripView;
    this.planButton = planButton;
    this.addTicketButton = addTicketButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply layout params while inflate still
    // returns the root; the addView below then attaches it.
    View root = inflater.inflate(R.layout.tickets_list_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsListFragmentBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // The error display is checked first, so on a layout missing several views the message names
    // tickets_error_display before any later ID. The list views and buttons follow in field order.
    missingId: {
      id = R.id.tickets_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.tickets_swipe_refresh;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tickets_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.no_trip_view;
      LinearLayout noTripView = ViewBindings.findChildViewById(rootView, id);
      if (noTripView == null) {
        break missingId;
      }

      id = R.id.plan_button;
      OeButton planButton = ViewBindings.findChildViewById(rootView, id);
      if (planButton == null) {
        break missingId;
      }

      id = R.id.add_ticket_button;
      OeButton addTicketButton = ViewBindings.findChildViewById(rootView, id);
      if (addTicketButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException instead of
      // the missing-view error.
      return new TicketsListFragmentBinding((LinearLayout) rootView, errorDisplay,
          swipeRefreshLayout, recyclerView, noTripView, planButton, addTicketButton);
    }
    // getResourceName maps the stored int back to package:id/name form, for example the
    // add_ticket_button entry when only that last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
