package ca.telvero.orleansexpress.model.kapi.client;

import i3.JsonName;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class KAPIClient {

    @JsonName(value = "authenticationData")
    KAPIAuthenticationData authenticationData;
    @JsonName(value = "lastName")
    String lastName;
    @JsonName(value = "address")
    KAPIClientAddress address;
    @JsonName(value = "totalClientCredit")
    float totalClientCredit;
    @JsonName(value = "totalCredit")
    float totalCredit;
    @JsonName(value = "IsActive")
    boolean isActive;
    @JsonName(value = "expressMeters")
    KAPIExpressMeter[] expressMeters;
    @JsonName(value = "firstName")
    String firstName;
    @JsonName(value = "clientId")
    Integer cliendID;
    @JsonName(value = "clientType")
    String clientType;
    @JsonName(value = "contactInformation")
    KAPIContactInformation contactInformation;
    /**
     * Both key spellings are accepted when reading JSON.
     */
    @JsonName(alternate = "preferedWayContact", value = "PreferedWayContact")
    String preferedWayContact;
    @JsonName(value = "createDate")
    Date createDate;

    public KAPIClient() {
        lastName = "";
        isActive = true;
        firstName = "";
        cliendID = 0;
        clientType = "";
    }

    public KAPIClientAddress getAddress() {
        return address;
    }

    /**
     * Copies this client's id into authenticationData on every call, since that object holds 0
     * when read from JSON or a parcel.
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
     * Sums counts of meters that are unused, expirable and expire strictly after now. Meters
     * exactly at now or non-expirable ones add nothing. Null array gives 0. Example: unused
     * expirable 10 expiring tomorrow plus used 5 gives 10.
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

    /**
     * Zero or negative totalClientCredit falls back to totalCredit. Example: 0 and 12.5 gives
     * 12.5; 3 and 12.5 gives 3.
     */
    public float getTotalClientCredit() {
        return totalClientCredit <= 0 ? totalCredit : totalClientCredit;
    }
}
