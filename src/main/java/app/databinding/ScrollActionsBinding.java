/*
 * Binds the fragment_dashboard layout, whose root is a ScrollView, to two OeButton views, a
 * FrameLayout and a TextView. inflate creates the tree, attaches it when asked and passes the root
 * to bind. bind finds dashboard_help_button, dashboard_plan_button, badge_frame and badge_text in
 * that order and throws on the first that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;

public final class ScrollActionsBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Filled from dashboard_help_button; secondaryButton comes from dashboard_plan_button,
   * frameContainer from badge_frame and bodyText from badge_text.
   */
  @NonNull
  public final OeButton primaryButton;

  @NonNull
  public final OeButton secondaryButton;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView bodyText;

  private ScrollActionsBinding(@NonNull ScrollView rootView, @NonNull OeButton primaryButton,
      @NonNull OeButton secondaryButton, @NonNull FrameLayout frameContainer,
      @NonNull TextView bodyText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.frameContainer = frameContainer;
    this.bodyText = bodyText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the ScrollView root rather than parent, which bind casts;
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollActionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // A missing badge_frame, for example, breaks on the third lookup with id equal to
    // R.id.badge_frame, so badge_text is never searched.
    missingId: {
      id = R.id.dashboard_help_button;
      OeButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.dashboard_plan_button;
      OeButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.badge_frame;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.badge_text;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException here.
      return new ScrollActionsBinding((ScrollView) rootView, primaryButton, secondaryButton,
          frameContainer, bodyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
