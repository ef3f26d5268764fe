/*
 * Stop model filled from JSON by Gson and carried through Parcels by KAPIStop$$Parcelable. Its
 * fields are package-private, and that wrapper reads and sets them directly. Identity rests on
 * stopID alone: equals and hashCode look at nothing else, and isRegimStop depends only on it as
 * well.
 */
package ca.telvero.orleansexpress.model.kapi.stops;

import android.location.Location;

import ca.telvero.orleansexpress.model.kapi.client.KAPIAddress;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Kapi stop
 */
@Parcel
public class KAPIStop {
    @SerializedName("address")
    KAPIAddress address;

    @SerializedName("code")
    String code;

    @SerializedName("directivesOnArrival")
    String directivesOnArrival;

    @SerializedName("directivesOnDeparture")
    String directivesOnDeparture;

    @SerializedName("isAccessibleToDisabled")
    boolean isAccessibleToDisabled;

    @SerializedName("isActive")
    boolean isActive;

    @SerializedName("isAgency")
    boolean isAgency;

    @SerializedName("isDropOff")
    boolean isDropOff;

    @SerializedName("isInternalConnected")
    boolean isInternalConnected;

    @SerializedName("isIntraConnected")
    boolean isIntraConnected;

    @SerializedName("isPickUp")
    boolean isPickUp;

    @SerializedName("isShared")
    boolean isShared;

    @SerializedName("isStation")
    boolean isStation;

    @SerializedName("latitude")
    float latitude;

    @SerializedName("longitude")
    float longitude;

    @SerializedName("name")
    String name;

    @SerializedName("stopId")
    Integer stopID;

    public KAPIStop() {
    }

    /**
     * A stop with id 7 equals a bare Integer 7 and any other stop with id 7, whatever their other
     * fields are. Integer.equals never accepts a stop, so the match holds only when this method is
     * the one called.
     */
    @Override
    public boolean equals(Object obj) {

        // A stop without a stopID equals nothing, not even itself.
        if (getStopID() == null) {
            return false;
        }

        if (obj instanceof Integer) {
            return obj.equals(getStopID());
        }
        else if (obj instanceof KAPIStop) {
            KAPIStop item = ((KAPIStop) obj);
            if (item.getStopID() == null) {
                return false;
            }
            return (item.getStopID().equals(getStopID()));
        }

        return false;
    }

    /**
     * Follows equals: the stopID's hash, so equal stops share a bucket.
     */
    @Override
    public int hashCode() {
        // A stop without a stopID hashes to 0, which fits equals, since such a stop never equals
        // anything.
        return getStopID() == null ? 0 : getStopID().hashCode();
    }

    public KAPIAddress getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }

    public String getDirectivesOnArrival() {
        return directivesOnArrival;
    }

    public String getDirectivesOnDeparture() {
        return directivesOnDeparture;
    }

    public float getLatitude() {
        return latitude;
    }

    /**
     * Builds a new Location on each call, with an empty provider name and the float coordinates
     * widened to double; its other fields keep their defaults.
     */
    public Location getLocation() {
        Location location = new Location("");
        location.setLatitude(getLatitude());
        location.setLongitude(getLongitude());
        return location;
    }

    public float getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public Integer getStopID() {
        return stopID;
    }

    public boolean isAccessibleToDisabled() {
        return isAccessibleToDisabled;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAgency() {
        return isAgency;
    }

    public boolean isDropOff() {
        return isDropOff;
    }

    public boolean isInternalConnected() {
        return isInternalConnected;
    }

    public boolean isIntraConnected() {
        return isIntraConnected;
    }

    public boolean isPickUp() {
        return isPickUp;
    }

    /**
     * True when stopID is null or below zero: null and -3 give true, while 0 and 5 give false.
     */
    public boolean isRegimStop() {
        return (getStopID() == null || getStopID() < 0);
    }

    public boolean isShared() {
        return isShared;
    }

    public boolean isStation() {
        return isStation;
    }
}
