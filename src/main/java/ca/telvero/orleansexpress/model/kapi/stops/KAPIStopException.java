/*
 * Data holder with public fields that Gson fills from JSON keys and KAPIStopException$$Parcelable
 * copies in a fixed order; it has no behaviour of its own.
 */
package ca.telvero.orleansexpress.model.kapi.stops;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcel;

/**
 * Kapi stop exception
 */
@Parcel
public class KAPIStopException {
    @SerializedName("code")
    public String code;

    @SerializedName("description")
    public String description;

    @SerializedName("endDateTime")
    public Date endDateTime;

    @SerializedName("isActive")
    public boolean isActive;

    /**
     * A nullable list whose elements may also be null; the parcel wrapper keeps both kinds of null
     * across a round trip.
     */
    @SerializedName("selectedStopsId")
    public ArrayList<Integer> selectedStopsId;

    @SerializedName("startDateTime")
    public Date startDateTime;

    @SerializedName("transferAndLocalServiceGroupId")
    public Integer transferAndLocalServiceGroupId;

    @SerializedName("transferAndLocalServiceType")
    public String transferAndLocalServiceType;
}
