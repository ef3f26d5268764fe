/*
 * A tappable date field whose title text holds the chosen date as yyyy/MM/dd; that text is the
 * only stored date, and getCurrentDate parses it back into a Calendar. Tapping opens a
 * DatePickerDialog seeded from the text or from today, bounded below by the minimum date and above
 * by four months from now. A pick rewrites the text, re-parses it and sends the result to the
 * listener. setMinimumDate clears a date that falls before the new minimum, and setPickedDate
 * writes a date without notifying the listener.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import app.databinding.TextPairBinding;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import ca.telvero.orleansexpress.R;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public class OeCalendarButton extends FrameLayout {

    public interface OeCalendarButtonListener {
        void onDatePicked(Calendar c);
    }
    final String DATE_PATTERN = "yyyy/MM/dd";

    private OeCalendarButtonListener listener;
    private TextPairBinding binding;
    /**
     * Defaults to the moment the view is built; if set to null, the dialog uses the current time
     * as its lower bound instead.
     */
    private Calendar minimumDate = Calendar.getInstance();

    public OeCalendarButton(Context context) {
        super(context);
        init(null);
    }

    public OeCalendarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OeCalendarButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        binding = TextPairBinding.inflate(LayoutInflater.from(getContext()), this, true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OeCalendarButton,0,0);
        binding.subtitleText.setText(typedArray.getString(R.styleable.OeCalendarButton_subtitle));
        binding.titleText.setHint(typedArray.getString(R.styleable.OeCalendarButton_hint));
        typedArray.recycle();

        binding.contentLayout.setOnClickListener(v -> onDateClick());
    }

    public Calendar getCurrentDate() {
        String stringDate = binding.titleText == null ? "" : binding.titleText.getText().toString();
        LocalDate date = null;
        try {
            date = LocalDate.parse(stringDate, DateTimeFormatter.ofPattern(DATE_PATTERN));
        } catch (Exception ignored) {
        }
        // Returns null when the text is empty or does not match the pattern, because the parse
        // exception is swallowed above.
        if (date == null) return null;

        // Only year, month and day are set, so the Calendar keeps the current time of day.
        // LocalDate month 7 becomes Calendar.MONTH 6 because Calendar months start at 0.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, date.getYear());
        c.set(Calendar.MONTH, date.getMonthValue() - 1);
        c.set(Calendar.DAY_OF_MONTH, date.getDayOfMonth());
        return c;
    }

    public String getStringValue() {
        if (binding.titleText == null) return "";
        return binding.titleText.getText().toString();
    }

    void onDateClick() {
        int pickedYear;
        int pickedMonth;
        int pickedDay;
        try {
            String stringDate = binding.titleText == null ? "" : binding.titleText.getText().toString();
            LocalDate date = LocalDate.parse(stringDate, DateTimeFormatter.ofPattern(DATE_PATTERN));
            pickedYear = date.getYear();
            pickedMonth = date.getMonthValue();
            pickedDay = date.getDayOfMonth();
        } catch (Exception ignored) {
            // Empty or unparseable text falls back to today's date as the dialog's starting day.
            ZonedDateTime now = ZonedDateTime.now();
            pickedYear = now.getYear();
            pickedMonth = now.getMonthValue();
            pickedDay = now.getDayOfMonth();
        }

        // The dialog reports a zero-based month, hence month + 1 for LocalDate. The listener
        // receives the re-parsed text, so it sees exactly the date that is displayed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, year, month, day) -> {
            try {
                if (binding.titleText != null)
                    binding.titleText.setText(DateTimeFormatter.ofPattern(DATE_PATTERN).format(LocalDate.of(year, month + 1, day)));
                Calendar picked = getCurrentDate();
                if (listener != null && picked != null) {
                    listener.onDatePicked(picked);
                }
            } catch (Exception ignored) {

            }
        }, pickedYear, pickedMonth - 1, pickedDay);
        // 2 * 60 * 1000 = 120000 ms, so the lower bound sits two minutes before the minimum date,
        // or before now when the minimum is null.
        datePickerDialog.getDatePicker().setMinDate((minimumDate == null? ZonedDateTime.now().toInstant().toEpochMilli() :
            minimumDate.getTimeInMillis()) - 2 * 60 * 1000);
        datePickerDialog.getDatePicker().setMaxDate(ZonedDateTime.now().plusMonths(4).toInstant().toEpochMilli());
        datePickerDialog.show();
    }

    public void setListener(OeCalendarButtonListener l) {
        this.listener = l;
    }

    public void setMinimumDate(Calendar minimumDate) {
        this.minimumDate = minimumDate;

        // The comparison uses full timestamps, so the time of day on both Calendars counts, not
        // only the date.
        Calendar currentDate = getCurrentDate();
        if (currentDate != null && this.minimumDate != null &&
                currentDate.compareTo(this.minimumDate) < 0) {
            setPickedDate(null);
        }
    }

    /**
     * Writes the date without calling the listener. Passing null clears the text, after which
     * getCurrentDate returns null.
     */
    public void setPickedDate(Calendar c) {
        if (c == null) {
            if (binding.titleText != null)
                binding.titleText.setText("");
            return;
        }
        int pickedYear = c.get(Calendar.YEAR);
        int pickedMonth = c.get(Calendar.MONTH) + 1;
        int pickedDay = c.get(Calendar.DAY_OF_MONTH);

        if (binding.titleText != null)
            binding.titleText.setText(DateTimeFormatter.ofPattern(DATE_PATTERN).format(LocalDate.of(pickedYear, pickedMonth, pickedDay)));
    }
}
