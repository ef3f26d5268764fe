package ca.telvero.orleansexpress.model.kapi.client;

import i3.JsonName;

import org.parceler.Parcel;

/**
 * Fields start as "" rather than null.
 */
@Parcel
public class KAPIChangePasswordBody {
    @JsonName(value = "Username")
    public String username;
    @JsonName(value = "Password")
    public String password;
    @JsonName(value = "OldPassword")
    public String oldPassword;

    public KAPIChangePasswordBody() {
        username = "";
        password = "";
        oldPassword = "";
    }
}
