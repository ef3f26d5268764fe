/*
 * Carries a server reply with an ID and French and English messages, returning the French one only
 * on French-language devices.
 */
package ca.telvero.orleansexpress.model.kapi;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class KAPISimpleResponse {
    @SerializedName("messageFr")
    public String messageFr;

    @SerializedName("id")
    public String id;

    @SerializedName("messageEn")
    public String messageEn;

    public String getMessage(){
        // The language is read at call time, so a change of default locale takes effect on the
        // next call.
        String systemLanguage = Locale.getDefault().getLanguage();
        if (systemLanguage.equals("fr")){
            return messageFr;
        } else {
            return messageEn;
        }
    }

}
