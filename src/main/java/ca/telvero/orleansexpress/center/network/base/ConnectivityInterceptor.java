/*
 * An OkHttp interceptor that checks the device's active network before each request. When there is
 * no network, or it is not connected, it throws NoConnectivityException instead of calling
 * chain.proceed, so the request never goes out.
 */
package ca.telvero.orleansexpress.center.network.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ca.telvero.orleansexpress.OEApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Fails a request at once with NoConnectivityException when the device has no connected network.
 */
public class ConnectivityInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager connectivityManager = (ConnectivityManager) OEApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager counts as no network.
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            throw new NoConnectivityException();
        }
        return chain.proceed(chain.request());
    }

    /**
     * Extends IOException, so Retrofit reports it through onFailure like any other network error.
     */
    public static class NoConnectivityException extends IOException {

        public NoConnectivityException() {
            super("No network connection");
        }
    }
}
