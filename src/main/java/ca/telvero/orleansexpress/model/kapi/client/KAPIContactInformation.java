/*
 * Holds a client's contact details: an id, home, mobile and work phones, a work extension and an
 * email. Gson reads and writes them under capitalised JSON names and also accepts the lower-case
 * names on input. Getters replace a null string with "" before returning it, and the string
 * setters store "" for null, so callers can use the values without null checks.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class KAPIContactInformation {

	/**
	 * value is the name Gson writes; the alternate names are matched only when reading JSON.
	 */
	@SerializedName(value = "ContactInformationId", alternate = {"contactInformationId"})
    int contactInformationId = 0;
	@SerializedName(value = "HomePhone", alternate = {"homePhone"})
    String homePhone = "";
	@SerializedName(value = "MobilePhone", alternate = {"mobilePhone"})
    String mobilePhone = "";
	@SerializedName(value = "WorkPhone", alternate = {"workPhone"})
    String workPhone = "";
	@SerializedName(value = "WorkExtension", alternate = {"workExtension"})
    String workExtension = "";
	@SerializedName(value = "Email", alternate = {"email"})
    String email = "";

    public int getContactInformationId() {
        return contactInformationId;
    }

    /**
     * A null can still reach the field from JSON, from a parcel or through setPhoneNumber, so the
     * getter repairs it in place when it is read.
     */
    public String getEmail() {
        if (this.email == null) {
            this.email = "";
        }
        return email;
    }

    public String getHomePhone() {
        if (this.homePhone == null) {
            this.homePhone = "";
        }
        return homePhone;
    }

    public String getMobilePhone() {
        if (this.mobilePhone == null) {
            this.mobilePhone = "";
        }
        return mobilePhone;
    }

    public String getWorkExtension() {
        if (this.workExtension == null) {
            this.workExtension = "";
        }
        return workExtension;
    }

    public String getWorkPhone() {
        if (this.workPhone == null) {
            this.workPhone = "";
        }
        return workPhone;
    }

    public void setContactInformationId(int contactInformationId) {
        this.contactInformationId = contactInformationId;
    }

    public void setEmail(String email) {
        this.email = email == null ? "" : email;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone == null ? "" : homePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone == null ? "" : mobilePhone;
    }

    /**
     * Writes to homePhone and stores the argument as given, so a null passed here is only replaced
     * later, by getHomePhone.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (this.homePhone == null) this.homePhone = "";
        this.homePhone = phoneNumber;
    }

    public void setWorkExtension(String workExtension) {
        this.workExtension = workExtension == null ? "" : workExtension;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone == null ? "" : workPhone;
    }
}
