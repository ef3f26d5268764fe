package ca.telvero.orleansexpress.model.kapi;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcel wrapper for SKBuildTrip. Fields are written in a fixed order that differs from the
 * declaration order, and read must consume them in exactly the same sequence.
 */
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
        ca.telvero.orleansexpress.model.kapi.SKBuildTrip triEach;
        int identity = parcel.readInt();

        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ca.telvero.orleansexpress.model.kapi.SKBuildTrip) identityMap.get(identity);
        }

        int reservation = identityMap.reserve();
        triEach = new ca.telvero.orleansexpress.model.kapi.SKBuildTrip();
        identityMap.put(reservation, triEach);
        // Calendars travel as Serializable, so a null returnTime comes back as null.
        triEach.departureTime = (java.util.Calendar) parcel.readSerializable();
        triEach.passagerSenior = parcel.readInt();
        // Stored as 1 or 0; any other value reads as false.
        triEach.asAttending = parcel.readInt() == 1;
        triEach.passagerChild512 = parcel.readInt();
        triEach.passagerChild04 = parcel.readInt();
        triEach.returnTime = (java.util.Calendar) parcel.readSerializable();
        triEach.passagerAdult = parcel.readInt();
        triEach.returnTicketType = parcel.readInt();
        // Stops share this identity map. If arrival and departure are the same object, it is
        // written once and read back as one instance.
        triEach.arrivalStop = ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.read(parcel, identityMap);
        triEach.destinationTicketType = parcel.readInt();
        triEach.passagerStudent = parcel.readInt();
        triEach.departureStop = ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.read(parcel, identityMap);
        triEach.passagerChild812 = parcel.readInt();
        identityMap.put(identity, triEach);
        return triEach;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each write gets a new identity map, so sharing is only detected inside this one trip.
        write(trip, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.SKBuildTrip triEach, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(triEach);
        // The trip was already written through this map, so only its handle is sent.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(triEach));
            parcel.writeSerializable(triEach.departureTime);
            parcel.writeInt(triEach.passagerSenior);
            parcel.writeInt(triEach.asAttending ? 1 : 0);
            parcel.writeInt(triEach.passagerChild512);
            parcel.writeInt(triEach.passagerChild04);
            parcel.writeSerializable(triEach.returnTime);
            parcel.writeInt(triEach.passagerAdult);
            parcel.writeInt(triEach.returnTicketType);
            ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.write(triEach.arrivalStop, parcel, flags, identityMap);
            parcel.writeInt(triEach.destinationTicketType);
            parcel.writeInt(triEach.passagerStudent);
            ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable.write(triEach.departureStop, parcel, flags, identityMap);
            parcel.writeInt(triEach.passagerChild812);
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
