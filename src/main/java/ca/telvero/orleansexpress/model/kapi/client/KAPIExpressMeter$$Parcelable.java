/*
 * Packs a meter record into an Android Parcel and rebuilds it, using the same identity scheme as
 * the other wrappers: a shared IdentityCollection lets a repeated instance be written once and
 * then referenced by key. The record mixes Date fields, written with writeSerializable, and
 * nullable Integer and Boolean fields, written as a presence flag plus a value. read must follow
 * this sequence exactly.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPIExpressMeter$$Parcelable implements Parcelable, ParcelWrapper<KAPIExpressMeter> {
    private KAPIExpressMeter kAPIExpressMeter$$0;
    public static final Parcelable.Creator<KAPIExpressMeter$$Parcelable> CREATOR = new Parcelable.Creator<KAPIExpressMeter$$Parcelable>() {
        public KAPIExpressMeter$$Parcelable createFromParcel(Parcel parcel) {
    return new KAPIExpressMeter$$Parcelable(KAPIExpressMeter$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public KAPIExpressMeter$$Parcelable[] newArray(int size) {
            return new KAPIExpressMeter$$Parcelable[size];
        }
    };

    public KAPIExpressMeter$$Parcelable(KAPIExpressMeter kAPIExpressMeter$$2) {
        this.kAPIExpressMeter$$0 = kAPIExpressMeter$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.kAPIExpressMeter$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(KAPIExpressMeter kAPIExpressMeter$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the instance has not yet been written to this parcel. Any other key is written
        // alone, as a back-reference.
        int identity = identityMap.getKey(kAPIExpressMeter$$2);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(kAPIExpressMeter$$2));
            // Dates go through Java serialization, so read must cast each readSerializable result
            // back to Date at the same position.
            parcel.writeSerializable(kAPIExpressMeter$$2.expressMeterDate);
            if(kAPIExpressMeter$$2.expressMeterId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(kAPIExpressMeter$$2.expressMeterId.intValue());
            }

            parcel.writeSerializable(kAPIExpressMeter$$2.expressMeterExpirationDate);
            // Example: an isExpirable of false is written as 1 then 0, true as 1 then 1, and null
            // as the single int -1.
            if(kAPIExpressMeter$$2.isExpirable == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(kAPIExpressMeter$$2.isExpirable.booleanValue()?1:0);
            }

            parcel.writeSerializable(kAPIExpressMeter$$2.usageDate);
            // count and isUsed are written back to back with no Date between them, so read must
            // take their two flag-and-value groups in that same order.
            if(kAPIExpressMeter$$2.count == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(kAPIExpressMeter$$2.count.intValue());
            }

            if(kAPIExpressMeter$$2.isUsed == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(kAPIExpressMeter$$2.isUsed.booleanValue()?1:0);
            }

            parcel.writeSerializable(kAPIExpressMeter$$2.expirationDate);
        }

    }

    public int describeContents() {
        return 0;
    }

    public KAPIExpressMeter getParcel() {
        return this.kAPIExpressMeter$$0;
    }

    public static KAPIExpressMeter read(Parcel parcel, IdentityCollection identityMap) {
        KAPIExpressMeter kAPIExpressMeter$$2;
        int identity = parcel.readInt();
        // A key already present refers to an earlier record. If that key is still only reserved,
        // the record is under construction, and the read throws rather than return a partly built
        // instance.
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            kAPIExpressMeter$$2 = (KAPIExpressMeter)identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            kAPIExpressMeter$$2 = new KAPIExpressMeter();
            identityMap.put(reservation, kAPIExpressMeter$$2);
            kAPIExpressMeter$$2.expressMeterDate = (Date)parcel.readSerializable();
            kAPIExpressMeter$$2.expressMeterId = parcel.readInt() < 0?null:Integer.valueOf(parcel.readInt());
            kAPIExpressMeter$$2.expressMeterExpirationDate = (Date)parcel.readSerializable();
            // When the flag is negative the value int is not read. Otherwise a value of 1 gives
            // true and any other int gives false, so the ints 1, 0 give Boolean.FALSE.
            kAPIExpressMeter$$2.isExpirable = parcel.readInt() < 0?null:Boolean.valueOf(parcel.readInt() == 1);
            kAPIExpressMeter$$2.usageDate = (Date)parcel.readSerializable();
            kAPIExpressMeter$$2.count = parcel.readInt() < 0?null:Integer.valueOf(parcel.readInt());
            kAPIExpressMeter$$2.isUsed = parcel.readInt() < 0?null:Boolean.valueOf(parcel.readInt() == 1);
            kAPIExpressMeter$$2.expirationDate = (Date)parcel.readSerializable();
            // Registering under the parcel's key only after all fields are read means later
            // back-references return this complete instance.
            identityMap.put(identity, kAPIExpressMeter$$2);
        }

        return kAPIExpressMeter$$2;
    }
}
