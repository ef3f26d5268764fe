/*
 * Binds a FrameLayout root containing one TextView, frame_label_text. inflate builds it
 * unattached, adds it to parent only on request and passes the root to bind. bind throws a
 * NullPointerException with the resource name if the text view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.R;

import androidx.viewbinding.ViewBindings;

public final class FrameLabelBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  private FrameLabelBinding(@NonNull FrameLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameLabelBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block; the single null check both finds the view
    // and reports its ID when it is missing.
    int id = R.id.frame_label_text;
    TextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The FrameLayout cast follows the successful lookup, so a wrong root type shows up as
    // ClassCastException only when the child exists.
    return new FrameLabelBinding((FrameLayout) rootView, textView);
  }
}
