/*
 * Binds the fragment_boarding_pass layout to typed fields. inflate builds the view tree and hands
 * its root to bind, which finds each required child by id and fails fast if any is missing.
 * Callers can also call bind directly on a root they already hold. Either way, the returned object
 * keeps the root and seven child views, reachable through getRoot and the public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeBoardingLocation;
import ca.telvero.orleansexpress.controler.view.OeDepartureConditions;

public final class BoardingDetailsBinding {
  /**
   * Root of the bound tree; bind casts the passed view to RelativeLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final OeBoardingLocation startLocation;

  @NonNull
  public final OeBoardingLocation endLocation;

  @NonNull
  public final OeDepartureConditions conditions;

  @NonNull
  public final TextView luggageText;

  @NonNull
  public final TextView passengerNameText;

  @NonNull
  public final TextView boardingDateText;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded and no
   * stored reference is null.
   */
  private BoardingDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView qrCodeImage,
      @NonNull OeBoardingLocation startLocation, @NonNull OeBoardingLocation endLocation,
      @NonNull OeDepartureConditions conditions, @NonNull TextView luggageText,
      @NonNull TextView passengerNameText, @NonNull TextView boardingDateText) {
    this.rootView = rootView;
    this.qrCodeImage = qrCodeImage;
    this.startLocation = startLocation;
    this.endLocation = endLocation;
    this.conditions = conditions;
    this.luggageText = luggageText;
    this.passengerNameText = passengerNameText;
    this.boardingDateText = boardingDateText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params for the root, and
    // it returns the inflated root itself rather than parent, which is what bind needs. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_boarding_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardingDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failure can name it
    int id;
    // Lookups run in field order and stop at the first null, so only the first missing view is
    // reported. For example, with qr_code_image present and start_location absent, id equals
    // R.id.start_location when the block is left.
    missingId: {
      id = R.id.qr_code_image;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.start_location;
      OeBoardingLocation startLocation = ViewBindings.findChildViewById(rootView, id);
      if (startLocation == null) {
        break missingId;
      }

      id = R.id.end_location;
      OeBoardingLocation endLocation = ViewBindings.findChildViewById(rootView, id);
      if (endLocation == null) {
        break missingId;
      }

      id = R.id.conditions;
      OeDepartureConditions conditions =
          ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.luggage_text;
      TextView luggageText = ViewBindings.findChildViewById(rootView, id);
      if (luggageText == null) {
        break missingId;
      }

      id = R.id.passenger_name_text;
      TextView passengerNameText = ViewBindings.findChildViewById(rootView, id);
      if (passengerNameText == null) {
        break missingId;
      }

      id = R.id.boarding_date_text;
      TextView boardingDateText = ViewBindings.findChildViewById(rootView, id);
      if (boardingDateText == null) {
        break missingId;
      }

      return new BoardingDetailsBinding((RelativeLayout) rootView, qrCodeImage, startLocation,
          endLocation, conditions, luggageText, passengerNameText, boardingDateText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
