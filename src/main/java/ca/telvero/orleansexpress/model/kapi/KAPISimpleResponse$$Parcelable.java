/*
 * Moves a KAPISimpleResponse into and out of an Android Parcel in Parceler's identity-tracking
 * format. write sends an identity number and, on first occurrence, messageFr, id and messageEn.
 * read consumes the same sequence, or returns the instance already tied to a repeated identity.
 * Each top-level read or write through CREATOR or writeToParcel starts its own IdentityCollection.
 */
package ca.telvero.orleansexpress.model.kapi;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPISimpleResponse$$Parcelable implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse> {

    private ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse response;

    public KAPISimpleResponse$$Parcelable(ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse response) {
        this.response = response;
    }

    public static final Parcelable.Creator<KAPISimpleResponse$$Parcelable> CREATOR = new Parcelable.Creator<KAPISimpleResponse$$Parcelable>() {

        @Override
        public KAPISimpleResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new KAPISimpleResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public KAPISimpleResponse$$Parcelable[] newArray(int size) {
            return new KAPISimpleResponse$$Parcelable[size];
        }

    };

    public static ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse read(Parcel parcel, IdentityCollection identityMap) {
        ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse response;
        int identity = parcel.readInt();

        // A known identity returns the stored instance. An identity whose slot is only reserved
        // throws, since that object is still mid-build.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse) identityMap.get(identity);
        }

        // The reserved slot holds the new instance while its fields are read.
        int reservation = identityMap.reserve();
        response = new ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse();
        identityMap.put(reservation, response);
        // The string order must mirror write exactly, or the values land in the wrong fields.
        response.messageFr = parcel.readString();
        response.id = parcel.readString();
        response.messageEn = parcel.readString();
        // Filing the instance under the parcel's identity lets later back-references in the same
        // parcel resolve to it.
        identityMap.put(identity, response);
        return response;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(response, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this response has not been written in the current graph, so the full record
        // follows; otherwise just its number.
        int identity = identityMap.getKey(response);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(response));
            parcel.writeString(response.messageFr);
            parcel.writeString(response.id);
            parcel.writeString(response.messageEn);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse getParcel() {
        return response;
    }

}
