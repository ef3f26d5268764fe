/*
 * Carries a KAPIChangePasswordBody across an Android Parcel as three strings in a fixed order: new
 * password, old password, username. The static write keys each body in an IdentityCollection, so a
 * body already written in the same parcel is written again only as its key. The static read
 * mirrors this: it either returns the body already built for a key, or creates a new body and
 * reads the three strings into it.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KAPIChangePasswordBody$$Parcelable
    implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody>
{

    /**
     * The wrapped request body that writeToParcel serializes and getParcel returns.
     */
    private ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody kAPIChangePasswordBody$$0;

    public KAPIChangePasswordBody$$Parcelable(ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody body) {
        kAPIChangePasswordBody$$0 = body;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Starts a new IdentityCollection, so keys apply only within this parcel.
        write(kAPIChangePasswordBody$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody body, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this body is new to the parcel. Any other value is written alone.
        int identity = identityMap.getKey(body);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Writes the new key, then the three strings. Their order must match read, otherwise
            // the passwords and username land in the wrong fields.
            parcel.writeInt(identityMap.put(body));
            parcel .writeString(body .password);
            parcel .writeString(body .oldPassword);
            parcel .writeString(body .username);
        }
    }

    public ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody getParcel() {
        return kAPIChangePasswordBody$$0;
    }

    public static final android.os.Parcelable.Creator<KAPIChangePasswordBody$$Parcelable> CREATOR = new android.os.Parcelable.Creator<KAPIChangePasswordBody$$Parcelable>() {


        public KAPIChangePasswordBody$$Parcelable createFromParcel(Parcel parcel) {
            return new ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public KAPIChangePasswordBody$$Parcelable[] newArray(int size) {
            return new KAPIChangePasswordBody$$Parcelable[size];
        }

    }
    ;

    public static ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // instance already read earlier in this parcel
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved belongs to a body still being read, so this throws
            // rather than return a half-built object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (KAPIChangePasswordBody)identityMap.get(identity);
        } else {
            // The body is registered under a reservation before its strings are read.
            int reservation = identityMap.reserve();
            ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody body = new ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody();
            identityMap.put(reservation, body);
            body.password = parcel.readString();
            body.oldPassword = parcel.readString();
            body.username = parcel.readString();
            // Stores the body under the parcel's key so repeat references in the same parcel
            // resolve to it.
            identityMap.put(identity, body);
            return body;
        }
    }
}
