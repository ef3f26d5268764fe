/*
 * Shows a single boarding pass: the departure date, a conditions flag, the origin and destination
 * views, an extra-luggage label, the passenger name and a barcode. setBoardingPass stores the pass
 * and fills every field once the view binding exists. onCreateView calls it again, so a pass that
 * was set before the view existed is drawn then. Tapping either location view opens a map app at a
 * stop of the pass.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.list.boarding;

import app.databinding.BoardingDetailsBinding;

import barcode.BarcodeRenderer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.model.kapi.client.KAPIAddress;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiBoardingPass;

import java.util.Date;

public class BoardingPassFragment extends BaseFragment {

    private BoardingDetailsBinding binding;

    private KapiBoardingPass boardingPass;

    // =============================================================================================
    // region View Creation

    private void openMap(KAPIStop stop) {
        // A null stop does nothing.
        if (stop != null) {
            Float latitude = stop.getLatitude();
            Float longitude = stop.getLongitude();
            KAPIAddress address = stop.getAddress();
            String streetName = (address == null) ? null : address.getStreet();
            // A street such as "12 Main St" becomes "?q=12%20Main%20St"; a missing or empty street
            // gives no query, leaving only "geo:lat,lng".
            String addressStr = (streetName == null || streetName.equals("")) ? "" : "?q=" + Uri.encode(streetName);
            Uri uri = Uri.parse("geo:" + latitude + "," + longitude + addressStr);

            Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
            // resolveActivity returns null when no installed app handles geo URIs, and
            // startActivity would throw in that case. A detached fragment has no context, so
            // nothing is opened.
            if (getContext() != null && mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(mapIntent);
            }
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = BoardingDetailsBinding.inflate(inflater, container, false);
        // The date text auto-sizes between 14 and 20 sp, in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.boardingDateText, 14, 20, 1,
                TypedValue.COMPLEX_UNIT_SP);

        // Draws a pass that was handed in before the binding existed.
        setBoardingPass(boardingPass);

        // endLocation, drawn with the flag true, opens the origin stop; startLocation opens the
        // destination stop.
        binding.endLocation.setOnClickListener((v) -> onOriginClick());
        binding.startLocation.setOnClickListener((v) -> onDestinationClick());



        return binding.getRoot();
    }

    void onDestinationClick() {
        openMap(boardingPass == null ? null : boardingPass.getDestinationStop());
    }

    void onOriginClick() {
        openMap(boardingPass == null ? null : boardingPass.getOriginStop());
    }

    public void setBoardingPass(KapiBoardingPass boardingPass) {
        this.boardingPass = boardingPass;

        // Factual Data
        if (binding == null) return;

        // Timing
        Date time = boardingPass == null ? null : boardingPass.getDepartureScheduleDatetime();
        // The pattern gives the weekday name, day, month name and year, in the device locale's
        // words.
        String timeText = time == null ? "" : (String) DateFormat.format("EEEE d MMMM yyyy", time);

        // Upper-cases the first letter, for locales whose day names are written in lowercase.
        timeText = time == null ? "" : timeText.substring(0, 1).toUpperCase() + timeText.substring(1);
        binding.boardingDateText.setText(timeText);

        binding.conditions.setShowConditions(boardingPass != null && boardingPass.isUnderCondition());

        binding.endLocation.setBoardingPass(boardingPass, true);
        binding.startLocation.setBoardingPass(boardingPass, false);

        // A null pass counts as zero extra luggage, so the label is hidden.
        int extraLuggage = boardingPass == null ? 0 : boardingPass.getExtraLuggageCount();

        // Label
        if (extraLuggage <= 0) {
            binding.luggageText.setVisibility(View.GONE);
        } else {
            // getResources needs an attached context; when detached, the label is left unchanged.
            if (getContext() != null) {
                // The count both picks the plural form and fills the format argument.
                binding.luggageText.setText(getResources().getQuantityString(R.plurals.boarding_luggage_suffix, extraLuggage, extraLuggage));
                binding.luggageText.setVisibility(View.VISIBLE);
            }
        }

        // Name
        binding.passengerNameText.setText(boardingPass == null ? "" : boardingPass.getPassengerName());

        // Barcode is drawn once the view has its width
        binding.qrCodeImage.post(() -> {
            // Reads the field when the post runs, not the pass captured now, so the most recent
            // setBoardingPass wins.
            KapiBoardingPass currentPass = this.boardingPass;
            if (currentPass == null) return;

            // Posting defers this until after layout, when getWidth is known. The barcode is
            // scaled to a square whose sides equal the view width, with filtering off so the edges
            // stay hard.
            Bitmap icon = Bitmap.createScaledBitmap(BarcodeRenderer.from(currentPass.getBarcode()).toBitmap(), binding.qrCodeImage.getWidth(), binding.qrCodeImage.getWidth(), false);
            binding.qrCodeImage.setImageBitmap(icon);
        });
    }

    // endregion
    // =============================================================================================
}
