/*
 * Hosts StopFragment and answers its two requests: find the user's location, and return a chosen
 * stop. A location request checks coarse-location permission and asks for it when missing.
 * Otherwise it takes the last known location and falls back to a fresh fix; the result, possibly
 * null, goes to the fragment's useLocation so its spinner stops. A chosen stop is wrapped with
 * Parceler under RESULT_STOP and returned as RESULT_OK.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop;

import com.google.android.gms.location.FusedLocationProviderClient;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;

import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.LocationServices;

import org.parceler.Parcels;

public class StopActivity extends OeBaseBackActivity implements StopFragment.onSelectStopListener
{
    /**
     * Boolean extra: true for origin stops, false for destination; a missing extra means origin.
     */
    public static final String EXTRA_IS_ORIGIN = "EXTRA_IS_ORIGIN";
    public static final String RESULT_STOP = "RESULT_STOP";
    /**
     * Null until onCreate, so onRequestLocation needs onCreate to have run.
     */
    FusedLocationProviderClient fusedLocationProviderClient;
    
    public StopActivity() {
        this.fusedLocationProviderClient = null;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        final StopFragment stopFragment = new StopFragment();
        // The transaction runs at once, so findFragmentById in the location and permission
        // callbacks finds this fragment in R.id.container.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.container, stopFragment).commitNowAllowingStateLoss();
        if (this.getIntent().hasExtra(EXTRA_IS_ORIGIN)) {
            stopFragment.setIsOrigin(this.getIntent().getBooleanExtra(EXTRA_IS_ORIGIN, true));
            return;
        }
        stopFragment.setIsOrigin(true);
    }
    
    @Override
    public void onRequestLocation() {
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // 11 is the code onRequestPermissionsResult matches; the location lookup resumes there
            // once permission is granted.
            ActivityCompat.requestPermissions(this, new String[] { "android.permission.ACCESS_COARSE_LOCATION" }, 11);
            return;
        }
        // Both callbacks look the fragment up again rather than keeping stopFragment, and skip the
        // call if the container holds another fragment.
        this.fusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {
            final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
            if (task.getResult() == null) {
                // No last known location: ask for a current one; none at all stops the spinner
                this.fusedLocationProviderClient.getCurrentLocation(new CurrentLocationRequest.Builder().build(), null).addOnCompleteListener(currentLocationTask -> {
                    if (fragment instanceof StopFragment) {
                        ((StopFragment)fragment).useLocation(currentLocationTask.getResult());
                    }
                });
            }
            else if (fragment instanceof StopFragment) {
                ((StopFragment)fragment).useLocation(task.getResult());
            }
        });
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only the code sent by onRequestLocation is handled; an empty grant array counts as
        // denied.
        if (requestCode == 11) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the whole request again, which now passes the permission check.
                this.onRequestLocation();
            }
            else {
                // A denial still reaches the fragment, so its location spinner stops and the
                // button responds again.
                final Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof StopFragment) {
                    ((StopFragment)fragment).useLocation(null);
                }
                // False after a denial means the system will not show the prompt again, so the
                // dialog offers the app's settings screen instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.location_settings_message);
                    builder.setCancelable(true);
                    builder.setPositiveButton(R.string.location_settings_button, (dialog, which) -> {
                        try {
                            // Opens this app's details page in system settings; an exception from
                            // starting it is caught and nothing else happens.
                            final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
                            this.startActivity(intent);
                        }
                        catch (Exception ex) {}
                    });
                    builder.create().show();
                }
            }
        }
    }
    
    @Override
    public void onSelectStop(final KAPIStop kapiStop) {
        // A null stop finishes without a result, so the caller gets a canceled result.
        if (kapiStop == null) {
            this.finish();
            return;
        }
        final Intent intent = new Intent();
        // The stop is parcelled rather than passed by reference, so the receiver must unwrap it
        // with Parceler.
        intent.putExtra(RESULT_STOP, Parcels.wrap(kapiStop));
        this.setResult(RESULT_OK, intent);
        this.finish();
    }
}
