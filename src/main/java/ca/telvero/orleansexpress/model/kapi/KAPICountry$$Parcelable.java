/*
 * Moves a KAPICountry, including its list of states, into and out of an Android Parcel using
 * Parceler's identity-tracking format. write emits an identity number and then, only for an object
 * not yet seen, its fields in a fixed order. read consumes that same order to rebuild the object,
 * and hands each state to KAPIState$$Parcelable with the same IdentityCollection. The wrapper
 * instance just holds the country for writeToParcel and getParcel, while CREATOR is what Android
 * calls to unmarshal it.
 */
package ca.telvero.orleansexpress.model.kapi;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPICountry$$Parcelable implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.KAPICountry> {

    private ca.telvero.orleansexpress.model.kapi.KAPICountry country;

    public KAPICountry$$Parcelable(ca.telvero.orleansexpress.model.kapi.KAPICountry country) {
        this.country = country;
    }

    public static final Parcelable.Creator<KAPICountry$$Parcelable> CREATOR = new Parcelable.Creator<KAPICountry$$Parcelable>() {

        @Override
        public KAPICountry$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unmarshal starts a fresh IdentityCollection, so back-references
            // resolve only within one parcel's object graph.
            return new KAPICountry$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public KAPICountry$$Parcelable[] newArray(int size) {
            return new KAPICountry$$Parcelable[size];
        }

    };

    public static ca.telvero.orleansexpress.model.kapi.KAPICountry read(Parcel parcel, IdentityCollection identityMap) {
        ca.telvero.orleansexpress.model.kapi.KAPICountry country;
        int identity = parcel.readInt();

        // A known identity means the writer sent only a back-reference, so the cached instance is
        // returned. A slot that is still merely reserved throws instead of handing back an
        // unfinished object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ca.telvero.orleansexpress.model.kapi.KAPICountry) identityMap.get(identity);
        }

        // Registering the new instance before its fields are read lets nested reads that point
        // back to it get this same object.
        int reservation = identityMap.reserve();
        country = new ca.telvero.orleansexpress.model.kapi.KAPICountry();
        identityMap.put(reservation, country);
        country.name = parcel.readString();
        // A leading int below zero restores a null Integer; otherwise a second int holds the
        // value, e.g. the pair 1, 42 yields 42.
        country.countryId = (parcel.readInt() < 0)
                ? null
                : parcel.readInt();

        // A size of -1 restores a null list, while 0 gives an empty ArrayList, so null and empty
        // survive the round trip as distinct values.
        int statesSize = parcel.readInt();
        java.util.ArrayList<ca.telvero.orleansexpress.model.kapi.KAPIState> states_ = (statesSize < 0)
                ? null
                : new java.util.ArrayList<ca.telvero.orleansexpress.model.kapi.KAPIState>(statesSize);

        // A negative size skips the loop, so the null states_ is never dereferenced.
        for (int i_ = 0; i_ < statesSize; i_++) {
            states_.add(ca.telvero.orleansexpress.model.kapi.KAPIState$$Parcelable.read(parcel, identityMap));
        }
        country.states = states_;
        // Also files the country under the identity read from the parcel, so later back-references
        // to it return this instance.
        identityMap.put(identity, country);
        return country;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(country, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.KAPICountry country, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written; an object already written is emitted as
        // its identity number alone.
        int identity = identityMap.getKey(country);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The field order here must match read exactly: name, then the countryId flag and
            // value, then the states size and each state.
            parcel.writeInt(identityMap.put(country));
            parcel.writeString(country.name);
            if (country.countryId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(country.countryId);
            }
            if (country.states == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(country.states.size());
                for (ca.telvero.orleansexpress.model.kapi.KAPIState state : country.states) {
                    ca.telvero.orleansexpress.model.kapi.KAPIState$$Parcelable.write(state, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ca.telvero.orleansexpress.model.kapi.KAPICountry getParcel() {
        return country;
    }

}
