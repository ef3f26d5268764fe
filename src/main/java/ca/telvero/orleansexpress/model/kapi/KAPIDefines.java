/*
 * Holds the string and int codes for passenger types, boarding-pass statuses, leg types, ticket
 * types and fare types. It also maps a fare-type name to its code and a ticket type to a color
 * resource.
 */
package ca.telvero.orleansexpress.model.kapi;

import ca.telvero.orleansexpress.R;

public class KAPIDefines {

    /**
     * Passenger type names kept as plain strings.
     */
    public static final String PASSENGER_TYPE_ADULT = "Adult";
    public static final String PASSENGER_TYPE_SENIOR = "Senior";
    public static final String PASSENGER_TYPE_STUDENT = "Student";
    public static final String PASSENGER_TYPE_KID512 = "Child512";
    public static final String PASSENGER_TYPE_KID04 = "Child04";

    public static String BOARDING_PASS_STATUS_APPROVED = "Approved";
    public static String BOARDING_PASS_STATUS_RESCHEDULED = "Rescheduled";
    public static String BOARDING_PASS_STATUS_LIFTED = "Lifted";

    public static String LEG_TYPE_OUTBOUND = "Outbound";
    public static String LEG_TYPE_RETURN = "Return";

    /**
     * Ticket type IDs read by getColor.
     */
    public static int TICKET_TYPE_PROMO = 1;
    public static int TICKET_TYPE_FLEX = 2;
    public static int TICKET_TYPE_PROMO_PLUS = 3;
    public static int TICKET_TYPE_SHUTTLE = 4;

    /**
     * Fare type codes returned by fareTypeCode.
     */
    public static int FARE_TYPE_UNKNOWN = 0;
    public static int FARE_TYPE_REGULAR = 1;
    public static int FARE_TYPE_TARIF_MODULATIN = 2;
    public static int FARE_TYPE_REGIONS_PRICE = 3;
    public static int FARE_TYPE_SHUTTLE = 4;
    public static int FARE_TYPE_PRICE_AGREEMENT = 5;

    /**
     * Matches exact, case-sensitive names, e.g. "Shuttle" gives 4. Any unmatched name, including
     * "Unknown", gives 0. A null argument throws NullPointerException from the first equals call.
     */
    public static int fareTypeCode(String fareType){
        if (fareType.equals("Unknown")){
            return FARE_TYPE_UNKNOWN;
        } else if (fareType.equals("Regular")){
            return FARE_TYPE_REGULAR;
        } else if (fareType.equals("TarriffModulation")){
            return FARE_TYPE_TARIF_MODULATIN;
        } else if (fareType.equals("RegionalPrice")){
            return FARE_TYPE_REGIONS_PRICE;
        } else if (fareType.equals("Shuttle")){
            return FARE_TYPE_SHUTTLE;
        } else if (fareType.equals("PriceAgreement")){
            return FARE_TYPE_PRICE_AGREEMENT;
        }
        return  FARE_TYPE_UNKNOWN;
    }


    // Color resource id for the given ticket type
    public static int getColor(int ticketTypeID){
        // Flex, shuttle and any unmatched ID all get the flex color, so only promo (1) and promo
        // plus (3) get colors of their own; e.g. 4 gives ticket_flex.
        if (ticketTypeID == TICKET_TYPE_FLEX){
            return R.color.ticket_flex;
        } else if (ticketTypeID == TICKET_TYPE_SHUTTLE){
            return R.color.ticket_flex;
        } else if (ticketTypeID == TICKET_TYPE_PROMO){
            return R.color.ticket_promo;
        } else if (ticketTypeID == TICKET_TYPE_PROMO_PLUS){
            return R.color.ticket_promo_plus;
        }
        return R.color.ticket_flex;
    }

}
