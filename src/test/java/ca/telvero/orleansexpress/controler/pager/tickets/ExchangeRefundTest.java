/*
 * Tests the exchange and refund buttons on the ticket cards of tab 1. Exchange shows a
 * confirmation dialog first. Both actions then open a web-view screen, whose page arrives through
 * loadDataWithBaseURL with a base URL on the test web server. The second test checks which
 * travellers and trips show the two buttons.
 */
package ca.telvero.orleansexpress.controler.pager.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.view.OeTicket;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Exchanging and refunding a ticket card's trip on the website, in the web view. */
public class ExchangeRefundTest extends TicketsTestBase {
    private static final String OUTBOUND = "Rimouski - Québec (Gare du Palais)";
    private static final String RETURN = "Québec (Gare du Palais) - Rimouski";

    /** The page the website answered, shown in the web view the tap opened. */
    private ShadowWebView.LoadDataWithBaseURL pageOpenedFrom(Activity main) {
        // This local, named web, hides the base URL field of the same name inside this method
        // only.
        Activity web = startedActivity(main);
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        // The page arrives after the screen posts the trip, so the test polls until
        // loadDataWithBaseURL has been called.
        await("the website's page", () -> view.getLastLoadDataWithBaseURL() != null);
        return view.getLastLoadDataWithBaseURL();
    }

    @Test
    public void exchangeAsksFirstThenBothPostTheTripToTheWebsiteAndShowItsPage() {
        signIn(MARIE, MARIE_PASSWORD);
        MainActivity main = startMain();
        showTab(main, 1);

        tap(card(main, OUTBOUND).findViewById(R.id.first_button));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Change my reservation", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Nothing starts while the dialog is open.
        assertNull(shadowOf(main).getNextStartedActivity());
        // In this dialog the negative button is the one that goes on to the exchange.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowWebView.LoadDataWithBaseURL page = pageOpenedFrom(main);
        assertTrue(page.baseUrl, page.baseUrl.startsWith(web + "/wv/change-reservation?"));
        assertTrue(page.data, page.data.contains("Order 5001, Outbound trip: changed for Marie Tremblay."));

        tap(card(main, RETURN).findViewById(R.id.second_button));
        // The latest dialog is still the exchange one, which shows that refund opens its page
        // without asking.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        page = pageOpenedFrom(main);
        assertTrue(page.baseUrl, page.baseUrl.startsWith(web + "/wv/refund-reservation?"));
        assertTrue(page.data, page.data.contains("Order 5001, Return trip: refunded for Marie Tremblay."));
    }

    /** Only a signed-in traveller may, for a trip whose every passenger may (a creditable one may be refunded). */
    @Test
    public void exchangeAndRefundShowForSignedInTravellersWhoMay() {
        signIn(MARIE, MARIE_PASSWORD);
        // An order held by PIN is added beside the signed-in account. Its card must not show the
        // buttons.
        KapiTicketsRepository.addTicketWithPin(5003, "2590");
        MainActivity main = startMain();
        showTab(main, 1);
        assertButtons(card(main, "Rimouski - Montréal"), View.VISIBLE, View.VISIBLE);
        assertButtons(card(main, "Sainte-Foy - Québec (Gare du Palais)"), View.GONE, View.GONE);

        // Once signed out, even the PIN-held order's cards hide both buttons.
        signOut();
        KapiTicketsRepository.addTicketWithPin(5001, "4821");
        settle();
        assertButtons(card(main, OUTBOUND), View.GONE, View.GONE);
    }

    private static void assertButtons(OeTicket card, int exchange, int refund) {
        assertEquals(exchange, card.findViewById(R.id.first_button).getVisibility());
        assertEquals(refund, card.findViewById(R.id.second_button).getVisibility());
    }
}
