/*
 * Lets the user pick how many passengers of each fare type travel and whether an attendant comes
 * along, then hands the counts to the hosting activity. The counts live in the fragment's fields:
 * setTrip seeds them, and onCreateView copies them into the pickers. Before each change, a picker
 * asks its listener, which checks the totals and the young-child rule, stores the value, and
 * refreshes the plus buttons and the attendant section. Confirm repeats the child check, reports
 * through onSelectPassagerListener when the activity implements it, then goes back.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import app.databinding.PassengerPickerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.model.kapi.SKBuildTrip;

public class PassengerFragment extends BaseFragment {

    /**
     * The hosting activity implements this; confirmButtonClick tests for it with instanceof and
     * skips the callback otherwise. The boolean is the check button's selected state at confirm
     * time.
     */
    public interface onSelectPassagerListener {
        void onSelect(int adulte, int senior, int kidOne, int kidTwo, int student, boolean withAttending);
    }

    /**
     * These bounds apply both to the overall total and to the adult, senior and student subtotal;
     * a picker step that leaves either outside 1 to 6 is refused.
     */
    private static final int MIN_TOTAL_PASSAGER = 1;
    private static final int MAX_TOTAL_PASSAGER = 6;

    private PassengerPickerBinding binding;

    private int mAttendantButtonHeight = 0;
    /**
     * Counts per fare type start at zero and may be overwritten by setTrip, which only reaches the
     * pickers if it runs before onCreateView.
     */
    private int mAdulteValue = 0;
    private int mSeniorValue = 0;
    private int mKidOneValue = 0;
    private int mKidTwoValue = 0;
    private int mStudentValue = 0;
    /**
     * Attendant choice from setTrip; onCreateView copies it into the check button, and from then
     * on confirm reads the button, not this field.
     */
    private boolean mAsAttengingValue = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = PassengerPickerBinding.inflate(inflater, container, false);

        // Runs on the counts from setTrip before anything is shown, so an attendant choice the
        // counts no longer allow is cleared before the check button is set from mAsAttengingValue
        // below.
        checkAttendantEnability();

        binding.adultPicker.setValue(mAdulteValue);
        binding.adultPicker.setOnOENumberPickerChangeListener(new OeNumberPicker.onOENumberPickerChangeListener() {
            @Override
            public boolean valueWillChange(int oldValue, int newValue) {
                // A false return leaves the field unchanged. The step, e.g. +1 going from 2 to 3,
                // is tested against both the overall total and the adult-type subtotal, so
                // lowering the last adult, senior or student from 1 to 0 fails the minimum.
                if(!isTotalPassagerOK(newValue - oldValue) || !isTotalAdultPassagerOK(newValue - oldValue))
                    return false;
                // Children aged 0-4 may not outnumber adults, seniors and students together,
                // checked with the proposed adult count; e.g. with 2 young children and 1 senior,
                // adults can't drop below 1.
                if(mKidOneValue > mSeniorValue + newValue + mStudentValue) {
                    binding.childrenWarningSection.setCollapsed(false, false);
                    return false;
                }
                // An accepted change hides a warning left by an earlier refusal.
                binding.childrenWarningSection.setCollapsed(true, false);
                mAdulteValue = newValue;
                // Both refreshes read the fields, so they must run after the new value is stored.
                checkPositiveEnability();
                checkAttendantEnability();
                return true;
            }
        });

        binding.seniorPicker.setValue(mSeniorValue);
        binding.seniorPicker.setOnOENumberPickerChangeListener(new OeNumberPicker.onOENumberPickerChangeListener() {
            @Override
            public boolean valueWillChange(int oldValue, int newValue) {
                if(!isTotalPassagerOK(newValue - oldValue) || !isTotalAdultPassagerOK(newValue - oldValue))
                    return false;
                // Same young-child test as the adult picker, using the proposed senior count.
                if(mKidOneValue > mAdulteValue + newValue + mStudentValue) {
                    binding.childrenWarningSection.setCollapsed(false, false);
                    return false;
                }
                binding.childrenWarningSection.setCollapsed(true, false);
                mSeniorValue = newValue;
                checkPositiveEnability();
                checkAttendantEnability();
                return true;
            }
        });

        binding.child04Picker.setValue(mKidOneValue);
        binding.child04Picker.setOnOENumberPickerChangeListener(new OeNumberPicker.onOENumberPickerChangeListener() {
            @Override
            public boolean valueWillChange(int oldValue, int newValue) {
                // Tested before the total, so a step breaking both rules still shows the warning;
                // e.g. with 1 adult and no seniors or students, going from 1 to 2 young children
                // is refused.
                if(newValue > mAdulteValue + mSeniorValue + mStudentValue) {
                    binding.childrenWarningSection.setCollapsed(false, false);
                    return false;
                }
                binding.childrenWarningSection.setCollapsed(true, false);
                if(!isTotalPassagerOK(newValue - oldValue))
                    return false;
                mKidOneValue = newValue;
                checkPositiveEnability();
                checkAttendantEnability();
                return true;
            }
        });

        binding.child512Picker.setValue(mKidTwoValue);
        binding.child512Picker.setOnOENumberPickerChangeListener(new OeNumberPicker.onOENumberPickerChangeListener() {
            @Override
            public boolean valueWillChange(int oldValue, int newValue) {
                // Children 5-12 are bound only by the overall total; they are not limited by the
                // young-child rule but do count against the attendant margin.
                if(!isTotalPassagerOK(newValue - oldValue))
                    return false;
                mKidTwoValue = newValue;
                checkPositiveEnability();
                checkAttendantEnability();
                return true;
            }
        });

        binding.studentPicker.setValue(mStudentValue);
        binding.studentPicker.setOnOENumberPickerChangeListener(new OeNumberPicker.onOENumberPickerChangeListener() {
            @Override
            public boolean valueWillChange(int oldValue, int newValue) {
                if(!isTotalPassagerOK(newValue - oldValue) || !isTotalAdultPassagerOK(newValue - oldValue))
                    return false;
                // Same young-child test, using the proposed student count.
                if(mKidOneValue > mAdulteValue + mSeniorValue + newValue) {
                    binding.childrenWarningSection.setCollapsed(false, false);
                    return false;
                }
                binding.childrenWarningSection.setCollapsed(true, false);
                mStudentValue = newValue;
                checkPositiveEnability();
                checkAttendantEnability();
                return true;
            }
        });

        // Shows whatever choice survived the checkAttendantEnability call above.
        binding.checkButton.setSelected(mAsAttengingValue);

        binding.confirmButton.setOnClickListener(this::confirmButtonClick);
        binding.checkButton.setOnClickListener(this::onAttendantButtonClick);
        binding.icon.setOnClickListener(this::onInfoAttendantButtonClick);

        return binding.getRoot();
    }

    /**
     * Shows the attendant option only when adult-type passengers exceed all children by at least
     * two; e.g. 3 adults and 1 child gives 2 and shows it, while 2 adults and 1 child gives 1 and
     * hides it.
     */
    private void checkAttendantEnability() {
        int adultCount = mAdulteValue + mSeniorValue + mStudentValue;
        int kidCount = mKidOneValue + mKidTwoValue;

        if(adultCount - kidCount >= 2) {
            binding.attendantSection.setCollapsed(false, false);
        } else {
            binding.attendantSection.setCollapsed(true, false);
            // Deselecting keeps confirm from reporting an attendant once the counts no longer
            // allow one, also when the trip handed in had one.
            binding.checkButton.setSelected(false);
            mAsAttengingValue = false;
        }
    }

    /**
     * At 6 or more passengers, every picker's plus button is disabled and the limit notice shown;
     * below that, all are re-enabled. Returns whether more can be added.
     */
    private boolean checkPositiveEnability() {
        int totalValue = getTotalPassager();

        if(totalValue >= MAX_TOTAL_PASSAGER) {
            binding.maxPassengersSection.setCollapsed(false, false);

            binding.adultPicker.enablePositiveButton(false);
            binding.seniorPicker.enablePositiveButton(false);
            binding.child04Picker.enablePositiveButton(false);
            binding.child512Picker.enablePositiveButton(false);
            binding.studentPicker.enablePositiveButton(false);
            return false;
        } else {
            binding.maxPassengersSection.setCollapsed(true, false);

            binding.adultPicker.enablePositiveButton(true);
            binding.seniorPicker.enablePositiveButton(true);
            binding.child04Picker.enablePositiveButton(true);
            binding.child512Picker.enablePositiveButton(true);
            binding.studentPicker.enablePositiveButton(true);
            return true;
        }
    }

    /**
     * Takes the signed step (new minus old) so it can test the total the change would produce;
     * both bounds are inclusive.
     */
    private boolean isTotalPassagerOK(int progressValue) {
        int totalValue = getTotalPassager();
        int newTotal = totalValue + progressValue;

        return (newTotal >= MIN_TOTAL_PASSAGER && newTotal <= MAX_TOTAL_PASSAGER);
    }

    private int getTotalPassager() {
        return mAdulteValue + mSeniorValue + mKidOneValue + mKidTwoValue + mStudentValue;
    }

    /**
     * Same inclusive 1 to 6 test applied to the adult, senior and student subtotal plus the step;
     * children are not counted.
     */
    private boolean isTotalAdultPassagerOK(int progressValue) {
        int adultCount = mAdulteValue + mSeniorValue + mStudentValue;

        adultCount = adultCount + progressValue;

        return (adultCount >= MIN_TOTAL_PASSAGER && adultCount <= MAX_TOTAL_PASSAGER);
    }

    public void onInfoAttendantButtonClick(View view) {

        String text = getResources().getString(R.string.accompagnateur);
        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
    }

    /**
     * Only flips the button's selection; mAsAttengingValue is not updated, which is why confirm
     * reads the button.
     */
    public void onAttendantButtonClick(View view) {
        OeRoundedCheckButtonWithText oeRoundedCheckButtonWithText = binding.checkButton;
        oeRoundedCheckButtonWithText.setSelected(!oeRoundedCheckButtonWithText.isSelected());
    }

    public void confirmButtonClick(View view) {

        // Repeats the young-child rule before reporting; on failure the warning is shown and the
        // picker stays open.
        if(mKidOneValue > mAdulteValue + mSeniorValue + mStudentValue) {
            binding.childrenWarningSection.setCollapsed(false, false);
            return;
        }
        // An activity that doesn't implement the interface gets no callback, yet the fragment
        // still closes below.
        if(getActivity() instanceof onSelectPassagerListener)
            ((onSelectPassagerListener)getActivity()).onSelect(mAdulteValue, mSeniorValue, mKidOneValue, mKidTwoValue, mStudentValue, binding.checkButton.isSelected());

        // Closes the picker after the result is reported; skipped when the fragment has no
        // activity.
        if(getActivity() != null)
            getActivity().onBackPressed();
    }

    public void setTrip(SKBuildTrip trip) {

        // A null trip leaves the current counts, zero by default.
        if(trip == null)
            return;

        // Only the fields are set and the view is not touched, so calling this after onCreateView
        // does not update the pickers.
        mAdulteValue = trip.getPassagerAdult();
        mSeniorValue = trip.getPassagerSenior();
        mKidOneValue = trip.getPassagerChild04();
        mKidTwoValue = trip.getPassagerChild512();
        mStudentValue = trip.getPassagerStudent();
        mAsAttengingValue = trip.isAsAttending();
    }
}
