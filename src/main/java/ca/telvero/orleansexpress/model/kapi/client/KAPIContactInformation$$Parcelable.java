/*
 * Moves a contact-information object through an Android Parcel: the wrapper holds one instance,
 * writeToParcel flattens it with write, and CREATOR rebuilds it with read. Both static methods
 * share an IdentityCollection, so an instance met twice in one parcel is written once and later
 * referred to only by its integer key. The Parcel stores bare values with no names, so write and
 * read must handle the fields in the same order.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPIContactInformation$$Parcelable implements Parcelable, ParcelWrapper<KAPIContactInformation> {
    private KAPIContactInformation contactInformation$$0;
    public static final Parcelable.Creator<KAPIContactInformation$$Parcelable> CREATOR = new Parcelable.Creator<KAPIContactInformation$$Parcelable>() {
        public KAPIContactInformation$$Parcelable createFromParcel(Parcel parcel) {
    return new KAPIContactInformation$$Parcelable(KAPIContactInformation$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public KAPIContactInformation$$Parcelable[] newArray(int size) {
            return new KAPIContactInformation$$Parcelable[size];
        }
    };

    public KAPIContactInformation$$Parcelable(KAPIContactInformation contactInformation) {
        this.contactInformation$$0 = contactInformation;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.contactInformation$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(KAPIContactInformation contactInformation, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet written to this parcel. Any other value means
        // only that key is written, and the reader hands back the object it already rebuilt for
        // it.
        int identity = identityMap.getKey(contactInformation);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the instance, and the key it returns leads the record. The fields
            // follow in a fixed order: mobile, home, extension, work phone, the int id, then
            // email.
            parcel.writeInt(identityMap.put(contactInformation));
            parcel.writeString(contactInformation.mobilePhone);
            parcel.writeString(contactInformation.homePhone);
            parcel.writeString(contactInformation.workExtension);
            parcel.writeString(contactInformation.workPhone);
            parcel.writeInt(contactInformation.contactInformationId);
            parcel.writeString(contactInformation.email);
        }

    }

    public int describeContents() {
        return 0;
    }

    public KAPIContactInformation getParcel() {
        return this.contactInformation$$0;
    }

    public static KAPIContactInformation read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        KAPIContactInformation contactInformation;
        // A known key points at an earlier record. If that key is still reserved, the record is
        // still being built, so returning it would form a loop and the read stops with an
        // exception.
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            contactInformation = (KAPIContactInformation)identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            // The new instance is registered under a reservation before its fields are read. Only
            // once it is complete is it also registered under the parcel's own key, so later
            // references to that key resolve to this object.
            contactInformation = new KAPIContactInformation();
            identityMap.put(reservation, contactInformation);
            contactInformation.mobilePhone = parcel.readString();
            contactInformation.homePhone = parcel.readString();
            contactInformation.workExtension = parcel.readString();
            contactInformation.workPhone = parcel.readString();
            contactInformation.contactInformationId = parcel.readInt();
            contactInformation.email = parcel.readString();
            identityMap.put(identity, contactInformation);
        }

        return contactInformation;
    }
}
