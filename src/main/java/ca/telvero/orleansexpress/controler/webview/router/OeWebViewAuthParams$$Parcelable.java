/*
 * Writes OeWebViewAuthParams into an Android Parcel and reads it back, using the same identity
 * scheme as the router wrappers: each instance gets an integer id in an IdentityCollection, and an
 * instance already written appears again as its id alone. Fields go out in a fixed order
 * (applicationType, clientType, clientId, applicationLoggingCode, requestId, username,
 * createDate), which differs from their declaration order. read mirrors that order exactly, so any
 * added or reordered field must change write and read together.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OeWebViewAuthParams$$Parcelable
    implements Parcelable, ParcelWrapper<OeWebViewAuthParams>
{

    @SuppressWarnings({
        "unchecked"
    })
    public final static Parcelable.Creator<OeWebViewAuthParams$$Parcelable> CREATOR = new Creator<OeWebViewAuthParams$$Parcelable>() {


        @Override
        public OeWebViewAuthParams$$Parcelable createFromParcel(Parcel parcel) {
            return new OeWebViewAuthParams$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OeWebViewAuthParams$$Parcelable[] newArray(int size) {
            return new OeWebViewAuthParams$$Parcelable[ size ] ;
        }

    }
    ;
    private OeWebViewAuthParams wrappedParams;

    public OeWebViewAuthParams$$Parcelable(OeWebViewAuthParams auth) {
        wrappedParams = auth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(wrappedParams, parcel, flags, new IdentityCollection());
    }

    public static void write(OeWebViewAuthParams auth, Parcel parcel, int flags, IdentityCollection identitySet) {
        int identity = identitySet.getKey(auth);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identitySet.put(auth));
            parcel.writeString(auth.applicationType);
            parcel.writeString(auth.clientType);
            // The nullable Integer clientId is stored behind a marker, -1 for null or 1 followed
            // by the value, so null survives the round trip as distinct from 0.
            if (auth.clientId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(auth.clientId);
            }
            parcel.writeString(auth.applicationLoggingCode);
            parcel.writeString(auth.requestId);
            parcel.writeString(auth.username);
            parcel.writeString(auth.createDate);
        }
    }

    @Override
    public OeWebViewAuthParams getParcel() {
        return wrappedParams;
    }

    /**
     * A repeated id returns the object already built, or throws if that id is still only reserved,
     * meaning the object is referenced while it is still being read.
     */
    public static OeWebViewAuthParams read(Parcel parcel, IdentityCollection identitySet) {
        int identity = parcel.readInt();
        if (identitySet.containsKey(identity)) {
            if (identitySet.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((OeWebViewAuthParams) identitySet.get(identity));
        }
        OeWebViewAuthParams auth = new OeWebViewAuthParams();
        int reservedId = identitySet.reserve();
        identitySet.put(reservedId, auth);
        auth.applicationType = parcel.readString();
        auth.clientType = parcel.readString();
        // Any negative marker means null, although write emits only -1 or 1.
        int clientIdMarker = parcel.readInt();
        if (clientIdMarker < 0) {
            auth.clientId = null;
        } else {
            auth.clientId = parcel.readInt();
        }
        auth.applicationLoggingCode = parcel.readString();
        auth.requestId = parcel.readString();
        auth.username = parcel.readString();
        auth.createDate = parcel.readString();
        // Registering under the stream id only after every field is read lets later references to
        // this id reuse the finished object.
        identitySet.put(identity, auth);
        return auth;
    }
}
