/*
 * Wraps the fragment_network_state screen: a FrameLayout root holding an empty-state layout and
 * animation, a full-screen error view, a RecyclerView and a SwipeRefreshLayout. inflate builds the
 * tree and calls bind, which resolves each view by id in that order. bind throws a
 * NullPointerException naming the first id it cannot find, so a returned binding always holds all
 * five views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeFullScreenError;

import com.airbnb.lottie.LottieAnimationView;

public final class ListScreenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final OeFullScreenError errorDisplay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ListScreenBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layout,
      @NonNull LottieAnimationView animation, @NonNull OeFullScreenError errorDisplay,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.layout = layout;
    this.animation = animation;
    this.errorDisplay = errorDisplay;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; the addView below attaches, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_network_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.empty_state_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.empty_state_animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.state_error_view;
      OeFullScreenError errorDisplay = ViewBindings.findChildViewById(rootView, id);
      if (errorDisplay == null) {
        break missingId;
      }

      // recyclerView and swipeRefresh are found separately by id; bind does not check how they are
      // nested, only that both exist under the root.
      id = R.id.state_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.state_swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The FrameLayout cast follows all five lookups, so a root of another type shows up as
      // ClassCastException only when every child is present.
      return new ListScreenBinding((FrameLayout) rootView, layout, animation, errorDisplay,
          recyclerView, swipeRefresh);
    }
    // id is the last lookup tried; for example, it is state_list if only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
