/*
 * Gson model of one scheduled trip inside a message: stop codes, stop names and time strings, plus
 * two codes derived from them for grouping and display.
 */
package ca.telvero.orleansexpress.model.kapi.message;

import com.google.gson.annotations.SerializedName;

public class KapiMessageSchedule {
    @SerializedName("arrivalTime")
    String arrivalTime;
    @SerializedName("code")
    String code;
    @SerializedName("departureTime")
    String departureTime;
    @SerializedName("destinationStopCode")
    String destinationStopCode;
    @SerializedName("destinationStopName")
    String destinationStopName;
    @SerializedName("originStopCode")
    String originStopCode;
    @SerializedName("originStopName")
    String originStopName;

    public KapiMessageSchedule() {
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    /**
     * Joins the origin and destination codes with a hyphen, e.g. "AB" and "CD" give "AB-CD". A
     * null code appears as the text "null". OeMessage uses this as its route code.
     */
    public String getRoadCode() {
        return originStopCode + "-" + destinationStopCode;
    }

    /**
     * Returns the second hyphen-separated part of code, e.g. "A-123-B" gives "123". It returns an
     * empty string when code is null or has no hyphen, and also for "A-", because split drops
     * trailing empty parts.
     */
    public String getScheduleCode() {
        String code = "";
        if (this.code != null && this.code.contains("")) {
            String[] codes= this.code.split("-");
            if (codes.length > 1) {
                code = codes[1];
            }
        }
        return code;
    }

}
