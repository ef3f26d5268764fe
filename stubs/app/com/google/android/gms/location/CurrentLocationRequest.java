/*
 * Stand-in for Google Play services' current location request (see LocationServices). The app
 * asks with the default request only.
 */
package com.google.android.gms.location;

public final class CurrentLocationRequest {

    private CurrentLocationRequest() {
    }

    public static final class Builder {

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest();
        }
    }
}
