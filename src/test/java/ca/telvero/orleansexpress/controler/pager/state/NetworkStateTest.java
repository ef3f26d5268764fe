/*
 * Robolectric tests of the network-state tab (tab 3): a RecyclerView whose first row is a header
 * and whose other rows are routes. The rows are built from the messages in KapiMessageRepository
 * and the stops in KapiStopRepository. showNetworkState must run first, because it stores the list
 * in the field that row() reads. Waiting is done by polling the messages LiveData: pullMessages
 * keeps the current value, pulls to refresh, waits for a different object, then waits until that
 * one is no longer loading. Other checks post answers straight into the LiveData, to see
 * conditions cut into days, an empty answer showing the empty animation, and errors with their
 * retry.
 */
package ca.telvero.orleansexpress.controler.pager.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiMessageRepository;
import ca.telvero.orleansexpress.center.data.KapiStopRepository;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.pager.dashboard.conditions.ConditionsActivity;
import ca.telvero.orleansexpress.model.kapi.message.KapiMessage;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;
import ca.telvero.orleansexpress.stub.StubServer;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.reflect.TypeToken;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkStateTest extends ScreenTestBase {

    /**
     * Set by showNetworkState; row() fails on a null list if that has not run.
     */
    private RecyclerView list;

    private MainActivity showNetworkState() {
        MainActivity main = startMain();
        showWindow(main);
        showTab(main, 3);
        list = main.findViewById(R.id.state_list);
        awaitMessages();
        return main;
    }

    private static KapiMessageRepository.KapiMessageObserved messages() {
        return KapiMessageRepository.getOeMessagesMutableLiveData().getValue();
    }

    private static void awaitMessages() {
        // loading() is the base class's check on the current messages value. The settle afterwards
        // lets the list lay out what arrived.
        await("the messages", () -> !loading(messages()));
        settle();
    }

    /** Pulls the list down and waits for the messages' new answer. */
    private void pullMessages(MainActivity main) {
        // The comparison is by reference, so any newly posted answer counts, even one equal to the
        // last.
        Object before = messages();
        pull(main.findViewById(R.id.state_swipe_refresh));
        await("a new answer", () -> messages() != before);
        awaitMessages();
    }

    /** The row at a position of the list, scrolled to and laid out. */
    private View row(int position) {
        // A RecyclerView binds only rows on screen, so without the scroll and settle
        // findViewHolderForAdapterPosition returns null for rows further down.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the departure and arrival times and of the shown availability label of each time row. */
    private static List<String> times(ViewGroup day) {
        List<String> times = new ArrayList<>();
        ViewGroup rows = day.findViewById(R.id.second_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A time row shows either its first or its second label. Whichever is visible is read,
            // giving entries such as "07:00-10:15 Running".
            View label = row.findViewById(R.id.first_text).getVisibility() == View.VISIBLE ? row.findViewById(R.id.first_text) : row.findViewById(R.id.second_text);
            times.add(text(row, R.id.third_text) + "-" + text(row, R.id.fourth_text) + " " + ((TextView) label).getText());
        }
        return times;
    }

    @Test
    public void eachRouteShowsItsStopsAndDaysWhichOpenToTheirTimesAndTheMapAndConditionsOpen() {
        MainActivity main = showNetworkState();
        // The header, then the routes by origin stop code: QBC-MTL, QBC-RIM, RIM-QBC.
        assertEquals(4, list.getAdapter().getItemCount());
        View works = row(1);
        assertEquals("Québec (Gare du Palais)", text(works, R.id.origin_name_text));
        assertEquals("320 rue Abraham-Martin, Québec, Québec, G1K 8N2, Canada", text(works, R.id.origin_address_text));
        assertEquals("Montréal", text(works, R.id.destination_name_text));
        assertEquals("1717 rue Berri, Montréal, Québec, H2L 4E9, Canada", text(works, R.id.destination_address_text));
        // The first route has a single day under it.
        assertEquals(1, ((ViewGroup) works.findViewById(R.id.schedules_layout)).getChildCount());

        View storm = row(3);
        assertEquals("Rimouski", text(storm, R.id.origin_name_text));
        ViewGroup days = storm.findViewById(R.id.schedules_layout);
        assertEquals(3, days.getChildCount());
        ViewGroup firstDay = (ViewGroup) days.getChildAt(0);
        // Tapping a day's header opens its times, sorted by departure. Tapping it again closes the
        // day and leaves no time rows to read.
        tap(firstDay.findViewById(R.id.first_layout));
        assertEquals(List.of("07:00-10:15 Running", "15:30-18:45 Running"), times(firstDay));
        tap(firstDay.findViewById(R.id.first_layout));
        assertEquals(List.of(), times(firstDay));

        // An address opens the maps app on the stop.
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, geo);
        tap(storm.findViewById(R.id.origin_address_text));
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI carries the stop's coordinates (the pattern allows any further digits) and
        // the URL-encoded address as its query.
        assertTrue(map.getData().toString(), map.getData().toString().matches("geo:48\\.4\\d*,-68\\.5\\d*\\?q=90%20rue%20L%C3%A9onidas.*"));

        // The header's label opens the conditions screen.
        tap(row(0).findViewById(R.id.frame_label_text));
        assertTrue(startedActivity(main) instanceof ConditionsActivity);

        // Pulling the list down loads the messages again.
        pullMessages(main);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheErrorShowsAndTheListComesBackOnlineOrByTheRetryWhenTheServerAnswersAgain() throws Exception {
        MainActivity main = showNetworkState();
        View error = main.findViewById(R.id.state_error_view);
        setOnline(false);
        // The offline pull shows the no-internet error and empties the list to no items at all,
        // not even the header.
        pullMessages(main);
        assertTrue(error.isShown());
        assertTrue(text(error, R.id.label_text).contains(main.getString(R.string.error_msg_no_internet)));
        assertEquals(0, list.getAdapter().getItemCount());

        // Back on line, the emptied list loads again by itself.
        Object offline = messages();
        setOnline(true);
        await("a new answer", () -> messages() != offline);
        awaitMessages();
        assertFalse(error.isShown());
        assertEquals(4, list.getAdapter().getItemCount());

        // The stub server on the web URL's port is stopped, so the next pull fails. It is started
        // again before the retry is tapped.
        int port = URI.create(web).getPort();
        StubServer.start(port).stop();
        pullMessages(main);
        assertTrue(error.isShown());
        StubServer.start(port);
        Object failed = messages();
        tap(error.findViewById(R.id.label_button));
        await("a new answer", () -> messages() != failed);
        awaitMessages();
        assertFalse(error.isShown());
        assertEquals(4, list.getAdapter().getItemCount());

        // Stops that came back as an empty list show the error too, and the retry loads them again.
        KapiStopRepository.getKapiStopsMutableLiveData().setValue(new Resource.Builder<KAPIStops>()
                .setObject(BaseRepository.getGsonInstance().fromJson("{\"allStops\":[]}", KAPIStops.class), DataSource.NETWORK).setState(DataState.LOADED).build());
        settle();
        assertTrue(error.isShown());
        Thread.sleep(1100); // the button takes one tap a second
        tap(error.findViewById(R.id.label_button));
        // The retry reloads stops and messages, and the wait lasts until the header and three
        // routes are back.
        await("the stops and messages", () -> list.getAdapter().getItemCount() == 4);
        assertFalse(error.isShown());
    }

    /** Hands the screen the messages the server would answer, given as JSON. */
    private static void answerMessages(String json) throws Exception {
        // The anonymous TypeToken subclass keeps the generic type ArrayList<KapiMessage>, which
        // Gson needs to build the right element type.
        ArrayList<KapiMessage> answer = BaseRepository.getGsonInstance().fromJson(json, new TypeToken<ArrayList<KapiMessage>>() { }.getType());
        // build(KapiMessageObserved.class) produces the subclass the LiveData holds. The Builder
        // is raw here, so the cast is needed.
        KapiMessageRepository.getOeMessagesMutableLiveData().setValue((KapiMessageRepository.KapiMessageObserved)
                new Resource.Builder<>().setObject(answer, DataSource.NETWORK).setState(DataState.LOADED).build(KapiMessageRepository.KapiMessageObserved.class));
        settle();
    }

    @Test
    public void conditionsAreCutIntoWholeDaysTimesSortedWithTheirAvailabilityAndNoneLeavesTheEmptyAnimation() throws Exception {
        MainActivity main = showNetworkState();
        // 47 hours make one whole day: two days, each with the route's times in clock order.
        answerMessages("[{\"isActive\":true,\"available\":false,\"scheduleMessageType\":\"Condition\","
                + "\"startDateTime\":\"2030-03-01T08:00:00\",\"endDateTime\":\"2030-03-03T07:00:00\",\"schedules\":["
                + "{\"code\":\"A-14-X\",\"departureTime\":\"15:30\",\"arrivalTime\":\"18:45\",\"originStopCode\":\"RIM\",\"destinationStopCode\":\"XYZ\"},"
                + "{\"code\":\"A-12-X\",\"departureTime\":\"07:00\",\"arrivalTime\":\"10:15\",\"originStopCode\":\"RIM\",\"destinationStopCode\":\"XYZ\"}]},"
                + "{\"isActive\":true,\"available\":true,\"scheduleMessageType\":\"Information\",\"startDateTime\":\"2030-03-01T08:00:00\","
                + "\"endDateTime\":\"2030-03-01T09:00:00\",\"schedules\":[{\"originStopCode\":\"QBC\",\"destinationStopCode\":\"RIM\"}]}]");
        // Two items: the header and one route. The Information message on QBC-RIM adds no route
        // row.
        assertEquals(2, list.getAdapter().getItemCount());
        View route = row(1);
        // RIM resolves to its stop's address. The unknown code XYZ leaves the destination address
        // empty.
        assertEquals("90 rue Léonidas, Rimouski, Québec, G5L 2T2, Canada", text(route, R.id.origin_address_text));
        assertEquals("", text(route, R.id.destination_address_text));
        ViewGroup days = route.findViewById(R.id.schedules_layout);
        assertEquals(2, days.getChildCount());
        for (int day = 0; day < 2; day++) {
            tap(days.getChildAt(day).findViewById(R.id.first_layout));
            // The condition has available set to false, so each time reads Cancelled on both days,
            // in clock order even though the JSON lists 15:30 first.
            assertEquals(List.of("07:00-10:15 Cancelled", "15:30-18:45 Cancelled"), times((ViewGroup) days.getChildAt(day)));
        }

        // An empty answer leaves the list with no items, not even the header, and shows the
        // empty-state layout.
        answerMessages("[]");
        View empty = main.findViewById(R.id.empty_state_layout);
        LottieAnimationView animation = main.findViewById(R.id.empty_state_animation);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(empty.isShown());
        // Played (Robolectric runs it through at once), reset when the rewards tab shows, played
        // again on its own tab.
        assertEquals(1f, animation.getProgress(), 0f);
        showTab(main, 2);
        assertEquals(0f, animation.getProgress(), 0f);
        showTab(main, 3);
        assertEquals(1f, animation.getProgress(), 0f);
    }
}
