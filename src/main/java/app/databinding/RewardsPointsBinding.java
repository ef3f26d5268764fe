/*
 * Gives typed access to the animation and three text views of the rewards points layout and to its
 * LinearLayout root. inflate creates the tree and hands the root to bind, which checks each ID in
 * order and throws for the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of R.layout.rewards_points, the points and credit screen.
 */
public final class RewardsPointsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView pointsDetail;

  @NonNull
  public final TextView totalText;

  private RewardsPointsBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView pointsText,
      @NonNull TextView pointsDetail, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.animation = animation;
    this.pointsText = pointsText;
    this.pointsDetail = pointsDetail;
    this.totalText = totalText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardsPointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the root while still using parent for
    // layout params.
    View root = inflater.inflate(R.layout.rewards_points, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardsPointsBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // id is assigned before each lookup so that after a break it names the missing view.
    // points_animation is checked first, so it is the one reported if the whole layout is wrong.
    missingId: {
      id = R.id.points_animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.points_text;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      id = R.id.points_detail;
      TextView pointsDetail = ViewBindings.findChildViewById(rootView, id);
      if (pointsDetail == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new RewardsPointsBinding((LinearLayout) rootView, animation, pointsText, pointsDetail,
          totalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
