/*
 * Converts a KapiPassenger to and from an Android Parcel so it can be passed between components.
 * write emits an identity key and then, the first time a passenger is seen, its fields in a fixed
 * order. read must consume exactly that order. One IdentityCollection is shared by the passenger
 * and its nested KapiBoardingPass writes and reads, so a repeated reference is written once and
 * restored as the same instance. CREATOR and writeToParcel each start a fresh collection, so keys
 * only hold within one top-level parcel.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KapiPassenger$$Parcelable
    implements Parcelable, ParcelWrapper<KapiPassenger>
{

    /**
     * Passenger this wrapper carries, returned by getParcel.
     */
    private KapiPassenger kapiPassenger;
    /**
     * Android calls this to rebuild a wrapper; each unmarshal gets its own IdentityCollection.
     */
    public static final Parcelable.Creator<KapiPassenger$$Parcelable> CREATOR = new Parcelable.Creator<KapiPassenger$$Parcelable>() {


        public KapiPassenger$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new KapiPassenger$$Parcelable(KapiPassenger$$Parcelable.read(parcel,new IdentityCollection()));
        }

        public KapiPassenger$$Parcelable[] newArray(int size) {
            return new KapiPassenger$$Parcelable[size] ;
        }

    }
    ;

    public KapiPassenger$$Parcelable(KapiPassenger kapiPassenger) {
        this.kapiPassenger = kapiPassenger;
    }

    public void writeToParcel(android.os.Parcel parcel, int flags) {
        KapiPassenger$$Parcelable.write(kapiPassenger, parcel, flags, new IdentityCollection());
    }

    /**
     * The first int is always the identity key. If the passenger is already in the collection,
     * only its existing key is written and the reader resolves it to the earlier instance.
     */
    public static void write(KapiPassenger passenger, android.os.Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(passenger);
        if (identity!= (-1)) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityCollection.put(passenger));
            KapiPassenger current = passenger;
            parcel .writeString(current .passengerName);
            // Each nullable wrapper field gets a marker int: -1 for null, or 1 followed by the
            // value, with booleans as 1/0. For example, false writes 1,0 and null writes -1.
            if (((Boolean) current .isCreditable) == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((((boolean) ((Boolean) current .isCreditable))?1 : 0));
            }
            if (((Boolean) current .isEditable) == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((((boolean) ((Boolean) current .isEditable))?1 : 0));
            }
            parcel .writeString(current .firstScheduleCode);
            // The list is written as its size, or -1 for null, followed by each pass written with
            // the shared collection.
            if (current .boardingPasses == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(current .boardingPasses.size());
                for (KapiBoardingPass kapiBoardingPass : current .boardingPasses) {
                    KapiBoardingPass$$Parcelable.write(kapiBoardingPass, parcel, flags, identityCollection);
                }
            }
            if (((Integer) current .passengerId) == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) current .passengerId));
            }
            if (((Integer) current .extraLuggageCount) == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt(((Integer) current .extraLuggageCount));
            }
            if (((Boolean) current .isRefundable) == null) {
                parcel .writeInt((-1));
            } else {
                parcel .writeInt(1);
                parcel .writeInt((((boolean) ((Boolean) current .isRefundable))?1 : 0));
            }
        }
    }

    /**
     * Nothing here holds file descriptors, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors write field by field; any change to one side's order must be made on the other.
     */
    public static KapiPassenger read(android.os.Parcel parcel, IdentityCollection identityCollection) {
        KapiPassenger passenger;
        int identity = parcel .readInt();
        // A known key returns the stored instance. A key still only reserved means that object is
        // mid-construction, so the data refers back into itself.
        if (identityCollection .containsKey(identity)) {
            if (identityCollection .isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((KapiPassenger) identityCollection .get(identity));
        }
        // Reserving a slot and storing the new instance in it before the fields are read registers
        // the passenger before its nested boarding passes are read.
        int reservation = identityCollection .reserve();
        passenger = new KapiPassenger();
        identityCollection .put(reservation, passenger);
        passenger .passengerName = parcel .readString();
        // The second readInt runs only when the marker is non-negative, so a null consumes one
        // int. For example, -1 gives null, while 1,1 gives true.
        Boolean isCreditable = (Boolean)((parcel .readInt() < 0)?null:((parcel .readInt() == 1)?true:false));
        passenger .isCreditable = isCreditable;
        Boolean isEditable = (Boolean)((parcel .readInt() < 0)?null:((parcel .readInt() == 1)?true:false));
        passenger .isEditable = isEditable;
        passenger .firstScheduleCode = parcel .readString();
        ArrayList<KapiBoardingPass> boardingPasses = null;
        int size = parcel .readInt();
        // A size of -1 leaves the list null, and 0 yields an empty list.
        if (size >= 0) {
            boardingPasses= new ArrayList<KapiBoardingPass>(size);
            for (int i = 0; (i <size); i ++) {
                boardingPasses.add(KapiBoardingPass$$Parcelable.read(parcel, identityCollection));
            }
        }
        passenger .boardingPasses = boardingPasses;
        Integer passengerId = (Integer)((parcel .readInt() < 0)?null:parcel .readInt());
        passenger .passengerId = passengerId;
        Integer extraLuggageCount = (Integer)((parcel .readInt() < 0)?null:parcel .readInt());
        passenger .extraLuggageCount = extraLuggageCount;
        Boolean isRefundable = (Boolean)((parcel .readInt() < 0)?null:((parcel .readInt() == 1)?true:false));
        passenger .isRefundable = isRefundable;
        // Stored under the written key so later occurrences of that key return this instance.
        identityCollection .put(identity, passenger);
        return passenger;
    }

    @Override
    public KapiPassenger getParcel() {
        return kapiPassenger;
    }

}
