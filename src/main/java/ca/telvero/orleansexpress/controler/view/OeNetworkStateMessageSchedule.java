/*
 * One row of a schedule, filled from an OeMessageSchedule after a four-text layout is inflated
 * into it. The third text holds the departure time and the fourth the arrival time, each empty
 * when missing. The first and second texts act as status labels, shown according to availability.
 * init runs the fill with no schedule, so a fresh row shows blank times and no label.
 */
package ca.telvero.orleansexpress.controler.view;

import app.databinding.FourTextRowBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import ca.telvero.orleansexpress.model.kapi.message.OeMessageSchedule;

public class OeNetworkStateMessageSchedule extends FrameLayout {
    private FourTextRowBinding binding;
    private OeMessageSchedule messageSchedule;

    public OeNetworkStateMessageSchedule(Context context) {
        super(context);
        init(); }

    public OeNetworkStateMessageSchedule(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(); }

    public OeNetworkStateMessageSchedule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(); }

    private void init() {
        LayoutInflater inflater =  LayoutInflater.from(getContext());

        // The layout is attached at once, so the row's children sit directly inside this frame.
        binding = FourTextRowBinding.inflate(inflater, this, true);

        setMessageSchedule(this.messageSchedule);
    }


    public void setMessageSchedule(OeMessageSchedule messageSchedule) {

        this.messageSchedule = messageSchedule;

        if (binding.thirdText != null) {
            binding.thirdText.setText(messageSchedule == null || messageSchedule.getDepartureTime() == null ? "" : messageSchedule.getDepartureTime());
        }

        if (binding.fourthText != null) {
            binding.fourthText.setText(messageSchedule == null || messageSchedule.getArrivalTime() == null ? "" : messageSchedule.getArrivalTime());
        }

        // Availability is a nullable Boolean: false shows only the first text, true shows only the
        // second, and null hides both.
        Boolean available = messageSchedule == null ? null : messageSchedule.isAvailable();

        View view = binding.firstText;

        if (view != null) {
            view.setVisibility(available != null && !available ? View.VISIBLE : View.GONE);
        }

        view = binding.secondText;

        if (view != null) {
            view.setVisibility(available != null && available ? View.VISIBLE : View.GONE);
        }

    }

}
