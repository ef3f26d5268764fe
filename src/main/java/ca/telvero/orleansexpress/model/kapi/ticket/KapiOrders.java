package ca.telvero.orleansexpress.model.kapi.ticket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders list whose derived leg lists are cached on first access. Adding or removing orders does
 * not clear the caches, so call invalidate afterwards.
 */
public class KapiOrders extends ArrayList<KapiOrder> {
    private ArrayList<KapiLeg> todayTrips;
    private ArrayList<KapiLeg> trips;
    private KapiLeg nextTrip;

    /**
     * Rebuilds all three results together and replaces the list objects returned before.
     */
    private void crunchData() {
        Calendar twentyFourHoursAgo = Calendar.getInstance();
        twentyFourHoursAgo.add(Calendar.HOUR, -24);

        Date earliestDeparture = twentyFourHoursAgo.getTime();
        Date currentTime = new Date();

        nextTrip = null;
        todayTrips = new ArrayList<>();
        trips = new ArrayList<>();

        // Duplicates are dropped by order id through KapiOrder.equals. The first occurrence is
        // kept.
        ArrayList<KapiOrder> uniqueOrders = new ArrayList<>();
        for (KapiOrder order : this) {
            if (!uniqueOrders.contains(order)) {
                uniqueOrders.add(order);
            }
        }

        for (KapiOrder order : uniqueOrders) {
            ArrayList<KapiLeg> legs = order.getLegs();
            // An order without legs has nothing to list.
            if (legs == null) {
                continue;
            }
            for (KapiLeg leg : legs) {
                // Keeps legs that departed at most 24 hours ago, so a leg that left last night
                // still appears. A leg without a readable departure is left out.
                if (leg.getDepartureDateTime() != null && leg.getDepartureDateTime().compareTo(earliestDeparture) >= 0) {

                    // The next trip is the earliest-departing leg that has not yet arrived. On
                    // equal departure times the leg seen later wins, since isBefore treats ties as
                    // before. A leg without a readable arrival is never the next trip.
                    if (leg.getArrivalDateTime() != null && leg.getArrivalDateTime().after(currentTime)) {
                        if (nextTrip == null) {
                            nextTrip = leg;
                        } else if (leg.isBefore(nextTrip)) {
                            nextTrip = leg;
                        }
                    }

                    // Legs departing today and all other kept legs go to separate lists, each
                    // sorted by departure below.
                    if (leg.isToday()) {
                        todayTrips.add(leg);
                    } else {
                        trips.add(leg);
                    }
                }
            }
        }
        if (todayTrips != null) {
            Collections.sort(todayTrips, new Comparator<KapiLeg>() {
                @Override
                public int compare(KapiLeg o1, KapiLeg o2) {
                    // A leg whose departure fails to parse compares equal to every other leg.
                    if (o1.getDepartureDateTime() != null && o2.getDepartureDateTime() != null) {
                        return o1.getDepartureDateTime().compareTo(o2.getDepartureDateTime());
                    } else {
                        return 0;
                    }

                }
            });
        }

        if (trips != null) {
            Collections.sort(trips, new Comparator<KapiLeg>() {
                @Override
                public int compare(KapiLeg o1, KapiLeg o2) {
                    if (o1.getDepartureDateTime() != null && o2.getDepartureDateTime() != null) {
                        return o1.getDepartureDateTime().compareTo(o2.getDepartureDateTime());
                    } else {
                        return 0;
                    }

                }
            });
        }
    }

    /**
     * When no leg qualifies, nextTrip stays null, so every call reruns crunchData and replaces the
     * other two lists.
     */
    public KapiLeg getNextTrip() {
        if (nextTrip == null) {
            crunchData();
        }
        return nextTrip;
    }

    public ArrayList<KapiLeg> getTodayTrips() {
        if (todayTrips == null) {
            crunchData();
        }
        return todayTrips;
    }

    public ArrayList<KapiLeg> getTrips() {
        if (trips == null) {
            crunchData();
        }
        return trips;
    }

    public void invalidate() {
        todayTrips = null;
        trips = null;
        nextTrip = null;
    }

}
