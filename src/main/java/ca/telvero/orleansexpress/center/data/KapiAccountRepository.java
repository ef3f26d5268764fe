/*
 * Lazily created singleton that owns the LiveData of Resource<KAPIClient> for the signed-in
 * account, with a JSON copy of the client kept in a local file. On first read, the file is parsed
 * into the LiveData and refresh then fetches the client from the API. signIn, signUp and refresh
 * write each returned client to the file before publishing it. signOut clears the file, the
 * LiveData, tickets, Carma messages and cookies. "Signed in" means the current resource holds a
 * client with authentication data. Changes use setValue, so they must happen on the main thread.
 */
package ca.telvero.orleansexpress.center.data;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.CookieManager;

import androidx.lifecycle.MutableLiveData;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.data.base.DataSource;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.KAPICallBack;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.center.network.api.KAPIApi;
import ca.telvero.orleansexpress.center.notification.CarmaMessagingService;
import ca.telvero.orleansexpress.model.kapi.KAPIError;
import ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.model.kapi.client.KAPICreateClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

/**
 * Utiliser 'getKapiClientMutableLiveData()' pour obtenir le 'Resource' du client connecté.
 * N'utiliser 'KapiAccountRepository' que pour la connexion et l'establisment du compte.
 */

public class KapiAccountRepository extends BaseRepository {

    private static final String CLIENT_FILE_NAME = "myfile.txt";
    private static volatile KapiAccountRepository instance;

    /**
     * The same pattern both formats and parses the header timestamp. The month is not zero-padded,
     * so March prints as 3, not 03.
     */
    static final String DATEFORMAT = "yyyy:M:dd:HH:mm:ss";

    private static void clearCookies()
    {
        // Cookies are removed only on API 22 and above; older devices keep theirs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            // With a null callback the removal runs without reporting a result; flush then writes
            // the cookie store to storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();

        }
    }

    /**
     * Package-level entry point for the network callbacks, which use it to reach the private
     * updateClientData.
     */
    static void dispatchUpdate(Resource.Builder<KAPIClient> builder)
    {
        updateClientData(builder);
    }


    private KapiAccountRepository() {
        if (instance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance.");
        }
    }

    /**
     * MD5 of the string's bytes in the platform default charset, encoded as Base64 on one line.
     * Returns null only if MD5 is unavailable, and throws on a null string.
     */
    public static String getMd5Hash(String string)
    {
        MessageDigest md5;

        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] md5sum = md5.digest(string.getBytes());

            return Base64.encodeToString(md5sum, Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Current time in UTC, formatted with DATEFORMAT to whole seconds.
     */
    public static String getUTCdatetimeAsString()
    {
        final DateFormat dateFormat = new SimpleDateFormat(DATEFORMAT);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        return dateFormat.format(new Date());
    }

    /**
     * Parses a DATEFORMAT string as UTC and returns epoch seconds. An unparsable string is logged
     * and yields 0.
     */
    public static long getUTCUnixTime(String utcDateTime) {

        DateFormat format = new SimpleDateFormat(DATEFORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        long utcUnix = 0;

        try {
            // Dividing by 1000 turns the parsed milliseconds into seconds.
            utcUnix = format.parse(utcDateTime).getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return utcUnix;
    }

    public static String getAuthorizationHeader()
    {
        String apiSecret = "YOUR_API_SECRET";

        String dateFormated = getUTCdatetimeAsString();

        // The timestamp is formatted and then parsed back, so the hashed seconds match exactly the
        // text sent in the header, with milliseconds dropped.
        long unixTime = getUTCUnixTime(dateFormated);

        String unix = Long.toString(unixTime);

        String hashMd5 = getMd5Hash(apiSecret + unix);

        final String clientId = "YOUR_API_CLIENT_ID";
        String header = clientId + "@" + hashMd5 + "@" + dateFormated;
        KAPIAuthenticationData authData = KapiAccountRepository.getKapiAuthenticationData();

        if (authData != null)
        {
            // The creation date is read in the device's default time zone.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(authData.getCreateDate());

            String accountId = authData.getCliendID().toString();
            String userName = authData.getUsername();

            // The parts are joined with no separators: id, username, year, day, then month + 1,
            // because Calendar months start at 0, then the unix seconds. For example, day 7 of the
            // first month contributes "71" after the year.
            String concat = accountId + userName + calendar.get(Calendar.YEAR)
                    + calendar.get(Calendar.DAY_OF_MONTH) + (calendar.get(Calendar.MONTH)+1) + unix;

            String hashClienId = getMd5Hash(concat);

            header = header + "@" + "c" + "@" + authData.getCliendID() + "@" + hashClienId;

        }

        byte[] bytes = header.getBytes();

        // The full header string is encoded in the platform default charset, without line
        // wrapping.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static KapiAccountRepository getInstance() {
        if (instance == null) {
            synchronized (KapiAccountRepository.class) {
                if (instance == null) {
                    instance = new KapiAccountRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The client is loaded from disk before refresh runs. initClientObject uses setValue, so the
     * stored client is already visible when refresh checks isSignedIn.
     */
    public static MutableLiveData<Resource<KAPIClient>> getKapiClientMutableLiveData() {
        if (getInstance().kapiClientMutableLiveData.getValue() == null) {
            getInstance().initClientObject();
            refresh();
        }
        return getInstance().kapiClientMutableLiveData;
    }

    /**
     * Returns null when no resource has been set yet or the resource holds no client.
     */
    public static KAPIAuthenticationData getKapiAuthenticationData() {
        if (getInstance().kapiClientMutableLiveData.getValue() == null || getInstance().kapiClientMutableLiveData.getValue().getObject() == null) {
            return null;
        }
        return getInstance().kapiClientMutableLiveData.getValue().getObject().getAuthenticationData();
    }

    /**
     * Runs only while the LiveData is empty. If reading or parsing the file throws, the file is
     * blanked and the message is logged to Crashlytics, leaving the client null.
     */
    private void initClientObject() {
        if (getInstance().kapiClientMutableLiveData.getValue() == null) {

            KAPIClient kapiClient = null;

            try {
                // readFromFile, writeToFile and getGsonInstance come from BaseRepository.
                kapiClient = getGsonInstance().fromJson(readFromFile(CLIENT_FILE_NAME), KAPIClient.class);

            } catch (Exception e) {
                // there is something wrong with the file.
                // logout and clear it
                writeToFile("", CLIENT_FILE_NAME);
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(e.getMessage());
            }

            // Both branches publish a LOADED resource from DISK, so the value is non-null
            // afterwards and this method does not run again.
            if (kapiClient != null) {
                updateClientData(new Resource.Builder<KAPIClient>().setObject(kapiClient, DataSource.DISK).setState(DataState.LOADED));
            } else {
                updateClientData(new Resource.Builder<KAPIClient>().setObject(null,DataSource.DISK).setState(DataState.LOADED));
            }
        }
    }

    public static boolean isSignedIn() {
        return getKapiAuthenticationData() != null;
    }

    /**
     * Sets the Crashlytics user id to the client id, or to "" when there is no id or no user.
     * Exceptions from these calls are logged, not thrown. It then sets the UserConnected property
     * to "1" or "0" and updates the tickets repository's analytics.
     */
    public static void refreshFirebaseAnalyticsData() {
        try {
            if (isSignedIn())
            {
                KAPIAuthenticationData data = KapiAccountRepository.getKapiAuthenticationData();
                if (data != null)
                {
                    if (data.getCliendID() != null) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId(String.valueOf(data.getCliendID()));
                    } else {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("");
                    }
                }
                else
                {
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("");
                }
            }
            else
            {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setUserId("");
            }
        } catch (Exception e) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log(e.getMessage());
        }

        // This line is outside the try block and needs OEApplication.onCreate to have set the
        // analytics instance.
        OEApplication.getAnalytics().setUserProperty("UserConnected", isSignedIn() ? "1":"0");
        KapiTicketsRepository.refreshFirebaseAnalyticsData();
    }

    public static void refresh() {

        // When signed out, only analytics are updated. When signed in and a request is already
        // LOADING, nothing happens.
        if (isSignedIn()) {

            if (getInstance().kapiClientMutableLiveData == null || getInstance().kapiClientMutableLiveData.getValue() == null || DataState.LOADING != getInstance().kapiClientMutableLiveData.getValue().getState()) {
                updateClientData(new Resource.Builder<KAPIClient>().setState(DataState.LOADING));

                // The client is fetched by the stored client id. On success it is written to the
                // file before being published, and then tickets and Carma messages are refreshed.
                RetrofitCenter.getKapiService().getClient(getKapiAuthenticationData().getCliendID()).enqueue(
                        new KAPICallBack<KAPIClient>() {
                            @Override
                            public void success(Response<KAPIClient> response, KAPIClient kapiClient) {
                                writeToFile(getGsonInstance().toJson(kapiClient), CLIENT_FILE_NAME);
                                dispatchUpdate(new Resource.Builder<KAPIClient>().setObject(kapiClient, DataSource.NETWORK).setState(DataState.LOADED));
                                KapiTicketsRepository.refresh();
                                CarmaNotificationRepository.refresh();
                            }

                            @Override
                            public void failure(Response<KAPIClient> response, Throwable t, KAPIError kapiError) {
                                dispatchUpdate(new Resource.Builder<KAPIClient>().setError(new ResourceNetworkError<>(response, t, kapiError)).setState(DataState.ERROR));
                            }
                        }
                );

            }

        } else {
           refreshFirebaseAnalyticsData();
        }
    }

    public static void signIn(String username, String password) {
        // The request is ignored while another request of this repository is LOADING.
        if (getInstance().kapiClientMutableLiveData == null || getInstance().kapiClientMutableLiveData.getValue() == null || DataState.LOADING != getInstance().kapiClientMutableLiveData.getValue().getState()) {

            updateClientData(new Resource.Builder<KAPIClient>().setState(DataState.LOADING));

            // Envoie de la requette de connexion
            KAPIApi.LoginBody body = new KAPIApi.LoginBody(username, password);
            RetrofitCenter.getKapiService().signIn(body).enqueue(
                    new KAPICallBack<KAPIClient>() {
                        @Override
                        public void success(Response<KAPIClient> response, KAPIClient kapiClient) {

                            // The file is written first, so the signed-in client survives a
                            // restart even before observers react.
                            writeToFile(BaseRepository.getGsonInstance().toJson(kapiClient), CLIENT_FILE_NAME);

                            dispatchUpdate(new Resource.Builder<KAPIClient>().setObject(kapiClient, DataSource.NETWORK).setState(DataState.LOADED));
                            KapiTicketsRepository.refresh();
                            CarmaMessagingService.sendPushTokenToCarma();

                            // After 100 ms on the main thread, refresh fetches the client by id.
                            // isSignedIn is already true because dispatchUpdate set the value
                            // synchronously. This refresh also refreshes Carma messages, which
                            // this callback does not do itself.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    KapiAccountRepository.refresh();
                                }
                            }, 100);

                        }

                        @Override
                        public void failure(Response<KAPIClient> response, Throwable t, KAPIError kapiError) {
                            dispatchUpdate(new Resource.Builder<KAPIClient>().setError(new ResourceNetworkError<>(response, t, kapiError)).setState(DataState.ERROR));
                        }
                    }
            );

        }
    }

    /**
     * Steps run in this order: the push token is invalidated, the file is blanked, the client is
     * cleared, tickets and Carma messages are emptied, cookies are removed, and analytics are
     * updated to the signed-out state.
     */
    public static void signOut() {

        CarmaMessagingService.invalidatePushTokenToCarma();
        writeToFile("", CLIENT_FILE_NAME);
        // Sets the value directly rather than through updateClientData, so no fromResource step
        // draws on the old value.
        getInstance().kapiClientMutableLiveData.setValue(new Resource.Builder<KAPIClient>().setObject(null,DataSource.UNKNONW).setState(DataState.LOADED).build());
        KapiTicketsRepository.removeAllTicket();
        CarmaNotificationRepository.removeAllCarmaMessage();
        clearCookies();
        refreshFirebaseAnalyticsData();
    }

    /**
     * Works like signIn, except that it logs a NewAccountCreated event and schedules no delayed
     * refresh.
     */
    public static void signUp(KAPICreateClient client) {
        if (getInstance().kapiClientMutableLiveData == null ||getInstance().kapiClientMutableLiveData.getValue() == null || DataState.LOADING != getInstance().kapiClientMutableLiveData.getValue().getState()) {
            updateClientData(new Resource.Builder<KAPIClient>().setState(DataState.LOADING));
            RetrofitCenter.getKapiService().signUp(client).enqueue(
                    new KAPICallBack<KAPIClient>() {
                        @Override
                        public void success(Response<KAPIClient> response, KAPIClient kapiClient) {

                            writeToFile(BaseRepository.getGsonInstance().toJson(kapiClient), CLIENT_FILE_NAME);
                            dispatchUpdate(new Resource.Builder<KAPIClient>().setObject(kapiClient, DataSource.NETWORK).setState(DataState.LOADED));
                            KapiTicketsRepository.refresh();
                            CarmaMessagingService.sendPushTokenToCarma();

                            Bundle bundle = new Bundle();
                            // The language is "French" only when the default locale's language is
                            // "fr"; any other language is reported as "English".
                            bundle.putString("language",Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
                            bundle.putString("eventType","Goal");
                            OEApplication.getAnalytics().logEvent("NewAccountCreated",bundle);

                        }

                        @Override
                        public void failure(Response<KAPIClient> response, Throwable t, KAPIError kapiError) {
                            dispatchUpdate(new Resource.Builder<KAPIClient>().setError(new ResourceNetworkError<>(response, t, kapiError)).setState(DataState.ERROR));
                        }
                    }
            );

        }
    }

    private MutableLiveData<Resource<KAPIClient>> kapiClientMutableLiveData = new MutableLiveData<>();

    /**
     * fromResource runs after the caller's setters and receives the current value. The result is
     * then set synchronously, so this must run on the main thread. Analytics are refreshed on
     * every update, including LOADING updates.
     */
    private static void updateClientData(Resource.Builder<KAPIClient> builder)
    {
        if (builder != null && getInstance().kapiClientMutableLiveData != null){
            builder.fromResource(getInstance().kapiClientMutableLiveData.getValue());
            getInstance().kapiClientMutableLiveData.setValue(builder.build());
        }
        refreshFirebaseAnalyticsData();
    }




}
