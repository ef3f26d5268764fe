/*
 * Robolectric tests of the notifications tab, run in Robolectric's native graphics mode. Each test
 * first calls openNotifications, which sets main and opens the tab, then signs in and reads the
 * recent and past lists through their RecyclerViews. Read state shows as the row's background
 * colour and as drawable resource ids, which are compared for the row badges and the bell. The
 * tests also push data straight into CarmaNotificationRepository's live data, and they switch
 * connectivity and pull to refresh.
 */
package ca.telvero.orleansexpress.controler.pager.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.CarmaNotificationRepository;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.view.OeActionMenuView;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeBaseWebViewRouter;
import ca.telvero.orleansexpress.model.carma.CarmaMessages;


import org.junit.Test;
import org.parceler.Parcels;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationsTest extends ScreenTestBase {

    private MainActivity main;

    private void openNotifications() {
        main = startMain();
        // The window is shown so that isShown can report true for views in the hierarchy.
        showWindow(main);
        // The bell is the first child of the action menu view.
        tap(((ViewGroup) main.findViewById(R.id.action_menu_view2)).getChildAt(0));
    }

    private View row(int listId, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only
        // bound rows can be read.
        return ((RecyclerView) main.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.notification_text)).getText().toString();
    }

    private boolean looksRead(View row) {
        // Read only if the background is a ColorDrawable whose colour equals the read-background
        // colour.
        return ((ColorDrawable) row.getBackground()).getColor() == ContextCompat.getColor(main, R.color.notification_read_background);
    }

    private int drawableOf(View row, int id) {
        // The resource id the drawable was loaded from, to be compared with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The drawable of the bell: its badge variant while a notification is unread. */
    private int bell() {
        // The icon of the menu's first item.
        return shadowOf(((OeActionMenuView) main.findViewById(R.id.action_menu_view2)).getMenu().getItem(0).getIcon()).getCreatedFromResId();
    }

    @Test
    public void signedOutTheLoginFormSignedInTodaysAndEarlierNotificationsWhichOpenTheirLinkAndAreMarkedRead() {
        openNotifications();
        assertTrue(main.findViewById(R.id.frame_layout_login).isShown());
        assertFalse(main.findViewById(R.id.frame_layout_content).isShown());

        signIn(MARIE, MARIE_PASSWORD);
        assertFalse(main.findViewById(R.id.frame_layout_login).isShown());
        assertTrue(main.findViewById(R.id.recent_list).isShown());
        // Sent 20 minutes after the service started: today's, unless the day began since.
        boolean today = CarmaNotificationRepository.getLiveData().getValue().getObject().get(0).isToday();
        // If the storm message is today's, it heads the recent list and the past list starts with
        // the promotion. Otherwise all three sit in the past list, storm at 0, promotion at 1 and
        // points at 2.
        View storm = today ? row(R.id.recent_list, 0) : row(R.id.past_list, 0);
        View promotion = row(R.id.past_list, today ? 0 : 1);
        View points = row(R.id.past_list, today ? 1 : 2);
        assertEquals("Départ sous condition\nVotre départ de Rimouski est sous condition.", text(storm));
        String time = ((TextView) storm.findViewById(R.id.notification_time_text)).getText().toString();
        // Relative time such as "20 minutes ago" or "1 hour ago".
        assertTrue(time, time.matches("\\d+ (minutes|hours?) ago"));
        assertEquals(R.drawable.ic_alert, drawableOf(storm, R.id.notification_icon));
        assertEquals(R.drawable.ic_promo, drawableOf(promotion, R.id.notification_icon));
        assertFalse(looksRead(storm));
        assertTrue(looksRead(promotion));
        assertEquals(R.drawable.ic_link_read, drawableOf(promotion, R.id.notification_badge));
        assertEquals(R.drawable.ic_link_unread, drawableOf(points, R.id.notification_badge));
        // The badge bell shows because the storm message is unread.
        assertEquals(R.drawable.ic_bell_born_24px, bell());

        tap(promotion);
        Activity page = startedActivity(main);
        OeBaseWebViewRouter route = Parcels.unwrap(page.getIntent().getParcelableExtra(WebViewActivity.EXTRA_URL));
        // The parcelled route rebuilds the same URL that the web view loaded.
        assertEquals(web + "/fr/promotions", route.buildUrl());
        assertEquals(web + "/fr/promotions", shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The unread ones turn read here, in the bell, and at the service.
        tap(storm);
        tap(points);
        assertTrue(looksRead(row(today ? R.id.recent_list : R.id.past_list, 0)));
        assertEquals(R.drawable.ic_bell_24px, bell());
        // Positions 0 and 2 in the service's list, the two that were unread.
        await("the service to record the openings", () -> openedAtTheService(0) && openedAtTheService(2));

        // Pulled down, the list comes again from the service, as read.
        pull(main.findViewById(R.id.notification_swipe_refresh));
        // After the refresh the points row still looks read, so the read flag came back from the
        // service.
        assertTrue(looksRead(row(R.id.past_list, today ? 1 : 2)));
        assertEquals(R.drawable.ic_bell_24px, bell());
    }

    @Test
    public void aMessageWithoutALinkOrAnOpenedFlagShowsUnreadAndOpensNothing() {
        openNotifications();
        signIn(MARIE, MARIE_PASSWORD);
        // One message with alert text, a current timestamp and actions holding only recieved: no
        // link and no opened flag.
        CarmaMessages messages = BaseRepository.getGsonInstance().fromJson("[{\"textContent\":\"{\\\"alert\\\":\\\"Bienvenue\\\"}\","
                + "\"sentTimestamp\":" + System.currentTimeMillis() + ",\"actions\":{\"recieved\":true}}]", CarmaMessages.class);
        // Set directly as loaded network data, so the list shows it without a call to the service.
        CarmaNotificationRepository.getLiveData().setValue(new Resource.Builder<CarmaMessages>()
                .setObject(messages, DataSource.NETWORK).setState(DataState.LOADED).build());
        settle();
        View welcome = row(R.id.recent_list, 0);
        assertEquals("Bienvenue", text(welcome));
        assertFalse(looksRead(welcome));
        assertEquals(R.drawable.ic_bell_born_24px, bell());
        tap(welcome);
        // With no link, tapping the row starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineTheErrorShowsWithoutTheSpinnerAndItsRetryLoadsTheList() {
        openNotifications();
        signIn(MARIE, MARIE_PASSWORD);
        View error = main.findViewById(R.id.notification_error_view);
        SwipeRefreshLayout swipe = main.findViewById(R.id.notification_swipe_refresh);
        setOnline(false);
        // The pull fails while offline: the error view shows and the refresh spinner is stopped.
        pull(swipe);
        assertTrue(error.isShown());
        assertTrue(((TextView) error.findViewById(R.id.label_text)).getText().toString()
                .contains(main.getString(R.string.error_msg_no_internet)));
        assertFalse(swipe.isRefreshing());

        setOnline(true);
        // Back online, retry hides the error, shows the list again and reloads the service's 3
        // messages.
        tap(error.findViewById(R.id.label_button));
        assertFalse(error.isShown());
        assertTrue(main.findViewById(R.id.notification_scroll).isShown());
        assertEquals(3, CarmaNotificationRepository.getLiveData().getValue().getObject().size());
    }
}
