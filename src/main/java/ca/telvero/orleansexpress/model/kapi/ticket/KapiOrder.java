/*
 * Holds one order read from JSON: its trip type, id, legs (JSON key legDepartures) and condition
 * flag. Two orders are equal when their ids are equal. getLegs stamps the order's id onto every
 * leg the first time it is called.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class KapiOrder {
    @SerializedName("tripType")
    TripType tripType;
    @SerializedName("orderId")
    Integer orderId;
    @SerializedName("legDepartures")
    ArrayList<KapiLeg> legs;
    @SerializedName("isUnderCondition")
    boolean isUnderCondition;

    /**
     * Transient, so it is in neither JSON nor Parcels. Each new object stamps its legs again on
     * the first getLegs call.
     */
    private transient boolean hasSetOrderId = false;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof KapiOrder)) {
            return false;
        }
        // Only the order id counts toward equality.
        return ((KapiOrder) o).orderId.equals(orderId);
    }

    public ArrayList<KapiLeg> getLegs() {
        // After the first call, later changes to orderId or to the list are not copied onto the
        // legs.
        if (!hasSetOrderId) {
            hasSetOrderId = true;
            if (legs != null) {
                for (KapiLeg leg : legs) {
                    leg.setOrderId(this.orderId);
                }
            }
        }
        return legs;
    }


    @Parcel
    public enum TripType {
        @SerializedName("Roundtrip")
        ROUND_TRIP
    }
}
