package ca.telvero.orleansexpress.center.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.model.carma.CarmaPutToken;
import ca.telvero.orleansexpress.model.carma.content.NotificationIcon;
import ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Carma push notifications: keeps the device's push token registered in Carma for the signed-in
 * user, and shows each received push as a notification that opens MainActivity with the push
 * extras (url, app_action, direct_app_link, icone) that CarmaMessage.from reads.
 */
public class CarmaMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "carma";

    /**
     * Registers the device token for the signed-in user; does nothing when signed out.
     */
    public static void sendPushTokenToCarma() {
        putTokenToCarma(false);
    }

    /**
     * Invalidates the device token of the signed-in user, before the sign-out clears it.
     */
    public static void invalidatePushTokenToCarma() {
        putTokenToCarma(true);
    }

    private static void putTokenToCarma(boolean invalidate) {
        KAPIAuthenticationData authenticationData = KapiAccountRepository.getKapiAuthenticationData();
        if (authenticationData == null) {
            return;
        }
        String originalId = authenticationData.getUsername();
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            CarmaPutToken.Builder builder = new CarmaPutToken.Builder().setOriginalId(originalId).setToken(token);
            if (invalidate) {
                builder.invalidateToken();
            }
            RetrofitCenter.getCarmaService().putToken(builder.build()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        });
    }

    @Override
    public void onNewToken(String token) {
        sendPushTokenToCarma();
    }

    /**
     * The title is the data's "alert" and the text its "info", as in a Carma message's content.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        // The launcher activity, MainActivity
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = data.get("alert");
        manager.notify(id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(NotificationIcon.from(data.get("icone")).getResource())
                .setContentTitle(title == null ? getString(R.string.app_name) : title)
                .setContentText(data.get("info"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
