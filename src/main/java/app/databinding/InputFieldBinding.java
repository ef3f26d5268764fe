/*
 * Binds an input_field layout inflated into a caller-supplied parent, using that parent as the
 * root. inflate attaches the layout and binds the parent. bind requires one TextInputEditText,
 * input_edit_text, and throws a NullPointerException with its resource name if it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ca.telvero.orleansexpress.R;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText inputEditText;

  private InputFieldBinding(@NonNull View rootView, @NonNull TextInputEditText inputEditText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
  }

  @NonNull
  public static InputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.input_field, parent);
    return bind(parent);
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    int id = R.id.input_edit_text;
    // The result is assigned to TextInputEditText, so a view of another type with this ID fails
    // with ClassCastException instead of the missing-view message.
    TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
    if (inputEditText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new InputFieldBinding(rootView, inputEditText);
  }
}
