/*
 * Shows the dashboard header for a user with a ticket, as a label above a ticket view for one leg.
 * setLeg stores the leg and updates the views only once they exist, and onCreateView replays the
 * stored leg, so setLeg can be called before or after inflation.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.header;

import app.databinding.TicketItemBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;

public class DashboardHeaderHasTicketsFragment extends BaseFragment {

    // Binding object
    private TicketItemBinding binding;
    KapiLeg kapiLeg = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TicketItemBinding.inflate(inflater, container, false);
        setLeg(kapiLeg);
        return binding.getRoot();
    }

    public void setLeg(KapiLeg leg) {
        kapiLeg = leg;
        if (binding != null && getContext() != null) {
            if (leg == null) {
                binding.label.setText("");
            } else {
                // A leg for today gets the singular "your ticket" string, and any other leg uses
                // the plural resource with quantity 1.
                String message = leg.isToday() ? getContext().getString(R.string.your_ticket) : getContext().getResources().getQuantityString(R.plurals.your_tickets, 1);
                binding.label.setText(message);
            }
        }
        if (binding != null) {
            binding.ticket.setLeg(leg);
        }
    }
}
