/*
 * Holds one country, with its ID, name and list of states, filled by Gson from JSON and made
 * parcelable through Parceler.
 */
package ca.telvero.orleansexpress.model.kapi;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class KAPICountry {

    @SerializedName("countryId")
    public Integer countryId;

    @SerializedName("name")
    public String name;

    @SerializedName("states")
    public ArrayList<KAPIState> states;

    @Override
    public String toString() {
        return name;
    }
}
