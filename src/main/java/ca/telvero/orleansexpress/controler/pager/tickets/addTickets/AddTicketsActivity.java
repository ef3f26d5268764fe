/*
 * Runs a two-step add-ticket flow in one container: a login fragment first, then a pin fragment
 * once the pin email has been sent. The order id reported by the first step is kept in a field and
 * used when the pin step asks for a refresh with the entered pin. The activity closes itself once
 * the pin step reports the pin as validated.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.addTickets;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsLoginFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsPinFragment;

public class AddTicketsActivity extends OeBaseBackActivity implements TicketsLoginFragment.TicketsLoginFragmentListener, TicketsPinFragment.TicketsPinFragmentListener {

    /**
     * Null until onPinEmailSend runs; a pin refresh before that passes null to the repository.
     */
    Integer orderId = null;

    // Activity Life Cycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Runs on every creation, including recreation, so the flow always starts at the login
        // step.
        transaction.replace(R.id.container, new TicketsLoginFragment());
        transaction.commit();

    }

    //
    // TicketsLoginFragment.TicketsLoginFragmentListener
    //

    @Override
    public void onPinEmailSend(Integer orderId) {
        this.orderId = orderId;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes the login fragment, and the transaction is not added to the back stack.
        transaction.replace(R.id.container, new TicketsPinFragment());
        transaction.commit();
    }

    //
    // TicketsPinFragment.TicketsPinFragmentListener
    //

    @Override
    public void onPinValidated() {
        finish();
    }

    // Action
    @Override
    public void onRefreshWithPin(String pin) {
        // Uses the order id saved by the earlier onPinEmailSend callback.
        KapiTicketsRepository.addTicketWithPin(orderId, pin);
    }
}
