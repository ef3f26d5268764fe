/*
 * Gives typed access to the tickets tab layout's FrameLayout root and to its one required
 * animation view. bind throws a NullPointerException naming R.id.tickets_animation when that view
 * is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of R.layout.tickets_fragment, the tickets tab; its child fragments go into
 * R.id.tickets_list.
 */
public final class TicketsFragmentBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private TicketsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent for layout params only and added below when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.tickets_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketsFragmentBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // With a single lookup, the break can only carry R.id.tickets_animation.
    missingId: {
      id = R.id.tickets_animation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // Only the animation is stored; other children of the layout are not reachable through this
      // binding, and the root must be a FrameLayout for the cast.
      return new TicketsFragmentBinding((FrameLayout) rootView, animationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
