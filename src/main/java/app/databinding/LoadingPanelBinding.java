/*
 * Wraps the rewards_loaded layout: inflate builds the tree and bind collects a button, a Lottie
 * animation and three text views under a LinearLayout root. The public layout field is that root
 * itself, so layout and getRoot() return the same object. Lookups run in a fixed order and stop at
 * the first missing id, which is thrown in a NullPointerException with its resource name.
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
import ca.telvero.orleansexpress.controler.view.OeButton;

import com.airbnb.lottie.LottieAnimationView;

public final class LoadingPanelBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final TextView pointsLabelText;

  @NonNull
  public final TextView pointsValueText;

  @NonNull
  public final TextView signedOutText;

  private LoadingPanelBinding(@NonNull LinearLayout rootView, @NonNull OeButton button,
      @NonNull LinearLayout layout, @NonNull LottieAnimationView animation,
      @NonNull TextView pointsLabelText, @NonNull TextView pointsValueText,
      @NonNull TextView signedOutText) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.animation = animation;
    this.pointsLabelText = pointsLabelText;
    this.pointsValueText = pointsValueText;
    this.signedOutText = signedOutText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rewards_loaded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPanelBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.rewards_more_button;
      OeButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast runs after the button lookup but before the rest, so with a root that is not a
      // LinearLayout and rewards_card_animation missing, ClassCastException is thrown rather than
      // the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;
      id = R.id.rewards_card_animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // All three remaining fields are TextViews, so only the ids decide which view lands in which
      // field; a layout that swapped these ids would still bind without error.
      id = R.id.points_label_text;
      TextView pointsLabelText = ViewBindings.findChildViewById(rootView, id);
      if (pointsLabelText == null) {
        break missingId;
      }

      id = R.id.points_value_text;
      TextView pointsValueText = ViewBindings.findChildViewById(rootView, id);
      if (pointsValueText == null) {
        break missingId;
      }

      id = R.id.signed_out_text;
      TextView signedOutText = ViewBindings.findChildViewById(rootView, id);
      if (signedOutText == null) {
        break missingId;
      }

      return new LoadingPanelBinding((LinearLayout) rootView, button, layout, animation,
          pointsLabelText, pointsValueText, signedOutText);
    }
    // id still holds the lookup that failed, since each one that passed was overwritten by the
    // next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
