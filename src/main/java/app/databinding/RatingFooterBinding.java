/*
 * Binds the dialog_rate_app layout: a LinearLayout root holding a Button, a RatingBar and a nested
 * LinearLayout. inflate creates the tree, attaches it when asked and passes the root to bind. bind
 * finds rate_later_button, rating_bar and rate_now_layout in that order and throws on the first
 * one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;

public final class RatingFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button rateLaterButton;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * A LinearLayout found below the root, distinct from rootView even though both have that type.
   */
  @NonNull
  public final LinearLayout rateNowLayout;

  private RatingFooterBinding(@NonNull LinearLayout rootView, @NonNull Button rateLaterButton,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout rateNowLayout) {
    this.rootView = rootView;
    this.rateLaterButton = rateLaterButton;
    this.ratingBar = ratingBar;
    this.rateNowLayout = rateNowLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attach stays false so the returned view is the dialog
    // root. addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingFooterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // Example: if rating_bar is absent, the first lookup passes, the second breaks with id equal
    // to R.id.rating_bar, and rate_now_layout is never looked up.
    missingId: {
      id = R.id.rate_later_button;
      Button rateLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (rateLaterButton == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rate_now_layout;
      LinearLayout rateNowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateNowLayout == null) {
        break missingId;
      }

      return new RatingFooterBinding((LinearLayout) rootView, rateLaterButton, ratingBar,
          rateNowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
