/*
 * Writes an OeGeneralWebViewRouter into an Android Parcel and rebuilds it, so a router can travel
 * in an Intent extra. CREATOR.createFromParcel calls read, and writeToParcel calls write, each
 * with a fresh IdentityCollection that maps instances to integer ids. The stream for one router is
 * its id followed by its url, and read must consume values in exactly the order write emits them.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OeGeneralWebViewRouter$$Parcelable
    implements Parcelable, ParcelWrapper<OeGeneralWebViewRouter>
{

    @SuppressWarnings({
        "unchecked"
    })
    public final static Parcelable.Creator<OeGeneralWebViewRouter$$Parcelable> CREATOR = new Creator<OeGeneralWebViewRouter$$Parcelable>() {


        @Override
        public OeGeneralWebViewRouter$$Parcelable createFromParcel(Parcel parcel) {
            return new OeGeneralWebViewRouter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OeGeneralWebViewRouter$$Parcelable[] newArray(int size) {
            return new OeGeneralWebViewRouter$$Parcelable[ size ] ;
        }

    }
    ;
    private OeGeneralWebViewRouter wrappedRouter;

    public OeGeneralWebViewRouter$$Parcelable(OeGeneralWebViewRouter router) {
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

    /**
     * An instance already in identitySet is written as its id alone; a new one gets the id
     * returned by put, followed by its url string.
     */
    public static void write(OeGeneralWebViewRouter router, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet.getKey(router);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(router));
            parcel.writeString(router.url);
        }
    }

    @Override
    public OeGeneralWebViewRouter getParcel() {
        return wrappedRouter;
    }

    /**
     * A known id returns the instance built earlier, and an id that is still only reserved stops
     * reading with an exception. A new router is registered under a reserved id before its url is
     * read, and under the stream id after.
     */
    public static OeGeneralWebViewRouter read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((OeGeneralWebViewRouter) identitySet.get(identity));
        }
        OeGeneralWebViewRouter router = new OeGeneralWebViewRouter();
        int reservedId = identitySet.reserve();
        identitySet.put(reservedId, router);
        router.url = parcel.readString();
        identitySet.put(identity, router);
        return router;
    }
}
