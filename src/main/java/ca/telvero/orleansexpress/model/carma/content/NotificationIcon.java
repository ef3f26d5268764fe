/*
 * Lists the notification icon kinds a push can name, each holding the drawable resource shown for
 * it; from maps plain strings onto them and getResource returns the id.
 */
package ca.telvero.orleansexpress.model.carma.content;

import androidx.annotation.DrawableRes;

import ca.telvero.orleansexpress.R;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public enum NotificationIcon {

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("default")
    DEFAULT(R.drawable.ic_dernieres_nouvelles),

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("alert")
    ALERT(R.drawable.ic_alert),

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("promo")
    PROMO(R.drawable.ic_promo),

    @JsonAdapter(CaseInsensitiveEnumAdapter.class)
    @SerializedName("clock")
    CLOCK(R.drawable.ic_chrono);

    /**
     * Drawable id fixed per constant by the constructor.
     */
    private int resource;

    NotificationIcon(@DrawableRes int resource) {
        this.resource = resource;
    }

    public static NotificationIcon from(String s) {

        if(s == null)
            return DEFAULT;

        // Same keys as the serialized names, matched case sensitively; null or any other string,
        // such as Alert, falls back to DEFAULT.
        switch (s) {

            case "default":
                return DEFAULT;

            case "clock":
                return CLOCK;

            case "promo":
                return PROMO;

            case "alert":
                return ALERT;
        }

        return DEFAULT;
    }

    public @DrawableRes int getResource() {
        return resource;
    }
}
