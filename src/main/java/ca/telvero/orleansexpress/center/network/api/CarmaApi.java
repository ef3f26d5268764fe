package ca.telvero.orleansexpress.center.network.api;

import ca.telvero.orleansexpress.model.carma.CarmaMessages;
import ca.telvero.orleansexpress.model.carma.CarmaPutToken;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The Carma push-notification server. Paths are relative to the carma_base_url setting.
 */
public interface CarmaApi {

    /**
     * A tracking URL of a message (pushreadurl or obsurl); calling it marks the message opened.
     */
    @GET
    Call<ResponseBody> get(@Url String url);

    /**
     * A 404 means the user has no messages.
     */
    @GET("messages/history")
    Call<CarmaMessages> getMessageHistory(@Query("username") String username, @Query("channel") String channel);

    /**
     * Registers the device token, or invalidates it when the body says so.
     */
    @PUT("tokens")
    Call<ResponseBody> putToken(@Body CarmaPutToken token);
}
