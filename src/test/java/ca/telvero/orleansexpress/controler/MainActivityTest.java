/*
 * Exercises MainActivity through taps. It checks each tab's title and the fragment the tab brings
 * on screen. It also checks the account and notifications toolbar toggles, which open, close and
 * replace an overlay in contentFrame, including closing it with Back. shownPage and shownOverlay
 * check what a user actually sees, not only what the fragment manager holds, by using onScreen's
 * visible-rectangle test. slide must follow each tab tap, because the pager's scroll does not
 * advance in a test window on its own.
 */
package ca.telvero.orleansexpress.controler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.pager.account.AccountFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.DashboardFragment;
import ca.telvero.orleansexpress.controler.pager.notification.NotificationFragment;
import ca.telvero.orleansexpress.controler.pager.rewards.RewardsLoginFragment;
import ca.telvero.orleansexpress.controler.pager.state.NetworkStateFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.TicketsFragment;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

/** The main screen: its tabs, and the account and notifications overlays of its toolbar toggles. */
public class MainActivityTest extends ScreenTestBase {

    @Test
    public void eachTabShowsItsPage() {
        MainActivity main = startMain();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] titles = {main.getString(R.string.tab_title_dashboard), main.getString(R.string.tab_title_tickets),
                main.getString(R.string.tab_title_rewards), main.getString(R.string.tab_title_state)};
        Class<?>[] pages = {DashboardFragment.class, TicketsFragment.class, RewardsLoginFragment.class,
                NetworkStateFragment.class};
        assertEquals(4, tabs.getTabCount());
        assertTrue(main.findViewById(R.id.action_menu_view1).isShown());
        assertTrue(main.findViewById(R.id.action_menu_view2).isShown());
        // The dashboard is the page at start, before any tap.
        assertEquals(DashboardFragment.class, shownPage(main).getClass());
        // Starting at 1 and ending at 0 makes every tap a real change of tab, including the return
        // to the first one.
        for (int tab : new int[] {1, 2, 3, 0}) {
            tap(tabs.getTabAt(tab).view);
            slide(main);
            assertEquals(titles[tab], tabs.getTabAt(tab).getText().toString());
            assertEquals(pages[tab], shownPage(main).getClass());
        }
    }

    @Test
    public void togglesAndBackOpenAndCloseTheOverlays() {
        MainActivity main = startMain();
        View account = main.findViewById(R.id.action_menu_view1);
        View notifications = main.findViewById(R.id.action_menu_view2);
        // Both toggles go through the same cycle: open, close with the toggle, open again, then
        // close with Back.
        for (View toggle : new View[] {account, notifications}) {
            Class<?> overlay = toggle == account ? AccountFragment.class : NotificationFragment.class;
            tapToggle(toggle);
            assertEquals(overlay, shownOverlay(main).getClass());
            tapToggle(toggle);
            assertNull(shownOverlay(main));
            tapToggle(toggle);
            assertEquals(overlay, shownOverlay(main).getClass());
            pressBack(main);
            assertNull(shownOverlay(main));
            // Back with an overlay open only closes the overlay; the activity stays.
            assertFalse(main.isFinishing());
        }
        // One toggle's overlay takes the place of the other's, and Back closes it.
        tapToggle(account);
        tapToggle(notifications);
        assertEquals(NotificationFragment.class, shownOverlay(main).getClass());
        // A single child shows the account overlay was replaced, not left stacked under the
        // notifications one.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.contentFrame)).getChildCount());
        pressBack(main);
        assertNull(shownOverlay(main));
        // After Back the dashboard page is again the one visible.
        assertEquals(DashboardFragment.class, shownPage(main).getClass());
    }

    /** The pager slides to a tapped tab's page frame by frame; a test's window draws no frames, so this runs them. */
    private void slide(MainActivity main) {
        View pager = main.findViewById(R.id.main_view_pager);
        // 50 frames of 20 ms each give the scroll about one second of simulated time to finish.
        for (int frame = 0; frame < 50; frame++) {
            // computeScroll moves the pager's scroller one step, as a drawn frame would, and
            // idling the looper lets the time pass.
            pager.computeScroll();
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }

    /** Taps the menu item of a toolbar toggle (an OeActionMenuView), as a user would. */
    private void tapToggle(View toggle) {
        tap(((ViewGroup) toggle).getChildAt(0));
    }

    /** The one pager page on screen: an added fragment whose view shows within the pager. */
    private Fragment shownPage(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            View view = fragment.getView();
            // The parent check keeps out fragments outside the pager, such as overlays, and
            // onScreen keeps out neighbouring pages the pager holds attached but out of view.
            if (fragment.isVisible() && view.getParent() == main.findViewById(R.id.main_view_pager) && onScreen(view)) {
                shown.add(fragment);
            }
        }
        // The list's text is the failure message, naming every fragment found when the count isn't
        // one.
        assertEquals(shown.toString(), 1, shown.size());
        return shown.get(0);
    }

    /** The overlay in the content frame, checked to be on screen, or null when the frame is empty. */
    private Fragment shownOverlay(MainActivity main) {
        Fragment overlay = main.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        ViewGroup frame = main.findViewById(R.id.contentFrame);
        if (overlay == null) {
            // No overlay fragment must also mean no leftover view in the frame.
            assertEquals(0, frame.getChildCount());
            return null;
        }
        assertTrue(overlay.isVisible() && overlay.getView().getParent() == frame && onScreen(overlay.getView()));
        return overlay;
    }

    private static boolean onScreen(View view) {
        Rect rect = new Rect();
        // A view can be shown yet lie fully outside the window; getGlobalVisibleRect returns false
        // then, and the size checks reject an empty rectangle.
        return view.isShown() && view.getGlobalVisibleRect(rect) && rect.width() > 0 && rect.height() > 0;
    }
}
