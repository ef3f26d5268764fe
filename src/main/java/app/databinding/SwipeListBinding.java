/*
 * Holds typed references to the views of R.layout.fragment_notifications: a FrameLayout root with
 * an error view, two RecyclerViews, a NestedScrollView and a SwipeRefreshLayout below it. inflate
 * builds the layout and passes it to bind. bind finds the five children by id in order and throws
 * a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeFullScreenError;
import androidx.viewbinding.ViewBindings;

public final class SwipeListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OeFullScreenError fullScreenError;

  /**
   * Bound to R.id.past_list.
   */
  @NonNull
  public final RecyclerView primaryList;

  /**
   * Bound to R.id.recent_list; its lookup runs only after past_list was found.
   */
  @NonNull
  public final RecyclerView secondaryList;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private SwipeListBinding(@NonNull FrameLayout rootView,
      @NonNull OeFullScreenError fullScreenError, @NonNull RecyclerView primaryList,
      @NonNull RecyclerView secondaryList, @NonNull NestedScrollView contentScroll,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.fullScreenError = fullScreenError;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.contentScroll = contentScroll;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the returned root is the layout's own; attachToParent true then
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first absent view. If both
    // notification_scroll and notification_swipe_refresh are missing, only notification_scroll is
    // reported.
    missingId: {
      id = R.id.notification_error_view;
      OeFullScreenError fullScreenError = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenError == null) {
        break missingId;
      }

      id = R.id.past_list;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = R.id.recent_list;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = R.id.notification_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.notification_swipe_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a non-FrameLayout root throws
      // ClassCastException rather than the missing-id error.
      return new SwipeListBinding((FrameLayout) rootView, fullScreenError, primaryList,
          secondaryList, contentScroll, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
