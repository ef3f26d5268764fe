package ca.telvero.orleansexpress.model.kapi.message;

import i3.c_2;

public class KapiMessageSchedule {
    @c_2("arrivalTime")
    String arrivalTime;
    @c_2("code")
    String code;
    @c_2("departureTime")
    String departureTime;
    @c_2("destinationStopCode")
    String destinationStopCode;
    @c_2("destinationStopName")
    String destinationStopName;
    @c_2("originStopCode")
    String originStopCode;
    @c_2("originStopName")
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
     * Joins the two stop codes with a dash. A missing code appears as the text "null", for example
     * "null-B".
     */
    public String getRoadCode() {
        return originStopCode + "-" + destinationStopCode;
    }

    /**
     * Returns the second dash-separated part of code, or "" when code is null or has no dash. For
     * example, "A-12-X" gives "12".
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
