/*
 * Moves a KAPIError into and out of an Android Parcel in Parceler's identity-tracking format.
 * write sends an identity number and, for a first occurrence, the three string fields. read takes
 * them back in the same order, or returns the instance already rebuilt for a repeated identity.
 */
package ca.telvero.orleansexpress.model.kapi;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPIError$$Parcelable implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.KAPIError> {

    private ca.telvero.orleansexpress.model.kapi.KAPIError error;

    public KAPIError$$Parcelable(ca.telvero.orleansexpress.model.kapi.KAPIError error) {
        this.error = error;
    }

    public static final Parcelable.Creator<KAPIError$$Parcelable> CREATOR = new Parcelable.Creator<KAPIError$$Parcelable>() {

        @Override
        public KAPIError$$Parcelable createFromParcel(Parcel parcel) {
            return new KAPIError$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public KAPIError$$Parcelable[] newArray(int size) {
            return new KAPIError$$Parcelable[size];
        }

    };

    public static ca.telvero.orleansexpress.model.kapi.KAPIError read(Parcel parcel, IdentityCollection identityMap) {
        ca.telvero.orleansexpress.model.kapi.KAPIError error;
        int identity = parcel.readInt();

        if (identityMap.containsKey(identity)) {
            // Hitting a reserved, unfilled slot throws, because the object for that identity is
            // still being built.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ca.telvero.orleansexpress.model.kapi.KAPIError) identityMap.get(identity);
        }

        // The instance is registered before its fields are read, matching the reservation pattern
        // shared by the other wrappers.
        int reservation = identityMap.reserve();
        error = new ca.telvero.orleansexpress.model.kapi.KAPIError();
        identityMap.put(reservation, error);
        // The read order messageFr, id, messageEn must stay identical to the write order; swapping
        // one side alone would put each value in the wrong field.
        error.messageFr = parcel.readString();
        error.id = parcel.readString();
        error.messageEn = parcel.readString();
        identityMap.put(identity, error);
        return error;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection per top-level write keeps identity numbers scoped to one
        // parcel.
        write(error, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.KAPIError error, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 marks an error not yet written in this graph; otherwise only its identity number is
        // written.
        int identity = identityMap.getKey(error);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(error));
            parcel.writeString(error.messageFr);
            parcel.writeString(error.id);
            parcel.writeString(error.messageEn);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ca.telvero.orleansexpress.model.kapi.KAPIError getParcel() {
        return error;
    }

}
