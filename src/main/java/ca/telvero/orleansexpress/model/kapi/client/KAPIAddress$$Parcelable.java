/*
 * Carries a KAPIAddress across an Android Parcel by writing its fields in one fixed order and
 * reading them back in that same order. The static write records each instance in an
 * IdentityCollection. The first time an address appears, write emits a new key followed by every
 * field; after that it emits only the key. The static read reverses this: it takes a key and
 * either returns the instance already built under it, or builds a new address and fills it. Both
 * statics take the caller's collection, so the client wrapper can nest an address inside its own
 * parcel and share identities with it.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KAPIAddress$$Parcelable
    implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.client.KAPIAddress>
{

    /**
     * The wrapped address that writeToParcel serializes and getParcel hands back.
     */
    private ca.telvero.orleansexpress.model.kapi.client.KAPIAddress kAPIAddress$$0;

    public KAPIAddress$$Parcelable(ca.telvero.orleansexpress.model.kapi.client.KAPIAddress address) {
        kAPIAddress$$0 = address;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts an empty IdentityCollection, so keys and shared references
        // only mean something within this one parcel.
        write(kAPIAddress$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.client.KAPIAddress address, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this address has not been written yet in the current parcel. Any
        // other value is the earlier key, and that key alone stands in for the whole object.
        int identity = identityMap.getKey(address);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Registers the address and writes its new key. The field order from here on must
            // match read exactly; swapping two lines on one side shifts every value that follows.
            parcel.writeInt(identityMap.put(address));
            parcel .writeString(address .zipCode);
            parcel .writeString(address .Street2);
            parcel .writeString(address .city);
            // nullable integers are preceded by a marker: -1 for null, 1 otherwise
            if (address .stateId == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                // Reached only after the null check, so unboxing cannot fail. For example, a
                // stateId of 5 writes the ints 1 and 5, while null writes only -1.
                parcel .writeInt(address .stateId);
            }
            if (address .provinceId == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(address .provinceId);
            }
            if (address .countryId == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(address .countryId);
            }
            parcel .writeString(address .timeZoneInfo);
            parcel .writeString(address .stateName);
            parcel .writeString(address .phone);
            parcel .writeString(address .name);
            parcel .writeString(address .Street);
            parcel .writeString(address .provinceName);
            parcel .writeString(address .countryName);
            if (address .AddressId == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(address .AddressId);
            }
        }
    }

    public ca.telvero.orleansexpress.model.kapi.client.KAPIAddress getParcel() {
        return kAPIAddress$$0;
    }

    public static final android.os.Parcelable.Creator<KAPIAddress$$Parcelable> CREATOR = new android.os.Parcelable.Creator<KAPIAddress$$Parcelable>() {


        public KAPIAddress$$Parcelable createFromParcel(Parcel parcel) {
            // Reads with an empty IdentityCollection, matching the empty one writeToParcel started
            // with.
            return new ca.telvero.orleansexpress.model.kapi.client.KAPIAddress$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public KAPIAddress$$Parcelable[] newArray(int size) {
            return new KAPIAddress$$Parcelable[size];
        }

    }
    ;

    public static ca.telvero.orleansexpress.model.kapi.client.KAPIAddress read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // instance already read earlier in this parcel
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled points to an object that is still being
            // built, so reading cannot return it and stops with an exception instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (KAPIAddress)identityMap.get(identity);
        } else {
            // The new instance is registered before any field is read, so a key seen again during
            // this read resolves to this object.
            int reservation = identityMap.reserve();
            ca.telvero.orleansexpress.model.kapi.client.KAPIAddress address = new ca.telvero.orleansexpress.model.kapi.client.KAPIAddress();
            identityMap.put(reservation, address);
            address.zipCode = parcel.readString();
            address.Street2 = parcel.readString();
            address.city = parcel.readString();
            int stateIdMarker = parcel .readInt();
            // The second int is read only when the marker is not negative, mirroring write. A -1
            // marker yields null and consumes one int.
            address.stateId = stateIdMarker < 0 ? null : parcel .readInt();
            int provinceIdMarker = parcel .readInt();
            address.provinceId = provinceIdMarker < 0 ? null : parcel .readInt();
            int countryIdMarker = parcel .readInt();
            address.countryId = countryIdMarker < 0 ? null : parcel .readInt();
            address.timeZoneInfo = parcel.readString();
            address.stateName = parcel.readString();
            address.phone = parcel.readString();
            address.name = parcel.readString();
            address.Street = parcel.readString();
            address.provinceName = parcel.readString();
            address.countryName = parcel.readString();
            int addressIdMarker = parcel .readInt();
            address.AddressId = addressIdMarker < 0 ? null : parcel .readInt();
            // Stores the finished address under the key taken from the parcel, so later references
            // in the same parcel get this same instance.
            identityMap.put(identity, address);
            return address;
        }
    }
}
