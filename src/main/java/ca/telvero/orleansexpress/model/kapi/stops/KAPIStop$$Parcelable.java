/*
 * Wraps a KAPIStop so it can travel in an Android Parcel. writeToParcel and CREATOR each start a
 * fresh IdentityCollection. The static write and read pass that collection through so an instance
 * met twice is written once and then referenced by index. The address goes through
 * KAPIAddress$$Parcelable with the same collection, so an object shared between a stop and its
 * address keeps one identity within a parcel.
 */
package ca.telvero.orleansexpress.model.kapi.stops;

import android.os.Parcel;
import android.os.Parcelable;

import ca.telvero.orleansexpress.model.kapi.client.KAPIAddress$$Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPIStop$$Parcelable implements Parcelable, ParcelWrapper<KAPIStop> {
    /**
     * The wrapped stop; getParcel returns it unchanged, possibly null.
     */
    private KAPIStop stop;

    public KAPIStop$$Parcelable(KAPIStop stop) {
        this.stop = stop;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per top-level write means indices only mean something inside this one
        // parcel.
        write(stop, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes either just an index, when identityMap.getKey already gives one, or a new identity
     * followed by every field. read must consume the fields in exactly this order and with the
     * same types, or every later value shifts.
     */
    public static void write(KAPIStop stop, Parcel parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(stop);

        if (index != -1) {
            parcel.writeInt(index);
        } else {
            // put assigns the instance its index, which is written first so that read can register
            // the instance under it.
            parcel.writeInt(identityMap.put(stop));
            // Booleans are written as ints, 1 for true and 0 for false; read counts only 1 as
            // true.
            parcel.writeInt(stop.isAgency ? 1 : 0);
            parcel.writeString(stop.directivesOnDeparture);
            parcel.writeString(stop.code);
            // Passing identityMap on means an address already written in this parcel becomes a
            // bare index.
            KAPIAddress$$Parcelable.write(stop.address, parcel, flags, identityMap);
            parcel.writeFloat(stop.latitude);
            parcel.writeInt(stop.isPickUp ? 1 : 0);
            // A nullable Integer is written as -1 alone for null, or as 1 followed by the value.
            // For example, stopID 42 writes 1 then 42.
            if (stop.stopID == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(stop.stopID.intValue());
            }
            parcel.writeString(stop.directivesOnArrival);
            parcel.writeInt(stop.isActive ? 1 : 0);
            parcel.writeInt(stop.isDropOff ? 1 : 0);
            parcel.writeInt(stop.isInternalConnected ? 1 : 0);
            parcel.writeInt(stop.isIntraConnected ? 1 : 0);
            parcel.writeInt(stop.isAccessibleToDisabled ? 1 : 0);
            parcel.writeInt(stop.isStation ? 1 : 0);
            parcel.writeString(stop.name);
            parcel.writeInt(stop.isShared ? 1 : 0);
            parcel.writeFloat(stop.longitude);
        }
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    public int describeContents() {
        return 0;
    }

    public KAPIStop getParcel() {
        return stop;
    }

    /**
     * Android uses this static CREATOR to rebuild the wrapper. Each top-level read starts with a
     * new IdentityCollection.
     */
    public static final Creator<KAPIStop$$Parcelable> CREATOR = new Creator<KAPIStop$$Parcelable>() {
        @Override
        public KAPIStop$$Parcelable createFromParcel(Parcel parcel) {
            return new KAPIStop$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public KAPIStop$$Parcelable[] newArray(int size) {
            return new KAPIStop$$Parcelable[size];
        }
    };

    public static KAPIStop read(Parcel parcel, IdentityCollection identityMap) {
        // This first int is either an index met earlier in this parcel or the one write assigned
        // to a new instance.
        int index = parcel.readInt();
        // An index identityMap already holds either throws or returns the instance kept for it,
        // depending on identityMap.isReserved.
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (KAPIStop) identityMap.get(index);
            }
        } else {
            int reservation = identityMap.reserve();
            KAPIStop stop = new KAPIStop();
            // The new stop goes to identityMap.put before any field is read, and again under the
            // read index once complete.
            identityMap.put(reservation, stop);
            stop.isAgency = parcel.readInt() == 1;
            stop.directivesOnDeparture = parcel.readString();
            stop.code = parcel.readString();
            // The address is read at the same point where write placed it, between code and
            // latitude.
            stop.address = KAPIAddress$$Parcelable.read(parcel, identityMap);
            stop.latitude = parcel.readFloat();
            stop.isPickUp = parcel.readInt() == 1;
            // The first readInt is the presence marker, and the second runs only when the marker
            // is non-negative. A null therefore consumes one int and a value two, matching write.
            stop.stopID = parcel.readInt() < 0 ? null : parcel.readInt();
            stop.directivesOnArrival = parcel.readString();
            stop.isActive = parcel.readInt() == 1;
            stop.isDropOff = parcel.readInt() == 1;
            stop.isInternalConnected = parcel.readInt() == 1;
            stop.isIntraConnected = parcel.readInt() == 1;
            stop.isAccessibleToDisabled = parcel.readInt() == 1;
            stop.isStation = parcel.readInt() == 1;
            stop.name = parcel.readString();
            stop.isShared = parcel.readInt() == 1;
            stop.longitude = parcel.readFloat();
            // Later references to this index within the same parcel return this same stop.
            identityMap.put(index, stop);
            return stop;
        }
    }
}
