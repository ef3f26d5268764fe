/*
 * Moves an SKBuildTrip into and out of an Android Parcel in Parceler's identity-tracking format.
 * Calendars travel by Java serialization, ints and the boolean as raw ints, and both stops through
 * KAPIStop$$Parcelable with the shared IdentityCollection. read and write must keep the same
 * thirteen-field order, which is neither alphabetical nor the class's declaration order.
 */
package ca.telvero.orleansexpress.model.kapi;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SKBuildTrip$$Parcelable implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.SKBuildTrip> {

    private ca.telvero.orleansexpress.model.kapi.SKBuildTrip trip;

    public SKBuildTrip$$Parcelable(ca.telvero.orleansexpress.model.kapi.SKBuildTrip trip) {
        this.trip = trip;
    }

    public static final Parcelable.Creator<SKBuildTrip$$Parcelable> CREATOR = new Parcelable.Creator<SKBuildTrip$$Parcelable>() {

        @Override
        public SKBuildTrip$$Parcelable createFromParcel(Parcel parcel) {
            return new SKBuildTrip$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public SKBuildTrip$$Parcelable[] newArray(int size) {
            return new SKBuildTrip$$Parcelable[size];
        }

    };

    public static ca.telvero.orleansexpress.model.kapi.SKBuildTrip read(Parcel parcel, IdentityCollection identityMap) {
        ca.telvero.orleansexpress.model.kapi.SKBuildTrip buildTrip;
        int identity = parcel.readInt();

        // A repeated identity returns the stored trip; a reserved, unfilled slot throws, because
        // that trip is still being built.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ca.telvero.orleansexpress.model.kapi.SKBuildTrip) identityMap.get(identity);
        }

        // The trip is registered before its fields are read, so nested stop reads that point back
        // to it get this instance.
        int reservation = identityMap.reserve();
        buildTrip = new ca.telvero.orleansexpress.model.kapi.SKBuildTrip();
        identityMap.put(reservation, buildTrip);
        // readSerializable builds new Calendar objects, so the rebuilt trip never shares Calendar
        // instances with the original.
        buildTrip.departureTime = (java.util.Calendar) parcel.readSerializable();
        buildTrip.passagerSenior = parcel.readInt();
        // Only 1 restores true; any other int reads as false.
        buildTrip.asAttending = parcel.readInt() == 1;
        buildTrip.passagerChild512 = parcel.readInt();
        buildTrip.passagerChild04 = parcel.readInt();
        buildTrip.returnTime = (java.util.Calendar) parcel.readSerializable();
        buildTrip.passagerAdult = parcel.readInt();
        buildTrip.returnTicketType = parcel.readInt();
        // Passing the same identityMap keeps identity tracking across the nested stops, so a stop
        // written earlier in this graph comes back as the same instance.
        buildTrip.arrivalStop = ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.read(parcel, identityMap);
        buildTrip.destinationTicketType = parcel.readInt();
        buildTrip.passagerStudent = parcel.readInt();
        buildTrip.departureStop = ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.read(parcel, identityMap);
        buildTrip.passagerChild812 = parcel.readInt();
        // Also files the trip under the identity from the parcel, for later back-references.
        identityMap.put(identity, buildTrip);
        return buildTrip;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(trip, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.SKBuildTrip buildTrip, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 marks a trip not yet written in this graph; a known trip is written as its identity
        // number alone.
        int identity = identityMap.getKey(buildTrip);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The order that follows is the exact sequence read consumes; inserting or moving one
            // write without the matching read shifts every later field.
            parcel.writeInt(identityMap.put(buildTrip));
            parcel.writeSerializable(buildTrip.departureTime);
            parcel.writeInt(buildTrip.passagerSenior);
            // The boolean is encoded as 1 or 0 because read compares against 1.
            parcel.writeInt(buildTrip.asAttending ? 1 : 0);
            parcel.writeInt(buildTrip.passagerChild512);
            parcel.writeInt(buildTrip.passagerChild04);
            parcel.writeSerializable(buildTrip.returnTime);
            parcel.writeInt(buildTrip.passagerAdult);
            parcel.writeInt(buildTrip.returnTicketType);
            // Stops go through their own wrapper with the shared identityMap instead of as plain
            // values.
            ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.write(buildTrip.arrivalStop, parcel, flags, identityMap);
            parcel.writeInt(buildTrip.destinationTicketType);
            parcel.writeInt(buildTrip.passagerStudent);
            ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.write(buildTrip.departureStop, parcel, flags, identityMap);
            parcel.writeInt(buildTrip.passagerChild812);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ca.telvero.orleansexpress.model.kapi.SKBuildTrip getParcel() {
        return trip;
    }

}
