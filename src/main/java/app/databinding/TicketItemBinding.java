/*
 * Exposes the header_ticket layout as a LinearLayout root with an OeTicket and its label TextView.
 * inflate builds the tree and calls bind, which looks up the ticket first and then the label. If
 * both are absent, the NullPointerException therefore names next_ticket.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.view.OeTicket;

public final class TicketItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OeTicket ticket;

  @NonNull
  public final TextView label;

  private TicketItemBinding(@NonNull LinearLayout rootView, @NonNull OeTicket ticket,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.ticket = ticket;
    this.label = label;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TicketItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.next_ticket;
      // A view under next_ticket that is not an OeTicket fails with ClassCastException at this
      // assignment.
      OeTicket ticket = ViewBindings.findChildViewById(rootView, id);
      if (ticket == null) {
        break missingId;
      }

      id = R.id.next_ticket_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs last, so a root that is not a LinearLayout is reported only when both
      // children exist.
      return new TicketItemBinding((LinearLayout) rootView, ticket, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
