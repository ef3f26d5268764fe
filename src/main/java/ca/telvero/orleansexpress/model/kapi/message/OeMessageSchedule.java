/*
 * Flattens one KapiMessageSchedule and its message's availability flag into the values shown for
 * one day: the code's middle part, the two time strings and isAvailable. OeMessage.addSchedule
 * creates a new instance for every day, so days never share one.
 */
package ca.telvero.orleansexpress.model.kapi.message;

public class OeMessageSchedule {

    String code;
    boolean isAvailable;
    String departureTime;
    String arrivalTime;

    public OeMessageSchedule(KapiMessage message, KapiMessageSchedule schedule) {
        this.code = schedule.getScheduleCode();
        this.isAvailable = message.isAvailable();
        this.departureTime = schedule.getDepartureTime();
        this.arrivalTime = schedule.getArrivalTime();
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public String getCode() {
        return code;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public boolean isAvailable() {
        return isAvailable;
    }
}
