/*
 * Holds a client's login details: creation date, username and a temp-password flag. Gson reads
 * these from JSON, and the creation date passes through the nested DateTypeAdapter as a day-only
 * string. KAPIClient.getAuthenticationData copies the client's id into cliendID before returning
 * this object. The parcel wrapper writes every field except cliendID.
 */
package ca.telvero.orleansexpress.model.kapi.client;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class KAPIAuthenticationData {
    @SerializedName(value = "createDate")
    @JsonAdapter(DateTypeAdapter.class)
    Date createDate;
    @SerializedName(value = "username")
    String username;
    @SerializedName(value = "isTempPassword")
    boolean isTempPassword;

    Integer cliendID = 0;

    public Integer getCliendID() {
        return cliendID;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public String getUsername() {
        return username;
    }

    public boolean isTempPassword() {
        return isTempPassword;
    }

    /**
     * Converts a Date to and from a "yyyy-MM-dd" JSON string, and maps JSON null to a null Date in
     * both directions.
     */
    public class DateTypeAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                // The quoted hyphens are literal characters. Only year, month and day are kept, so
                // the time of day is lost when a date is written.
                SimpleDateFormat format = new SimpleDateFormat("yyyy'-'MM'-'dd");
                out.value(format.format(value));
            }
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            // Consumes the JSON null token so the reader moves past it, then yields null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String value = in.nextString();
            try {
                // A new formatter is built on each call, so no formatter state is shared between
                // calls. The parsed Date is midnight of that day in the default time zone.
                SimpleDateFormat format = new SimpleDateFormat("yyyy'-'MM'-'dd");
                return format.parse(value);
            } catch (ParseException e) {
                // A malformed string becomes an unchecked exception whose message includes the bad
                // text.
                throw new DateTypeParseException(value);
            }
        }

        private class DateTypeParseException extends RuntimeException {
            public DateTypeParseException(String value) {
                super("Unparseable date: " + value);
            }
        }
    }
}
