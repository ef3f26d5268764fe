/*
 * Carries a lone KapiOrder.TripType through an Android Parcel as an identity key followed by the
 * constant's name. An enum has no fields to fill, so read needs no reservation step. It takes the
 * key and returns the value already stored under it, if there is one. Otherwise it turns the name
 * back into a constant and stores that constant under the key.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class KapiOrder$TripType$$Parcelable implements Parcelable, ParcelWrapper<KapiOrder.TripType> {

	public static final Parcelable.Creator<KapiOrder$TripType$$Parcelable> CREATOR = new Parcelable.Creator<KapiOrder$TripType$$Parcelable>() {
		@SuppressWarnings("unchecked")
		public KapiOrder$TripType$$Parcelable createFromParcel(Parcel parcel$$0) {
			return new KapiOrder$TripType$$Parcelable(KapiOrder$TripType$$Parcelable.read(parcel$$0, new org.parceler.IdentityCollection()));
		}

		@SuppressWarnings("unchecked")
		public KapiOrder$TripType$$Parcelable[] newArray(int size) {
			return new KapiOrder$TripType$$Parcelable[size];
		}
	};
	private KapiOrder.TripType tripType$$0;

	public KapiOrder$TripType$$Parcelable(KapiOrder.TripType tripType$$1) {
		tripType$$0 = tripType$$1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$1, int flags) {
		write(tripType$$0, parcel$$1, flags, new org.parceler.IdentityCollection());
	}

	@SuppressWarnings("unchecked")
	public static void write(KapiOrder.TripType tripType$$2, Parcel parcel$$3, int flags, org.parceler.IdentityCollection parcelContext$$1) {
		// A value already written in this pass goes out as its key only.
		int identity$$2 = parcelContext$$1.getKey(tripType$$2);
		if (identity$$2 != -1) {
			parcel$$3.writeInt(identity$$2);
			return;
		}
		int identity$$3 = parcelContext$$1.put(tripType$$2);
		parcel$$3.writeInt(identity$$3);
		// The name text is written, not the ordinal, so reading depends on constant names staying
		// the same.
		parcel$$3.writeString(tripType$$2 == null ? null : tripType$$2.name());
	}

	@SuppressWarnings("unchecked")
	public static KapiOrder.TripType read(Parcel parcel$$4, org.parceler.IdentityCollection parcelContext$$2) {
		int identity$$4 = parcel$$4.readInt();
		if (parcelContext$$2.containsKey(identity$$4)) {
			// A reserved key here means the stream points at an object still under construction in
			// this read.
			if (parcelContext$$2.isReserved(identity$$4)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return (KapiOrder.TripType) parcelContext$$2.get(identity$$4);
			}
		}
		String string$$0 = parcel$$4.readString();
		// A null name gives null. An unknown name makes Enum.valueOf throw
		// IllegalArgumentException.
		KapiOrder.TripType tripType$$3 = string$$0 == null ? null : Enum.valueOf(KapiOrder.TripType.class, string$$0);
		// Stored under the key so that later references in the same read return this value.
		parcelContext$$2.put(identity$$4, tripType$$3);
		return tripType$$3;
	}

	@Override
	public KapiOrder.TripType getParcel() {
		return tripType$$0;
	}
}
