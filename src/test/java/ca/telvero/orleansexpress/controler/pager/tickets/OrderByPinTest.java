/*
 * Tests finding an order by its number and e-mail, then entering the PIN the test server mails
 * out. It covers both the tickets-tab form and AddTicketsActivity. ask fills the form, sends it,
 * and waits until the form is usable again or has been replaced by the PIN fragment. The PIN is
 * read from the last mail to an address in the server's outbox. A right PIN closes the step, lists
 * the order's leg, and writes the order to pin_tickets.txt, while a wrong one leaves the held
 * orders as they were.
 */
package ca.telvero.orleansexpress.controler.pager.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.addTickets.AddTicketsActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsPinActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsPinFragment;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;

import java.util.List;

import org.junit.Test;

/** Finding an order by its number and e-mail, then its PIN: from the tickets tab, and in "add tickets". */
public class OrderByPinTest extends TicketsTestBase {
    private static final String LUC = "luc.pelletier@example.com";
    private static final String LUCS_LEG = "Sainte-Foy - Québec (Gare du Palais)";

    /** Fills the form to find an order and sends it. */
    private void ask(Activity screen, String number, String email) {
        type(screen.findViewById(R.id.number_layout), number);
        type(screen.findViewById(R.id.email_layout), email);
        tapAgain(screen.findViewById(R.id.send_pin_button));
        // The number field is disabled while the request runs, and it is gone once the add screen
        // has swapped in the PIN fragment, so either ends the wait.
        await("the answer", () -> screen.findViewById(R.id.number_layout) == null || screen.findViewById(R.id.number_layout).isEnabled());
    }

    private void enterPin(Activity screen, String pin) {
        type(screen.findViewById(R.id.input_layout), pin);
        tapAgain(screen.findViewById(R.id.button));
    }

    private String pinMailedTo(String address) {
        // Dropping every non-digit from the "Your PIN: " mail leaves the PIN, as long as the mail
        // holds no other digits.
        return lastMailTo(address).replaceAll("\\D", "");
    }

    @Test
    public void anOrderNumberAndItsEmailSendThePinAndOpenThePinStep() {
        MainActivity main = startMain();
        showTab(main, 1);
        // A number that isn't one, or no e-mail, shakes its field and nothing is sent.
        for (String[] mistake : new String[][] {{"5OO3", LUC}, {"", LUC}, {"5003", ""}}) {
            type(main.findViewById(R.id.number_layout), mistake[0]);
            type(main.findViewById(R.id.email_layout), mistake[1]);
            // An empty e-mail shakes the e-mail field; otherwise the number is the wrong field.
            View field = main.findViewById(mistake[1].isEmpty() ? R.id.email_layout : R.id.number_layout);
            assertTrue(tapShakes(main.findViewById(R.id.send_pin_button), field));
            assertFalse(((OeErrorDisplay) main.findViewById(R.id.tickets_login_error_display)).hasError());
        }
        // The outbox is still empty, which shows no mistake reached the server.
        assertEquals(0, get("/outbox").getAsJsonArray().size());
        // A well-formed number paired with the wrong e-mail gets the server's error, and no PIN
        // step opens.
        ask(main, "5003", MARIE);
        assertEquals("No such order for this e-mail", shownError(main.findViewById(R.id.tickets_login_error_display)));
        assertNull(shadowOf(main).getNextStartedActivity());

        for (Object[] order : new Object[][] {{5003, LUC}, {5001, MARIE}}) {
            ask(main, order[0].toString(), (String) order[1]);
            assertTrue(lastMailTo((String) order[1]).startsWith("Your PIN: "));
            Intent pinStep = shadowOf(main).getNextStartedActivity();
            assertEquals(TicketsPinActivity.class.getName(), pinStep.getComponent().getClassName());
            // The order id travels as an int extra; -1 shows it was missing.
            assertEquals(order[0], pinStep.getIntExtra(TicketsPinActivity.EXTRA_ORDER_ID, -1));
        }
    }

    @Test
    public void theRightPinAddsTheOrderKeptOnDiskAndClosesThePinStep() {
        MainActivity main = startMain();
        showTab(main, 1);
        ask(main, "5003", LUC);
        Activity pinStep = startedActivity(main);
        assertFalse(pinStep.isFinishing());
        type(pinStep.findViewById(R.id.input_layout), "");
        // An empty PIN only shakes its field, with no error shown and the step left open.
        assertTrue(tapShakes(pinStep.findViewById(R.id.button), pinStep.findViewById(R.id.input_layout)));
        assertFalse(((OeErrorDisplay) pinStep.findViewById(R.id.error_display)).hasError());
        assertFalse(pinStep.isFinishing());
        enterPin(pinStep, "0000");
        assertEquals("Unknown order or wrong PIN", shownError(pinStep.findViewById(R.id.error_display)));
        assertFalse(pinStep.isFinishing());

        enterPin(pinStep, pinMailedTo(LUC));
        assertTrue(pinStep.isFinishing());
        // Only this order is held, so the header is singular.
        assertEquals(List.of("Upcoming trip", LUCS_LEG), rows(main));
        assertTrue(BaseRepository.readFromFile("pin_tickets.txt").contains("OE500340101"));
        // The add-tickets button shows once an order is held.
        assertEquals(View.VISIBLE, main.findViewById(R.id.add_ticket_button).getVisibility());
    }

    @Test
    public void addingTicketsAsksForTheOrderThenItsPinInOneScreen() {
        // Signed out and holding an order found by its PIN, the list offers to add tickets.
        KapiTicketsRepository.addTicketWithPin(5003, "2590");
        settle();
        MainActivity main = startMain();
        showTab(main, 1);
        tap(main.findViewById(R.id.add_ticket_button));
        FragmentActivity add = (FragmentActivity) startedActivity(main);
        assertTrue(add instanceof AddTicketsActivity);
        ask(add, "5002", MARIE);
        // After the order is found, the same screen swaps its container to the PIN fragment rather
        // than starting a new activity.
        assertTrue(add.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TicketsPinFragment);
        // A wrong PIN is not found: the step stays open and the order held stays, on disk too.
        enterPin(add, "0000");
        assertEquals("Unknown order or wrong PIN", shownError(add.findViewById(R.id.error_display)));
        assertFalse(add.isFinishing());
        assertTrue(BaseRepository.readFromFile("pin_tickets.txt").contains("OE500340101"));
        enterPin(add, pinMailedTo(MARIE));
        assertTrue(add.isFinishing());
        // Two legs are now held, so the header is plural.
        assertEquals(List.of("Upcoming trips", LUCS_LEG, "Rimouski - Montréal"), rows(main));
    }
}
