/*
 * Describes a new client for Gson JSON and for Android parcels. It holds names, credentials, a
 * contact preference, a nested address and contact information, a birth date, an active flag, a
 * client type and a sex. All fields but isActive are package-private, so the parcel wrapper in the
 * same package sets them directly. Setting the sex also sets the title.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class KAPICreateClient {
    @SerializedName("address")
    KAPIAddress address;
    @SerializedName("BirthDateTime")
    Date birthDay;
    /**
     * Gson reads and writes this field under the key "clientId". Like the other Integer fields, it
     * starts at 0 rather than null.
     */
    @SerializedName("clientId")
    Integer cliendID = 0;
    @SerializedName("contactInformation")
    KAPIContactInformation contactInformation;
    @SerializedName("firstName")
    String firstName = "";
    @SerializedName("lastName")
    String lastName = "";
    @SerializedName("IsActive")
    public boolean isActive = true;
    @SerializedName("password")
    String password = "";
    @SerializedName("clientType")
    Integer clientType = 0;
    @SerializedName("preferedWayContact")
    String preferedWayContact = "";
    @SerializedName("username")
    String username = "";
    @SerializedName("Sex")
    Integer sex = 0;
    /**
     * Has no initial value, so it stays null until setSex runs or a JSON or parcel value fills it.
     */
    @SerializedName("title")
    String title;

    public KAPIAddress getAddress() {
        return this.address;
    }

    public Integer getCliendID() {
        return this.cliendID;
    }

    public KAPIContactInformation getContactInformation() {
        return this.contactInformation;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPreferedWayContact() {
        return this.preferedWayContact;
    }

    public String getUsername() {
        return this.username;
    }

    public void setAddress(KAPIAddress address) {
        this.address = address;
    }

    public void setBirthDay(Date birthDay) {
        this.birthDay = birthDay;
    }

    public void setCliendID(Integer cliendID) {
        this.cliendID = cliendID;
    }

    public void setContactInformation(KAPIContactInformation contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPreferedWayContact(String preferedWayContact) {
        this.preferedWayContact = preferedWayContact;
    }

    /**
     * SOURCE retention keeps this annotation out of the class file. Its constants are plain ints,
     * used as case labels in setSex.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SexeType {
        int FEMALE = 1;
        int MALE = 2;
        int OTHER = 3;
        int UNKNOWN = 0;
    }

    /**
     * Example: setSex(2) stores 2 and the title "Mr.", and setSex(1) gives "Ms.". A value of 0, 3
     * or any other number gives an empty title.
     */
    public void setSex(Integer sex) {
        this.sex = sex;
        switch (sex) {
            case SexeType.MALE:
                this.title = "Mr.";
                return;
            case SexeType.FEMALE:
                this.title = "Ms.";
                return;
            default:
                this.title = "";
                return;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
