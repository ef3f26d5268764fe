/*
 * Gson model of one message read from JSON: each field is bound to its JSON key by SerializedName
 * and is read back through getters. OeMessage and OeMessageSchedule also read startDate, endDate
 * and schedules directly, since they share this package. They use them to spread the message over
 * days and schedules.
 */
package ca.telvero.orleansexpress.model.kapi.message;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class KapiMessage {
    /**
     * Gson maps each constant to the listed JSON string. ALL also accepts the upper-case spelling
     * through alternate, so both "all" and "ALL" give ALL.
     */
    public enum MessageType {
        @SerializedName(value = "all", alternate = { "ALL" })ALL,
        @SerializedName("Information")INFORMATION,
        @SerializedName("Condition")CONDITION,
        @SerializedName("HighImportance")HIGH_IMPORTANCE
    }

    /**
     * Read by OeMessageSchedule through isAvailable and copied into every day entry built from
     * this message.
     */
    @SerializedName("available")
    boolean available;
    @SerializedName("creationDateTime")
    Date creationDate;
    @SerializedName("endDateTime")
    Date endDate;
    @SerializedName("isActive")
    boolean isActive;
    @SerializedName("lastModificationDateTime")
    Date lastModificationDate;
    @SerializedName("messageEn")
    String messageEn;
    @SerializedName("messageFr")
    String messageFr;
    @SerializedName("scheduleMessageType")
    MessageType messageType;
    @SerializedName("name")
    String name;
    @SerializedName("schedules")
    ArrayList<KapiMessageSchedule> schedules;
    @SerializedName("shortMessageEn")
    String shortMessageEn;
    @SerializedName("shortMessageFr")
    String shortMessageFr;
    /**
     * OeMessage.addSchedule reads startDate and endDate directly, so a message missing either one
     * cannot be expanded into days.
     */
    @SerializedName("startDateTime")
    Date startDate;

    /**
     * Left empty because all state comes from field binding. A bare instance has null dates,
     * strings and lists, and false flags.
     */
    public KapiMessage() {
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getLastModificationDate() {
        return lastModificationDate;
    }

    public String getMessageEn() {
        return messageEn;
    }

    public String getMessageFr() {
        return messageFr;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by a caller show here. It is null
     * when the JSON has no schedules key.
     */
    public ArrayList<KapiMessageSchedule> getSchedules() {
        return schedules;
    }

    public String getShortMessageEn() {
        return shortMessageEn;
    }

    public String getShortMessageFr() {
        return shortMessageFr;
    }

    public Date getStartDate() {
        return startDate;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAvailable() {
        return available;
    }
}
