/*
 * Carries a server error with an ID and French and English text, picking one by the device's
 * default language.
 */
package ca.telvero.orleansexpress.model.kapi;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class KAPIError {

    @SerializedName("MessageFr")
    public String messageFr;

    @SerializedName("Id")
    public String id;

    @SerializedName("MessageEn")
    public String messageEn;

    public String getMessage(){
        String systemLanguage = Locale.getDefault().getLanguage();
        // A French locale such as fr_CA picks messageFr; any other language gets messageEn.
        if (systemLanguage.equals("fr")){
            return messageFr;
        } else {
            return messageEn;
        }
    }


}
