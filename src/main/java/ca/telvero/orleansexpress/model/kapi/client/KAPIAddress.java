/*
 * Holds one postal address as Gson maps it from JSON, using the keys in each @SerializedName, and
 * is marked @Parcel so its wrapper can copy it. The constructor starts every string at "" and
 * every id at 0, so a freshly built address has no null fields. getFullAddress joins the non-blank
 * parts into one comma-separated line.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class KAPIAddress {
    @SerializedName(value = "AddressId")
    public Integer AddressId;

    @SerializedName(value = "Street")
    public String Street;

    @SerializedName(value = "Street2")
    public String Street2;

    @SerializedName(value = "ZipCode")
    public String zipCode;

    @SerializedName(value = "City")
    public String city;

    @SerializedName(value = "ProvinceName")
    public String provinceName;

    @SerializedName(value = "State")
    public String stateName;

    @SerializedName(value = "CountryName")
    public String countryName;

    @SerializedName(value = "Name")
    public String name;

    @SerializedName(value = "ProvinceId")
    public Integer provinceId;

    @SerializedName(value = "stateId")
    public Integer stateId;

    @SerializedName(value = "CountryId")
    public Integer countryId;

    @SerializedName(value = "Phone")
    public String phone;

    @SerializedName(value = "TimeZoneInfo")
    public String timeZoneInfo;

    /**
     * Starts every field as empty or zero, so callers such as getFullAddress and the parcel
     * wrapper see values rather than null on a new instance.
     */
    public KAPIAddress() {
        zipCode = "";
        Street2 = "";
        city = "";
        stateId = 0;
        provinceId = 0;
        countryId = 0;
        timeZoneInfo = "";
        stateName = "";
        phone = "";
        name = "";
        Street = "";
        provinceName = "";
        countryName = "";
        AddressId = 0;
    }

    public String getName() {
        return name;
    }

    public String getStreet() {
        return Street;
    }

    /**
     * One line for a map query: the non-empty parts among street, city, province or state, postal
     * code and country, joined by ", ".
     */
    public String getFullAddress() {
        StringBuilder builder = new StringBuilder();
        // Only one of province and state is used: provinceName wins when it is non-empty,
        // otherwise stateName is used. For example, Street "12 Main", city "Ottawa", provinceName
        // "", stateName "ON", zipCode "K1A" and an empty country give "12 Main, Ottawa, ON, K1A".
        for (String part : new String[]{Street, city, provinceName == null || provinceName.isEmpty() ? stateName : provinceName, zipCode, countryName}) {
            // Null parts and parts that are only spaces are skipped, and the rest are trimmed.
            if (part != null && !part.trim().isEmpty()) {
                // The separator is added only once something has been written, so the result has
                // no leading comma. If every part is blank, the result is "".
                builder.append(builder.length() == 0 ? "" : ", ").append(part.trim());
            }
        }
        return builder.toString();
    }
}
