/*
 * Holds one passenger on a ticket, filled from JSON through Gson keys and made parcelable by
 * Parceler. The fields are nullable wrappers, and the accessors treat a null flag as false.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.parceler.Parcel;

@Parcel
public class KapiPassenger {

    @SerializedName("passengerId")
    Integer passengerId;

    @SerializedName("passengerName")
    String passengerName;

    @SerializedName("firstScheduleCode")
    String firstScheduleCode;

    /**
     * The JSON key differs from the field name.
     */
    @SerializedName("boardingPassResults")
    ArrayList<KapiBoardingPass> boardingPasses;

    @SerializedName("isEditable")
    Boolean isEditable;

    @SerializedName("isCreditable")
    Boolean isCreditable;

    @SerializedName("isRefundable")
    Boolean isRefundable;

    @SerializedName("extraLuggageCount")
    Integer extraLuggageCount;

    public Integer getPassengerId() {
        return this.passengerId;
    }

    public boolean isEditable() {
        // A null flag counts as not editable.
        return this.isEditable != null && this.isEditable;
    }

    // A creditable passenger also counts as refundable
    public boolean isRefundable() {
        // A null flag is treated as false on both sides of the check.
        return (this.isRefundable != null && this.isRefundable) || (this.isCreditable != null && this.isCreditable);
    }

    /**
     * Returns true as soon as any boarding pass is flagged; a null list yields false.
     */
    public boolean isUnderCondition() {
        if(this.boardingPasses == null) {
            return false;
        }

        for(KapiBoardingPass boardingPass : this.boardingPasses) {
            if(boardingPass.isUnderCondition) {
                return true;
            }
        }
        return false;
    }
}
