/*
 * Declares the Retrofit calls to the KAPI server for client accounts, orders and their PINs,
 * password resets, countries, stops and messages. Retrofit builds the implementation, and each
 * method returns a Call that the caller executes or enqueues. Sign-in sends a LoginBody, whose two
 * fields Gson writes under the keys username and password.
 */
package ca.telvero.orleansexpress.center.network.api;

import ca.telvero.orleansexpress.model.kapi.KAPICountry;
import ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse;
import ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.model.kapi.client.KAPICreateClient;
import ca.telvero.orleansexpress.model.kapi.message.KapiMessage;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrder;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The KAPI server: accounts, orders, stops, countries and network-state messages. Paths are
 * relative to the kapi_base_url setting.
 */
public interface KAPIApi {

    @POST("clients/signin")
    Call<KAPIClient> signIn(@Body LoginBody body);

    @POST("clients")
    Call<KAPIClient> signUp(@Body KAPICreateClient client);

    @GET("clients/{clientId}")
    Call<KAPIClient> getClient(@Path("clientId") Integer clientId);

    /**
     * A 404 means the client has no orders.
     */
    @GET("clients/{clientId}/orders")
    Call<KapiOrders> getOrders(@Path("clientId") Integer clientId);

    /**
     * Fetches one order by id without a signed-in client, sending as the pin query parameter the
     * PIN that getOrdersWithPinValidate mails out.
     */
    @GET("orders/{orderId}")
    Call<KapiOrder> getOrdersWithPin(@Path("orderId") int orderId, @Query("pin") String pin);

    /**
     * Checks the order against the e-mail and sends the order's PIN to it.
     */
    @GET("orders/{orderId}/pin")
    Call<Object> getOrdersWithPinValidate(@Path("orderId") Integer orderId, @Query("email") String email, @Query("lang") String lang);

    /**
     * The e-mail and the language go as query parameters, not in a body, even though this is a
     * POST.
     */
    @POST("clients/password/forgot")
    Call<ArrayList<KAPISimpleResponse>> forgotPassword(@Query("email") String email, @Query("lang") String lang);

    /**
     * The body is a KAPIChangePasswordBody, and the answer, like forgotPassword's, is a list of
     * KAPISimpleResponse.
     */
    @PUT("clients/{clientId}/password")
    Call<ArrayList<KAPISimpleResponse>> changePassword(@Path("clientId") Integer clientId, @Body KAPIChangePasswordBody body);

    @GET("countries")
    Call<ArrayList<KAPICountry>> getCountries();

    @GET("stops")
    Call<KAPIStops> getStops();

    @GET("messages")
    Call<ArrayList<KapiMessage>> getMessage();

    /**
     * The body of signIn. The SerializedName annotations fix the JSON keys, so renaming the fields
     * leaves the request unchanged.
     */
    class LoginBody {

        @SerializedName("username")
        String username;

        @SerializedName("password")
        String password;

        public LoginBody(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }
}
