/*
 * Expandable block for one schedule day: a header shows the date and an arrow. Tapping the header
 * either adds one OeNetworkStateMessageSchedule row per entry below it or removes all the rows.
 * The open state is not stored but read from whether the row container has children. setIsOpen
 * changes the rows, then updates the arrow and divider from that reading. setSchedule replaces the
 * data and background color and returns the block to the closed look.
 */
package ca.telvero.orleansexpress.controler.view;

import app.databinding.ImageRowBinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.model.kapi.message.OeMessageSchedule;
import ca.telvero.orleansexpress.model.kapi.message.OeSchedule;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;

public class OeNetworkStateSchedule extends LinearLayout
{
    private ImageRowBinding binding;
    private Drawable arrowDown;
    private Drawable arrowUp;
    /**
     * Background color last given to setSchedule. It starts at 0, so init leaves the background
     * fully transparent.
     */
    int color;

    OeSchedule schedule;

    public OeNetworkStateSchedule(Context context)
    {
        super(context);
        init();
    }

    public OeNetworkStateSchedule(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public OeNetworkStateSchedule(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        binding = ImageRowBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(LinearLayout.VERTICAL);

        setClipChildren(false);
        setClipToPadding(false);

        arrowDown = ContextCompat.getDrawable(getContext(), R.drawable.ic_cols);
        arrowUp = ContextCompat.getDrawable(getContext(), R.drawable.ic_ouvrir);

        setSchedule(schedule, color);

        binding.firstLayout.setOnClickListener(view -> onButtonClick());
    }

    private boolean isOpen() {
        // A schedule with no entries adds no rows, so the block stays closed after a tap and the
        // arrow keeps pointing down.
        return binding.secondLayout != null && binding.secondLayout.getChildCount() > 0;
    }

    private void setIsOpen(boolean isOpen) {

        // Nothing changes when the requested state already matches the row count.
        if (isOpen != isOpen()) {

            // Without a context no rows are added or removed, yet the arrow and divider below are
            // still recomputed from the current rows.
            if (binding.secondLayout != null && getContext() != null) {
                if (isOpen) {
                    // add messages schedule

                    for (OeMessageSchedule messageSchedule : schedule != null && schedule.getSchedules() != null ? schedule.getSchedules() : new ArrayList<OeMessageSchedule>()) {

                        OeNetworkStateMessageSchedule networkStateMessageSchedule = new OeNetworkStateMessageSchedule(getContext());
                        networkStateMessageSchedule.setMessageSchedule(messageSchedule);

                        binding.secondLayout.addView(networkStateMessageSchedule);
                    }
                } else {
                    binding.secondLayout.removeAllViews();

                }
            }

            if (binding.imageView != null) {
                // isOpen() is read again after the change, so the arrow matches the rows actually
                // present.
                binding.imageView.setImageDrawable(isOpen() ? arrowUp : arrowDown);
            }

            if (binding.divider != null) {
                binding.divider.setVisibility(isOpen() ? View.VISIBLE : View.GONE);
            }
        }
    }

    void onButtonClick()
    {
        setIsOpen(!isOpen());
    }

    /**
     * Resets to the closed look by removing rows, showing the down arrow and hiding the divider.
     */
    public void setSchedule(OeSchedule schedule, int color) {
        this.schedule = schedule;
        this.color = color;

        setBackgroundColor(color);

        if (binding.textView != null) {
            Date date = this.schedule == null ? null : this.schedule.getDate();
            Instant instant = date == null ? null : date.toInstant();
            LocalDateTime localDateTime = instant == null ? null : LocalDateTime.ofInstant(instant, ZoneOffset.UTC);
            // The date is converted in UTC, not the device zone, so the shown day follows UTC. The
            // pattern gives the day, the full month name and a four-digit year, with the month
            // name in the default locale.
            String dateString = instant == null ? "" : DateTimeFormatter.ofPattern("d MMMM yyyy").format(localDateTime);

            binding.textView.setText(dateString);
        }

        if (binding.secondLayout != null) {
            binding.secondLayout.removeAllViews();
        }

        if (binding.imageView != null) {
            binding.imageView.setImageDrawable(arrowDown);
        }

        if (binding.divider != null) {
            binding.divider.setVisibility(View.GONE);
        }
    }
}
