/*
 * Carries a KAPIAuthenticationData across an Android Parcel. It writes the temp-password flag, the
 * username and the creation date in that order, and reads them back in the same order. Each
 * instance is keyed in an IdentityCollection, so an instance written earlier in the same parcel is
 * written again only as its key. The client wrapper calls the static write and read directly with
 * its own collection, which nests this record inside a client parcel.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KAPIAuthenticationData$$Parcelable
    implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData>
{

    /**
     * The wrapped authentication data that writeToParcel serializes and getParcel returns.
     */
    private ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData kAPIAuthenticationData$$0;

    public KAPIAuthenticationData$$Parcelable(ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData data) {
        kAPIAuthenticationData$$0 = data;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(kAPIAuthenticationData$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means the object is new to this parcel. Any other value is written alone,
        // and read resolves it to the instance it built earlier.
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // cliendID is not written. After a read it therefore holds whatever the no-argument
            // constructor gives, which is 0 from the field initializer.
            parcel.writeInt(identityMap.put(data));
            // The boolean travels as an int, 1 or 0. read treats only 1 as true.
            parcel .writeInt(data .isTempPassword ? 1 : 0);
            parcel .writeString(data .username);
            // The Date travels as a Serializable, and read casts it back to Date.
            parcel .writeSerializable(data .createDate);
        }
    }

    public ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData getParcel() {
        return kAPIAuthenticationData$$0;
    }

    public static final android.os.Parcelable.Creator<KAPIAuthenticationData$$Parcelable> CREATOR = new android.os.Parcelable.Creator<KAPIAuthenticationData$$Parcelable>() {


        public KAPIAuthenticationData$$Parcelable createFromParcel(Parcel parcel) {
            return new ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public KAPIAuthenticationData$$Parcelable[] newArray(int size) {
            return new KAPIAuthenticationData$$Parcelable[size];
        }

    }
    ;

    public static ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // instance already read earlier in this parcel
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved belongs to an object still under construction, so
            // reading cannot return it and throws instead.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (KAPIAuthenticationData)identityMap.get(identity);
        } else {
            // The object is registered before its fields are read, keeping it reachable by key
            // during the read.
            int reservation = identityMap.reserve();
            ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData data = new ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData();
            identityMap.put(reservation, data);
            data.isTempPassword = parcel .readInt() == 1;
            java.lang.String username = parcel.readString();
            data.username = username;
            java.util.Date createDate = (java.util.Date)parcel .readSerializable();
            data.createDate = createDate;
            // Stores the object under the parcel's key so later references in the same parcel
            // return this same instance.
            identityMap.put(identity, data);
            return data;
        }
    }
}
