/*
 * Binds the item_ticket layout, a FrameLayout root with one OeTicket view found by ticket_view.
 * inflate builds and optionally attaches the tree and hands its root to bind, which returns the
 * binding or throws when ticket_view is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeTicket;

public final class TicketBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final OeTicket ticketView;

  private TicketBinding(@NonNull FrameLayout rootView, @NonNull OeTicket ticketView) {
    this.rootView = rootView;
    this.ticketView = ticketView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach false returns the item root itself for bind; when attachToParent is true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break reports ticket_view; if the view is found, the cast below
    // still throws ClassCastException unless the root is a FrameLayout.
    missingId: {
      id = R.id.ticket_view;
      OeTicket ticketView = ViewBindings.findChildViewById(rootView, id);
      if (ticketView == null) {
        break missingId;
      }

      return new TicketBinding((FrameLayout) rootView, ticketView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
