/*
 * Checks the rate prompt, RateAppDialog, shown when MainActivity starts, against three due times
 * kept in UserRepository. A step is due once its time has passed. Each start shows at most one
 * step and sets that step to -1. Rating or Later dismisses the dialog. startAndPrompt starts the
 * app and finds the dialog by tag, and browserOnly makes an https link resolve so that the rating
 * tap can start an activity.
 */
package ca.telvero.orleansexpress.controler.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.UserRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.pager.dashboard.rate_app.RateAppDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/** The rate-the-app prompt of the main screen's start, and its schedule. */
public class RatePromptTest extends ScreenTestBase {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;

    /** Starts the app; its rate prompt, or null when it shows none. */
    private RateAppDialog startAndPrompt() {
        MainActivity main = startMain();
        RateAppDialog prompt = (RateAppDialog) main.getFragmentManager().findFragmentByTag("rate_this_app_dialog");
        // A prompt found by its tag must also be showing, so a dialog that was created but is
        // hidden fails here.
        assertTrue(prompt == null || prompt.getDialog().isShowing());
        return prompt;
    }

    /** A device with a web browser and no store app. */
    private static void browserOnly() {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an activity fails unless one matches, so the store
        // link must resolve to the browser's https filter.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aDuePromptShowsOnceAndRatingOpensTheStorePage() {
        // A fresh install is not due yet; the month step comes 15 days after the two-week one, and
        // the three-month step 75 days after it.
        assertNull(startAndPrompt());
        long twoWeeks = UserRepository.get2WeeksFromInstall();
        assertEquals(15 * DAY, UserRepository.get1MonthsFromInstall() - twoWeeks);
        assertEquals(75 * DAY, UserRepository.get3MonthsFromInstall() - twoWeeks);

        // Sixteen days before a date two weeks after install lies in the past, so this step
        // becomes due.
        UserRepository.set2WeeksFromInstall(twoWeeks - 16 * DAY);
        RateAppDialog prompt = startAndPrompt();
        // The very next start shows nothing, because showing the step used it up.
        assertNull(startAndPrompt());
        browserOnly();
        Activity main = prompt.getActivity();
        tap(prompt.getDialog().findViewById(R.id.rate_now_layout));
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(prompt.isAdded());
        // Rating is recorded, and the last check shows it stops the steps still ahead.
        assertTrue(UserRepository.getUserAlreadyRate());

        // A time of 1 ms is long past, so the month step is overdue, yet no prompt appears after
        // rating.
        UserRepository.set1MonthFromInstall(1);
        assertNull(startAndPrompt());
    }

    @Test
    public void laterDismissesItAndEachOverdueStepShowsOnItsOwnStart() {
        startAndPrompt();
        UserRepository.set2WeeksFromInstall(1);
        UserRepository.set1MonthFromInstall(2);
        UserRepository.set3MonthFromInstall(3);
        // Times 1, 2 and 3 ms are all overdue; each row gives the three times after one more
        // start, with the earliest unshown step turned to -1, so one step shows per start.
        long[][] steps = {{-1, 2, 3}, {-1, -1, 3}, {-1, -1, -1}};
        for (long[] step : steps) {
            RateAppDialog prompt = startAndPrompt();
            assertEquals(step[0], UserRepository.get2WeeksFromInstall());
            assertEquals(step[1], UserRepository.get1MonthsFromInstall());
            assertEquals(step[2], UserRepository.get3MonthsFromInstall());
            tap(prompt.getDialog().findViewById(R.id.rate_later_button));
            assertFalse(prompt.isAdded());
        }
        assertNull(startAndPrompt());
        // Later never counts as having rated.
        assertFalse(UserRepository.getUserAlreadyRate());
    }
}
