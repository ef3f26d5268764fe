/*
 * A Parceler wrapper that moves a PassengerActivity.PassengerActivityResult through an Android
 * Parcel. write emits an identity int and, for an instance not yet seen in the IdentityCollection,
 * its six fields; read consumes the same sequence and rebuilds the object. Because the layout is
 * positional, the field order in write and read must stay identical: senior, asAttending as 1 or
 * 0, adulte, student, kidTwo, kidOne.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PassengerActivity$PassengerActivityResult$$Parcelable implements Parcelable, ParcelWrapper {

    private PassengerActivity.PassengerActivityResult passengerActivityResult;

    public PassengerActivity$PassengerActivityResult$$Parcelable(PassengerActivity.PassengerActivityResult passengerActivityResult) {
        this.passengerActivityResult = passengerActivityResult;
    }

    @Override
    public PassengerActivity.PassengerActivityResult getParcel() {
        return passengerActivityResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so identities are shared only
        // within one parcel.
        write(passengerActivityResult, dest, flags, new IdentityCollection());
    }

    public static final Creator<PassengerActivity$PassengerActivityResult$$Parcelable> CREATOR = new Creator<PassengerActivity$PassengerActivityResult$$Parcelable>() {
        @Override
        public PassengerActivity$PassengerActivityResult$$Parcelable createFromParcel(Parcel source) {
            // Reads with a fresh IdentityCollection, matching the fresh one that writeToParcel
            // starts.
            return new PassengerActivity$PassengerActivityResult$$Parcelable(read(source, new IdentityCollection()));
        }

        @Override
        public PassengerActivity$PassengerActivityResult$$Parcelable[] newArray(int size) {
            return new PassengerActivity$PassengerActivityResult$$Parcelable[size];
        }
    };

    public static PassengerActivity.PassengerActivityResult read(Parcel parcel, IdentityCollection identityCollection) {
        PassengerActivity.PassengerActivityResult passengerActivityResultParcelable;

        // The first int is always the identity written by write, whether or not fields follow it.
        int identity = parcel.readInt();

        if(!identityCollection.containsKey(identity)) {
            // The slot is reserved before the fields are read, so a nested reference back to this
            // object would be detected as a loop. The instance is then stored under both the
            // reservation and the written identity.
            int reservation = identityCollection.reserve();

            passengerActivityResultParcelable = new PassengerActivity.PassengerActivityResult();
            identityCollection.put(reservation, passengerActivityResultParcelable);

            passengerActivityResultParcelable.senior = parcel.readInt();
            passengerActivityResultParcelable.asAttending = parcel.readInt() == 1;
            passengerActivityResultParcelable.adulte = parcel.readInt();
            passengerActivityResultParcelable.student = parcel.readInt();
            passengerActivityResultParcelable.kidTwo = parcel.readInt();
            passengerActivityResultParcelable.kidOne = parcel.readInt();

            identityCollection.put(identity, passengerActivityResultParcelable);
        } else if(identityCollection.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // This identity was already built from this parcel, so the same instance is reused and
            // no fields are read, mirroring write's identity-only case.
            passengerActivityResultParcelable = (PassengerActivity.PassengerActivityResult) identityCollection.get(identity);
        }

        return passengerActivityResultParcelable;
    }

    public static void write(PassengerActivity.PassengerActivityResult passengerActivityResultParcelable, Parcel parcel, int flags, IdentityCollection identityCollection) {

        // A key of -1 means this instance has not yet been written to this parcel.
        int identity = identityCollection.getKey(passengerActivityResultParcelable);

        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            identity = identityCollection.put(passengerActivityResultParcelable);

            parcel.writeInt(identity);

            parcel.writeInt(passengerActivityResultParcelable.senior);
            // Booleans are stored as int 1 or 0, and read treats only 1 as true.
            parcel.writeInt(passengerActivityResultParcelable.asAttending ? 1 : 0);
            parcel.writeInt(passengerActivityResultParcelable.adulte);
            parcel.writeInt(passengerActivityResultParcelable.student);
            parcel.writeInt(passengerActivityResultParcelable.kidTwo);
            parcel.writeInt(passengerActivityResultParcelable.kidOne);

        }

    }
}
