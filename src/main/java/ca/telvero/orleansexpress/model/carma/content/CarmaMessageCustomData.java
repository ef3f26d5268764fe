/*
 * Holds a push's optional custom fields, filled by Gson from the customData object or directly by
 * CarmaMessageTextContent.from, and resolves the icon to a drawable.
 */
package ca.telvero.orleansexpress.model.carma.content;

import androidx.annotation.DrawableRes;

import com.google.gson.annotations.SerializedName;

public class CarmaMessageCustomData {

    // The link which has been received
    @SerializedName("direct_web_link")
    String directAppLink;

    // The application action
    @SerializedName("app_action")
    AppAction appAction;

    // The icon
    @SerializedName("icon")
    NotificationIcon icone;

    /**
     * May return null, unlike the content-level getter, which falls back to DEFAULT.
     */
    public AppAction getAppAction() {
        return appAction;
    }

    @DrawableRes
    public int getIcone() {

        if (icone != null)
            return icone.getResource();

        return NotificationIcon.DEFAULT.getResource();
    }

    public String getLink() {
        return directAppLink;
    }
}
