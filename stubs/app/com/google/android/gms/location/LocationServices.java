/*
 * Stand-in for Google Play services' location API (play-services-location), whose tasks never
 * complete under Robolectric. The clients answer from the platform LocationManager, which a test
 * or a run sets through Robolectric's ShadowLocationManager, and complete play-services-tasks'
 * real Tasks on the main looper, never synchronously.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    /**
     * Runs the answer in a later turn of the main looper. A thrown exception fails the task.
     */
    static <T> Task<T> answerLater(Callable<T> answer) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(answer.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
