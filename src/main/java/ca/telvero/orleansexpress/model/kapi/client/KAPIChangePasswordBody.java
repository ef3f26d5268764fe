/*
 * Request body for changing a password: username, new password and old password under capitalized
 * JSON keys, each starting as "" so none of them is null on a new instance.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class KAPIChangePasswordBody {
    @SerializedName(value = "Username")
    public String username;
    @SerializedName(value = "Password")
    public String password;
    @SerializedName(value = "OldPassword")
    public String oldPassword;

    public KAPIChangePasswordBody() {
        username = "";
        password = "";
        oldPassword = "";
    }
}
