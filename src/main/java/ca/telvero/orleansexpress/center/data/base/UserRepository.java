/*
 * Reads and writes four values of a private preferences file named user_repository: three long
 * times and one boolean. Each call fetches the preferences from the application context, so no
 * state is held here. Setters use apply, which updates the in-memory values at once and writes to
 * disk in the background.
 */
package ca.telvero.orleansexpress.center.data.base;

import android.content.Context;
import android.content.SharedPreferences;

import ca.telvero.orleansexpress.OEApplication;

/**
 * The rating prompt's schedule, kept in the preferences: the due times of its three steps (0 until
 * set, -1 once used) and whether the user already rated.
 */
public class UserRepository {

    /**
     * Changing this name or any key below makes previously stored values unreadable, since lookups
     * go by these exact strings.
     */
    private static final String PREFERENCES_NAME = "user_repository";
    private static final String KEY_2_WEEKS = "2_weeks_from_install";
    private static final String KEY_1_MONTH = "1_month_from_install";
    private static final String KEY_3_MONTHS = "3_months_from_install";
    private static final String KEY_ALREADY_RATE = "user_already_rate";

    private static SharedPreferences getPreferences() {
        return OEApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static long get2WeeksFromInstall() {
        // A key never written reads as 0, the not-yet-set value of the schedule.
        return getPreferences().getLong(KEY_2_WEEKS, 0);
    }

    public static long get1MonthsFromInstall() {
        return getPreferences().getLong(KEY_1_MONTH, 0);
    }

    public static long get3MonthsFromInstall() {
        return getPreferences().getLong(KEY_3_MONTHS, 0);
    }

    public static boolean getUserAlreadyRate() {
        return getPreferences().getBoolean(KEY_ALREADY_RATE, false);
    }

    public static void set2WeeksFromInstall(long time) {
        getPreferences().edit().putLong(KEY_2_WEEKS, time).apply();
    }

    public static void set1MonthFromInstall(long time) {
        getPreferences().edit().putLong(KEY_1_MONTH, time).apply();
    }

    public static void set3MonthFromInstall(long time) {
        getPreferences().edit().putLong(KEY_3_MONTHS, time).apply();
    }

    public static void setUserAlreadyRate(boolean alreadyRate) {
        getPreferences().edit().putBoolean(KEY_ALREADY_RATE, alreadyRate).apply();
    }
}
