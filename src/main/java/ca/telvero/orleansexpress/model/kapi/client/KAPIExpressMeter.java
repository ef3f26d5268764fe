/*
 * Holds one meter record that Gson fills from the JSON keys in its annotations: a count, an id, a
 * used flag, an expirable flag and four dates. Only count and the id start at 0; the other fields
 * start as null.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class KAPIExpressMeter {
    @SerializedName("count")
    Integer count = 0;
    @SerializedName("expirationDate")
    Date expirationDate;
    @SerializedName("expressMeterDate")
    Date expressMeterDate;
    @SerializedName("expressMeterExpirationDate")
    Date expressMeterExpirationDate;
    @SerializedName("expressMeterId")
    Integer expressMeterId = 0;
    @SerializedName("isExperable")
    Boolean isExpirable;
    @SerializedName("isUsed")
    Boolean isUsed;
    @SerializedName("usageDate")
    Date usageDate;
}
