/*
 * Deprecated base activity that feeds a subclass with device locations from the fused location
 * provider. onCreate builds the client, callback and a settings request from the subclass's
 * LocationRequest; onResume either starts updates, when both location permissions are held, or
 * asks for them; onPause removes the updates. Starting first checks location settings, passes on
 * the last known location, then subscribes, while a settings failure can launch the system
 * resolution dialog. Two flags, stopAskingPermission and settingsUpdateWasDenied, stop repeated
 * prompts after a refusal, and the subclass hears outcomes through locationPermissionGranted and
 * locationPermissionDenied.
 */
package ca.telvero.orleansexpress.controler.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ca.telvero.orleansexpress.R;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

@Deprecated
public abstract class OeBaseLocationActivity extends OeBaseActivity {

    /**
     * Request code passed to startResolutionForResult and matched again in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;

    private FusedLocationProviderClient fusedLocationProviderClient;
    private SettingsClient settingsClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private LocationSettingsRequest locationSettingsRequest;
    /**
     * Set only by the location callback, so getLastLocationReceived stays null until the first
     * update arrives, even when a last known location was delivered.
     */
    private Location currentLocation;
    /**
     * True once the subclass opts out of automatic requests or a permission refusal has been
     * handled; onResume then stops calling requestLocationPermissions.
     */
    private boolean stopAskingPermission;
    /**
     * Set when the user cancels the settings resolution dialog, so later settings failures do not
     * reopen it.
     */
    private boolean settingsUpdateWasDenied;

    /**
     * Both permissions must be granted; coarse alone counts as missing and sends onResume down the
     * request path.
     */
    private boolean hasLocationPermissions() {
        int coarseLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

        return coarseLocation == PackageManager.PERMISSION_GRANTED
                && fineLocation == PackageManager.PERMISSION_GRANTED;
    }

    protected abstract LocationRequest buildLocationRequest();

    /**
     * Receives the last known location, which a successful task may still report as null, and each
     * update from the callback.
     */
    protected abstract void onLocationChange(Location location);

    protected abstract boolean shouldRequireLocationAutomatically();

    @SuppressWarnings({"ConstantConditions", "MissingPermission"})
    private void startLocationUpdates() {
        // Listeners bound to this activity are dropped when it stops, so no result is delivered to
        // a stopped activity.
        settingsClient.checkLocationSettings(locationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        fusedLocationProviderClient.getLastLocation()
                                .addOnCompleteListener(OeBaseLocationActivity.this, new OnCompleteListener() {
                                    @Override
                                    public void onComplete(@NonNull Task task) {
                                        if (task.isSuccessful()) {
                                            onLocationChange((Location) task.getResult());
                                        }
                                        // Updates are requested whether or not the last-location
                                        // task succeeded, and callbacks are delivered on the
                                        // looper of the calling thread.
                                        fusedLocationProviderClient
                                                .requestLocationUpdates(locationRequest,
                                                        locationCallback,
                                                        Looper.myLooper());
                                    }
                                });
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Only RESOLUTION_REQUIRED is handled; any other status code leaves
                        // updates unstarted until the next resume.
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                if (settingsUpdateWasDenied)
                                    break;

                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    // The user's answer in the settings dialog comes back through
                                    // onActivityResult with REQUEST_CHECK_SETTINGS.
                                    rae.startResolutionForResult(OeBaseLocationActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    // Do nothing
                                }
                                break;
                        }
                    }
                });
    }

    private void stopLocationUpdates() {
        try {
            // Removal failures, whether thrown or reported to the completion listener, are
            // ignored.
            fusedLocationProviderClient
                    .removeLocationUpdates(locationCallback)
                    .addOnCompleteListener(this, new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {

                        }
                    });
        } catch (Exception e) {
           // Do nothing
        }
    }

    private void stopRequestingPermissions() {
        // Set first so onResume no longer asks for permissions, then the subclass is told of the
        // denial before the explanation dialog appears.
        stopAskingPermission = true;
        locationPermissionDenied();

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.GENERIC_ALERT_TITLE_ERROR);
        dialog.setMessage(R.string.GENERIC_LBL_ALLOW_LOCATION_MANUALLY);
        dialog.setCancelable(true);

        dialog.setPositiveButton(R.string.GENERIC_LBL_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // OK opens this app's system details page, where permissions can be granted by
                    // hand; a failure to open it is ignored.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception ex) {
                    // Do nothing
                }
            }
        });
        dialog.create().show();
    }

    protected Location getLastLocationReceived() {
        return currentLocation;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored here after the superclass has handled them.
        switch (requestCode) {

            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        // Updates are not started here; onResume runs after this result and starts
                        // them once permissions are held.
                        locationPermissionGranted();
                        break;
                    case RESULT_CANCELED:
                        // Recorded so startLocationUpdates will not show the resolution dialog
                        // again until onCreate runs anew.
                        settingsUpdateWasDenied = true;
                        locationPermissionDenied();
                        break;
                }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Flags start cleared on each creation, so a recreated activity may prompt again.
        currentLocation = null;
        stopAskingPermission = false;
        settingsUpdateWasDenied = false;

        // Opting out only blocks the automatic permission request; updates still start on resume
        // if permissions are already held.
        if (!shouldRequireLocationAutomatically()) {
            stopAskingPermission = true;
        }

        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        settingsClient = LocationServices.getSettingsClient(this);

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);

                // The newest location of the batch is stored before the subclass is notified.
                currentLocation = locationResult.getLastLocation();
                onLocationChange(currentLocation);
            }
        };

        // buildLocationRequest runs inside this onCreate, before any code the subclass places
        // after its own super.onCreate call.
        locationRequest = buildLocationRequest();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        locationSettingsRequest = builder.build();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates run only between resume and pause, since onResume starts them again.
        stopLocationUpdates();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 10 is the request code used in requestLocationPermissions. An empty result, such as an
        // interrupted request, is ignored. Both permissions must now be held, as
        // hasLocationPermissions requires.
        if (requestCode != 10 || grantResults.length == 0)
            return;

        // A partial grant leads to the manual-settings dialog; on a full grant updates are not
        // started here but in the onResume that follows the permission dialog.
        if (hasLocationPermissions()) {
            locationPermissionGranted();
        } else {
            stopRequestingPermissions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // With permissions held, updates start on each resume; without them, the request is made
        // only while stopAskingPermission is false.
        if (hasLocationPermissions()) {
            startLocationUpdates();
        } else if (!stopAskingPermission) {
            requestLocationPermissions();
        }
    }

    protected abstract void locationPermissionGranted();

    protected abstract void locationPermissionDenied();

    protected void requestLocationPermissions() {
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Provide an additional rationale to the user. This would happen if the user denied the
        // request previously, but didn't check the "Don't ask again" checkbox.
        if (shouldProvideRationale) {
            // When a rationale is due, no system prompt is shown: the flag is set and the
            // manual-settings dialog appears instead.
            stopRequestingPermissions();
        } else {
            int REQUEST_PERMISSIONS_REQUEST_CODE = 10;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }
}
