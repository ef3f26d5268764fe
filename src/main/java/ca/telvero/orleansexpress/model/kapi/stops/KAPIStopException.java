package ca.telvero.orleansexpress.model.kapi.stops;

import i3.c_2;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.Parcel;

/**
 * Kapi stop exception
 */
@Parcel
public class KAPIStopException {
    /**
     * Public fields only. KAPIStopException$$Parcelable writes them in its own order, so a new
     * field must be added to both its write and its read.
     */
    @c_2("code")
    public String code;

    @c_2("description")
    public String description;

    @c_2("endDateTime")
    public Date endDateTime;

    @c_2("isActive")
    public boolean isActive;

    @c_2("selectedStopsId")
    public ArrayList<Integer> selectedStopsId;

    @c_2("startDateTime")
    public Date startDateTime;

    @c_2("transferAndLocalServiceGroupId")
    public Integer transferAndLocalServiceGroupId;

    @c_2("transferAndLocalServiceType")
    public String transferAndLocalServiceType;
}
