/*
 * Binds the activity_back layout: a LinearLayout root, a content FrameLayout, and a toolbar whose
 * own views are bound by ToolbarBinding. inflate creates and optionally attaches the tree. bind
 * then finds container and back_toolbar in that order and wraps the toolbar view in its nested
 * binding.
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

public final class MainContentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ToolbarBinding toolbar;

  private MainContentBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience for a root with no parent. With null as parent, the inflater has no parent to
   * build layout params from, so the root's layout_ attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the LinearLayout root rather than parent, which bind
    // casts; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.back_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the presence of back_toolbar is checked here. Whatever ToolbarBinding.bind does with
      // that view happens in that class and does not change id.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new MainContentBinding((LinearLayout) rootView, contentFrame, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
