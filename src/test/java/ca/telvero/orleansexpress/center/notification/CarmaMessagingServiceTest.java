/*
 * Drives CarmaMessagingService the way a device does. receive builds the push data as the system
 * hands it over, calls onMessageReceived on a Robolectric service and returns the single
 * notification posted. tap replays the notification's saved content intent to start whichever
 * activity it names. The tests check the title, text and icon picked from the message keys, and
 * the main-screen tab or web page each app_action opens. They also check that the opening is
 * recorded at the server and that the token is registered when the app starts.
 */
package ca.telvero.orleansexpress.center.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.stub.StubServer;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import java.net.URI;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CarmaMessagingServiceTest extends ScreenTestBase {

    /** A push message reaches the app's messaging service, as the system hands it over; the earlier ones were cleared. */
    private static Notification receive(String... keysAndValues) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Clearing first lets the count below be exactly one for this message, whatever was posted
        // before.
        manager.cancelAll();
        Bundle data = new Bundle();
        // Arguments alternate key and value, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        Robolectric.buildService(CarmaMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** Taps the notification: the activity of its intent starts from that intent. */
    private Activity tap(Notification notification) throws Exception {
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        // The class comes from the intent's component, so the test follows wherever the
        // notification points instead of assuming MainActivity.
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        settle();
        return opened;
    }

    private static int tab(Activity main) {
        return ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem();
    }

    @Test
    public void aPushShowsANotificationWhoseTapOpensTheAppOnItsTabAndMarksItOpened() throws Exception {
        signIn(MARIE, MARIE_PASSWORD);
        Notification points = receive("alert", "Vos points", "info", "Vous avez 10 points Express.",
                "app_action", "reward", "icone", "promo", "url", web + "/carma/track/read/9003");
        assertEquals("Vos points", points.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Vous avez 10 points Express.", points.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_promo, points.getSmallIcon().getResId());

        Activity main = tap(points);
        assertTrue(main instanceof MainActivity);
        // Tab 2 is rewards, the page for app_action "reward".
        assertEquals(2, tab(main));
        // The record reaches the server some time after the tap, so it is polled rather than
        // checked at once.
        await("the service to record the opening", () -> openedAtTheService(2));
    }

    @Test
    public void eachActionOpensItsPageAndAnUnknownOneTheDashboard() throws Exception {
        // "tickets" opens tab 1 and "network" opens tab 3; neither message has an alert, an icon
        // or a url.
        assertEquals(1, tab(tap(receive("app_action", "tickets", "info", "Votre départ approche."))));
        assertEquals(3, tab(tap(receive("app_action", "network", "info", "Départ sous condition."))));

        Notification promotion = receive("app_action", "web", "direct_app_link", web + "/fr/promotions");
        // The tap opens an activity that itself starts WebViewActivity, so startedActivity follows
        // that second step.
        Activity page = startedActivity(tap(promotion));
        assertTrue(page instanceof WebViewActivity);
        assertEquals(web + "/fr/promotions", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        Notification unknown = receive("app_action", "lottery", "icone", "confetti");
        assertEquals(R.drawable.ic_dernieres_nouvelles, unknown.getSmallIcon().getResId());
        // With no alert the title falls back to the app name, and the unknown icon name "confetti"
        // falls back to ic_dernieres_nouvelles.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), unknown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0, tab(tap(unknown)));
    }

    private JsonArray tokensOf(String username) {
        JsonArray tokens = get("/carma/tokens").getAsJsonObject().getAsJsonArray(username);
        // A user with no registered token has no entry, which is read as an empty array so that
        // size() gives 0.
        return tokens == null ? new JsonArray() : tokens;
    }

    @Test
    public void theAppsStartRegistersTheTokenOfTheSignedInDevice() {
        signIn(JEAN, JEAN_PASSWORD);
        // The service forgets its tokens (it starts again); the next start of the app registers it.
        int port = URI.create(web).getPort();
        StubServer.start(port).stop();
        // Restarting on the same port keeps the address in web valid for the app.
        StubServer.start(port);
        assertEquals(0, tokensOf(JEAN).size());
        startMain();
        // Registration happens after startMain returns, so the count is polled until it is exactly
        // one.
        await("the token to be registered", () -> tokensOf(JEAN).size() == 1);
    }
}
