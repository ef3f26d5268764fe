/*
 * Flattens a KAPIStops object into an Android Parcel and rebuilds it from one, so the stop lists
 * can be passed through the Parcelable CREATOR. The static write and read methods share an
 * IdentityCollection that maps each object already seen to an int key. An object reachable twice
 * is written once and is later referenced by its key alone. Nested stops and stop exceptions go
 * through their own Parcelable helpers with the same collection. Read must consume ints in exactly
 * the order write produces them: identity, then originStopsIds, allStops,
 * transferAndLocalServiceGroup and destinationStopsIds.
 */
package ca.telvero.orleansexpress.model.kapi.stops;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class KAPIStops$$Parcelable
    implements Parcelable, ParcelWrapper<KAPIStops>
{

    private KAPIStops stops;
    public static final Parcelable.Creator<KAPIStops$$Parcelable> CREATOR = new Creator<KAPIStops$$Parcelable>() {


        public KAPIStops$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level unparcel starts with a fresh IdentityCollection, so keys only have
            // meaning within one parcel.
            return new KAPIStops$$Parcelable(KAPIStops$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public KAPIStops$$Parcelable[] newArray(int size) {
            return new KAPIStops$$Parcelable[size] ;
        }

    }
    ;

    public KAPIStops$$Parcelable(KAPIStops stops) {
        this.stops = stops;
    }



    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means identity sharing only spans the objects reached from
        // this one KAPIStops.
        write(stops, parcel, flags, new IdentityCollection());
    }

    public static void write(KAPIStops stops, Parcel parcel, int flags, IdentityCollection repository) {
        // getKey gives -1 for an object not yet in the collection. Any other value means the
        // object was already written, and only that key goes out so the reader can return the same
        // instance.
        int identity = repository.getKey(stops);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the key written ahead of the fields. The reader finds that key absent
            // from its own collection and decodes the fields that follow.
            parcel.writeInt(repository.put(stops));
            // Each list is encoded as -1 for null, otherwise as its size followed by the elements,
            // so a null list and an empty one stay distinct; for example, originStopsIds [5, null]
            // becomes 2, 1, 5, -1.
            if(stops.originStopsIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(stops.originStopsIds.size());
                Iterator it = stops.originStopsIds.iterator();

                while(it.hasNext()) {
                    Integer integer = (Integer)it.next();
                    // A null element becomes a single -1. A non-null one becomes a 1 marker and
                    // then the value, so the reader checks the marker before reading a value.
                    if(integer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(integer.intValue());
                    }
                }
            }
            if(stops.allStops == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(stops.allStops.size());
                Iterator it = stops.allStops.iterator();

                while(it.hasNext()) {
                    KAPIStop kapiStop = (KAPIStop)it.next();
                    // Stops reuse the shared repository, so a stop that appears in several places
                    // in the same parcel is written in full only once.
                    KAPIStop$$Parcelable.write(kapiStop, parcel, flags, repository);
                }
            }
            if(stops.transferAndLocalServiceGroup == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(stops.transferAndLocalServiceGroup.size());
                Iterator it = stops.transferAndLocalServiceGroup.iterator();

                while(it.hasNext()) {
                    KAPIStopException stopexception = (KAPIStopException)it.next();
                    KAPIStopException$$Parcelable.write(stopexception, parcel, flags, repository);
                }
            }
            if(stops.destinationStopsIds == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(stops.destinationStopsIds.size());
                Iterator it = stops.destinationStopsIds.iterator();

                while(it.hasNext()) {
                    Integer integer = (Integer)it.next();
                    if(integer == null) {
                        parcel.writeInt(-1);
                    } else {
                        parcel.writeInt(1);
                        parcel.writeInt(integer.intValue());
                    }
                }
            }
        }
    }



    public static KAPIStops read(Parcel parcel, IdentityCollection repository) {
        KAPIStops stops;
        int identity = parcel.readInt();
        // A key already in the collection points back at an object decoded earlier in this parcel.
        // If that key is only reserved, the object is still being built, which read cannot
        // resolve, so it throws.
        if(repository.containsKey(identity)) {
            if(repository.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            stops = (KAPIStops)repository.get(identity);
        } else {
            // The empty KAPIStops is registered under a fresh reservation before any nested reads,
            // which take further keys from the same collection.
            int reservation = repository.reserve();
            stops = new KAPIStops();
            repository.put(reservation, stops);
            int originSize = parcel.readInt();
            ArrayList<Integer> listinteger;
            if(originSize < 0) {
                listinteger = null;
            } else {
                listinteger = new ArrayList(originSize);
                for(int j = 0; j<originSize; j++) {
                    Integer integer = null;
                    // A negative marker means a null element with no value after it; otherwise the
                    // next int is the value.
                    if(parcel.readInt()>=0)
                        integer = Integer.valueOf(parcel.readInt());
                    listinteger.add(integer);
                }
            }
            // Fields are assigned directly. The transient originStops and destinationStops caches
            // are not in the parcel and stay null, so they are rebuilt on first use.
            stops.originStopsIds = listinteger;
            int allStopsSize = parcel.readInt();
            ArrayList<KAPIStop> listkapistop;
            if(allStopsSize < 0) {
                listkapistop = null;
            } else {
                listkapistop = new ArrayList(allStopsSize);
                for(int j = 0; j<allStopsSize; j++) {
                    listkapistop.add(KAPIStop$$Parcelable.read(parcel, repository));
                }
            }
            stops.allStops = listkapistop;
            int exceptionsSize = parcel.readInt();
            ArrayList<KAPIStopException> listkapistopexception;
            if(exceptionsSize < 0) {
                listkapistopexception = null;
            } else {
                listkapistopexception = new ArrayList(exceptionsSize);
                for(int j = 0; j<exceptionsSize; j++) {
                    listkapistopexception.add(KAPIStopException$$Parcelable.read(parcel, repository));
                }
            }
            stops.transferAndLocalServiceGroup = listkapistopexception;
            int destinationSize = parcel.readInt();
            ArrayList<Integer> listInteger2;
            if(destinationSize < 0) {
                listInteger2 = null;
            } else {
                listInteger2 = new ArrayList(destinationSize);
                Integer integer;
                for (int j = 0; j<destinationSize; j++) {
                    integer = null;
                    if(parcel.readInt()>=0)
                        integer = Integer.valueOf(parcel.readInt());
                    listInteger2.add(integer);
                }
            }
            stops.destinationStopsIds = listInteger2;
            // Registering the object under the identity read from the parcel lets later
            // back-references carrying that key return this same instance instead of decoding it
            // again.
            repository.put(identity, stops);
        }
        return stops;
    }



    public KAPIStops getParcel() {
        return stops;
    }


}
