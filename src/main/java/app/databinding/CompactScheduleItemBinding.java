/*
 * Binds the item_notification layout to six typed child views below a RelativeLayout root. inflate
 * creates the tree detached, optionally adds it to a parent, then passes the root to bind. bind
 * looks up the children in a fixed order and either builds the binding or throws, naming the first
 * absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;

public final class CompactScheduleItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final LinearLayout detailsLayout;

  /**
   * Bound to notification_empty_text, while valueText maps to notification_text and noteText to
   * notification_time_text, so trace changes through the ids in bind rather than the field names.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView noteText;

  private CompactScheduleItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull ImageView badgeView, @NonNull LinearLayout detailsLayout,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView noteText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.badgeView = badgeView;
    this.detailsLayout = detailsLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.noteText = noteText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompactScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout params from parent while the call
    // still returns the root, not parent. The addView below then attaches it when asked, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompactScheduleItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // Each failed lookup breaks out with id still set to that view, so the error after the block
    // names it. For example, a layout lacking notification_badge stops at the second lookup and
    // reports notification_badge.
    missingId: {
      id = R.id.notification_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.notification_badge;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.notification_details;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.notification_empty_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.notification_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.notification_time_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views; the cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new CompactScheduleItemBinding((RelativeLayout) rootView, iconView, badgeView,
          detailsLayout, labelText, valueText, noteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
