/*
 * Robolectric tests of the trip search form reached from the dashboard. They drive the child
 * activities the form starts (the stop pickers and the passenger picker) and its date dialogs,
 * then hand each finished activity's result back to the form through answer, as the system would.
 * The main field keeps one MainActivity per test, so every tripSearch call in a test opens from
 * the same dashboard. The tapped map spaces repeat taps on a view, because the buttons ignore
 * quick repeats. Helpers from ScreenTestBase (settle, await, text, startedActivity and the web
 * base URL) carry the waiting and the lookups.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeCalendarButton;
import ca.telvero.orleansexpress.controler.view.OeCollapsableLayout;
import ca.telvero.orleansexpress.controler.view.OeErrorDisplay;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** Trip search from the dashboard: stops, location, route checks, dates, passengers and the search itself. */
public class TripSearchTest extends ScreenTestBase {

    /**
     * Started lazily by tripSearch and then reused, which the last step of the location test
     * depends on.
     */
    private MainActivity main;
    /**
     * The time of the last tap on each view, in epoch milliseconds.
     */
    private final Map<View, Long> tapped = new HashMap<>();

    /** Taps as a user does: the same button a second later at the earliest (OeButton ignores quicker taps). */
    @Override
    protected void tap(View view) {
        // A view never tapped defaults to 0, so since is huge and there is no wait. A view tapped
        // 300 ms ago waits 800 ms more.
        long since = System.currentTimeMillis() - tapped.getOrDefault(view, 0L);
        if (since < 1100) {
            try {
                Thread.sleep(1100 - since);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of letting a too-early tap be
                // silently ignored.
                throw new AssertionError(e);
            }
        }
        super.tap(view);
        // Recorded after the tap, so the next gap is measured from when this one finished.
        tapped.put(view, System.currentTimeMillis());
    }

    /** Opens trip search from the dashboard, and forgets the location permission it asks for as it opens. */
    private Activity tripSearch() {
        main = main != null ? main : startMain();
        tap(main.findViewById(R.id.dashboard_plan_button));
        Activity form = startedActivity(main);
        // getNextStartedActivity removes the oldest queued intent, so the later assertNull checks
        // on this form only see intents started afterwards.
        shadowOf(form).getNextStartedActivity();
        return form;
    }

    private Activity open(Activity form, int button) {
        tap(form.findViewById(button));
        return startedActivity(form);
    }

    /** Hands the finished picker's answer back to the form, as the system does, and lets the form's delayed checks run. */
    static void answer(Activity form, Activity picker) {
        // Only a picker that finished itself has a result code and data worth passing on.
        assertTrue(picker.isFinishing());
        // The picker's own launch intent identifies the request, and its result code and data
        // reach the form's onActivityResult.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        // Moves the looper clock one second ahead, so checks the form posted with a delay run
        // before the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Names come from the adapter, not from drawn rows, so rows off screen count too, in adapter
     * order.
     */
    private static List<String> names(Activity stops) {
        ListView list = stops.findViewById(R.id.stop_list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((KAPIStop) list.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** Types into the stop search and waits for the filtered list. */
    private static void search(Activity stops, String typed, List<String> expected) {
        ((EditText) stops.findViewById(R.id.search_input)).setText(typed);
        // List equality, so the filtered list must match in order and in count, and an empty
        // expected list means nothing matched.
        await("the stops matching " + typed + " to be " + expected, () -> names(stops).equals(expected));
    }

    private void pick(Activity form, int button, String typed) {
        Activity stops = open(form, button);
        // The list may load asynchronously, and scanning an empty one would fail at once.
        await("the stops", () -> !names(stops).isEmpty());
        ListView list = stops.findViewById(R.id.stop_list_view);
        int row = 0;
        // Case-sensitive prefix match on the first row that fits; "Trois" picks "Trois-Rivières".
        // A prefix that matches nothing runs past the end and throws.
        while (!names(stops).get(row).startsWith(typed)) {
            row++;
        }
        // Position and id are both the row index; no row view is needed.
        list.performItemClick(null, row, row);
        answer(form, stops);
    }

    /**
     * The route message. Robolectric's ViewAnimator shadow keeps its own displayed child, so the
     * switcher writes every text into its second view.
     */
    private static String error(Activity form) {
        return ((TextView) ((OeErrorDisplay) form.findViewById(R.id.find_error_display)).getChildAt(1)).getText().toString();
    }

    private static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time, so the fix is as fresh as the moment it is fed to the
        // shadow LocationManager.
        location.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
    }

    @Test
    public void stopPickersListTheAllowedStopsByNameAndFilterThem() {
        Activity form = tripSearch();
        Activity origins = open(form, R.id.origin_button);
        // Nine origins in alphabetical order; Matane is not among them, though it is offered as a
        // destination below.
        assertEquals(List.of("Amqui (REGIM)", "Bonaventure (REGIM)", "Carleton-sur-Mer (REGIM)", "Montréal", "New Richmond (REGIM)",
                "Québec (Gare du Palais)", "Rimouski", "Sainte-Foy", "Trois-Rivières"), names(origins));
        // Upper case without accents and lower case both still match, so the filter ignores case
        // and accents.
        search(origins, "QUEBEC", List.of("Québec (Gare du Palais)"));
        search(origins, "rivières", List.of("Trois-Rivières"));
        search(origins, "Matane", List.of());

        Activity destinations = open(form, R.id.destination_button);
        search(destinations, "mat", List.of("Matane"));
        ((ListView) destinations.findViewById(R.id.stop_list_view)).performItemClick(null, 0, 0);
        answer(form, destinations);
        assertEquals("Matane", text(form, R.id.destination_button));
    }

    @Test
    public void useMyLocationAsksThePermissionAndPicksTheNearestStop() {
        Activity form = tripSearch();
        Activity stops = open(form, R.id.origin_button);
        tap(stops.findViewById(R.id.location_button));
        PermissionsRequest asked = shadowOf(stops).getLastRequestedPermission();
        // Request code 11 is the one delivered back by hand here and in the refusal test.
        assertEquals(11, asked.requestCode);
        assertEquals(ACCESS_COARSE_LOCATION, asked.requestedPermissions[0]);

        // Permission and position are set before the result is delivered, so the picker finds a
        // fix as soon as it is told the request was granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        locate(46.7606, -71.2965);
        // Robolectric does not answer the request itself, so the test calls the callback.
        stops.onRequestPermissionsResult(11, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        settle();
        answer(form, stops);
        assertEquals("Sainte-Foy", text(form, R.id.origin_button));

        locate(48.85, -67.53);
        // The permission is already granted, so tapping the button picks the nearest stop
        // directly, with no request in between.
        stops = open(form, R.id.destination_button);
        tap(stops.findViewById(R.id.location_button));
        answer(form, stops);
        assertEquals("Matane", text(form, R.id.destination_button));

        // With the permission, a new search starts from the stop nearest to the user.
        locate(45.5163, -73.5640);
        assertEquals("Montréal", text(tripSearch(), R.id.origin_button));
    }

    @Test
    public void refusingTheLocationLeadsToTheAppSettings() {
        Activity stops = open(tripSearch(), R.id.origin_button);
        tap(stops.findViewById(R.id.location_button));
        // The same callback, this time with a denial.
        stops.onRequestPermissionsResult(11, new String[] {ACCESS_COARSE_LOCATION}, new int[] {PackageManager.PERMISSION_DENIED});
        settle();
        // The icon is visible again, so no spinner has taken its place.
        assertEquals(View.VISIBLE, stops.findViewById(R.id.location_icon).getVisibility());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(stops).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // A package: URI opens the app's own details page in the settings.
        assertEquals("package:" + stops.getPackageName(), settings.getDataString());

        // Allowed, but the device has no fix: the spinner stops and the picker stays.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // With both providers off no fix can come.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(stops.findViewById(R.id.location_button));
        assertEquals(View.VISIBLE, stops.findViewById(R.id.location_icon).getVisibility());
        assertFalse(stops.isFinishing());
    }

    @Test
    public void swappedOrUnservedRoutesShowTheirMessage() {
        Activity form = tripSearch();
        pick(form, R.id.origin_button, "Trois");
        pick(form, R.id.destination_button, "Matane");
        // Trois-Rivières to Matane is a served route, so the message area stays empty.
        assertEquals("", error(form));

        tap(form.findViewById(R.id.swap_button));
        assertEquals("Matane", text(form, R.id.origin_button));
        assertEquals("Trois-Rivières", text(form, R.id.destination_button));
        assertEquals(form.getString(R.string.OE_ERROR_ROUTE_INVALID_STOPS), error(form));
        tap(form.findViewById(R.id.find_button));
        // Nothing is queued, so the search was blocked by the route error.
        assertNull(shadowOf(form).getNextStartedActivity());

        pick(form, R.id.origin_button, "Québec");
        pick(form, R.id.destination_button, "Sainte-Foy");
        // Québec to Sainte-Foy, and Québec to itself, both get the stop-list message rather than
        // the swapped-stops one.
        assertEquals(form.getString(R.string.OE_ERROR_ROUTE_INVALID_STOP_LIST), error(form));
        pick(form, R.id.destination_button, "Québec");
        assertEquals(form.getString(R.string.OE_ERROR_ROUTE_INVALID_STOP_LIST), error(form));
    }

    @Test
    public void aRegimStopOpensTheRegimNotice() {
        Activity form = tripSearch();
        pick(form, R.id.origin_button, "Rimouski");
        OeCollapsableLayout notice = form.findViewById(R.id.regim_notice);
        assertTrue(notice.isCollapsed());
        // the collapsed notice sits above its place: only a clipping parent keeps it off the stops
        assertTrue(((ViewGroup) notice.getParent()).getClipChildren());
        pick(form, R.id.destination_button, "Amqui");
        // Amqui is a REGIM stop, so choosing it opens the notice and blocks the search.
        assertFalse(notice.isCollapsed());
        tap(form.findViewById(R.id.find_button));
        assertNull(shadowOf(form).getNextStartedActivity());
        tap(form.findViewById(R.id.swap_button));
        // Lets the route checks the swap posts with a delay run before the notice is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(notice.isCollapsed());

        tap(form.findViewById(R.id.regim_button));
        // The button launches an ACTION_VIEW intent for the REGIM site.
        Intent regim = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, regim.getAction());
        assertEquals("https://regim.info/en", regim.getDataString());
    }

    /** Opens the date picker of a calendar button, sets a day and confirms it. */
    private static DatePickerDialog choose(Activity form, int button, Calendar day) {
        ((ViewGroup) form.findViewById(button)).getChildAt(0).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Passing null leaves the dialog open and unchanged, so its limits can be read.
        if (day != null) {
            dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the date listener's work finish before the caller reads the button.
            settle();
        }
        return dialog;
    }

    /**
     * Keeps the current time of day, which the tolerance checks below rely on.
     */
    private static Calendar inDays(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, days);
        return day;
    }

    @Test
    public void departureAndReturnDatesStayWithinTheirLimits() {
        Activity form = tripSearch();
        // The pattern getStringValue is expected to produce; it is compared as text.
        SimpleDateFormat shown = new SimpleDateFormat("yyyy/MM/dd");
        OeCalendarButton departure = form.findViewById(R.id.departure_date_button);
        OeCalendarButton back = form.findViewById(R.id.return_date_button);
        assertEquals(shown.format(inDays(0).getTime()), departure.getStringValue());
        assertEquals("", back.getStringValue());

        long now = System.currentTimeMillis();
        DatePickerDialog dialog = choose(form, R.id.departure_date_button, null);
        // The earliest date is two minutes before now, within 5 s of slack for the time the test
        // itself takes.
        assertEquals(now - 120_000, dialog.getDatePicker().getMinDate(), 5_000);
        Calendar fourMonths = Calendar.getInstance();
        fourMonths.add(Calendar.MONTH, 4);
        // The latest date is four calendar months ahead, not a fixed number of days.
        assertEquals(fourMonths.getTimeInMillis(), dialog.getDatePicker().getMaxDate(), 5_000);
        // Closed without choosing, so the departure stays today.
        dialog.dismiss();

        choose(form, R.id.departure_date_button, inDays(10));
        assertEquals(shown.format(inDays(10).getTime()), departure.getStringValue());
        dialog = choose(form, R.id.return_date_button, inDays(20));
        // The earliest return is two minutes before the chosen departure: inDays(10) in
        // milliseconds, minus 120,000.
        assertEquals(inDays(10).getTimeInMillis() - 120_000, dialog.getDatePicker().getMinDate(), 5_000);
        assertEquals(shown.format(inDays(20).getTime()), back.getStringValue());

        // A later departure keeps a later return, and clears an earlier one.
        choose(form, R.id.departure_date_button, inDays(15));
        // Day 15 is before the day-20 return, so the return stays; day 30 is after it, so the
        // return is cleared.
        assertEquals(shown.format(inDays(20).getTime()), back.getStringValue());
        choose(form, R.id.departure_date_button, inDays(30));
        assertEquals("", back.getStringValue());
    }

    @Test
    public void searchPostsTheFormAndShowsTheTripsInTheWebView() {
        Activity form = tripSearch();
        tap(form.findViewById(R.id.find_button));
        // With no stops chosen, find starts nothing.
        assertNull(shadowOf(form).getNextStartedActivity());

        pick(form, R.id.origin_button, "Rimouski");
        pick(form, R.id.destination_button, "Montréal");
        choose(form, R.id.return_date_button, inDays(3));
        Activity passengers = open(form, R.id.passengers_button);
        tap(passengers.findViewById(R.id.adult_picker).findViewById(R.id.plusButton));
        tap(passengers.findViewById(R.id.child_0_4_picker).findViewById(R.id.plusButton));
        tap(passengers.findViewById(R.id.confirm_passengers_button));
        answer(form, passengers);
        // One adult from the start, plus one adult and one child under five, shows as 3.
        assertEquals("3 " + form.getString(R.string.passenger_plural), text(form, R.id.passengers_button));

        tap(form.findViewById(R.id.find_button));
        Activity page = startedActivity(form);
        assertTrue(page instanceof WebViewActivity);
        // This local web names the shadow view, which hides the base class's web URL field; hence
        // this.web below.
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        await("the trips page", () -> web.getLastLoadDataWithBaseURL() != null);
        assertTrue(web.getLastLoadDataWithBaseURL().baseUrl.startsWith(this.web + "/wv/search-itinerary?"));
        String html = web.getLastLoadDataWithBaseURL().data;
        // The HTML is the failure message. The return leg Montréal → Rimouski is there because a
        // return date was set.
        assertTrue(html, html.contains("Trips Rimouski - Montréal") && html.contains("3 passenger(s)") && html.contains("Montréal → Rimouski"));
    }

    @Test
    public void specialNeedsOpensItsPage() {
        Activity form = tripSearch();
        tap(form.findViewById(R.id.special_needs_button));
        Activity page = startedActivity(form);
        // Here web is the base class's URL field again, as no local hides it.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(web + "/wv/boarding-assistance?"));
    }
}
