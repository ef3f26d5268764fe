/*
 * Groups the schedules of one origin–destination pair by day. addSchedule expands a message's date
 * range into calendar days and appends an entry under each day. getSchedules turns that map into
 * OeSchedule objects sorted by date. The list is built on the first getSchedules call and cached,
 * so addSchedule calls made after that do not appear in it.
 */
package ca.telvero.orleansexpress.model.kapi.message;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OeMessage {
    String code;
    String originStopCode;
    String originStopName;
    String destinationStopCode;
    String destinationStopName;
    ArrayList<OeSchedule> schedules;

    /**
     * Keys are the exact Date instants reached by stepping from a message's start. Two messages
     * share a day entry only when those instants are equal to the millisecond.
     */
    private HashMap<Date, ArrayList<OeMessageSchedule>> _scheduleHashMap;

    /**
     * Takes the route identity from the given schedule; the day map starts empty.
     */
    public OeMessage(KapiMessageSchedule schedule) {
        this.code = schedule.getRoadCode();
        this.originStopCode = schedule.originStopCode;
        this.originStopName = schedule.originStopName;
        this.destinationStopCode = schedule.destinationStopCode;
        this.destinationStopName = schedule.destinationStopName;

        _scheduleHashMap = new HashMap<>();
    }

    public void addSchedule(KapiMessage message, KapiMessageSchedule schedule) {
        // Counts whole days between start and end, truncated. A start at 08:00 and an end at 20:00
        // the next day is 36 hours, which gives 1, so the loop covers two days. A null startDate
        // or endDate throws here.
        long days = TimeUnit.MILLISECONDS.toDays(message.endDate.getTime() - message.startDate.getTime());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(message.startDate);
        // The bound is inclusive, so a message that starts and ends on the same day still adds one
        // entry.
        for(int i = 0; i <= days; i++) {
            ArrayList<OeMessageSchedule> daySchedules = _scheduleHashMap.get(calendar.getTime());
            if (daySchedules == null)
                daySchedules = new ArrayList<>();

            daySchedules.add(new OeMessageSchedule(message, schedule));
            // Stores a newly created list; for a list already in the map it replaces the entry
            // with the same object.
            _scheduleHashMap.put(calendar.getTime(), daySchedules);
            // Advancing by Calendar.DATE keeps the local clock time of the start, so every key of
            // one message has the same time of day.
            calendar.add(Calendar.DATE, 1);
        }
    }

    public String getCode() {
        return code;
    }

    public String getDestinationStopCode() {
        return destinationStopCode;
    }

    public String getDestinationStopName() {
        return destinationStopName;
    }

    public String getOriginStopCode() {
        return originStopCode;
    }

    public String getOriginStopName() {
        return originStopName;
    }

    /**
     * The first call builds one OeSchedule per day key, which also sorts that day's schedules,
     * then orders the days ascending. A null date compares as equal to anything.
     */
    public ArrayList<OeSchedule> getSchedules() {
        if (schedules == null) {
            schedules = new ArrayList<>();
            for(Map.Entry<Date, ArrayList<OeMessageSchedule>> entry : _scheduleHashMap.entrySet()) {
                schedules.add(new OeSchedule(entry.getKey(), entry.getValue()));
            }
            Collections.sort(schedules, new Comparator<OeSchedule>() {
                @Override
                public int compare(OeSchedule schedule1, OeSchedule schedule2) {
                    return (schedule1.getDate() != null && schedule2.getDate() != null)?
                            schedule1.getDate().compareTo(schedule2.getDate()) : 0;
                }
            });
        }
        return schedules;
    }
}
