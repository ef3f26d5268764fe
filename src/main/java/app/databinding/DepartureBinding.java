/*
 * Binds the departure layout, whose root is a LinearLayout, to typed references for its thirteen
 * child views. inflate builds the layout without attaching it, adds it to the parent only on
 * request, and passes the new root to bind. bind looks up every child in a fixed order and returns
 * a binding only when all of them are found; otherwise it throws a NullPointerException naming the
 * first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeButton;
import ca.telvero.orleansexpress.controler.view.OeDepartureConditions;

import androidx.viewbinding.ViewBindings;

public final class DepartureBinding {
  /**
   * Kept as the inflated root so getRoot can return it typed as LinearLayout; bind casts the root
   * only after all thirteen lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeButton firstButton;

  @NonNull
  public final OeButton secondButton;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final OeDepartureConditions conditions;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView delayText;

  @NonNull
  public final TextView stopText;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View separator;

  private DepartureBinding(@NonNull LinearLayout rootView, @NonNull OeButton firstButton,
      @NonNull OeButton secondButton, @NonNull Button button, @NonNull ImageView iconView,
      @NonNull ImageView arrowView, @NonNull LinearLayout detailsLayout,
      @NonNull OeDepartureConditions conditions, @NonNull TextView timeText,
      @NonNull TextView delayText, @NonNull TextView stopText, @NonNull TextView lineText,
      @NonNull TextView dateText, @NonNull View separator) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.button = button;
    this.iconView = iconView;
    this.arrowView = arrowView;
    this.detailsLayout = detailsLayout;
    this.conditions = conditions;
    this.timeText = timeText;
    this.delayText = delayText;
    this.stopText = stopText;
    this.lineText = lineText;
    this.dateText = dateText;
    this.separator = separator;
  }

  /**
   * Returns the view for the caller to add to a hierarchy or set as content; when inflate ran with
   * attachToParent true, parent already holds it.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent's type without
    // adding the view, so the flag below decides whether it is attached.
    View root = inflater.inflate(R.layout.departure, parent, false);
    // parent may be null only when attachToParent is false; with true and a null parent, the
    // addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureBinding bind(@NonNull View rootView) {
    // Stop at the first required view that is missing and report its ID.
    int id;
    // Lookups run in field order, so if both stop_text and date_text are absent, the error names
    // stop_text.
    missingId: {
      id = R.id.first_button;
      OeButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      OeButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.departure_button;
      // departure_button is bound as a plain Button, unlike the two OeButton children, so a view
      // of another type with this ID fails with a ClassCastException here.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.arrow_view;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.conditions;
      OeDepartureConditions conditions = ViewBindings.findChildViewById(rootView, id);
      if (conditions == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.delay_text;
      TextView delayText = ViewBindings.findChildViewById(rootView, id);
      if (delayText == null) {
        break missingId;
      }

      id = R.id.stop_text;
      TextView stopText = ViewBindings.findChildViewById(rootView, id);
      if (stopText == null) {
        break missingId;
      }

      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even though every child was found.
      return new DepartureBinding((LinearLayout) rootView, firstButton, secondButton, button,
          iconView, arrowView, detailsLayout, conditions, timeText, delayText, stopText, lineText,
          dateText, separator);
    }
    // getResourceName yields the full package:type/entry name, so a missing separator reports
    // something like <package>:id/separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
