/*
 * Collects the client fields that OeWebViewRouter.buildUrl serializes to JSON under the
 * SerializedName keys and Base64-encodes into its ro query parameter. fromKapiClient fills them
 * from a KAPIClient, and a null client yields clientType "g", clientId 0 and an empty username and
 * createDate.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.UUID;

import org.parceler.Parcel;

@Parcel
public class OeWebViewAuthParams {

    @SerializedName("requestId")
    String requestId;
    @SerializedName("applicationType")
    String applicationType;
    @SerializedName("applicationLoggingCode")
    String applicationLoggingCode;
    @SerializedName("clientType")
    String clientType;
    @SerializedName("clientId")
    Integer clientId;
    @SerializedName("username")
    String username;
    @SerializedName("createDate")
    String createDate;

    public static OeWebViewAuthParams fromKapiClient(KAPIClient kapiClient) {
        OeWebViewAuthParams params = new OeWebViewAuthParams();
        // A new random UUID is made on each call, so each built URL carries a different requestId.
        params.requestId = UUID.randomUUID().toString();
        params.applicationType = "an";
        params.applicationLoggingCode = "50";
        params.clientType = kapiClient == null ? "g" : "r";
        // A client without an id also gets 0.
        params.clientId = (kapiClient == null || kapiClient.getCliendID() == null ? 0 : kapiClient.getCliendID().intValue());

        KAPIAuthenticationData authData = kapiClient == null ? null : kapiClient.getAuthenticationData();
        params.username = authData == null ? "" : authData.getUsername();

        // The pattern gives a four-digit year and a two-digit month and day, joined by hyphens.
        DateFormat df = new SimpleDateFormat("yyyy'-'MM'-'dd");
        params.createDate = authData == null ? "" : df.format(authData.getCreateDate());

        return params;

    }

}
