/*
 * Robolectric screen tests of the rewards tab (tab 2), driven through helpers inherited from
 * ScreenTestBase. Signed out, the tab loads the rewards web page and reloads it when the network
 * returns. Signed in, it shows the points, the points still needed for the next reward and the
 * credit, all read from the account LiveData held by KapiAccountRepository. The first two tests
 * reach that LiveData by signing in against the test server. The third writes hand-built client
 * JSON straight into it to check which meters count. Animation checks idle the main looper first,
 * so the delayed start has run before progress is read.
 */
package ca.telvero.orleansexpress.controler.pager.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RewardsTest extends ScreenTestBase {

    /** Shows a tab and lets the delayed start of the points animation run. */
    private void showTabAndWait(MainActivity main, int tab) {
        showTab(main, tab);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    @Test
    public void signedOutThePresentationPageSignedInThePointsAndCreditAnimatedOnTheTab() {
        MainActivity main = startMain();
        showWindow(main);
        // Nobody is signed in yet, so tab 2 shows the rewards web page rather than the points
        // view.
        showTab(main, 2);
        WebView page = main.findViewById(R.id.webview);
        assertEquals(web + "/en/rewards", shadowOf(page).getLastLoadedUrl());
        // Only the "Basic " prefix of the Authorization header is checked, so the encoded
        // credentials are free to change.
        assertTrue(shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization").startsWith("Basic "));
        // Loaded, then loaded again when the network comes back.
        View loading = main.findViewById(R.id.relative_layout);
        // Robolectric's WebView loads nothing, so the test calls the client's onPageFinished
        // itself to hide the loading overlay.
        shadowOf(page).getWebViewClient().onPageFinished(page, web + "/en/rewards");
        settle();
        assertFalse(loading.isShown());
        // Dropping the network and restoring it makes the screen show the overlay again and reload
        // the same URL.
        setOnline(false);
        setOnline(true);
        assertTrue(loading.isShown());
        assertEquals(web + "/en/rewards", shadowOf(page).getLastLoadedUrl());

        signIn(MARIE, MARIE_PASSWORD);
        // Ten points with 990 to go puts the reward at 1000 points, the threshold every later
        // number here follows.
        assertEquals("10", text(main, R.id.points_text));
        Spanned detail = (Spanned) ((TextView) main.findViewById(R.id.points_detail)).getText();
        assertEquals("Only 990 points to go before your next reward.", detail.toString());
        // Only the first ForegroundColorSpan is taken. Its start and end must cover exactly the
        // points figure and its unit.
        ForegroundColorSpan orange = detail.getSpans(0, detail.length(), ForegroundColorSpan.class)[0];
        assertEquals("990 points", detail.subSequence(detail.getSpanStart(orange), detail.getSpanEnd(orange)).toString());
        assertEquals("Your credit: 12.5$", text(main, R.id.total_text));

        // Played up to the share of the reward reached when the tab is shown, reset when it is left,
        // at the same speed on every visit.
        LottieAnimationView animation = main.findViewById(R.id.points_animation);
        // Two rounds show that leaving the tab resets the animation and that the speed does not
        // build up over visits.
        for (int visit = 0; visit < 2; visit++) {
            showTabAndWait(main, 3);
            assertFalse(animation.isAnimating());
            assertEquals(0f, animation.getProgress(), 0f);
            showTabAndWait(main, 2);
            // 10 of 1000 points gives a progress of 10 / 1000 = 0.01, checked within 0.001.
            assertEquals(0.01f, animation.getProgress(), 0.001f);
            assertEquals(1.2f, animation.getSpeed(), 0f);
        }

        // Changing accounts must replace every value: the second account has no points, so 0
        // shown, 1000 to go, and a credit of 0$.
        signOut();
        signIn(JEAN, JEAN_PASSWORD);
        assertEquals("0", text(main, R.id.points_text));
        assertEquals("Only 1000 points to go before your next reward.", text(main, R.id.points_detail));
        assertEquals("Your credit: 0$", text(main, R.id.total_text));
    }

    @Test
    public void aFailedAccountReloadShowsTheErrorAndItsRetryReloads() {
        MainActivity main = startMain();
        signIn(MARIE, MARIE_PASSWORD);
        showTab(main, 2);
        View error = main.findViewById(R.id.rewards_error_view);

        // With the network off, the refresh fails, the error view takes the place of the loaded
        // view, and its label carries the no-internet message.
        setOnline(false);
        KapiAccountRepository.refresh();
        settle();
        assertTrue(error.isShown());
        assertTrue(((TextView) error.findViewById(R.id.label_text)).getText().toString()
                .contains(main.getString(R.string.error_msg_no_internet)));
        assertFalse(main.findViewById(R.id.rewards_loaded_view).isShown());

        setOnline(true);
        // Back online, the error's button reloads the account and the points of the first account
        // come back.
        tap(error.findViewById(R.id.label_button));
        assertFalse(error.isShown());
        assertEquals("10", text(main, R.id.points_text));
    }

    /** Hands the screen a client holding the given express meters, as the account's answer would. */
    private static void showClientWith(String meters) {
        // The app's own Gson instance parses the JSON, so the fields map as they would for a
        // server answer.
        KAPIClient client = BaseRepository.getGsonInstance().fromJson("{\"clientId\":1001,\"authenticationData\":"
                + "{\"username\":\"" + MARIE + "\"},\"totalClientCredit\":3,\"expressMeters\":[" + meters + "]}", KAPIClient.class);
        // Posting a LOADED, NETWORK-sourced Resource with setValue skips the request entirely.
        // LiveData.setValue needs the main thread, which is the thread Robolectric runs the test
        // on.
        KapiAccountRepository.getKapiClientMutableLiveData().setValue(
                new Resource.Builder<KAPIClient>().setObject(client, DataSource.NETWORK).setState(DataState.LOADED).build());
        settle();
    }

    /**
     * Builds one meter object with its count, used flag and expiration date, in the field names
     * the client JSON uses.
     */
    private static String meter(int count, boolean used, String expiration) {
        return "{\"count\":" + count + ",\"isUsed\":" + used + ",\"isExperable\":true,\"expirationDate\":\"" + expiration + "\"}";
    }

    @Test
    public void onlyUnusedUnexpiredPointsCountTowardsTheRewardWhichCapsTheProgress() {
        MainActivity main = startMain();
        showWindow(main);
        showTab(main, 2);
        // A date this far ahead keeps these meters unexpired whenever the test runs.
        String future = "2999-01-01T00:00:00";
        // Only the first meter counts: the 300 are used and the 200 expired in 2001. That gives
        // 999 points and 1000 − 999 = 1 to go, in the singular.
        showClientWith(meter(999, false, future) + "," + meter(300, true, future) + "," + meter(200, false, "2001-01-01T00:00:00"));
        assertEquals("999", text(main, R.id.points_text));
        assertEquals("Only 1 point to go before your next reward.", text(main, R.id.points_detail));

        // Exactly 1000 points switches the detail to the reward-waiting sentence.
        showClientWith(meter(1000, false, future));
        assertEquals("You have 1000 points: a reward is waiting for you.", text(main, R.id.points_detail));

        // 1200 + 300 = 1500 points is past the threshold. The text shows the full total, but the
        // animation's maximum frame stops at the composition's end frame, within half a frame.
        showClientWith(meter(1200, false, future) + "," + meter(300, false, future));
        assertEquals("1500", text(main, R.id.points_text));
        assertEquals("You have 1500 points: a reward is waiting for you.", text(main, R.id.points_detail));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        LottieAnimationView animation = main.findViewById(R.id.points_animation);
        assertEquals(animation.getComposition().getEndFrame(), animation.getMaxFrame(), 0.5f);
        // The JSON's totalClientCredit of 3 is shown with no decimals.
        assertEquals("Your credit: 3$", text(main, R.id.total_text));
    }
}
