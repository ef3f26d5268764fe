/*
 * Binds the activity_main layout: a FrameLayout root with a content frame, a toolbar bound through
 * DualMenuBinding, a TabLayout, a plain divider View and a ViewPager. inflate creates the tree and
 * optionally attaches it. bind then resolves each id in order, nesting the toolbar binding, and
 * throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;

public final class TabbedPagerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final DualMenuBinding toolbar;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Kept as a plain View, so any view type with the id tab_divider satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager viewPager;

  private TabbedPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull DualMenuBinding toolbar, @NonNull TabLayout tabLayout, @NonNull View divider,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.tabLayout = tabLayout;
    this.divider = divider;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With null as parent, the root has no parent to take layout params from and is not attached.
   */
  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // For example, a layout missing main_view_pager passes contentFrame, main_toolbar, tab_layout
    // and tab_divider, then breaks on the last lookup with id equal to R.id.main_view_pager.
    missingId: {
      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tab_layout is looked up, so the toolbar view is wrapped even if a later lookup
      // then fails. Whatever DualMenuBinding.bind checks happens in that class, not through id.
      DualMenuBinding binding_toolbar = DualMenuBinding.bind(toolbar);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.main_view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabbedPagerBinding((FrameLayout) rootView, contentFrame, binding_toolbar, tabLayout,
          divider, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
