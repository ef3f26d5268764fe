/*
 * Shows a non-cancelable prompt asking the user to rate the app. The rate option records that the
 * user has rated, opens the app's store listing and closes the dialog. The later option only
 * closes it. The context is taken from the inflated root view so that the click handler can read
 * the package name.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.rate_app;

import app.databinding.RatingFooterBinding;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.center.data.base.UserRepository;

public class RateAppDialog extends DialogFragment {

    private RatingFooterBinding binding;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RatingFooterBinding.inflate(inflater, container, false);
        // The context comes from the inflated view rather than the fragment, and the click
        // listener below relies on it to build the store URI.
        context = binding.getRoot().getContext();

        // Make the dialog not cancelable
        this.setCancelable(false);

        // Open the app page in Google Play so the user can rate it
        binding.rateNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The flag is set before either launch, so the user counts as having rated
                // whichever link opens, even if neither does.
                UserRepository.setUserAlreadyRate(true);

                final String appPackageName  = context.getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                dismiss();
            }
        });

        binding.rateLaterButton.setOnClickListener(v -> cancelClicked());

        return binding.getRoot();
    }

    /**
     * Closes the dialog without setting the rated flag.
     */
    public void cancelClicked(){
        dismiss();
    }

}
