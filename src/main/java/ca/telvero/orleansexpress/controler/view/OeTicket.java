/*
 * Shows one trip leg as a ticket card: origin and destination names, a formatted departure date
 * and time, a passenger count, a button to the leg's boarding passes, and optional change and
 * refund actions. All content is set in setLeg, which init calls with the still-null leg so a
 * fresh view starts blank. Each later call overwrites every bound view and replaces or clears
 * every listener, so one view can be rebound to another leg. The change and refund actions launch
 * WebViewActivity with a router extra that carries the order id, trip type and passenger ids as
 * form fields.
 */
package ca.telvero.orleansexpress.controler.view;


import app.databinding.DepartureBinding;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.pager.tickets.list.boarding.BoardingPassActivity;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewPath;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouter;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiBoardingPass;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiPassenger;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcels;

public class OeTicket extends LinearLayout {

    private DepartureBinding binding;

    KapiLeg leg;

    int user1;
    int pipeColor;

    boolean isThemeTeal = false;

    public OeTicket(Context context) {
        super(context);
        init(null);
    }

    public OeTicket(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public OeTicket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        binding = DepartureBinding.inflate(LayoutInflater.from(getContext()), this, true);
        setOrientation(LinearLayout.VERTICAL);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OeTicket);
        int editionStyle = a.getInt(R.styleable.OeTicket_editionStyle, 0);
        a.recycle();

        // Text colors, read but not applied
        int kapiStopTextColor = ContextCompat.getColor(getContext(),R.color.blueDarkBold);
        int tealTextColor = ContextCompat.getColor(getContext(),R.color.white);
        int redTextColor = ContextCompat.getColor(getContext(),R.color.red);
        int greenTextColor = ContextCompat.getColor(getContext(),R.color.green);
        int defaultTextColor =  ContextCompat.getColor(getContext(),R.color.greyDark);
        int accentTextColor = ContextCompat.getColor(getContext(), R.color.accentTextColor);

        int minTxSize = 16;
        int maxTxSize = 22;

        // Both texts shrink in 1sp steps from 22sp down to 16sp to fit their bounds.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.stopText, minTxSize, maxTxSize, 1, TypedValue.COMPLEX_UNIT_SP);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.timeText, minTxSize, maxTxSize, 1, TypedValue.COMPLEX_UNIT_SP);

        // The field is still null here, so this shows the empty state.
        setLeg(leg);
    }

    /**
     * Null is accepted: it blanks every text, hides both action buttons and removes the click
     * listeners. Each bound view is checked for null before use.
     */
    public void setLeg(KapiLeg leg) {
        this.leg = leg;

        if(null != binding.stopText) {
            // The stop text takes the origin name and the time text takes the destination name; a
            // null name shows as empty.
            binding.stopText.setText(leg==null||leg.getOriginStopName()==null?"":leg.getOriginStopName());
        }

        if(null != binding.timeText) {
            binding.timeText.setText(leg==null||leg.getDestinationStopName()==null?"":leg.getDestinationStopName());
        }

        Date date = leg == null ? null : leg.getDepartureDateTime();
        if(null != binding.dateText) {
            String dateToHumanReadable = date == null ? "" : (String) DateFormat.format("EEEE d MMMM yyyy", date);
            // Uppercases the first letter, since weekday names may be lowercase in some locales.
            // When the date is null, dateText is emptied.
            if(!dateToHumanReadable.isEmpty()) { dateToHumanReadable = dateToHumanReadable.substring(0, 1).toUpperCase() + dateToHumanReadable.substring(1); }
            binding.dateText.setText(dateToHumanReadable);
        }
        if(null != binding.delayText) {
            // Android's format reads k as the hour from 0 to 23, as H: 9:05 gives ", 9h05 " and
            // 0:30 gives ", 0h30 ". The leading comma and trailing space let it follow the date.
            String delayToHumanReadable = date == null ? "" : (String)DateFormat.format(", k'h'mm ", date);
            binding.delayText.setText(delayToHumanReadable);
        }

        // The count is both the plural selector and the format argument, so a null leg uses the
        // plural form chosen for 0 and shows 0.
        int nbOfPassenger = leg==null?0:leg.nbOfPassengers();
        if(null != binding.lineText) {
            binding.lineText.setText(getContext().getResources().getQuantityString(R.plurals.typo_passenger, nbOfPassenger, nbOfPassenger));
        }

        if(null != binding.detailsLayout) {
            ArrayList<KapiBoardingPass> passes = leg==null?null:leg.getBoardingPasses();
            int qty = passes==null?0:passes.size();
            if ( leg== null) {
                binding.detailsLayout.setOnClickListener(null);
                // No leg, no passes to open.
                if (binding.button != null) {
                    // The label is picked by the pass count without format arguments, here the
                    // form for 0. The listener is cleared so a rebound view opens nothing.
                    binding.button.setText(getResources().getQuantityString(R.plurals.typo_boarding_pass, qty));
                    binding.button.setOnClickListener(null);
                }
            } else if ( getResources() != null && binding.button != null ) {
                binding.button.setText(getResources().getQuantityString(R.plurals.typo_boarding_pass, qty));
                // The lambda captures the leg passed to this call and hands it, wrapped with
                // Parceler under EXTRA_LEG, to BoardingPassActivity.
                binding.button.setOnClickListener(v -> {
                    if (getContext() != null) {
                        Intent i = new Intent(getContext(), BoardingPassActivity.class);
                        i.putExtra("EXTRA_LEG", Parcels.wrap(leg));
                        getContext().startActivity(i);
                    }
                });
            }
        }

        // The change button shows only for an editable leg and the refund button only for a
        // refundable one; otherwise each is GONE and loses its listener.
        boolean hasChangeReservation = (leg != null && leg.isEditable());

        if(null != binding.firstButton) {
            binding.firstButton.setVisibility(hasChangeReservation ? VISIBLE : GONE);
            if(!hasChangeReservation) {
                binding.firstButton.setOnClickListener(null);
            } else {
                binding.firstButton.setOnClickListener(v -> {
                    // Change goes through a confirmation dialog whose message has web addresses,
                    // emails, phone numbers and map addresses turned into links.
                    SpannableString s = new SpannableString(v.getContext().getText(R.string.dialog_exchange_message));
                    Linkify.addLinks(s, Linkify.WEB_URLS|Linkify.EMAIL_ADDRESSES|Linkify.PHONE_NUMBERS|Linkify.MAP_ADDRESSES);
                    final TextView tv = new TextView(v.getContext());
                    // The text gets 24dp horizontal padding, half that on top and a quarter at the
                    // bottom: at density 3 that is 72, 36 and 18 px.
                    final int padding = (int)(24*v.getContext().getResources().getDisplayMetrics().density);
                    tv.setPadding(padding, padding/2, padding, padding/4);
                    tv.setTextColor(Color.BLACK);
                    tv.setText(s);
                    tv.setMovementMethod(LinkMovementMethod.getInstance()); // for the clickable hyperlinks

                    // Form values are computed when the button is tapped, from the leg captured at
                    // binding. A null order id is sent as an empty string, and each passenger id
                    // becomes a string in list order.
                    String orderID = leg.getOrderId()==null? "" : Integer.toString(leg.getOrderId());
                    String tripType = String.valueOf(leg.getLegType());
                    ArrayList<String> passengerIds = new ArrayList<>();
                    for(KapiPassenger passenger: leg.getPassengers()) {
                        passengerIds.add(Integer.toString(passenger.getPassengerId()));
                    }

                    AlertDialog dlg = new AlertDialog.Builder(v.getContext())
                            .setTitle(R.string.dialog_exchange_title)
                            .setView(tv)
                            .setPositiveButton(R.string.dialog_exchange_button_close, null)
                            .setNegativeButton(R.string.dialog_exchange_button_exchange, (dialog, which) -> {
                                Intent intent = new Intent(v.getContext(), WebViewActivity.class);

                                OeWebViewRouter extra = new OeWebViewRouter.Builder()
                                        .path(OeWebViewPath.CHANGE_RESERVATION)
                                        .appendBodyForm("orderId", orderID)
                                        .appendBodyForm("tripType", tripType.substring(0, 1).toUpperCase() + tripType.substring(1).toLowerCase())
                                        .appendBodyForm("passengers", passengerIds)
                                        .build();

                                intent.putExtra("EXTRA_URL", Parcels.wrap(extra));
                                v.getContext().startActivity(intent);
                            })
                            .create();

                    dlg.show();
                });
            }
        }

        boolean hasRefundTicket = (leg != null && leg.isRefundable());

        if(null != binding.secondButton) {
            binding.secondButton.setVisibility(hasRefundTicket ? VISIBLE : GONE);

            if(!hasRefundTicket) {
                binding.secondButton.setOnClickListener(null);
            } else {
                // Refund skips any dialog and opens the web view at once, with the same three form
                // fields under the refund path.
                binding.secondButton.setOnClickListener(v -> {
                    Intent intent = new Intent(v.getContext(), WebViewActivity.class);

                    String orderID = leg.getOrderId()==null? "" : Integer.toString(leg.getOrderId());
                    String tripType = String.valueOf(leg.getLegType());
                    ArrayList<String> passengerIds = new ArrayList<>();
                    for(KapiPassenger passenger: leg.getPassengers()) {
                        passengerIds.add(Integer.toString(passenger.getPassengerId()));
                    }

                    OeWebViewRouter extra = new OeWebViewRouter.Builder()
                            .path(OeWebViewPath.REFUND_RESERVATION)
                            .appendBodyForm("orderId", orderID)
                            .appendBodyForm("tripType", tripType.substring(0, 1).toUpperCase() + tripType.substring(1).toLowerCase())
                            .appendBodyForm("passengers", passengerIds)
                            .build();

                    intent.putExtra("EXTRA_URL", Parcels.wrap(extra));
                    v.getContext().startActivity(intent);
                });
            }
        }

        if(null != binding.conditions) {
            // Conditions are shown only for a leg marked as under condition; a null leg hides
            // them.
            binding.conditions.setShowConditions(leg != null && leg.isUnderCondition());
        }
    }

}
