/*
 * Robolectric tests of PassengerActivity: each one parcels an SKBuildTrip into the launch intent,
 * brings the activity up, then presses counter buttons and checks the counts, the collapsible
 * notice sections and the parcelled result that confirming leaves behind. The picker helpers build
 * a fresh activity each time, so no state carries between tests or between the two pickers inside
 * one test. The press helper clicks a counter, drains the main looper and reads the count back.
 * The shown helper turns a section's collapsed flag into a visibility answer.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeNumberPicker;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.OeRoundedCheckButtonWithText;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger.PassengerActivity;
import ca.telvero.orleansexpress.controler.view.OeCollapsableLayout;
import ca.telvero.orleansexpress.model.kapi.SKBuildTrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The passenger picker's rules: 1 to 6 in all, children under 5 not more than the others, the attendant option. */
@RunWith(RobolectricTestRunner.class)
public class PassengerPickerTest {

    /**
     * Shorthand for a trip handed in without the attendant option.
     */
    private static Activity picker(int adults, int childrenUnder5) {
        return picker(adults, childrenUnder5, false);
    }

    /**
     * The counts go in through the trip, so a test can start from counts that the buttons alone
     * could not reach, such as two children under five with one adult.
     */
    private static Activity picker(int adults, int childrenUnder5, boolean attendant) {
        SKBuildTrip trip = new SKBuildTrip();
        trip.setPassagerAdult(adults);
        trip.setPassagerChild04(childrenUnder5);
        trip.setAsAttending(attendant);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PassengerActivity.class)
                .putExtra(PassengerActivity.EXTRA_TRIP, Parcels.wrap(trip));
        // setup() takes the activity through create, start and resume, so its views exist and have
        // been laid out before any assertion.
        return Robolectric.buildActivity(PassengerActivity.class, intent).setup().get();
    }

    /** Presses + (or -) of a counter and returns its count. */
    private static int press(Activity picker, int counter, boolean plus) {
        picker.findViewById(counter).findViewById(plus ? R.id.plusButton : R.id.negativeButton).performClick();
        // Anything the click posted to the main looper runs before the count is read, so the value
        // returned is the settled one.
        ShadowLooper.idleMainLooper();
        return ((OeNumberPicker) picker.findViewById(counter)).getValue();
    }

    private static boolean shown(Activity picker, int section) {
        return !((OeCollapsableLayout) picker.findViewById(section)).isCollapsed();
    }

    @Test
    public void thereAreOneToSixPassengersWithAnAdultSeniorOrStudent() {
        Activity picker = picker(1, 0);
        assertEquals(0, picker.findViewById(R.id.max_passengers_section).getHeight()); // a closed notice takes no room
        // With one adult as the only passenger, minus leaves the count at 1, so the total never
        // drops to zero.
        assertEquals(1, press(picker, R.id.adult_picker, false));
        assertEquals(1, press(picker, R.id.child_5_12_picker, true));
        // With a 5-12 child aboard, the last adult still can't be removed: the child needs an
        // adult, senior or student with them.
        assertEquals(1, press(picker, R.id.adult_picker, false));
        // Children 2 to 5 plus the adult bring the total to the cap of 6.
        for (int children = 2; children <= 5; children++) {
            assertEquals(children, press(picker, R.id.child_5_12_picker, true));
        }
        assertTrue(shown(picker, R.id.max_passengers_section));
        // At 6 in all, plus does nothing on adult and student, and the cap notice stays open.
        assertEquals(1, press(picker, R.id.adult_picker, true));
        assertEquals(0, press(picker, R.id.student_picker, true));
        // Dropping to 5 in all closes the notice and frees one place, which the senior then takes.
        assertEquals(4, press(picker, R.id.child_5_12_picker, false));
        assertFalse(shown(picker, R.id.max_passengers_section));
        assertEquals(1, press(picker, R.id.senior_picker, true));
    }

    @Test
    public void childrenUnderFiveAreNoMoreThanTheOthers() {
        Activity picker = picker(1, 0);
        // With one other passenger, the first child under five is allowed and the second is
        // refused: 1 child against 1 other is the limit.
        assertEquals(1, press(picker, R.id.child_0_4_picker, true));
        assertEquals(1, press(picker, R.id.child_0_4_picker, true));
        assertTrue(shown(picker, R.id.children_warning_section));
        assertEquals(2, press(picker, R.id.adult_picker, true));
        assertFalse(shown(picker, R.id.children_warning_section));
        assertEquals(2, press(picker, R.id.child_0_4_picker, true));
        // Minus on adults is refused at 2 adults against 2 children under five, and the warning
        // reopens.
        assertEquals(2, press(picker, R.id.adult_picker, false));
        assertTrue(shown(picker, R.id.children_warning_section));

        // Counts handed in that break the rule are refused on confirm.
        picker = picker(1, 2);
        picker.findViewById(R.id.confirm_passengers_button).performClick();
        assertTrue(shown(picker, R.id.children_warning_section));
        // Not finishing means the activity stays open and hands back no result.
        assertFalse(picker.isFinishing());
    }

    @Test
    public void theAttendantIsOfferedWithTwoMoreAdultsThanChildren() {
        Activity picker = picker(3, 0);
        OeRoundedCheckButtonWithText attendant = picker.findViewById(R.id.attendant_check_button);
        // With 3 adults and no children the gap is 3, so the option is offered.
        assertTrue(shown(picker, R.id.attendant_section));
        attendant.performClick();
        assertTrue(attendant.isSelected());
        press(picker, R.id.child_5_12_picker, true);
        // At 3 adults against 1 child the gap is 2, which still qualifies, and the selection
        // survives.
        assertTrue(shown(picker, R.id.attendant_section) && attendant.isSelected());
        press(picker, R.id.child_5_12_picker, true);
        // At 3 against 2 the gap is 1: the section closes and the selection is cleared as well.
        assertFalse(shown(picker, R.id.attendant_section) || attendant.isSelected());
        press(picker, R.id.child_5_12_picker, false);
        // Back at a gap of 2 the section returns but not its selection, so it has to be clicked
        // again.
        attendant.performClick();
        picker.findViewById(R.id.attendant_info_icon).performClick();
        assertEquals(picker.getString(R.string.accompagnateur), ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.confirm_passengers_button).performClick();
        PassengerActivity.PassengerActivityResult result = Parcels.unwrap(shadowOf(picker).getResultIntent().getParcelableExtra(PassengerActivity.RESULT_PASSENGERS));
        assertEquals(3, result.getAdulte());
        // getKidTwo carries the 5-12 count: one child of that age was added above.
        assertEquals(1, result.getKidTwo());
        assertEquals(0, result.getKidOne());
        assertTrue(result.isAsAttending());

        // A trip handed in with an attendant its counts don't allow comes back without one.
        picker = picker(1, 0, true);
        // One adult and no children give a gap of 1, so the attendant flag handed in is dropped at
        // once.
        assertFalse(((OeRoundedCheckButtonWithText) picker.findViewById(R.id.attendant_check_button)).isSelected());
        picker.findViewById(R.id.confirm_passengers_button).performClick();
        result = Parcels.unwrap(shadowOf(picker).getResultIntent().getParcelableExtra(PassengerActivity.RESULT_PASSENGERS));
        assertFalse(result.isAsAttending());
    }
}
