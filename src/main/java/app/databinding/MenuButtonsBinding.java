/*
 * Binds the fragment_account layout, a LinearLayout root with five OeButton views and one
 * OeNomadeLicense view. inflate produces the detached root, adds it to a parent if asked, and
 * returns bind's result. bind checks each id in order and builds the binding only when all six
 * exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeNomadeLicense;

public final class MenuButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeButton helpButton;

  @NonNull
  public final OeButton signOutButton;

  @NonNull
  public final OeButton privacyButton;

  @NonNull
  public final OeButton purchasesButton;

  @NonNull
  public final OeButton settingsButton;

  @NonNull
  public final OeNomadeLicense licenseView;

  /**
   * Private; the only caller is bind, which passes the root cast to LinearLayout and the six views
   * it found.
   */
  private MenuButtonsBinding(@NonNull LinearLayout rootView, @NonNull OeButton helpButton,
      @NonNull OeButton signOutButton, @NonNull OeButton privacyButton,
      @NonNull OeButton purchasesButton, @NonNull OeButton settingsButton,
      @NonNull OeNomadeLicense licenseView) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.signOutButton = signOutButton;
    this.privacyButton = privacyButton;
    this.purchasesButton = purchasesButton;
    this.settingsButton = settingsButton;
    this.licenseView = licenseView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than parent, which bind needs. The
    // parent still sets layout params, and it must be non-null when attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // On the first null lookup, control leaves the block with id set to that view. For instance, a
    // layout with help_button and sign_out_button but no privacy_button stops on the third lookup
    // and reports privacy_button.
    missingId: {
      id = R.id.help_button;
      OeButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      OeButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      OeButton privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.purchases_button;
      OeButton purchasesButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasesButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      OeButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.license_view;
      OeNomadeLicense licenseView = ViewBindings.findChildViewById(rootView, id);
      if (licenseView == null) {
        break missingId;
      }

      return new MenuButtonsBinding((LinearLayout) rootView, helpButton, signOutButton,
          privacyButton, purchasesButton, settingsButton, licenseView);
    }
    // Runs only after a break, never after the return above; the resource name makes the message
    // identify the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
