/*
 * Gives typed access to the seven required child views of the stop picker layout and to its
 * LinearLayout root. inflate creates the view tree and passes its root to bind. bind resolves the
 * IDs in a fixed order and either returns the binding or throws for the first ID it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;

/**
 * Holds the views of R.layout.fragment_stop, the stop picker.
 */
public final class FragmentStopBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout locationButton;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final ProgressBar locationLoadingView;

  @NonNull
  public final OeErrorDisplay errorDisplay;

  @NonNull
  public final ListView stopListView;

  @NonNull
  public final ProgressBar stopsLoadingView;

  private FragmentStopBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput,
      @NonNull LinearLayout locationButton, @NonNull ImageView locationIcon,
      @NonNull ProgressBar locationLoadingView, @NonNull OeErrorDisplay errorDisplay,
      @NonNull ListView stopListView, @NonNull ProgressBar stopsLoadingView) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.locationButton = locationButton;
    this.locationIcon = locationIcon;
    this.locationLoadingView = locationLoadingView;
    this.errorDisplay = errorDisplay;
    this.stopListView = stopListView;
    this.stopsLoadingView = stopsLoadingView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent while the returned
    // view stays the root. Attaching afterwards keeps bind from receiving parent instead.
    View root = inflater.inflate(R.layout.fragment_stop, parent, false);
    // A true attachToParent needs a non-null parent, which addView is called on.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStopBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // Each step sets id before its lookup, so a break carries the ID that failed. The order of the
    // checks decides which ID is reported when several are absent: search_input is reported even
    // if the list is also missing.
    missingId: {
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.location_button;
      LinearLayout locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_loading_view;
      ProgressBar locationLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (locationLoadingView == null) {
        break missingId;
      }

      id = R.id.stop_error_display;
      OeErrorDisplay errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      id = R.id.stop_list_view;
      ListView stopListView = ViewBindings.findChildViewById(rootView, id);
      if (stopListView == null) {
        break missingId;
      }

      id = R.id.stops_loading_view;
      ProgressBar stopsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (stopsLoadingView == null) {
        break missingId;
      }

      // Requires the root of fragment_stop to be a LinearLayout; otherwise the cast throws
      // ClassCastException.
      return new FragmentStopBinding((LinearLayout) rootView, searchInput, locationButton,
          locationIcon, locationLoadingView, errorDisplay, stopListView, stopsLoadingView);
    }
    // Turns the failing integer ID into its resource name, such as package:id/stop_list_view, so
    // the exception names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
