/*
 * Holds one leg of a ticket order, filled by Gson from JSON or rebuilt from a Parcel, and answers
 * display questions about it. Departure and arrival are kept as raw text and parsed on demand.
 * They come back as null when missing or unreadable. Editability, refundability and condition
 * state are derived from the passengers and cached in transient fields on the first call.
 * getBoardingPasses likewise builds and caches a flat, sorted list of every passenger's passes.
 * The order id is supplied by KapiOrder.getLegs from the owning order.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import android.text.format.DateUtils;

import ca.telvero.orleansexpress.center.data.KapiAccountRepository;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class KapiLeg {

    @SerializedName("arrivalDateTime")
    String arrivalDateTime;
    @SerializedName("departureDateTime")
    String departureDateTime;
    /**
     * Gson maps the JSON keys origin and destination onto these stop-name fields.
     */
    @SerializedName("origin")
    String originStopName;
    @SerializedName("destination")
    String destinationStopName;
    @SerializedName("passengers")
    ArrayList<KapiPassenger> passengers;
    @SerializedName("legType")
    LegType legType;


    /**
     * This has no SerializedName. KapiOrder.getLegs copies the owning order's id here through
     * setOrderId, and Parcels carry it.
     */
    Integer orderId;

    /**
     * The pattern has no zone, so the text is read in the device's default time zone. The field is
     * transient, so Gson skips it. Each new KapiLeg gets its own instance from this initializer.
     */
    private transient SimpleDateFormat formatter = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss", Locale.CANADA);

    /**
     * null means the value is not computed yet. Nothing resets these caches, so later changes to
     * passengers are not reflected once a value is stored.
     */
    private transient Boolean isUnderCondition;
    private transient Boolean isRefundable;
    private transient Boolean isEditable;

    /**
     * Filled on the first getBoardingPasses call and returned as the same list afterwards.
     */
    private transient ArrayList<KapiBoardingPass> boardingPasses;

    /**
     * Any parse failure, including a null string, gives null instead of an exception.
     */
    public Date getArrivalDateTime() {
        try {
            return formatter.parse(arrivalDateTime);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * For each passenger, copies the id, name and extra luggage count onto each of that
     * passenger's passes, so a pass can be shown on its own. It then sorts the whole list once and
     * caches it.
     */
    public ArrayList<KapiBoardingPass> getBoardingPasses() {
        if (boardingPasses != null) {
            return boardingPasses;
        }
        boardingPasses = new ArrayList<>();
        if (passengers != null) {
            for (KapiPassenger passenger : passengers) {
                if (passenger.boardingPasses != null) {
                    for (KapiBoardingPass boardingPass : passenger.boardingPasses) {
                        // This writes into the pass objects themselves, which are still the ones
                        // held in the passenger's list.
                        boardingPass.passengerId = passenger.passengerId;
                        boardingPass.passengerName = passenger.passengerName;
                        boardingPass.extraLuggageCount = passenger.extraLuggageCount;
                        boardingPasses.add(boardingPass);
                    }
                }
            }
        }

        // ascending leaves the results unchanged. The list is therefore ordered by scheduled
        // departure first, and passes with equal times are ordered by passenger name.
        Collections.sort(boardingPasses, KapiLeg.BoardingPasseComparator.ascending(KapiLeg.BoardingPasseComparator.getComparator(KapiLeg.BoardingPasseComparator.BY_TIME, KapiLeg.BoardingPasseComparator.BY_PASSENGER)));
        return boardingPasses;
    }

    public Date getDepartureDateTime() {
        try {
            return formatter.parse(departureDateTime);
        } catch (Exception ignored) {
            return null;
        }

    }

    public String getDestinationStopName() {
        return destinationStopName;
    }

    public LegType getLegType() {
        return legType;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getOriginStopName() {
        return originStopName;
    }

    public ArrayList<KapiPassenger> getPassengers() {
        return passengers;
    }

    /**
     * Compares the raw strings. With the fixed-width pattern, text order equals time order. Equal
     * departures count as before. A leg with no departure string is never before anything, and
     * any other leg is before it.
     */
    public boolean isBefore(KapiLeg other) {
        if (departureDateTime == null) {
            return false;
        }
        if (other.departureDateTime == null) {
            return true;
        }
        return departureDateTime.compareTo(other.departureDateTime) <= 0;
    }

    public boolean isEditable() {
        // Sign-in is checked before the cache on every call. Signing out makes this return false
        // without clearing the cached value.
        if (!KapiAccountRepository.isSignedIn()) {
            return false;
        }
        if (isEditable != null) {
            return isEditable;
        }
        isEditable = true;
        // A leg with no passengers is not editable, and that result is cached too.
        if (passengers == null || passengers.size() == 0) {
            isEditable = false;
            return isEditable;
        }

        // The leg is editable only when every passenger is; the first passenger that is not
        // settles the result.
        for (KapiPassenger passenger : passengers) {
            if (!passenger.isEditable()) {
                isEditable = false;
                break;

            }
        }
        return isEditable;
    }

    /**
     * True from 15 minutes after departure until 15 minutes after arrival, end excluded. Example:
     * a 10:00 to 12:00 leg gives true from 10:15 up to just before 12:15. A leg whose departure
     * or arrival is missing or unreadable is not in progress.
     */
    public boolean isNow() {
        if (getDepartureDateTime() == null || getArrivalDateTime() == null) {
            return false;
        }
        Calendar departureDateTime = Calendar.getInstance();
        departureDateTime.setTime(getDepartureDateTime());
        departureDateTime.add(Calendar.MINUTE, 15);

        Calendar arrivalDateTime = Calendar.getInstance();
        arrivalDateTime.setTime(getArrivalDateTime());
        arrivalDateTime.add(Calendar.MINUTE, 15);

        Calendar now = Calendar.getInstance();
        if (now.compareTo(departureDateTime) >= 0) {
            return now.compareTo(arrivalDateTime) < 0;
        }

        return false;
    }

    public boolean isRefundable() {
        // Mirrors isEditable: signed out gives false, no passengers gives a cached false, and one
        // non-refundable passenger makes the whole leg non-refundable.
        if (!KapiAccountRepository.isSignedIn()) {
            return false;
        }
        if (isRefundable != null) {
            return isRefundable;
        }
        isRefundable = true;
        if (passengers == null || passengers.size() == 0) {
            isRefundable = false;
            return isRefundable;
        }

        for (KapiPassenger passenger : passengers) {
            if (!passenger.isRefundable()) {
                isRefundable = false;
                break;

            }
        }
        return isRefundable;
    }

    public boolean isToday() {
        // DateUtils.isToday checks whether the parsed departure falls on the current day in the
        // device's time zone.
        return departureDateTime != null && DateUtils.isToday(getDepartureDateTime().getTime());
    }

    public boolean isUnderCondition() {
        // Without a passenger list this returns false and caches nothing, so a list set later is
        // still examined.
        if (passengers == null) {
            return false;
        }
        if (isUnderCondition != null) {
            return isUnderCondition;
        }
        isUnderCondition = false;
        if (passengers != null) {
            // Returns true as soon as any one passenger is under condition. That true is cached as
            // well.
            for (KapiPassenger passenger : passengers) {
                if (passenger.isUnderCondition()) {
                    isUnderCondition = true;
                    return true;

                }
            }
        }
        return isUnderCondition;
    }

    public int nbOfPassengers() {
        if (passengers == null) {
            return 0;
        }
        return passengers.size();
    }

    /**
     * Package-private. Called from KapiOrder.getLegs to stamp the owning order's id.
     */
    void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * Comparators for boarding passes. getComparator chains several of them and moves to the next
     * one only on a tie.
     */
    public enum BoardingPasseComparator implements Comparator<KapiBoardingPass> {
        BY_TIME() {
            @Override
            public int compare(KapiBoardingPass o1, KapiBoardingPass o2) {
                return o1.departureScheduleDatetime.compareTo(o2.departureScheduleDatetime);
            }
        },

        BY_PASSENGER() {
            @Override
            public int compare(KapiBoardingPass o1, KapiBoardingPass o2) {
                // A missing name on either side counts as a tie. Collections.sort is stable, so
                // such passes keep the order that the earlier criteria left.
                if (o1.passengerName == null || o2.passengerName == null) {
                    return 0;
                }

                return o1.passengerName.compareTo(o2.passengerName);
            }
        };

        /**
         * Reverses any comparator by negating its result: -1 becomes 1 and 0 stays 0.
         */
        public static Comparator<KapiBoardingPass> decending(final Comparator<KapiBoardingPass> other) {
            return new Comparator<KapiBoardingPass>() {
                public int compare(KapiBoardingPass o1, KapiBoardingPass o2) {
                    return -1 * other.compare(o1, o2);
                }
            };
        }

        /**
         * Example with BY_TIME and BY_PASSENGER: two passes with the same departure get 0 from
         * BY_TIME, so BY_PASSENGER decides. With no options given, every pair ties.
         */
        public static Comparator<KapiBoardingPass> getComparator(final BoardingPasseComparator... multipleOptions) {
            return new Comparator<KapiBoardingPass>() {
                public int compare(KapiBoardingPass o1, KapiBoardingPass o2) {
                    for (BoardingPasseComparator option : multipleOptions) {
                        int result = option.compare(o1, o2);
                        if (result != 0) {
                            return result;
                        }
                    }
                    return 0;
                }
            };
        }

        /**
         * Wraps the given comparator without changing any result.
         */
        public static Comparator<KapiBoardingPass> ascending(final Comparator<KapiBoardingPass> other) {
            return new Comparator<KapiBoardingPass>() {
                public int compare(KapiBoardingPass o1, KapiBoardingPass o2) {
                    return other.compare(o1, o2);
                }
            };
        }
    }

    public enum LegType {
        /**
         * Gson maps the JSON values Return and Outbound to these constants, while Parcels carry
         * the constant names instead.
         */
        @SerializedName("Return")
        RETURN,
        @SerializedName("Outbound")
        OUTBOUND
    }
}
