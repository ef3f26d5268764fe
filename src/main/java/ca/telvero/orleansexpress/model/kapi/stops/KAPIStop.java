package ca.telvero.orleansexpress.model.kapi.stops;

import android.location.Location;

import ca.telvero.orleansexpress.model.kapi.client.KAPIClientAddress;

import i3.c_2;

import org.parceler.Parcel;

/**
 * Kapi stop
 */
@Parcel
public class KAPIStop {
    /**
     * Fields are listed here in a different order from the one KAPIStop$$Parcelable uses. A new
     * field must be added to both its write and its read.
     */
    @c_2("address")
    KAPIClientAddress address;

    @c_2("code")
    String code;

    @c_2("directivesOnArrival")
    String directivesOnArrival;

    @c_2("directivesOnDeparture")
    String directivesOnDeparture;

    @c_2("isAccessibleToDisabled")
    boolean isAccessibleToDisabled;

    @c_2("isActive")
    boolean isActive;

    @c_2("isAgency")
    boolean isAgency;

    @c_2("isDropOff")
    boolean isDropOff;

    @c_2("isInternalConnected")
    boolean isInternalConnected;

    @c_2("isIntraConnected")
    boolean isIntraConnected;

    @c_2("isPickUp")
    boolean isPickUp;

    @c_2("isShared")
    boolean isShared;

    @c_2("isStation")
    boolean isStation;

    @c_2("latitude")
    float latitude;

    @c_2("longitude")
    float longitude;

    @c_2("name")
    String name;

    @c_2("stopId")
    Integer stopID;

    public KAPIStop() {
    }

    /**
     * Equal to an Integer or to another KAPIStop with the same stopID. A stop whose stopID is null
     * equals nothing, not even itself. An Integer never reports itself equal to a KAPIStop.
     */
    @Override
    public boolean equals(Object obj) {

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

    public KAPIClientAddress getAddress() {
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
     * The float coordinates are widened to double; no other Location field is set.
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
     * True when stopID is null or negative.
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
