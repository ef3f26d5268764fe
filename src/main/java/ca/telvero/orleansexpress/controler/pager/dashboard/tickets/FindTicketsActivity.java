/*
 * Hosts FindTicketsFragment and answers its requests for the device location. When coarse location
 * is granted, the fused provider's last known location is handed to the fragment. Otherwise
 * permission is requested with code 12, and the result callback either retries the lookup or hands
 * the fragment null. When the system will no longer show the prompt, a dialog offers the app's
 * settings page instead. The fragment is found in R.id.container at delivery time rather than held
 * in a field.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;

public class FindTicketsActivity extends OeBaseBackActivity implements FindTicketsFragment.FindTicketsFragmentListener {

    /**
     * Set in onCreate; onRequestLocation depends on it, so location requests must come after
     * onCreate.
     */
    FusedLocationProviderClient fusedLocationProviderClient = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set subtitle of toolbar
        setSubtitle(getString(R.string.find_tickets_subtitle));

        // GPS
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);

        // Location results find the fragment by this container id, so it must stay in
        // container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new FindTicketsFragment())
                .commitNowAllowingStateLoss();
    }

    @Override
    public void onRequestLocation() {
        // Check if permission is already authorized
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // Get the location
            fusedLocationProviderClient.getLastLocation().addOnCompleteListener(task -> {

                // Looked up when the task completes, so the result goes to the fragment currently
                // in the container.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);

                try {

                    // getResult throws a RuntimeException when the task failed; that is caught
                    // below, and nothing is delivered. A successful result can still be null when
                    // no last location is known, and it is passed on as is.
                    Location result = task.getResult();
                    if ((fragment instanceof FindTicketsFragment)){
                        ((FindTicketsFragment) fragment).useLocation(result);
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            });

        } else { // Permission is not authorized yet, ask the user to authorize it
            // Request code 12 must match the case handled in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                    12);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            // After a grant, onRequestLocation checks the permission again and now takes the
            // granted branch.
            case 12: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission has been accepted, get the location
                    onRequestLocation();

                } else {

                    // Permission was denied
                    // So, reset the location
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                    if ((fragment instanceof FindTicketsFragment)){
                        ((FindTicketsFragment) fragment).useLocation(null);
                    }
                    // Show redirection to settings when the permission can no longer be requested
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)){

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                        alertDialogBuilder.setMessage(R.string.location_settings_message)
                                .setCancelable(true)
                                .setPositiveButton(R.string.location_settings_button, (dialog, which) -> {
                                    try{
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // Builds a package URI with this app's package name, which
                                        // opens this app's own details page in system settings.
                                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }catch (Exception e){

                                    }
                                })
                                .create()
                                .show();

                    }

                }
            }
        }
    }

}
