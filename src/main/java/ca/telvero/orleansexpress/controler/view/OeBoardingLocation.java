/*
 * Shows one end of a boarding pass as a card: a title saying departure or destination, the stop
 * name, the scheduled time, the address name and the underlined street. The view inflates its card
 * layout and sets vertical orientation and padding. It then fills every field through
 * setBoardingPass, which callers run again with a pass and a flag choosing the origin or
 * destination side. A missing pass, stop, address or date leaves the matching field empty rather
 * than keeping old text.
 */
package ca.telvero.orleansexpress.controler.view;

import app.databinding.InfoCardBinding;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.model.kapi.client.KAPIAddress;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiBoardingPass;

import java.util.Date;

public class OeBoardingLocation extends LinearLayout {
    private InfoCardBinding binding;
    /**
     * The last pass and side given to setBoardingPass. Both start as null and false, so the first
     * fill in init shows the destination title with every other field blank.
     */
    KapiBoardingPass boardingPass;
    boolean isOrigin;

    public OeBoardingLocation(Context context) {
        super(context);
        init();
    }

    public OeBoardingLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OeBoardingLocation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        binding = InfoCardBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(LinearLayout.VERTICAL);

        // Top and bottom padding are given in dp and converted with the screen density: at density
        // 2 that is 20 px on top and 32 px below. The sides use the common_padding dimension.
        float density = getResources().getDisplayMetrics().density;
        int padding = getResources().getDimensionPixelSize(R.dimen.common_padding);

        setPadding(
                padding,
                (int)(10f * density),
                padding,
                (int)(16f * density)
        );

        setBoardingPass(this.boardingPass, this.isOrigin);
    }

    public void setBoardingPass(KapiBoardingPass boardingPass, boolean isOrigin) {

        this.boardingPass = boardingPass;
        this.isOrigin = isOrigin;

        // The flag picks which stop of the pass feeds the station, address and street fields; a
        // null pass gives a null stop.
        KAPIStop stop = boardingPass == null ? null : isOrigin ? boardingPass.getOriginStop() : boardingPass.getDestinationStop();

        // title
        TextView textView = binding.fifthText;

        if (textView != null) {
            if (isOrigin) {
                textView.setText(getResources().getString(R.string.departure_city_title));
            } else {
                textView.setText(getResources().getString(R.string.destination_city_title));
            }
        }

        // station
        textView = binding.secondText;

        if (textView != null) {

            String title = stop == null ? null : stop.getName();
            if (title == null) {
                title = "";
            }

            binding.secondText.setText(title);
        }

        // Time
        textView = binding.fourthText;

        if (textView != null) {

            Date date = boardingPass == null ? null : isOrigin ? boardingPass.getDepartureScheduleDatetime() : boardingPass.getArrivalScheduleDateTime();
            // The pattern is the hour, a literal h, then two-digit minutes, so a departure at 9:05
            // shows as 9h05.
            String time = date == null ? "" : (String) DateFormat.format("k'h'mm", date);

            binding.fourthText.setText(time);
        }

        // address
        textView = binding.thirdText;

        if (textView != null) {
            KAPIAddress address = stop == null ? null : stop.getAddress();
            String name = address == null ? null : address.getName();

            if (name == null) {
                name = "";
            }

            binding.thirdText.setText(name);
        }

        // street
        textView = binding.firstText;

        if (textView != null) {

            KAPIAddress address = stop == null ? null : stop.getAddress();
            String street = address == null ? null : address.Street;

            if (street == null) {
                street = "";
            }

            // The underline span covers the whole street string; an empty street gives a span of
            // length zero.
            Spannable spannableString = new SpannableString(street);
            spannableString.setSpan(new UnderlineSpan(), 0, street.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            binding.firstText.setText(spannableString);
        }
    }
}
