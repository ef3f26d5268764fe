/*
 * Binds an image_row layout inflated into a caller-supplied parent, with that parent acting as the
 * root. inflate attaches the layout to parent and hands parent to bind. bind looks up an
 * ImageView, two LinearLayouts, a TextView and a divider view, in that order. The first lookup
 * that returns null ends the search and produces a NullPointerException carrying that view's
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ca.telvero.orleansexpress.R;

import androidx.viewbinding.ViewBindings;

public final class ImageRowBinding {
  /**
   * Holds the parent given to inflate, or whatever view was passed to bind; it is private, and
   * this class has no getter for it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View divider;

  private ImageRowBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView textView, @NonNull View divider) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.textView = textView;
    this.divider = divider;
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because this attaches to parent, calling inflate twice on the same parent adds a second set
    // of views, and each lookup in bind then returns the first match in child order.
    inflater.inflate(R.layout.image_row, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    missingId: {
      id = R.id.row_image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.first_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.row_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // divider is typed as a plain View, so a view of any type with this ID satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ImageRowBinding(rootView, imageView, firstLayout, secondLayout, textView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
