/*
 * Stand-in for Google Play services' location request (see LocationServices). Nothing in the app
 * builds one yet, so it carries no settings and updates come as often as the provider gives them.
 */
package com.google.android.gms.location;

public class LocationRequest {
}
