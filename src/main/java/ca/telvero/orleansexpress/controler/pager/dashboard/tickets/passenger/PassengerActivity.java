/*
 * A screen that hosts PassengerFragment, hands it the trip from the starting intent, and returns
 * the chosen passenger counts to its caller. When the fragment reports a selection through
 * onSelect, the counts are wrapped with Parceler under RESULT_PASSENGERS and the activity finishes
 * with RESULT_OK.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.model.kapi.SKBuildTrip;

import org.parceler.Parcel;
import org.parceler.Parcels;

public class PassengerActivity extends OeBaseBackActivity implements PassengerFragment.onSelectPassagerListener {

    public static final String RESULT_PASSENGERS = "RESULT_PASSENGERS";

    public static final String EXTRA_TRIP = "EXTRA_TRIP";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PassengerFragment fragment = new PassengerFragment();
        // commitNow runs the transaction immediately, so the fragment is attached before setTrip
        // is called on it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment)
                .commitNowAllowingStateLoss();

        if (getIntent().hasExtra(EXTRA_TRIP)) {
            // The extra must be a Parceler-wrapped SKBuildTrip; any other type fails the cast.
            fragment.setTrip((SKBuildTrip) Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_TRIP)));
        }
    }

    @Override
    public void onSelect(int adulte, int senior, int kidsUnder4, int kids5To12, int student, boolean areAttending) {

        Intent i = new Intent();
        // Arguments are positional: kidsUnder4 goes into kidOne and kids5To12 into kidTwo.
        i.putExtra(RESULT_PASSENGERS, Parcels.wrap(new PassengerActivityResult(adulte, senior, kidsUnder4, kids5To12, student, areAttending)));

        setResult(Activity.RESULT_OK, i);
        finish();
    }

    /**
     * The fields are package-private and a no-argument constructor exists so the Parcelable
     * wrapper can create the object and set its fields directly.
     */
    @Parcel
    static public class PassengerActivityResult {
        int adulte = 0;
        int senior = 0;
        int kidOne = 0;
        int kidTwo = 0;
        int student = 0;
        boolean asAttending = false;

        public PassengerActivityResult() {

        }

        public PassengerActivityResult(int adulte, int senior, int kidOne, int kidTwo, int student, boolean asAttending) {
            this.adulte = adulte;
            this.senior = senior;
            this.kidOne = kidOne;
            this.kidTwo = kidTwo;
            this.student = student;
            this.asAttending = asAttending;
        }

        public int getAdulte() {
            return adulte;
        }

        public int getSenior() {
            return senior;
        }

        public int getKidOne() {
            return kidOne;
        }

        public int getKidTwo() {
            return kidTwo;
        }

        public int getStudent() {
            return student;
        }

        public boolean isAsAttending() {
            return asAttending;
        }
    }
}
