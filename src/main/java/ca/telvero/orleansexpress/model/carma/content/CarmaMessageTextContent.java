/*
 * Holds a push's title, info text and custom data, and answers action, icon and link queries for
 * CarmaMessage. from(Intent) always creates customData and fills only the three keys it matches,
 * ignoring any others. The getters fall back to the DEFAULT action and icon when parts are
 * missing, and getLink normalises the stored link.
 */
package ca.telvero.orleansexpress.model.carma.content;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Content of a Carma push (Google FCM), either
 * deserialized from its json text content or
 * built from the push extras.
 */
public class CarmaMessageTextContent {

    @SerializedName("alert")
    String title;

    @SerializedName("info")
    String info;

    @SerializedName("customData")
    CarmaMessageCustomData customData;


    public static CarmaMessageTextContent from(Intent intent) {

        if (intent == null || intent.getExtras() == null)
            return null;

        CarmaMessageTextContent content = new CarmaMessageTextContent();
        content.customData = new CarmaMessageCustomData();

        Bundle extras = intent.getExtras();
        for (String key : extras.keySet()) {

            // Each key is parsed on its own, so a bad value, such as a null extra, is printed and
            // skipped.
            try {
                switch (key) {

                    case "app_action":
                        content.customData.appAction = AppAction.from(extras.get(key).toString());
                        break;

                    // This extra key is direct_app_link, while Gson fills the same field from
                    // direct_web_link.
                    case "direct_app_link":
                        content.customData.directAppLink = extras.get(key).toString();
                        break;

                    case "icone":
                        content.customData.icone = NotificationIcon.from(extras.get(key).toString());
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return content;
    }

    @NonNull
    public AppAction getAppAction() {

        if (customData != null) {
            if (customData.appAction != null)
                return customData.appAction;
        }
        return AppAction.DEFAULT;
    }

    @DrawableRes
    public int getIcone() {
        if (customData != null) {
            if (customData.icone != null)
                return customData.icone.getResource();
        }

        return NotificationIcon.DEFAULT.getResource();
    }

    public String getInfo() {
        return info;
    }

    public String getLink() {

        if (hasLink()) {
            if (!customData.directAppLink.contains("http"))
                customData.directAppLink = "http://" + customData.directAppLink;

            return customData.directAppLink;
        }
        return "";
    }

    public String getTitle() {
        return title;
    }

    public boolean hasLink() {
        if (customData != null) {

            if (customData.directAppLink != null && !customData.directAppLink.isEmpty())
                return true;
        }
        return false;
    }


}
