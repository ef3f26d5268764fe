/*
 * Checks that the conditions activity opens from two places. The first is the "learn more" button
 * of a departure running under conditions in the tickets tab. The second is the first entry of the
 * network-state list in tab 3. assertConditions accepts the started activity only if it is a
 * ConditionsActivity with a non-empty body.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.controler.pager.dashboard.conditions.ConditionsActivity;
import ca.telvero.orleansexpress.controler.view.OeDepartureConditions;

import org.junit.Test;

/** The conditions screen opens from a departure's "learn more" and from the network-state header. */
public class ConditionsTest extends ScreenTestBase {

    /** The first "learn more" button shown, of a departure under conditions. */
    private static View learnMore(View view) {
        // A departure yields its button only while the button bar is shown, and its children are
        // not searched further.
        if (view instanceof OeDepartureConditions) {
            return view.findViewById(R.id.button_bar_layout).isShown() ? view.findViewById(R.id.button_bar_button) : null;
        }
        // Depth-first over groups, returning the first button found; null when no departure in the
        // tree shows one.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = learnMore(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void assertConditions(Activity conditions) {
        assertTrue(conditions instanceof ConditionsActivity);
        assertTrue(((TextView) conditions.findViewById(R.id.conditions_body_text)).getText().length() > 0);
    }

    @Test
    public void conditionsOpenFromADeparturesLearnMoreAndFromTheNetworkState() {
        signIn(MARIE, MARIE_PASSWORD);
        MainActivity main = startMain();
        showTab(main, 1);
        // The user scrolls down the trips to the return, which runs under conditions.
        RecyclerView trips = main.findViewById(R.id.tickets_recycler_view);
        View learnMore = null;
        // The recycler builds views only for rows near the screen, so each position is scrolled to
        // and settled in turn before searching, until a button turns up.
        for (int trip = 0; learnMore == null && trip < trips.getAdapter().getItemCount(); trip++) {
            trips.scrollToPosition(trip);
            settle();
            learnMore = learnMore(trips);
        }
        tap(learnMore);
        assertConditions(startedActivity(main));

        showTab(main, 3);
        RecyclerView states = main.findViewById(R.id.state_list);
        // The label of the first row in the state list opens the conditions screen.
        tap(states.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frame_label_text));
        assertConditions(startedActivity(main));
    }
}
