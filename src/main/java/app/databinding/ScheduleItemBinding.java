/*
 * Binds the item_network_state layout, a FrameLayout root with two ImageViews, a LinearLayout and
 * four TextViews. inflate makes the tree without attaching it, adds it to the parent if asked, and
 * hands the root to bind. bind resolves the seven views in order and returns them in one binding,
 * or throws naming the first id that is not present.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;

public final class ScheduleItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView originImage;

  @NonNull
  public final ImageView destinationImage;

  /**
   * Bound to the id schedules_layout; the field name and the id differ, so search by id when
   * tracing layout changes.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView originNameText;

  @NonNull
  public final TextView originAddressText;

  @NonNull
  public final TextView destinationNameText;

  @NonNull
  public final TextView destinationAddressText;

  /**
   * Private, called only from bind once all seven lookups have succeeded, so each stored view is
   * non-null.
   */
  private ScheduleItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView originImage,
      @NonNull ImageView destinationImage, @NonNull LinearLayout container,
      @NonNull TextView originNameText, @NonNull TextView originAddressText,
      @NonNull TextView destinationNameText, @NonNull TextView destinationAddressText) {
    this.rootView = rootView;
    this.originImage = originImage;
    this.destinationImage = destinationImage;
    this.container = container;
    this.originNameText = originNameText;
    this.originAddressText = originAddressText;
    this.destinationNameText = destinationNameText;
    this.destinationAddressText = destinationAddressText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this item's root instead of parent, so bind receives the
    // view it must cast. addView then needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_network_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // Each lookup overwrites id before searching, so a break leaves id on the failing view. For
    // example, a layout missing only origin_address_text passes four lookups and breaks on the
    // fifth with id equal to R.id.origin_address_text.
    missingId: {
      id = R.id.origin_image;
      ImageView originImage = ViewBindings.findChildViewById(rootView, id);
      if (originImage == null) {
        break missingId;
      }

      id = R.id.destination_image;
      ImageView destinationImage = ViewBindings.findChildViewById(rootView, id);
      if (destinationImage == null) {
        break missingId;
      }

      id = R.id.schedules_layout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.origin_name_text;
      TextView originNameText = ViewBindings.findChildViewById(rootView, id);
      if (originNameText == null) {
        break missingId;
      }

      id = R.id.origin_address_text;
      TextView originAddressText = ViewBindings.findChildViewById(rootView, id);
      if (originAddressText == null) {
        break missingId;
      }

      id = R.id.destination_name_text;
      TextView destinationNameText = ViewBindings.findChildViewById(rootView, id);
      if (destinationNameText == null) {
        break missingId;
      }

      id = R.id.destination_address_text;
      TextView destinationAddressText = ViewBindings.findChildViewById(rootView, id);
      if (destinationAddressText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even when every child
      // was found.
      return new ScheduleItemBinding((FrameLayout) rootView, originImage, destinationImage,
          container, originNameText, originAddressText, destinationNameText,
          destinationAddressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
