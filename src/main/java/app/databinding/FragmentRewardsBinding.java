/*
 * Gives typed access to four required child views of the signed-in rewards layout and to its
 * FrameLayout root. inflate builds the view tree and passes the root to bind. bind resolves the
 * IDs in a fixed order and either returns the binding or throws for the first ID it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeFullScreenError;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of R.layout.fragment_rewards, the signed-in rewards screen; the layout itself
 * declares the points fragment in R.id.rewardsPointsContainer.
 */
public final class FragmentRewardsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout loadedView;

  @NonNull
  public final FrameLayout loadingView;

  @NonNull
  public final LottieAnimationView refreshLayout;

  @NonNull
  public final OeFullScreenError errorView;

  private FragmentRewardsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout loadedView,
      @NonNull FrameLayout loadingView, @NonNull LottieAnimationView refreshLayout,
      @NonNull OeFullScreenError errorView) {
    this.rootView = rootView;
    this.loadedView = loadedView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.errorView = errorView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets parent supply the root's layout params. inflate then
    // still returns the root and not parent, so bind gets the view it expects.
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      id = R.id.rewards_loaded_view;
      LinearLayout loadedView = ViewBindings.findChildViewById(rootView, id);
      if (loadedView == null) {
        break missingId;
      }

      id = R.id.rewards_loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rewards_refresh_animation;
      LottieAnimationView refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rewards_error_view;
      OeFullScreenError errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; any other root type throws ClassCastException
      // here.
      return new FragmentRewardsBinding((FrameLayout) rootView, loadedView, loadingView,
          refreshLayout, errorView);
    }
    // Reached only through a break, with id holding the first ID not found. For example, if the
    // loaded and loading views exist but the animation does not, id is
    // R.id.rewards_refresh_animation, and getResourceName gives its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
