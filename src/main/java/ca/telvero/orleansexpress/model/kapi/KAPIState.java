/*
 * Holds one state's ID and name from JSON, defaulting to 0 and an empty string.
 */
package ca.telvero.orleansexpress.model.kapi;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class KAPIState {

    @SerializedName("stateId")
    public Integer stateID = 0;

    @SerializedName("name")
    public String name = "";

    @Override
    public String toString() {
        return name;
    }

}
