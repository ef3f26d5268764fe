/*
 * Carries a client-creation request through an Android Parcel. Its nested address and
 * contact-information objects are written and read by their own wrappers' static methods, using
 * the same IdentityCollection. write emits an identity key and then the fields in one fixed
 * sequence, and read consumes exactly that sequence. Adding, removing or reordering a field
 * therefore means changing both methods together. Nullable Integer fields are stored as a presence
 * flag followed by the value.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPICreateClient$$Parcelable implements Parcelable, ParcelWrapper<KAPICreateClient> {
    private KAPICreateClient kAPICreateClient$$0;
    public static final Parcelable.Creator<KAPICreateClient$$Parcelable> CREATOR = new Parcelable.Creator<KAPICreateClient$$Parcelable>() {
        public KAPICreateClient$$Parcelable createFromParcel(Parcel parcel) {
            return new KAPICreateClient$$Parcelable(KAPICreateClient$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public KAPICreateClient$$Parcelable[] newArray(int size) {
            return new KAPICreateClient$$Parcelable[size];
        }
    };

    public KAPICreateClient$$Parcelable(KAPICreateClient kAPICreateClient$$2) {
        this.kAPICreateClient$$0 = kAPICreateClient$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.kAPICreateClient$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(KAPICreateClient kAPICreateClient$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this instance is already in the parcel, so only the key is
        // written and the method returns before any field.
        int identity = identityMap.getKey(kAPICreateClient$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(kAPICreateClient$$2));
        parcel.writeString(kAPICreateClient$$2.lastName);
        parcel.writeSerializable(kAPICreateClient$$2.birthDay);
        // Passing identityMap on lets an address or contact object that also appears elsewhere in
        // the same parcel be written once and referenced by key afterwards.
        KAPIAddress$$Parcelable.write(kAPICreateClient$$2.address, parcel, flags, identityMap);
        // Example: a sex of 2 is written as the ints 1 then 2. A null sex is written as the single
        // int -1, with no value after it.
        if (kAPICreateClient$$2.sex == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(kAPICreateClient$$2.sex.intValue());
        }
        parcel.writeInt(kAPICreateClient$$2.isActive ? 1 : 0);
        parcel.writeString(kAPICreateClient$$2.title);
        parcel.writeString(kAPICreateClient$$2.firstName);
        if (kAPICreateClient$$2.cliendID == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(kAPICreateClient$$2.cliendID.intValue());
        }
        parcel.writeString(kAPICreateClient$$2.password);
        KAPIContactInformation$$Parcelable.write(kAPICreateClient$$2.contactInformation, parcel, flags, identityMap);
        if (kAPICreateClient$$2.clientType == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(kAPICreateClient$$2.clientType.intValue());
        }
        parcel.writeString(kAPICreateClient$$2.preferedWayContact);
        parcel.writeString(kAPICreateClient$$2.username);
    }

    public int describeContents() {
        return 0;
    }

    public KAPICreateClient getParcel() {
        return this.kAPICreateClient$$0;
    }

    public static KAPICreateClient read(Parcel parcel, IdentityCollection identityMap) {
        KAPICreateClient kAPICreateClient$$2;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an instance that is still being filled in. Only a
            // completed instance is returned from the map; otherwise the read fails.
            if (!identityMap.isReserved(identity)) {
                return (KAPICreateClient) identityMap.get(identity);
            }
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        int reservation = identityMap.reserve();
        kAPICreateClient$$2 = new KAPICreateClient();
        identityMap.put(reservation, kAPICreateClient$$2);
        kAPICreateClient$$2.lastName = parcel.readString();
        kAPICreateClient$$2.birthDay = (Date) parcel.readSerializable();
        kAPICreateClient$$2.address = KAPIAddress$$Parcelable.read(parcel, identityMap);
        // The flag is read first, and when it is negative the second readInt is skipped, matching
        // write, which omits the value for null. For the ints 1, 2 the result is 2.
        kAPICreateClient$$2.sex = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        kAPICreateClient$$2.isActive = parcel.readInt() == 1;
        kAPICreateClient$$2.title = parcel.readString();
        kAPICreateClient$$2.firstName = parcel.readString();
        kAPICreateClient$$2.cliendID = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        kAPICreateClient$$2.password = parcel.readString();
        kAPICreateClient$$2.contactInformation = KAPIContactInformation$$Parcelable.read(parcel, identityMap);
        kAPICreateClient$$2.clientType = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        kAPICreateClient$$2.preferedWayContact = parcel.readString();
        kAPICreateClient$$2.username = parcel.readString();
        // The instance becomes reachable under the parcel's key only after every field, nested
        // objects included, has been read.
        identityMap.put(identity, kAPICreateClient$$2);
        return kAPICreateClient$$2;
    }
}
