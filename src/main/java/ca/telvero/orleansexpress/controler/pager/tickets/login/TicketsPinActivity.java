/*
 * Hosts the PIN entry fragment for one order number taken from the intent, and finishes when that
 * number is missing. When the fragment submits a PIN, the activity asks the tickets repository to
 * add the order's tickets with it. When the fragment reports the PIN validated, the activity
 * closes.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.login;

import android.os.Bundle;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;

public class TicketsPinActivity extends OeBaseBackActivity implements TicketsPinFragment.TicketsPinFragmentListener {

    /**
     * Int extra; onCreate reads it with a default of -1, so -1 means absent.
     */
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";

    /**
     * Stays null when the extra is absent; both null and -1 end the screen.
     */
    Integer orderId = null;

    // =============================================================================================
    // region Life Cycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra(EXTRA_ORDER_ID)) {
            orderId = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
        }

        if (orderId == null || orderId == -1) {
            finish();
        } else {
            // Runs the transaction synchronously, putting the fragment in the container before
            // onCreate returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new TicketsPinFragment())
                    .commitNowAllowingStateLoss();
        }
    }

    // endregion
    // =============================================================================================
    // region Ticket Pin Fragment Listener

    @Override
    public void onRefreshWithPin(String pin) {
        // orderId is a valid value here, because the fragment is only added when the id passed the
        // check in onCreate.
        KapiTicketsRepository.addTicketWithPin(orderId, pin);
    }

    @Override
    public void onPinValidated() {
        finish();
    }

    // endregion
    // =============================================================================================
}
