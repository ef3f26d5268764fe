/*
 * Wraps a KAPIStopException so it can travel in an Android Parcel. The static write and read walk
 * the fields in one shared order and use an IdentityCollection, so an instance already written
 * becomes just its index. writeToParcel and CREATOR each begin a fresh collection. Dates go
 * through Java serialization, and the id list and group id carry explicit null markers.
 */
package ca.telvero.orleansexpress.model.kapi.stops;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class KAPIStopException$$Parcelable implements Parcelable, ParcelWrapper<KAPIStopException> {
    /**
     * The wrapped exception; getParcel hands back this same object.
     */
    private KAPIStopException exception;

    public KAPIStopException$$Parcelable(KAPIStopException exception) {
        this.exception = exception;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(exception, parcel, flags, new IdentityCollection());
    }

    /**
     * Same scheme as the stop wrapper. An instance identityMap.getKey already knows is written as its
     * index alone; otherwise a new identity and every field follow, in a fixed order that read
     * mirrors.
     */
    public static void write(KAPIStopException exception, Parcel parcel, int flags, IdentityCollection identityMap) {
        int index = identityMap.getKey(exception);
        if (index != -1) {
            parcel.writeInt(index);
        } else {
            parcel.writeInt(identityMap.put(exception));
            parcel.writeString(exception.code);
            // writeSerializable also accepts a null Date, and read casts it back with
            // readSerializable.
            parcel.writeSerializable(exception.startDateTime);
            // A list is written as -1 when null, else as its size followed by each element with
            // its own marker. For example, [5, null] writes 2, 1, 5, -1.
            if (exception.selectedStopsId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(exception.selectedStopsId.size());
                for (Integer item : exception.selectedStopsId) {
                    if (item == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(item.intValue());
                    }
                }
            }
            // Uses the same marker scheme as the list elements: -1 alone for null, or 1 followed
            // by the value.
            if (exception.transferAndLocalServiceGroupId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(exception.transferAndLocalServiceGroupId.intValue());
            }
            parcel.writeString(exception.transferAndLocalServiceType);
            parcel.writeString(exception.description);
            parcel.writeInt(exception.isActive ? 1 : 0);
            parcel.writeSerializable(exception.endDateTime);
        }
    }

    public int describeContents() {
        return 0;
    }

    public KAPIStopException getParcel() {
        return exception;
    }

    public static final Creator<KAPIStopException$$Parcelable> CREATOR = new Creator<KAPIStopException$$Parcelable>() {
        @Override
        public KAPIStopException$$Parcelable createFromParcel(Parcel parcel) {
            return new KAPIStopException$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public KAPIStopException$$Parcelable[] newArray(int size) {
            return new KAPIStopException$$Parcelable[size];
        }
    };

    public static KAPIStopException read(Parcel parcel, IdentityCollection identityMap) {
        int index = parcel.readInt();
        // A known index means the instance was met earlier in this parcel. A reserved slot is one
        // whose own read has not finished, which raises an error; otherwise the finished instance
        // is returned.
        if (identityMap.containsKey(index)) {
            if (identityMap.isReserved(index)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return (KAPIStopException) identityMap.get(index);
            }
        } else {
            int reservation = identityMap.reserve();
            KAPIStopException exception = new KAPIStopException();
            // The new instance goes to identityMap.put before any field is read, and again under the
            // read index once complete.
            identityMap.put(reservation, exception);
            exception.code = parcel.readString();
            exception.startDateTime = (Date) parcel.readSerializable();
            ArrayList<Integer> list;
            // A negative size restores a null list, while zero gives an empty list, so the two
            // stay distinct.
            int size = parcel.readInt();
            if (size < 0) {
                list = null;
            } else {
                list = new ArrayList<Integer>(size);
                for (int i = 0; i < size; i++) {
                    // Each element reads its marker first and then, only if the marker is
                    // non-negative, its value, so a null element consumes one int.
                    list.add(parcel.readInt() < 0 ? null : parcel.readInt());
                }
            }
            exception.selectedStopsId = list;
            // The marker is checked before the second read, so a null group id consumes one int
            // and a value two.
            exception.transferAndLocalServiceGroupId = parcel.readInt() < 0 ? null : parcel.readInt();
            exception.transferAndLocalServiceType = parcel.readString();
            exception.description = parcel.readString();
            exception.isActive = parcel.readInt() == 1;
            // endDateTime is the last field written, so it is read last; any change to the write
            // order must be made here too.
            exception.endDateTime = (Date) parcel.readSerializable();
            // Later references to this index in the same parcel resolve to this instance.
            identityMap.put(index, exception);
            return exception;
        }
    }
}
