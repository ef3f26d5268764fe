package ca.telvero.orleansexpress.model.kapi.client;

import i3.JsonName;

import org.parceler.Parcel;

/**
 * Every field starts as "" or 0 rather than null on a new instance.
 */
@Parcel
public class KAPIAddress {
    @JsonName(value = "AddressId")
    public Integer AddressId;

    @JsonName(value = "Street")
    public String Street;

    @JsonName(value = "Street2")
    public String Street2;

    @JsonName(value = "ZipCode")
    public String zipCode;

    @JsonName(value = "City")
    public String city;

    @JsonName(value = "ProvinceName")
    public String provinceName;

    @JsonName(value = "State")
    public String stateName;

    @JsonName(value = "CountryName")
    public String countryName;

    @JsonName(value = "Name")
    public String name;

    @JsonName(value = "ProvinceId")
    public Integer provinceId;

    /**
     * This key is lowercase, unlike the other keys in this class.
     */
    @JsonName(value = "stateId")
    public Integer stateId;

    @JsonName(value = "CountryId")
    public Integer countryId;

    @JsonName(value = "Phone")
    public String phone;

    @JsonName(value = "TimeZoneInfo")
    public String timeZoneInfo;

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
}
