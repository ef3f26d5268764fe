/*
 * Exercises the dashboard tab's header and rewards cards. Each card is a fragment whose one child
 * fragment shows the current state of the account or ticket data. find searches the support
 * fragment tree for a card, child reads the card's first child, and shown records every child
 * whose view is created after the call, so a test can check the sequence passed through during
 * sign-in. tab reads the view pager's current page and started reads the class of the next
 * activity started, which checks where buttons lead. The tests run signed out, signed in with no
 * trip, during a trip, with a trip leaving today, offline with retry, and on help and plan.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderErrorFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderHasTicketsFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderLoadingFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderLoggedOutFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderNoTicketsFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderNowFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.rewards.DashboardRewardsErrorFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.rewards.DashboardRewardsLoadedFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.rewards.DashboardRewardsLoadingFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.FindTicketsActivity;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** The dashboard tab from the app's start: its header in each state, the rewards card, help and plan a trip. */
public class DashboardTest extends ScreenTestBase {

    /**
     * Each fragment of the manager is tested before its own child manager is searched, so the
     * first match in that order wins; null when none matches.
     */
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            T found = type.isInstance(fragment) ? type.cast(fragment) : find(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment child(FragmentActivity main, Class<? extends Fragment> card) {
        // The card is taken to show a single child at a time; an absent card or a card with no
        // child ends in an exception instead of a null.
        return find(main.getSupportFragmentManager(), card).getChildFragmentManager().getFragments().get(0);
    }

    /** Every child the card shows from now on, in order. */
    private static List<Class<?>> shown(FragmentActivity main, Class<? extends Fragment> card) {
        List<Class<?>> shown = new ArrayList<>();
        // The listener is registered without recursion, so only the card's own children are
        // recorded. The list fills as they are created later, so shown must be called before the
        // action it watches.
        find(main.getSupportFragmentManager(), card).getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle state) {
                shown.add(f.getClass());
            }
        }, false);
        return shown;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static int tab(Activity main) {
        return ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem();
    }

    private static String started(Activity from) {
        // The next started activity is taken from the shadow's record, so each call reads a
        // different start.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signedOutTheHeaderAndTheRewardsCardLeadToTheirTabs() {
        MainActivity main = startMain();
        assertTrue(child(main, DashboardHeaderFragment.class) instanceof DashboardHeaderLoggedOutFragment);
        Fragment card = child(main, DashboardRewardsFragment.class);
        // Signed out, the card shows its signed-out text and keeps the points view INVISIBLE,
        // holding its space.
        assertEquals(View.VISIBLE, card.requireView().findViewById(R.id.signed_out_text).getVisibility());
        assertEquals(View.INVISIBLE, card.requireView().findViewById(R.id.points_value_text).getVisibility());

        // The header's tickets button moves the pager to tab 1 and the card's more button to tab
        // 2.
        tap(main.findViewById(R.id.header_tickets_button));
        assertEquals(1, tab(main));
        tap(card.requireView().findViewById(R.id.rewards_more_button));
        assertEquals(2, tab(main));
    }

    @Test
    public void signingInShowsLoadingThenNoTripWhichOpensTripSearch() {
        MainActivity main = startMain();
        List<Class<?>> header = shown(main, DashboardHeaderFragment.class);
        List<Class<?>> card = shown(main, DashboardRewardsFragment.class);
        // The recorders are set up before signing in, so they catch the loading child that appears
        // first.
        signIn(JEAN, JEAN_PASSWORD);

        // Only the first and last children are checked, since the steps between them depend on how
        // the loads interleave.
        assertEquals(DashboardHeaderLoadingFragment.class, header.get(0));
        assertEquals(DashboardHeaderNoTicketsFragment.class, header.get(header.size() - 1));
        assertEquals(DashboardRewardsLoadingFragment.class, card.get(0));
        assertEquals(DashboardRewardsLoadedFragment.class, card.get(card.size() - 1));
        // This account has no points yet.
        assertEquals("0", text(child(main, DashboardRewardsFragment.class), R.id.points_value_text));

        tap(main.findViewById(R.id.header_plan_button));
        assertEquals(FindTicketsActivity.class.getName(), started(main));
    }

    @Test
    public void aTripInProgressShowsOnBoardPointsAndGame() {
        // Signing in before MainActivity starts makes the header open straight on the trip in
        // progress.
        signIn(MARIE, MARIE_PASSWORD);
        MainActivity main = startMain();
        assertTrue(child(main, DashboardHeaderFragment.class) instanceof DashboardHeaderNowFragment);
        assertEquals("10", text(child(main, DashboardRewardsFragment.class), R.id.points_value_text));

        tap(main.findViewById(R.id.onboard_button));
        Activity onBoard = startedActivity(main);
        assertTrue(onBoard instanceof WebViewActivity);
        // The on-board button opens a web view on the wifi page, whose query varies, so only the
        // prefix is checked.
        assertTrue(shadowOf((WebView) onBoard.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(web + "/wv/wifi?"));
        tap(main.findViewById(R.id.onboard_rewards_button));
        assertEquals(2, tab(main));
        tap(main.findViewById(R.id.game_button));
        assertEquals(3, tab(main));
    }

    @Test
    public void theNextTripIsLabelledForTodayOrLater() {
        // Aligns the device clock with the real date, so that "today" in the app is the same day
        // Calendar.getInstance reads below.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's clock shows the date
        MainActivity main = startMain();
        // With one ticket, the label is the plural string for a quantity of 1.
        KapiTicketsRepository.addTicketWithPin(5003, "2590");
        settle();
        Fragment ticket = child(main, DashboardHeaderFragment.class);
        assertTrue(ticket instanceof DashboardHeaderHasTicketsFragment);
        assertEquals(main.getResources().getQuantityString(R.plurals.your_tickets, 1), text(ticket, R.id.next_ticket_label));

        // The same order, leaving tonight: the label says today.
        Calendar tonight = Calendar.getInstance();
        // Departure at 23:59 today and arrival three hours later, at 02:59 the next day: the
        // departure date alone decides the label.
        tonight.set(Calendar.HOUR_OF_DAY, 23);
        tonight.set(Calendar.MINUTE, 59);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The server's copy of the order is fetched and its first leg rewritten, in local time
        // with no zone, so the rest of the order stays valid.
        JsonObject order = get("/kapi/orders/5003?pin=2590").getAsJsonObject();
        JsonObject leg = order.getAsJsonArray("legDepartures").get(0).getAsJsonObject();
        leg.addProperty("departureDateTime", format.format(tonight.getTime()));
        tonight.add(Calendar.HOUR_OF_DAY, 3);
        leg.addProperty("arrivalDateTime", format.format(tonight.getTime()));
        // The tickets are cleared and settled first, so the header leaves the previous label
        // before the edited order arrives.
        KapiTicketsRepository.removeAllTicket();
        settle();
        // The edited order is set straight on the LiveData, marked as LOADED from DISK, bypassing
        // a refresh that would bring back the unchanged order. Wrapping it in brackets lets Gson
        // read it as a KapiOrders list.
        KapiTicketsRepository.getTicketLiveData().setValue(new Resource.Builder<KapiOrders>()
                .setObject(new Gson().fromJson("[" + order + "]", KapiOrders.class), DataSource.DISK).setState(DataState.LOADED).build());
        settle();
        assertEquals(main.getString(R.string.your_ticket), text(child(main, DashboardHeaderFragment.class), R.id.next_ticket_label));
    }

    @Test
    public void offlineTheHeaderAndTheRewardsCardShowTheErrorAndRetry() {
        signIn(JEAN, JEAN_PASSWORD);
        MainActivity main = startMain();
        setOnline(false);
        // Both repositories are refreshed while offline, so both cards show their error children.
        KapiAccountRepository.refresh();
        KapiTicketsRepository.refresh();
        settle();
        Fragment header = child(main, DashboardHeaderFragment.class);
        Fragment card = child(main, DashboardRewardsFragment.class);
        assertTrue(header instanceof DashboardHeaderErrorFragment);
        assertTrue(card instanceof DashboardRewardsErrorFragment);
        // Both cards display the ticket repository's error message, read here as the expected
        // text.
        String offline = KapiTicketsRepository.getTicketLiveData().getValue().getError().getDisplayMessage();
        assertEquals(offline, text(header, R.id.error_message_text));
        assertEquals(offline, text(card, R.id.error_message_text));

        setOnline(true);
        // The retry replaces the error child, so the header and the card are read again through
        // child after each tap.
        tap(header.requireView().findViewById(R.id.retry_button));
        assertTrue(child(main, DashboardHeaderFragment.class) instanceof DashboardHeaderNoTicketsFragment);
        tap(card.requireView().findViewById(R.id.retry_button));
        assertEquals("0", text(child(main, DashboardRewardsFragment.class), R.id.points_value_text));
    }

    @Test
    public void helpOpensTheHelpPageAndPlanOpensTripSearch() {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.dashboard_help_button));
        Activity help = startedActivity(main);
        // The help button opens the same support page as the account menu's help button.
        assertEquals(web + "/wv/support", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());

        tap(main.findViewById(R.id.dashboard_plan_button));
        assertEquals(FindTicketsActivity.class.getName(), started(main));
    }
}
