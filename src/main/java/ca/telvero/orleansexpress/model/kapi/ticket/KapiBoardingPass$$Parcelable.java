/*
 * Writes a KapiBoardingPass into an Android Parcel and rebuilds it from one. It uses the same
 * IdentityCollection scheme as the other Parcelable helpers, so a pass or stop met twice is
 * written once and then referenced by key. The origin and destination stops are handed to
 * KAPIStop's helper with the shared collection, so one stop object used by several passes in the
 * same parcel comes back as one instance. Field order in write and read must match exactly. The
 * transient passenger and luggage fields are not part of the parcel and come back null.
 */
package ca.telvero.orleansexpress.model.kapi.ticket;

import android.os.Parcel;
import android.os.Parcelable;

import ca.telvero.orleansexpress.model.kapi.stops.KAPIStop$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KapiBoardingPass$$Parcelable
    implements Parcelable, ParcelWrapper<KapiBoardingPass>
{

    private KapiBoardingPass pass;
    public static final Parcelable.Creator<KapiBoardingPass$$Parcelable> CREATOR = new Creator<KapiBoardingPass$$Parcelable>() {


        public KapiBoardingPass$$Parcelable createFromParcel(Parcel parcel) {
            return new KapiBoardingPass$$Parcelable(KapiBoardingPass$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public KapiBoardingPass$$Parcelable[] newArray(int size) {
            return new KapiBoardingPass$$Parcelable[size] ;
        }

    }
    ;

    public KapiBoardingPass$$Parcelable(KapiBoardingPass pass) {
        this.pass = pass;
    }



    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(pass, parcel, flags, new IdentityCollection());
    }

    public static void write(KapiBoardingPass pass, Parcel parcel, int flags, IdentityCollection repository) {
        int identity = repository.getKey(pass);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // Fields follow in a fixed order: arrival time, destination stop, code, leg type,
            // departure time, condition flag, leg number, origin stop, barcode. Any change here
            // needs the same change in read.
            parcel.writeInt(repository.put(pass));
            parcel.writeString(pass.arrivalScheduleDateTime);
            KAPIStop$$Parcelable.write(pass.destinationStop, parcel, flags, repository);
            parcel.writeString(pass.code);
            if(pass.legType == null) {
                // The enum travels as its constant name, with a null string for a null value. Read
                // maps it back with Enum.valueOf, which throws if the name no longer exists.
                parcel.writeString(null);
            } else {
                parcel.writeString(pass.legType.name());
            }
            parcel.writeString(pass.departureScheduleDatetime);
            // The boolean is stored as 1 or 0 and read back as true only for 1.
            parcel.writeInt(pass.isUnderCondition ? 1 : 0);
            // A null leg number is written as a lone -1. Otherwise a 1 marker comes before the
            // value, so 3 becomes 1, 3.
            if(pass.myNumberLeg == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(pass.myNumberLeg.intValue());
            }
            KAPIStop$$Parcelable.write(pass.originStop, parcel, flags, repository);
            parcel.writeString(pass.barcode);
        }
    }



    public static KapiBoardingPass read(Parcel parcel, IdentityCollection repository) {
        KapiBoardingPass pass;
        int identity = parcel.readInt();
        if(repository.containsKey(identity)) {
            if(repository.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            pass = (KapiBoardingPass)repository.get(identity);
        } else {
            // The new pass is registered before its stops are read, so the nested reads take later
            // keys. Its fields are filled afterwards, and at the end it is filed under the
            // identity from the parcel for later back-references.
            int reservation = repository.reserve();
            pass = new KapiBoardingPass();
            repository.put(reservation, pass);
            pass.arrivalScheduleDateTime = parcel.readString();
            pass.destinationStop = KAPIStop$$Parcelable.read(parcel, repository);
            pass.code = parcel.readString();
            String legType = parcel.readString();
            pass.legType = legType == null ? null : (KapiLeg.LegType)Enum.valueOf(KapiLeg.LegType.class, legType);
            pass.departureScheduleDatetime = parcel.readString();
            pass.isUnderCondition = parcel.readInt() == 1;
            // The first int is the marker, and a second int is read as the value only when the
            // marker is non-negative.
            pass.myNumberLeg = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
            pass.originStop = KAPIStop$$Parcelable.read(parcel, repository);
            pass.barcode = parcel.readString();
            repository.put(identity, pass);
        }
        return pass;
    }



    public KapiBoardingPass getParcel() {
        return pass;
    }


}
