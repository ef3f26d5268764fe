/*
 * Maps a boarding pass from JSON using Gson's field names, and the Parceler annotation lets it be
 * parcelled. Schedule times are kept as raw strings and parsed on demand with a per-instance
 * formatter. Passenger and luggage data are transient, so neither Gson nor the parcel carries
 * them. Getters turn missing values into defaults: empty strings, zero or null dates.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class KapiBoardingPass {

    // JSON Map
    @SerializedName("arrivalScheduleDateTime") String arrivalScheduleDateTime;
    @SerializedName("barcode") String barcode;
    @SerializedName("scheduleCode") String code;
    @SerializedName("departureScheduleDateTime") String departureScheduleDatetime;
    @SerializedName("destinationStop") KAPIStop destinationStop;
    @SerializedName("isUnderCondition") boolean isUnderCondition;
    @SerializedName("legType") KapiLeg.LegType legType;
    @SerializedName("myNumberLeg")  Integer myNumberLeg;
    @SerializedName("originStop") KAPIStop originStop;

    // Variables
    transient Integer extraLuggageCount;
    transient Integer passengerId;
    transient String passengerName;
    /**
     * Expects text in the form yyyy-MM-ddTHH:mm:ss with no time zone part, and the Canada locale
     * is fixed. SimpleDateFormat keeps internal state, so one pass must not be parsed from several
     * threads at once.
     */
    private transient SimpleDateFormat formatter = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss", Locale.CANADA);

    // Heure d'arrivée theorique
    public Date getArrivalScheduleDateTime() {
        // A null or malformed string throws inside parse and is turned into null, so callers must
        // handle a null Date.
        try {
            return formatter.parse(arrivalScheduleDateTime);
        }
        catch (Exception e) {
            return null;
        }
    }

    // Code barre du laisser passé
    public String getBarcode() {
        return barcode == null ? "" : barcode;
    }

    // Date de départ theorique
    public Date getDepartureScheduleDatetime() {
        try {
            return formatter.parse(departureScheduleDatetime);
        }
        catch (Exception e) {
            return null;
        }
    }

    // Arrêt de destination
    public KAPIStop getDestinationStop() {
        return destinationStop;
    }

    // Obtenir le nombre de bagages supplementaire
    public int getExtraLuggageCount() {
        // A null count, as after Gson parsing or unparcelling, reads as zero.
        return extraLuggageCount == null ? 0 : extraLuggageCount;
    }

    // Arrêt d'origine
    public KAPIStop getOriginStop() {
        return originStop;
    }

    // Nom du passager
    public String getPassengerName() {
        return passengerName == null ? "" : passengerName;
    }

    // Est sous conditions
    public boolean isUnderCondition() {
        return isUnderCondition;
    }
}
