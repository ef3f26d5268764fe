/*
 * Writes an OeWebViewRouter into an Android Parcel and rebuilds it, so routers can go into Intent
 * extras as OeWebViewRouting does. Each top-level write or read starts a fresh IdentityCollection.
 * A router already seen there is written as its id alone; otherwise the id is followed by path,
 * wvReplacedByLangcode, queryParams, localizedPath, noDefaultQueryParams and body, in that order.
 * read consumes the same sequence, so both methods must change together.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;
import org.parceler.MapsUtil;

public class OeWebViewRouter$$Parcelable
    implements Parcelable, ParcelWrapper<OeWebViewRouter>
{

    @SuppressWarnings({
        "unchecked"
    })
    public final static Parcelable.Creator<OeWebViewRouter$$Parcelable> CREATOR = new Creator<OeWebViewRouter$$Parcelable>() {


        @Override
        public OeWebViewRouter$$Parcelable createFromParcel(Parcel parcel) {
            return new OeWebViewRouter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OeWebViewRouter$$Parcelable[] newArray(int size) {
            return new OeWebViewRouter$$Parcelable[ size ] ;
        }

    }
    ;
    private OeWebViewRouter wrappedRouter;

    public OeWebViewRouter$$Parcelable(OeWebViewRouter router) {
        wrappedRouter = router;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedRouter, parcel, flags, new IdentityCollection());
    }

    public static void write(OeWebViewRouter router, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet.getKey(router);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(router));
            // The path enum goes out as its constant name or as a null string, so renaming a
            // constant makes read's valueOf throw on parcels that hold the old name.
            if (router.path == null) {
                parcel.writeString(null);
            } else {
                parcel.writeString(router.path.name());
            }
            // Booleans travel as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(router.wvReplacedByLangcode ? 1 : 0);
            // A null map is written as size -1; otherwise the size precedes the key and value
            // strings in the map's iteration order, so {a=1} writes 1, a, 1.
            if (router.queryParams == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(router.queryParams.size());
                for (Map.Entry<String, String> entry : router.queryParams.entrySet()) {
                    parcel.writeString(entry.getKey());
                    parcel.writeString(entry.getValue());
                }
            }
            parcel.writeString(router.localizedPath);
            parcel.writeInt(router.noDefaultQueryParams ? 1 : 0);
            // writeByteArray records the length before the bytes, and createByteArray on the
            // reading side returns null for a null array.
            parcel.writeByteArray(router.body);
        }
    }

    @Override
    public OeWebViewRouter getParcel() {
        return wrappedRouter;
    }

    /**
     * An id seen before returns the same instance, so shared references stay shared; a reserved id
     * means an object is referred back to while it is still being read, and that throws.
     */
    public static OeWebViewRouter read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((OeWebViewRouter) identitySet.get(identity));
        }
        OeWebViewRouter router = new OeWebViewRouter();
        int reservedId = identitySet.reserve();
        identitySet.put(reservedId, router);
        String pathName = parcel.readString();
        if (pathName == null) {
            router.path = null;
        } else {
            router.path = OeWebViewPath.valueOf(pathName);
        }
        router.wvReplacedByLangcode = (parcel.readInt() == 1);
        // A negative size restores null; otherwise the map is presized from the count before the
        // pairs are read back.
        int mapSize = parcel.readInt();
        if (mapSize < 0) {
            router.queryParams = null;
        } else {
            HashMap<String, String> hashmap = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(mapSize));
            for (int index = 0; index < mapSize; index ++) {
                String key = parcel.readString();
                String value = parcel.readString();
                hashmap.put(key, value);
            }
            router.queryParams = hashmap;
        }
        router.localizedPath = parcel.readString();
        router.noDefaultQueryParams = (parcel.readInt() == 1);
        router.body = parcel.createByteArray();

        identitySet.put(identity, router);
        return router;
    }

}
