/*
 * Stand-in for the month/year picker library of the register form's birth month, which no
 * registry serves here. A dialog fragment with a month and a year NumberPicker, built in code.
 */
package picker;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Picks a month (0 to 11) and a year between a minimum and a maximum date. OK hands the pair to
 * the listener; cancel closes the dialog without a call.
 */
public class MonthPickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }

    private OnDateSetListener onDateSetListener;
    private NumberPicker monthPicker;
    private NumberPicker yearPicker;
    private final Calendar minDate = Calendar.getInstance();
    private final Calendar maxDate = Calendar.getInstance();

    public static MonthPickerDialog newInstance(int month, int year, long minDate, long maxDate, String title) {
        Bundle arguments = new Bundle();
        arguments.putInt("month", month);
        arguments.putInt("year", year);
        arguments.putLong("minDate", minDate);
        arguments.putLong("maxDate", maxDate);
        arguments.putString("title", title);
        MonthPickerDialog dialog = new MonthPickerDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        minDate.setTimeInMillis(arguments.getLong("minDate"));
        maxDate.setTimeInMillis(arguments.getLong("maxDate"));

        monthPicker = new NumberPicker(requireContext());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        monthPicker.setValue(arguments.getInt("month"));
        yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(minDate.get(Calendar.YEAR));
        yearPicker.setMaxValue(maxDate.get(Calendar.YEAR));
        yearPicker.setWrapSelectorWheel(false);
        yearPicker.setValue(arguments.getInt("year"));
        keepInRange();
        monthPicker.setOnValueChangedListener((picker, oldValue, newValue) -> keepInRange());
        yearPicker.setOnValueChangedListener((picker, oldValue, newValue) -> keepInRange());

        LinearLayout layout = new LinearLayout(requireContext());
        layout.setGravity(Gravity.CENTER);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(requireContext())
                .setTitle(arguments.getString("title"))
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onDateSetListener != null) {
                        onDateSetListener.onDateSet(yearPicker.getValue(), monthPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * In the first and the last year, moves the month into the months the range allows.
     */
    private void keepInRange() {
        int year = yearPicker.getValue();
        if (year == minDate.get(Calendar.YEAR)) {
            monthPicker.setValue(Math.max(monthPicker.getValue(), minDate.get(Calendar.MONTH)));
        }
        if (year == maxDate.get(Calendar.YEAR)) {
            monthPicker.setValue(Math.min(monthPicker.getValue(), maxDate.get(Calendar.MONTH)));
        }
    }
}
