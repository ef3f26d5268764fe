/*
 * Builds the KAPI and Carma Retrofit services lazily, each once per process. Their getters are
 * synchronized, so concurrent first calls share one instance. Both services use an OkHttp client
 * that starts with the connectivity interceptor, plus the shared Gson for conversion. The KAPI
 * client adds a second interceptor that sets the Authorization header on every request.
 */
package ca.telvero.orleansexpress.center.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.BaseRepository;
import ca.telvero.orleansexpress.center.network.api.CarmaApi;
import ca.telvero.orleansexpress.center.network.api.KAPIApi;
import ca.telvero.orleansexpress.center.network.base.ConnectivityInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit services of the app, made once. Their base URLs are the kapi_base_url and
 * carma_base_url settings; KAPI requests carry the account's Authorization header.
 */
public class RetrofitCenter {

    private static KAPIApi kapiService;
    private static CarmaApi carmaService;

    public static synchronized KAPIApi getKapiService() {
        if (kapiService == null) {
            // The lambda runs per request, so getAuthorizationHeader is read each time and a
            // changed account takes effect without rebuilding the service. header replaces any
            // Authorization value already on the request, and this interceptor runs after the
            // connectivity one added in newClient.
            OkHttpClient client = newClient().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Basic " + KapiAccountRepository.getAuthorizationHeader())
                    .build())).build();
            kapiService = newRetrofit(R.string.kapi_base_url, client).create(KAPIApi.class);
        }
        return kapiService;
    }

    public static synchronized CarmaApi getCarmaService() {
        if (carmaService == null) {
            carmaService = newRetrofit(R.string.carma_base_url, newClient().build()).create(CarmaApi.class);
        }
        return carmaService;
    }

    /**
     * Returns the same cached instance as getCarmaService.
     */
    public static CarmaApi getCarmaServiceForReceiveMessage() {
        return getCarmaService();
    }

    private static OkHttpClient.Builder newClient() {
        return new OkHttpClient.Builder().addInterceptor(new ConnectivityInterceptor());
    }

    private static Retrofit newRetrofit(int baseUrlId, OkHttpClient client) {
        // The base URL comes from a string resource; Retrofit rejects a base URL whose path does
        // not end with a slash.
        Context context = OEApplication.getAppContext();
        return new Retrofit.Builder()
                .baseUrl(context.getString(baseUrlId))
                .client(client)
                // Answers are handed to the callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create(BaseRepository.getGsonInstance()))
                .build();
    }
}
