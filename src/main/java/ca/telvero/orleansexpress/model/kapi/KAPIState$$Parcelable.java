/*
 * Moves a KAPIState into and out of an Android Parcel in Parceler's identity-tracking format.
 * KAPICountry$$Parcelable calls read and write here for each entry of a country's states, sharing
 * its IdentityCollection, so a state repeated in a list is written once and then referenced by
 * number. The stateID is encoded as a null flag plus value, followed by the name.
 */
package ca.telvero.orleansexpress.model.kapi;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPIState$$Parcelable implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.KAPIState> {

    private ca.telvero.orleansexpress.model.kapi.KAPIState state;

    public KAPIState$$Parcelable(ca.telvero.orleansexpress.model.kapi.KAPIState state) {
        this.state = state;
    }

    public static final Parcelable.Creator<KAPIState$$Parcelable> CREATOR = new Parcelable.Creator<KAPIState$$Parcelable>() {

        @Override
        public KAPIState$$Parcelable createFromParcel(Parcel parcel) {
            return new KAPIState$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public KAPIState$$Parcelable[] newArray(int size) {
            return new KAPIState$$Parcelable[size];
        }

    };

    public static ca.telvero.orleansexpress.model.kapi.KAPIState read(Parcel parcel, IdentityCollection identityMap) {
        ca.telvero.orleansexpress.model.kapi.KAPIState state;
        int identity = parcel.readInt();

        // A repeated identity returns the stored state; a reserved, unfilled slot throws, since
        // that state is still being built.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ca.telvero.orleansexpress.model.kapi.KAPIState) identityMap.get(identity);
        }

        // The new state is registered before its fields are read, so back-references during the
        // read get this object.
        int reservation = identityMap.reserve();
        state = new ca.telvero.orleansexpress.model.kapi.KAPIState();
        identityMap.put(reservation, state);
        // A flag below zero restores a null stateID, replacing the field's default of 0; otherwise
        // the next int is the ID.
        state.stateID = (parcel.readInt() < 0)
                ? null
                : parcel.readInt();

        state.name = parcel.readString();
        identityMap.put(identity, state);
        return state;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(state, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.KAPIState state, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the state has not been written yet; otherwise only its identity number is
        // written.
        int identity = identityMap.getKey(state);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(state));
            // A null ID is written as -1 alone, while a present one as 1 then the value, e.g. 7
            // becomes 1, 7.
            if (state.stateID == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(state.stateID);
            }
            parcel.writeString(state.name);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ca.telvero.orleansexpress.model.kapi.KAPIState getParcel() {
        return state;
    }

}
