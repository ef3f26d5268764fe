package ca.telvero.orleansexpress.model.kapi.client;

import i3.c_2;

import java.util.Date;

import org.parceler.Parcel;

/**
 * No accessors. The fields are package-private, so the Parcelable wrapper in this package reads
 * and sets them directly.
 */
@Parcel
public class KAPIExpressMeter {
    @c_2("count")
    Integer count = 0;
    @c_2("expirationDate")
    Date expirationDate;
    @c_2("expressMeterDate")
    Date expressMeterDate;
    @c_2("expressMeterExpirationDate")
    Date expressMeterExpirationDate;
    @c_2("expressMeterId")
    Integer expressMeterId = 0;
    @c_2("isExperable")
    Boolean isExpirable;
    @c_2("isUsed")
    Boolean isUsed;
    @c_2("usageDate")
    Date usageDate;
}
