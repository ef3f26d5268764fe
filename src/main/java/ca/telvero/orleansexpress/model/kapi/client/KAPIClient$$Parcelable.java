/*
 * Carries a KAPIClient across an Android Parcel. Its own scalar fields are written in a fixed
 * order, and nested authentication data, address, express meters and contact information are
 * handed to their own wrappers. One IdentityCollection is passed to every nested write and read,
 * so an object referenced more than once is written in full once and then only by key. read
 * creates the client and registers it before reading any nested object, then fills the fields in
 * the same order write produced them.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KAPIClient$$Parcelable
    implements Parcelable, ParcelWrapper<ca.telvero.orleansexpress.model.kapi.client.KAPIClient>
{

    /**
     * The wrapped client that writeToParcel serializes and getParcel returns.
     */
    private ca.telvero.orleansexpress.model.kapi.client.KAPIClient kAPIClient$$0;

    public KAPIClient$$Parcelable(ca.telvero.orleansexpress.model.kapi.client.KAPIClient client) {
        kAPIClient$$0 = client;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(kAPIClient$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(ca.telvero.orleansexpress.model.kapi.client.KAPIClient client, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result of -1 means this client is new to the parcel. Any other value is written alone
        // as a back-reference.
        int identity = identityMap.getKey(client);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(client));
            // Each nested wrapper writes its record inline into this same parcel and uses the
            // shared collection, so the nested records sit between this client's own fields.
            KAPIAuthenticationData$$Parcelable.write(client .authenticationData, parcel, flags, identityMap);
            parcel .writeString(client .lastName);
            KAPIAddress$$Parcelable.write(client .address, parcel, flags, identityMap);
            parcel .writeFloat(client .totalClientCredit);
            parcel .writeFloat(client .totalCredit);
            parcel .writeInt(client .isActive ? 1 : 0);
            // array length, or -1 for null
            if (client .expressMeters == null) {
                parcel .writeInt(-1);
            } else {
                // The count comes first, then one record per meter. For example, two meters write
                // 2 and then two meter records. An empty array writes 0 and reads back as an empty
                // array, which is distinct from null.
                parcel .writeInt(client .expressMeters .length);
                for (ca.telvero.orleansexpress.model.kapi.client.KAPIExpressMeter meter : client .expressMeters) {
                    KAPIExpressMeter$$Parcelable.write(meter, parcel, flags, identityMap);
                }
            }
            parcel .writeString(client .firstName);
            // Same -1 / 1 marker scheme as the nullable integers in the address wrapper.
            if (client .cliendID == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(client .cliendID);
            }
            parcel.writeString(client .clientType);
            KAPIContactInformation$$Parcelable.write(client .contactInformation, parcel, flags, identityMap);
            parcel .writeString(client .preferedWayContact);
            // The Date travels as a Serializable, and read casts it back to Date.
            parcel .writeSerializable(client .createDate);
        }
    }

    public ca.telvero.orleansexpress.model.kapi.client.KAPIClient getParcel() {
        return kAPIClient$$0;
    }

    public static final android.os.Parcelable.Creator<KAPIClient$$Parcelable> CREATOR = new android.os.Parcelable.Creator<KAPIClient$$Parcelable>() {


        public KAPIClient$$Parcelable createFromParcel(Parcel parcel) {
            return new ca.telvero.orleansexpress.model.kapi.client.KAPIClient$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public KAPIClient$$Parcelable[] newArray(int size) {
            return new KAPIClient$$Parcelable[size];
        }

    }
    ;

    public static ca.telvero.orleansexpress.model.kapi.client.KAPIClient read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // instance already read earlier in this parcel
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved belongs to an object still under construction, so this
            // throws rather than return it.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (KAPIClient)identityMap.get(identity);
        } else {
            // The client is registered before its nested objects are read, so a nested record that
            // refers back to this client's key finds it in the collection.
            int reservation = identityMap.reserve();
            ca.telvero.orleansexpress.model.kapi.client.KAPIClient client = new ca.telvero.orleansexpress.model.kapi.client.KAPIClient();
            identityMap.put(reservation, client);
            client.authenticationData = KAPIAuthenticationData$$Parcelable.read(parcel, identityMap);
            client.lastName = parcel.readString();
            client.address = KAPIAddress$$Parcelable.read(parcel, identityMap);
            client.totalClientCredit = parcel.readFloat();
            client.totalCredit = parcel.readFloat();
            client.isActive = parcel .readInt() == 1;
            ca.telvero.orleansexpress.model.kapi.client.KAPIExpressMeter[] meters;
            int meterCount = parcel .readInt();
            // A negative count was written for a null array, so no meter records follow.
            if (meterCount < 0) {
                meters = null;
            } else {
                meters = new ca.telvero.orleansexpress.model.kapi.client.KAPIExpressMeter[meterCount];
                for (int index=0; index<meterCount; index++) {
                    meters[index] = KAPIExpressMeter$$Parcelable.read(parcel, identityMap);
                }
            }
            client.expressMeters = meters;
            client.firstName = parcel.readString();
            int cliendIdMarker = parcel .readInt();
            client.cliendID = cliendIdMarker < 0 ? null : parcel .readInt();
            client.clientType = parcel.readString();
            client.contactInformation = KAPIContactInformation$$Parcelable.read(parcel, identityMap);
            client.preferedWayContact = parcel.readString();
            java.util.Date createDate = (java.util.Date)parcel .readSerializable();
            client.createDate = createDate;
            // Stores the finished client under the parcel's key for any later references in the
            // same parcel.
            identityMap.put(identity, client);
            return client;
        }
    }
}
