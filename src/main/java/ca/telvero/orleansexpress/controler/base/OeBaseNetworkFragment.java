/*
 * Fragment base that lays an offline overlay over a subclass's content and fades it as
 * connectivity changes. inflateWithNetwork wraps content and overlay in one FrameLayout and
 * creates the receiver; onResume registers it for connectivity broadcasts and onPause unregisters
 * it, so a subclass that never calls inflateWithNetwork gets no registration. prepareToRemove
 * fixes the final state and releases both views.
 */
package ca.telvero.orleansexpress.controler.base;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import ca.telvero.orleansexpress.R;

public abstract class OeBaseNetworkFragment extends Fragment {

    /**
     * Both references are set by inflateWithNetwork and cleared by prepareToRemove; the receiver
     * skips the overlay once it is null.
     */
    View contentView = null;
    View networkView = null;

    IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    NetworkReceiver networkReceiver = null;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    protected View inflateWithNetwork(LayoutInflater inflater, View contentView) {
        this.contentView = contentView;

        networkView = inflater.inflate(R.layout.fragment_fail_network, null);

        boolean isConnected = isConnected();
        // Hidden by alpha rather than visibility so the fade can animate; clickable and focusable
        // are turned off too so touches reach the content below.
        networkView.setAlpha(isConnected ? 0 : 1);
        networkView.setClickable(!isConnected);
        networkView.setFocusable(!isConnected);

        networkReceiver = new NetworkReceiver();

        ViewGroup externalView = new FrameLayout(this.requireContext());
        externalView.addView(this.contentView);
        // Added after the content, the overlay is drawn on top of it.
        externalView.addView(networkView);
        return externalView;
    }

    protected boolean isConnected() {
        @SuppressWarnings("ConstantConditions")
        ConnectivityManager cm =
                getContext() == null ? null : (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // On API 23 and above the active network must report the internet capability, and no
        // capabilities means false; older versions ask NetworkInfo whether it is connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
            if (capabilities != null) {
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        } else {
            NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getContext() != null && networkReceiver != null) {
            // Unregistering mirrors the registration in onResume; both are skipped until
            // inflateWithNetwork has created the receiver.
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getContext() != null && networkReceiver != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().registerReceiver(networkReceiver, networkFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getContext().registerReceiver(networkReceiver, networkFilter);
            }
        }
    }

    public void prepareToRemove() {
        boolean isConnected = isConnected();
        if (networkView != null) {
            // Unlike the receiver, this sets visibility as well as alpha, so the end state holds
            // without a running animation.
            networkView.setVisibility(isConnected ? View.GONE : View.VISIBLE);
            networkView.setAlpha(isConnected ? 0.0f : 1.0f);
            networkView.setClickable(!isConnected);
            networkView.setFocusable(!isConnected);
            // Dropping the references makes later broadcasts leave the views alone, though
            // networkIsBack is still called.
            networkView = null;
        }

        if (contentView != null) {
            contentView.setVisibility(isConnected ? View.VISIBLE : View.GONE);
            contentView = null;
        }
    }

    /**
     * Hook called on each broadcast that finds a connection, not only when one returns after a
     * loss.
     */
    protected void networkIsBack() {

    }

    public class NetworkReceiver extends BroadcastReceiver {

        /**
         * Kept so a new fade can cancel the one still running.
         */
        ObjectAnimator alphaAnimator;

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isConnected = isConnected();

            if (networkView != null) {
                // Animates only when the overlay is not already at its target alpha. Example: mid
                // fade-in at 0.4 when the connection returns, the running fade is cancelled and a
                // new one goes from 0.4 to 0 over 200 ms.
                if ((isConnected && networkView.getAlpha() != 0)
                        || (!isConnected && networkView.getAlpha() != 1)) {
                    if (alphaAnimator != null) {
                        alphaAnimator.cancel();
                    }

                    alphaAnimator = ObjectAnimator
                            .ofFloat(networkView,
                                    "alpha",
                                    networkView.getAlpha(),
                                    isConnected ? 0 : 1)
                                    .setDuration(200);
                    alphaAnimator.start();

                    // Touch handling switches at once, not when the fade ends.
                    networkView.setClickable(!isConnected);
                    networkView.setFocusable(!isConnected);
                }
            }

            if (isConnected) {
                networkIsBack();
            }
        }
    }
}
