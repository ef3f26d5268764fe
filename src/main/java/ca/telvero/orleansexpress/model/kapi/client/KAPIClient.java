/*
 * Holds one client profile as Gson maps it from JSON: names, type, credit totals, an active flag,
 * express meters and nested authentication, address and contact objects. It is marked @Parcel so
 * its wrapper can copy it. getPoints and getTotalClientCredit derive values from the stored fields
 * rather than return a single field. getAuthenticationData also writes this client's id into the
 * authentication object it returns.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class KAPIClient {

    @SerializedName(value = "authenticationData")
    KAPIAuthenticationData authenticationData;
    @SerializedName(value = "lastName")
    String lastName;
    @SerializedName(value = "address")
    KAPIAddress address;
    @SerializedName(value = "totalClientCredit")
    float totalClientCredit;
    @SerializedName(value = "totalCredit")
    float totalCredit;
    @SerializedName(value = "IsActive")
    boolean isActive;
    @SerializedName(value = "expressMeters")
    KAPIExpressMeter[] expressMeters;
    @SerializedName(value = "firstName")
    String firstName;
    @SerializedName(value = "clientId")
    Integer cliendID;
    @SerializedName(value = "clientType")
    String clientType;
    @SerializedName(value = "contactInformation")
    KAPIContactInformation contactInformation;
    /**
     * When reading, Gson accepts either spelling of the key. When writing, it uses the value
     * spelling.
     */
    @SerializedName(alternate = "preferedWayContact", value = "PreferedWayContact")
    String preferedWayContact;
    @SerializedName(value = "createDate")
    Date createDate;

    /**
     * Names and type start as "", the id as 0 and isActive as true. Nested objects, the meter
     * array and createDate stay null until they are set.
     */
    public KAPIClient() {
        lastName = "";
        isActive = true;
        firstName = "";
        cliendID = 0;
        clientType = "";
    }

    public KAPIAddress getAddress() {
        return address;
    }

    /**
     * This modifies the shared authentication object on every call, so it always carries this
     * client's current id. The result is null when there is no authentication data.
     */
    public KAPIAuthenticationData getAuthenticationData() {
        if (authenticationData != null) {
            authenticationData.cliendID = cliendID;
        }
        return authenticationData;
    }

    public Integer getCliendID() {
        return cliendID;
    }

    public String getClientType() {
        return clientType;
    }

    public KAPIContactInformation getContactInformation() {
        return contactInformation;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Adds up count over meters that are unused, expirable, and expire after the current moment.
     * For example, an unused expirable meter of 10 expiring later plus a used meter of 5 gives 10.
     * Meters that are not expirable are never counted, and a null array gives 0.
     */
    public Integer getPoints() {
        Integer total = 0;
        if (expressMeters != null) {
            Date now = new Date(System.currentTimeMillis());
            for (KAPIExpressMeter em : expressMeters) {
                if (!em.isUsed && em.isExpirable && em.expirationDate.after(now)) {
                    total += em.count;
                }
            }
        }
        return total;
    }

    public float getTotalClientCredit() {
        // Falls back to totalCredit when totalClientCredit is zero or negative. For example, 0 and
        // 12.5 give 12.5, while 3 and 12.5 give 3.
        return totalClientCredit <= 0 ? totalCredit : totalClientCredit;
    }
}
