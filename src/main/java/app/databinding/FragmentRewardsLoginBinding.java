/*
 * Wraps the FrameLayout root of the rewards login layout; no child views are looked up, so bind
 * only checks for null and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.R;

/**
 * Holds the root of R.layout.fragment_rewards_login, which is the R.id.container frame of the
 * rewards tab.
 */
public final class FragmentRewardsLoginBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentRewardsLoginBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent for layout params but not attached, so bind gets the root itself; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rewards_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardsLoginBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new FragmentRewardsLoginBinding((FrameLayout) rootView);
  }
}
