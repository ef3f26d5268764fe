package ca.telvero.orleansexpress.model.kapi.message;

import i3.c_2;

import java.util.ArrayList;
import java.util.Date;

/**
 * Plain data holder. The getters return the stored Date and list objects themselves, so changing
 * them changes this message. OeMessage reads startDate and endDate directly and needs both to be
 * non-null.
 */
public class KapiMessage {
    public enum MessageType {
        /**
         * ALL is listed under both "all" and "ALL"; every other constant has a single name.
         */
        @c_2(value = "all", alternate = { "ALL" })ALL,
        @c_2("Information")INFORMATION,
        @c_2("Condition")CONDITION,
        @c_2("HighImportance")HIGH_IMPORTANCE
    }

    @c_2("available")
    boolean available;
    @c_2("creationDateTime")
    Date creationDate;
    @c_2("endDateTime")
    Date endDate;
    @c_2("isActive")
    boolean isActive;
    @c_2("lastModificationDateTime")
    Date lastModificationDate;
    @c_2("messageEn")
    String messageEn;
    @c_2("messageFr")
    String messageFr;
    @c_2("scheduleMessageType")
    MessageType messageType;
    @c_2("name")
    String name;
    @c_2("schedules")
    ArrayList<KapiMessageSchedule> schedules;
    @c_2("shortMessageEn")
    String shortMessageEn;
    @c_2("shortMessageFr")
    String shortMessageFr;
    @c_2("startDateTime")
    Date startDate;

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
