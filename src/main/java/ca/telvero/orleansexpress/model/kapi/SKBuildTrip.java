/*
 * Holds the trip a user is building: passenger counts by category, departure and optional return
 * dates, departure and arrival stops, and a ticket type for each direction. The fields are
 * package-private so SKBuildTrip$$Parcelable, in the same package, reads and writes them directly;
 * getters and setters serve other callers. Dates go to the server as date-only strings, and the
 * passenger total is rendered as a localized label.
 */
package ca.telvero.orleansexpress.model.kapi;

import android.content.Context;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.parceler.Parcel;

@Parcel
public class SKBuildTrip {
    public static final String OETRIP_EXTRA = "OETRIP_EXTRA";

    /**
     * Package-private access lets the Parceler wrapper reach these fields without accessors.
     */
    boolean asAttending;
    /**
     * A new trip starts with one adult and zero of every other category.
     */
    int passagerAdult = 1;
    int passagerChild04;
    int passagerChild512;
    int passagerChild812;
    int passagerSenior;
    int passagerStudent;

    /**
     * Defaults to the moment of construction; returnTime starts null.
     */
    Calendar departureTime = Calendar.getInstance();
    Calendar returnTime;
    KAPIStop departureStop;
    KAPIStop arrivalStop;

    int destinationTicketType;
    int returnTicketType;

    public KAPIStop getArrivalStop() {
        return arrivalStop;
    }

    /**
     * Returns null when no departure time is set; otherwise only the date part, as four-digit
     * year, month and day joined by hyphens.
     */
    public String getDepartuerTimeForServer(){
        if (departureTime == null){
            return null;
        }
        // A new formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared. It formats in the default time zone, not the Calendar's own zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(departureTime.getTime());
    }

    public KAPIStop getDepartureStop() {
        return departureStop;
    }

    /**
     * Returns the stored Calendar itself, so changes the caller makes to it alter this trip.
     */
    public Calendar getDepartureTime() {
        return departureTime;
    }

    public int getDestinationTicketType() {
        return destinationTicketType;
    }

    public int getPassagerAdult() {
        return passagerAdult;
    }

    public int getPassagerChild04() {
        return passagerChild04;
    }

    public int getPassagerChild512() {
        return passagerChild512;
    }

    public int getPassagerChild812() {
        return passagerChild812;
    }

    public String getPassagerDescription(Context ctx){
        // Adds the adult, senior, child04, child512 and student counts, e.g. 2 adults and 1
        // child04 give 3 and the plural label "3 passengers".
        int totalPassager = passagerAdult + passagerSenior + passagerChild04 + passagerChild512 + passagerStudent;
        // A total of zero or one both produce "1" with the singular label.
        if (totalPassager <= 1){
            return "1 " + ctx.getString(R.string.passenger_singular);
        }
        return String.valueOf(totalPassager)+ " " + ctx.getString(R.string.passenger_plural);
    }

    public int getPassagerSenior() {
        return passagerSenior;
    }

    public int getPassagerStudent() {
        return passagerStudent;
    }

    public int getReturnTicketType() {
        return returnTicketType;
    }

    public Calendar getReturnTime() {
        return returnTime;
    }

    /**
     * Returns null when returnTime was never set.
     */
    public String getReturnTimeForServer(){
        if ( returnTime == null){
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        return formatter.format(returnTime.getTime());
    }

    public boolean isAsAttending(){
        return asAttending;
    }

    public void setArrivalStop(KAPIStop arrivalStop) {
        this.arrivalStop = arrivalStop;
    }

    public void setAsAttending(boolean asAttending) {
        this.asAttending = asAttending;
    }

    public void setDepartureStop(KAPIStop departureStop) {
        this.departureStop = departureStop;
    }

    public void setDepartureTime(Calendar departureTime) {
        this.departureTime = departureTime;
    }

    public void setDestinationTicketType(int destinationTicketType) {
        this.destinationTicketType = destinationTicketType;
    }

    /**
     * The setters store values as given, with no range check, so negative counts pass through to
     * getPassagerDescription.
     */
    public void setPassagerAdult(int passagerAdult) {
        this.passagerAdult = passagerAdult;
    }

    public void setPassagerChild04(int passagerChild04) {
        this.passagerChild04 = passagerChild04;
    }

    public void setPassagerChild512(int passagerChild512) {
        this.passagerChild512 = passagerChild512;
    }

    public void setPassagerChild812(int passagerChild812) {
        this.passagerChild812 = passagerChild812;
    }

    public void setPassagerSenior(int passagerSenior) {
        this.passagerSenior = passagerSenior;
    }

    public void setPassagerStudent(int passagerStudent) {
        this.passagerStudent = passagerStudent;
    }

    public void setReturnTicketType(int returnTicketType) {
        this.returnTicketType = returnTicketType;
    }

    public void setReturnTime(Calendar returnTime) {
        this.returnTime = returnTime;
    }
}
