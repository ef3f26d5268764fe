/*
 * Moves a KapiOrder through an Android Parcel in a fixed order: trip type by name, order id behind
 * a null flag, the legs through KapiLeg$$Parcelable, then the condition flag. read takes them back
 * in exactly that order. The leg writer and reader receive the same identity collection, so a leg
 * or order met twice in one pass is written once and restored as one object. The transient
 * hasSetOrderId flag is not carried, so a read order stamps its id onto its legs again on the
 * first getLegs call.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class KapiOrder$$Parcelable implements Parcelable, ParcelWrapper<KapiOrder> {

	public static final Parcelable.Creator<KapiOrder$$Parcelable> CREATOR = new Parcelable.Creator<KapiOrder$$Parcelable>() {
		@SuppressWarnings("unchecked")
		public KapiOrder$$Parcelable createFromParcel(Parcel parcel$$0) {
			return new KapiOrder$$Parcelable(KapiOrder$$Parcelable.read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@SuppressWarnings("unchecked")
		public KapiOrder$$Parcelable[] newArray(int size) {
			return new KapiOrder$$Parcelable[size];
		}
	};
	private KapiOrder kapiOrder$$0;

	public KapiOrder$$Parcelable(KapiOrder kapiOrder$$1) {
		kapiOrder$$0 = kapiOrder$$1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$1, int flags) {
		write(kapiOrder$$0, parcel$$1, flags, new org.parceler.IdentityCollection());
	}

	@SuppressWarnings("unchecked")
	public static void write(KapiOrder kapiOrder$$2, Parcel parcel$$3, int flags, org.parceler.IdentityCollection parcelContext$$1) {
		int identity$$2 = parcelContext$$1.getKey(kapiOrder$$2);
		// Already written in this pass, so only the key goes out.
		if (identity$$2 != -1) { parcel$$3.writeInt(identity$$2); return; }
		int identity$$3 = parcelContext$$1.put(kapiOrder$$2);
		parcel$$3.writeInt(identity$$3);
        // A null trip type becomes a null string. read maps it back to null before Enum.valueOf
        // would see it.
        parcel$$3.writeString(kapiOrder$$2.tripType == null ? null : kapiOrder$$2.tripType.name());
        // Id 7 is written as 1 then 7, while null is written as -1 alone.
        if(kapiOrder$$2.orderId == null){
            parcel$$3.writeInt(-1);
        }else{
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(kapiOrder$$2.orderId);
        }
        // Writes -1 when there is no list. Otherwise it writes the count, then each leg in list
        // order.
        if (kapiOrder$$2.legs == null) {
			parcel$$3.writeInt(-1);
		} else {
			parcel$$3.writeInt(kapiOrder$$2.legs.size());
			for (KapiLeg leg : kapiOrder$$2.legs) {
                KapiLeg$$Parcelable.write(leg, parcel$$3, flags, parcelContext$$1);
			}
		}
        // Stored as 1 or 0. read treats only 1 as true.
        parcel$$3.writeInt(kapiOrder$$2.isUnderCondition ? 1 : 0);
    }

	@SuppressWarnings("unchecked")
	public static KapiOrder read(Parcel parcel$$4, org.parceler.IdentityCollection parcelContext$$2) {
		int identity$$4 = parcel$$4.readInt();
        if (parcelContext$$2.containsKey(identity$$4)) {
            // A reserved key means the order is still being built earlier in this same read, so
            // the back-reference cannot be resolved.
            if (parcelContext$$2.isReserved(identity$$4)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (KapiOrder) parcelContext$$2.get(identity$$4);
            }
        }
        // The empty order sits under a reservation while its legs are read. It is stored under its
        // real key only at the end.
        int reservation$$5 = parcelContext$$2.reserve();
        KapiOrder kapiOrder$$5 = new KapiOrder();
        parcelContext$$2.put(reservation$$5, kapiOrder$$5);
        String string$$0 = parcel$$4.readString();
		KapiOrder.TripType tripType$$0 = string$$0 == null? null: Enum.valueOf(KapiOrder.TripType.class, string$$0);
		kapiOrder$$5.tripType = tripType$$0;
        // Reads the flag. Only a non-negative flag is followed by a second int holding the id.
        kapiOrder$$5.orderId = parcel$$4.readInt() < 0 ? null:parcel$$4.readInt();
        int size$$1 = parcel$$4.readInt();
        // A size of -1 gives a null list and 0 gives an empty list. The loop does not run for
        // either.
        ArrayList<KapiLeg> list$$0 = size$$1 < 0 ? null : new ArrayList<KapiLeg>(size$$1);
        for (int index$$0 = 0; index$$0 < size$$1; index$$0++) {
            list$$0.add(KapiLeg$$Parcelable.read(parcel$$4, parcelContext$$2));

        }

        kapiOrder$$5.legs = list$$0;

        kapiOrder$$5.isUnderCondition = parcel$$4.readInt() == 1;

        parcelContext$$2.put(identity$$4, kapiOrder$$5);
        return kapiOrder$$5;
	}

	@Override
	public KapiOrder getParcel() {
		return kapiOrder$$0;
	}
}
