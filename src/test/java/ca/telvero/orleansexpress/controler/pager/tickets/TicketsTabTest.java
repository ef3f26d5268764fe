package ca.telvero.orleansexpress.controler.pager.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.FindTicketsActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.list.TicketsListFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsLoginFragment;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import com.airbnb.lottie.LottieAnimationView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** The tickets tab and its list of trips. */
public class TicketsTabTest extends TicketsTestBase {

    /**
     * MARIE's legs as the list titles them ("origin - destination"), in list order. The third leg
     * belongs to order 5002, because refunding that order's passengers removes it from the list.
     */
    private static final List<String> MARIES_LEGS = List.of("Rimouski - Québec (Gare du Palais)",
            "Québec (Gare du Palais) - Rimouski", "Rimouski - Montréal");

    /**
     * Looks for the TicketsFragment among the activity's pages and returns whatever its child
     * manager holds in the tickets_list container. Returns null when no TicketsFragment is
     * attached, so the instanceof assertions fail instead of throwing.
     */
    private static Fragment shownChild(MainActivity main) {
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof TicketsFragment) {
                return page.getChildFragmentManager().findFragmentById(R.id.tickets_list);
            }
        }
        return null;
    }

    @Test
    public void theTabLoadsThenShowsTheFindFormSignedOutAndTheListOnceSignedIn() {
        MainActivity main = startMain();
        showTab(main, 1);
        // The loader lies under the form, which covers it once the orders are known.
        assertTrue(((LottieAnimationView) main.findViewById(R.id.tickets_animation)).getComposition() != null);
        assertTrue(shownChild(main) instanceof TicketsLoginFragment);

        // The login button opens a separate screen, so the fields are filled in that activity and
        // not in main.
        tap(main.findViewById(R.id.tickets_login_button));
        Activity login = startedActivity(main);
        type(login.findViewById(R.id.login_email_input), MARIE);
        type(login.findViewById(R.id.login_password_input), MARIE_PASSWORD);
        tap(login.findViewById(R.id.sign_in_button));
        // Signing in finishes the login screen, and the tab swaps its child from the form to the
        // list without main being restarted.
        assertTrue(login.isFinishing());
        assertTrue(shownChild(main) instanceof TicketsListFragment);
        assertTrue(rows(main).containsAll(MARIES_LEGS));
    }

    @Test
    public void theListShowsTodaysAndLaterLegsAsCardsAndAPullReloadsThem() throws Exception {
        signIn(MARIE, MARIE_PASSWORD);
        MainActivity main = startMain();
        showTab(main, 1);
        // The first leg left half an hour ago: today's, unless the day began since, then the first of the later ones.
        List<String> expected = new ArrayList<>(MARIES_LEGS);
        // The seeded first leg left 30 minutes ago. At 14:00 that is 13:30, which is today, so the
        // list reads "Today", leg 0, "Upcoming trips", leg 1, leg 2. At 00:10 it is 23:40
        // yesterday, so there is no "Today" header and "Upcoming trips" comes before leg 0.
        boolean today = DateUtils.isToday(System.currentTimeMillis() - 30 * 60_000);
        if (today) {
            expected.add(0, "Today");
        }
        // indexOf runs after "Today" is inserted, so the header lands just before the first
        // upcoming leg in either case.
        expected.add(expected.indexOf(MARIES_LEGS.get(today ? 1 : 0)), "Upcoming trips");
        assertEquals(expected, rows(main));
        // The card's line_text shows how many passengers the leg's order carries; order 5002 has
        // two in the seed.
        assertEquals("2 passengers", ((android.widget.TextView) card(main, MARIES_LEGS.get(2)).findViewById(R.id.line_text)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.add_ticket_button).getVisibility());

        // Order 5002's passengers are refunded on the website; pulling the list reloads it.
        HttpURLConnection refund = (HttpURLConnection) URI.create(web + "/wv/refund-reservation").toURL().openConnection();
        refund.setDoOutput(true);
        try (OutputStream out = refund.getOutputStream()) {
            out.write("orderId=5002&tripType=Outbound&passengers[]=2&passengers[]=3".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, refund.getResponseCode());
        pullDown(main.findViewById(R.id.tickets_swipe_refresh));
        expected.remove(MARIES_LEGS.get(2));
        // With a "Today" section, only leg 1 stays under the upcoming header, which then reads in
        // the singular. Without one, legs 0 and 1 stay and the title remains plural.
        expected.set(expected.indexOf("Upcoming trips"), today ? "Upcoming trip" : "Upcoming trips");
        assertEquals(expected, rows(main));
        // The reload also rewrites the orders cached in tickets.txt, so that identifier must be
        // gone from the file as well.
        assertFalse(BaseRepository.readFromFile("tickets.txt").contains("OE500220101"));
    }

    @Test
    public void withNoTripToListThePlanButtonOpensTripSearch() {
        signIn(JEAN, JEAN_PASSWORD);
        MainActivity main = startMain();
        showTab(main, 1);
        // JEAN has no orders, so the list is empty and the no-trip view is fully opaque.
        assertEquals(List.of(), rows(main));
        assertEquals(1f, main.findViewById(R.id.no_trip_view).getAlpha(), 0);
        tap(main.findViewById(R.id.plan_button));
        assertEquals(FindTicketsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNetworkErrorShowsOnlyWhenThereIsNothingToList() {
        signIn(JEAN, JEAN_PASSWORD);
        MainActivity main = startMain();
        showTab(main, 1);
        stopStandIn();
        pullDown(main.findViewById(R.id.tickets_swipe_refresh));
        OeErrorDisplay error = main.findViewById(R.id.tickets_error_display);
        assertTrue(error.hasError());
        // When the error shows on an empty list, the no-trip view is hidden and its plan button
        // disabled, so the two messages never overlap.
        assertEquals(0f, main.findViewById(R.id.no_trip_view).getAlpha(), 0);
        assertFalse(main.findViewById(R.id.plan_button).isEnabled());

        endFresh();
        signOut();
        signIn(MARIE, MARIE_PASSWORD);
        main = startMain();
        showTab(main, 1);
        stopStandIn();
        pullDown(main.findViewById(R.id.tickets_swipe_refresh));
        assertFalse(((OeErrorDisplay) main.findViewById(R.id.tickets_error_display)).hasError());
        assertTrue(rows(main).containsAll(MARIES_LEGS));
    }

    /** Legs that left over a day ago drop out, today's come first, each part by departure, each order once. */
    @Test
    public void legsSplitIntoTodaysAndLaterOnesFromADayBack() {
        // `today` is 00:00:01 of the current day, so it is already past unless the test runs in
        // the first second after midnight. `later` is two days on, at the same time.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 1);
        day.set(Calendar.MILLISECOND, 0);
        Date today = day.getTime();
        // 25 hours back gives 23:00:01 the day before yesterday. order() makes it arrive 86,399 s
        // later, at 23:00:00 yesterday, more than a day ago, so that leg is dropped.
        Date yesterday = new Date(today.getTime() - 25 * 3_600_000L);
        day.add(Calendar.DATE, 1);
        Date tomorrow = day.getTime();
        day.add(Calendar.DATE, 1);
        Date later = day.getTime();
        // Order 1 appears twice. Its first entry has the later, yesterday and today legs; its
        // second entry has a tomorrow leg that must not be counted.
        KapiOrders orders = BaseRepository.getGsonInstance().fromJson("[" + order(1, later, yesterday, today) + ","
                + order(2, tomorrow) + "," + order(1, tomorrow) + "]", KapiOrders.class);

        assertEquals(List.of(today), departures(orders.getTodayTrips()));
        assertEquals(List.of(tomorrow, later), departures(orders.getTrips()));
        assertEquals(today, orders.getNextTrip().getDepartureDateTime());
        // The tomorrow leg in the list is order 2's, so the second entry for order 1 added
        // nothing.
        assertEquals(Integer.valueOf(2), orders.getTrips().get(0).getOrderId());

        // An order without legs, or a leg without a departure or an arrival, is no trip in progress and breaks nothing.
        String tomorrowText = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CANADA).format(tomorrow);
        // Order 3 has no legs. Order 4 has a leg with only an arrival and a leg with only a
        // departure. Order 5 is a full leg departing `later`.
        orders = BaseRepository.getGsonInstance().fromJson("[{\"orderId\":3},{\"orderId\":4,\"legDepartures\":[{\"arrivalDateTime\":\""
                + tomorrowText + "\"},{\"departureDateTime\":\"" + tomorrowText + "\"}]}," + order(5, later) + "]", KapiOrders.class);
        // Order 4's legs each lack one of the two times, so the next trip is order 5's full leg.
        assertEquals(later, orders.getNextTrip().getDepartureDateTime());
        // getTrips still lists order 4's departure-only leg, tomorrow, ahead of order 5's later
        // leg.
        assertEquals(List.of(tomorrow, later), departures(orders.getTrips()));
        // orders.get(1) is order 4, and its first leg is the one with only an arrival.
        KapiLeg noDeparture = orders.get(1).getLegs().get(0);
        assertFalse(noDeparture.isNow() || orders.get(1).getLegs().get(1).isNow());
        // Comparing against a leg with no departure returns true rather than throwing.
        assertTrue(orders.getNextTrip().isBefore(noDeparture));
    }

    /**
     * Builds one order's JSON in the same pattern the app parses. Each leg arrives 86,399,000 ms
     * (23 h 59 min 59 s) after it departs, and a comma goes before each leg but the first.
     */
    private static String order(int id, Date... departures) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CANADA);
        StringBuilder legs = new StringBuilder();
        for (Date departure : departures) {
            legs.append(legs.length() == 0 ? "" : ",").append("{\"departureDateTime\":\"").append(format.format(departure))
                    .append("\",\"arrivalDateTime\":\"").append(format.format(new Date(departure.getTime() + 86_399_000L))).append("\"}");
        }
        return "{\"orderId\":" + id + ",\"legDepartures\":[" + legs + "]}";
    }

    /**
     * Maps legs to their departure dates, so that whole lists compare with equals.
     */
    private static List<Date> departures(List<KapiLeg> legs) {
        List<Date> departures = new ArrayList<>();
        for (KapiLeg leg : legs) {
            departures.add(leg.getDepartureDateTime());
        }
        return departures;
    }
}
