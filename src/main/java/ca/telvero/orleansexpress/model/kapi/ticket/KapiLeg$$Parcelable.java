/*
 * Wraps a KapiLeg so it can travel in an Android Parcel. write sends its fields in a fixed order
 * and read takes them back in that same order. One identity collection is created for each
 * top-level write or read and is passed down to KapiPassenger$$Parcelable, so an object met twice
 * in one pass is written once as a key and comes back as one shared instance. The transient caches
 * and the formatter of KapiLeg are not written. A read leg gets fresh ones from new KapiLeg().
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class KapiLeg$$Parcelable implements Parcelable, ParcelWrapper<KapiLeg> {

	public static final Parcelable.Creator<KapiLeg$$Parcelable> CREATOR = new Parcelable.Creator<KapiLeg$$Parcelable>() {
		@SuppressWarnings("unchecked")
		public KapiLeg$$Parcelable createFromParcel(Parcel parcel$$0) {
			return new KapiLeg$$Parcelable(KapiLeg$$Parcelable.read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@SuppressWarnings("unchecked")
		public KapiLeg$$Parcelable[] newArray(int size) {
			return new KapiLeg$$Parcelable[size];
		}
	};
	private KapiLeg kapiLeg$$0;

	public KapiLeg$$Parcelable(KapiLeg kapiLeg$$1) {
		kapiLeg$$0 = kapiLeg$$1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$1, int flags) {
		write(kapiLeg$$0, parcel$$1, flags, new org.parceler.IdentityCollection());
	}

	@SuppressWarnings("unchecked")
	public static void write(KapiLeg kapiLeg$$2, Parcel parcel$$3, int flags, org.parceler.IdentityCollection parcelContext$$1) {
		// getKey gives -1 when the leg is not yet in this pass's collection. A leg already written
		// in this pass goes out as its key alone.
		int identity$$2 = parcelContext$$1.getKey(kapiLeg$$2);
		if (identity$$2 != -1) { parcel$$3.writeInt(identity$$2); return; }
		int identity$$3 = parcelContext$$1.put(kapiLeg$$2);
		parcel$$3.writeInt(identity$$3);
		// A null list is written as -1 and an empty one as 0, so read can tell them apart: -1
		// gives a null list and 0 gives an empty one.
		if (kapiLeg$$2.passengers == null) {
			parcel$$3.writeInt(-1);
		} else {
			parcel$$3.writeInt(kapiLeg$$2.passengers.size());
			for (KapiPassenger passenger : kapiLeg$$2.passengers) {
				KapiPassenger$$Parcelable.write(passenger, parcel$$3, flags, parcelContext$$1);
			}
		}
			// The enum travels by its constant name. read turns it back with Enum.valueOf, which
			// throws on a name that no LegType constant has.
			parcel$$3.writeString(kapiLeg$$2.legType == null? null: kapiLeg$$2.legType.name());
        // A flag comes first, then the value. Id 42 is written as 1 then 42, while null is written
        // as -1 with no second int.
        if(kapiLeg$$2.orderId == null){
            parcel$$3.writeInt(-1);
        }else{
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(kapiLeg$$2.orderId);
        }
        // Parcel has no field names, so these four strings must stay in exactly the order that
        // read takes them.
        parcel$$3.writeString(kapiLeg$$2.destinationStopName);
		parcel$$3.writeString(kapiLeg$$2.departureDateTime);
		parcel$$3.writeString(kapiLeg$$2.originStopName);
		parcel$$3.writeString(kapiLeg$$2.arrivalDateTime);
	}

	@SuppressWarnings("unchecked")
	public static KapiLeg read(Parcel parcel$$4, org.parceler.IdentityCollection parcelContext$$2) {
		int identity$$4 = parcel$$4.readInt();
		if (parcelContext$$2.containsKey(identity$$4)) {
			// A reserved key means this object is still being built higher up in the same read.
			// The stream points back into an unfinished object, and that cannot be resolved.
			if (parcelContext$$2.isReserved(identity$$4)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (KapiLeg) parcelContext$$2.get(identity$$4);
			}
		}
		// The empty leg is stored under a reserved slot while its fields are read. It is then
		// stored under its real key once it is complete, so later references to that key resolve
		// to this same object.
		int reservation$$5 = parcelContext$$2.reserve();
		KapiLeg kapiLeg$$5 = new KapiLeg();
		parcelContext$$2.put(reservation$$5, kapiLeg$$5);
		int size$$1 = parcel$$4.readInt();
		ArrayList<KapiPassenger> list$$0 = size$$1 < 0 ? null : new ArrayList<KapiPassenger>(size$$1);
		for (int index$$0 = 0; index$$0 < size$$1; index$$0++) {
			list$$0.add(KapiPassenger$$Parcelable.read(parcel$$4, parcelContext$$2));
		}
		kapiLeg$$5.passengers = list$$0;
		String string$$0 = parcel$$4.readString();
		KapiLeg.LegType legType$$0 = string$$0 == null? null: Enum.valueOf(KapiLeg.LegType.class, string$$0);
		kapiLeg$$5.legType = legType$$0;
        // This mirrors write. A negative flag means null. Otherwise the next int is the id, so the
        // second readInt happens only in the non-null case.
        kapiLeg$$5.orderId = parcel$$4.readInt() >= 0 ? parcel$$4.readInt(): null;
        kapiLeg$$5.destinationStopName = parcel$$4.readString();
		kapiLeg$$5.departureDateTime = parcel$$4.readString();
		kapiLeg$$5.originStopName = parcel$$4.readString();
		kapiLeg$$5.arrivalDateTime = parcel$$4.readString();
		parcelContext$$2.put(identity$$4, kapiLeg$$5);
		return kapiLeg$$5;
	}

	@Override
	public KapiLeg getParcel() {
		return kapiLeg$$0;
	}
}
