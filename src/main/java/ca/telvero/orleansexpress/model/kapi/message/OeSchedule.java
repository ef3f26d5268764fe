/*
 * Pairs one day with the schedules that run on it, ordered by departure time.
 */
package ca.telvero.orleansexpress.model.kapi.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class OeSchedule {
    Date date;
    ArrayList<OeMessageSchedule> schedules;

    public OeSchedule(Date date, ArrayList<OeMessageSchedule> schedules) {
        this.date = date;
        this.schedules = schedules;

        // Sorts the passed list in place, so the caller's list is reordered too. Times are
        // compared as strings, e.g. "08:05" before "14:30". A null departure time counts as equal
        // to anything.
        Collections.sort(schedules, new Comparator<OeMessageSchedule>() {
            @Override
            public int compare(OeMessageSchedule schedule1, OeMessageSchedule schedule2) {
                return (schedule1.getDepartureTime() != null && schedule2.getDepartureTime() != null)?
                        schedule1.getDepartureTime().compareTo(schedule2.getDepartureTime()) : 0;
            }
        });
    }

    public Date getDate() {
        return date;
    }

    public ArrayList<OeMessageSchedule> getSchedules() {
        return schedules;
    }
}
