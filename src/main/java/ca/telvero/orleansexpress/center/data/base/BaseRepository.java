package ca.telvero.orleansexpress.center.data.base;

import android.content.Context;

import ca.telvero.orleansexpress.OEApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers of the repositories: one Gson, for the network and the files on disk, and the
 * app-private files that cache their data.
 */
public abstract class BaseRepository<T> {

    /**
     * The servers' date format, in the device's time zone.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private static Gson gson;

    public static synchronized Gson getGsonInstance() {
        if (gson == null) {
            gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
        }
        return gson;
    }

    /**
     * Returns "" when the file is missing or unreadable.
     */
    public static String readFromFile(String fileName) {
        try (FileInputStream input = OEApplication.getAppContext().openFileInput(fileName)) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, count);
            }
            return output.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Replaces the file's content; "" clears it.
     */
    public static void writeToFile(String data, String fileName) {
        try (FileOutputStream output = OEApplication.getAppContext().openFileOutput(fileName, Context.MODE_PRIVATE)) {
            output.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
