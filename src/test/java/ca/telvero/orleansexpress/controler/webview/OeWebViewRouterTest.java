package ca.telvero.orleansexpress.controler.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.Base64;

import ca.telvero.orleansexpress.center.data.StandInTestBase;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewPath;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouter;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import okio.Buffer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OeWebViewRouterTest extends StandInTestBase {

    /**
     * Takes the "ro" query parameter, Base64-decodes it, and parses the bytes as ISO-8859-1 text
     * into a JSON object.
     */
    private static JsonObject authOf(String url) {
        byte[] json = Base64.decode(Uri.parse(url).getQueryParameter("ro"), Base64.DEFAULT);
        return JsonParser.parseString(new String(json, StandardCharsets.ISO_8859_1)).getAsJsonObject();
    }

    @Test
    public void theFirstSegmentIsWvOrTheLanguageAndTheQueryComesOnlyWithTheDefaults() {
        // The device locale is saved so that finally can restore it, even when an assertion fails,
        // and leave later tests unaffected.
        Locale device = Locale.getDefault();
        try {
            Locale.setDefault(Locale.CANADA_FRENCH);
            assertEquals(web + "/fr/rewards", OeWebViewRouting.getRewardPresentationRouter(RuntimeEnvironment.getApplication()).buildUrl());
            Uri purchases = Uri.parse(new OeWebViewRouter.Builder().path(OeWebViewPath.PURCHASE_HISTORY).appendQueryParam("orderId", "5001").build().buildUrl());
            assertEquals("/wv/purchase-history", purchases.getPath());
            // The defaults come first, in this order, and the page's own parameters follow them.
            assertEquals(List.of("language", "ro", "utm_source", "utm_medium", "orderId"), new ArrayList<>(purchases.getQueryParameterNames()));
            assertEquals("fr", purchases.getQueryParameter("language"));
            assertEquals("5001", purchases.getQueryParameter("orderId"));

            // A locale other than French falls back to "en" in the path.
            Locale.setDefault(Locale.GERMANY);
            assertEquals(web + "/en/rewards", OeWebViewRouting.getRewardPresentationRouter(RuntimeEnvironment.getApplication()).buildUrl());
            // Without the defaults, the page's own parameters go too; a static path wins over the enum's.
            assertEquals(web + "/wv/support", new OeWebViewRouter.Builder().path(OeWebViewPath.HELP).appendQueryParam("orderId", "5001")
                    .withNoDefaultQueryParams().build().buildUrl());
            // The static path is kept as given, so its %20 is not encoded again.
            assertEquals(web + "/wv/a/b%20c", new OeWebViewRouter.Builder().path(OeWebViewPath.ACCOUNT).staticPath("a/b%20c")
                    .withNoDefaultQueryParams().build().buildUrl());
        } finally {
            Locale.setDefault(device);
        }
    }

    @Test
    public void theAuthParameterTellsAGuestFromTheClientAndPostsSendTheirFormEncoded() throws Exception {
        OeWebViewRouter.Builder account = new OeWebViewRouter.Builder().path(OeWebViewPath.ACCOUNT);
        JsonObject guest = authOf(account.build().buildUrl());
        assertEquals("g", guest.get("clientType").getAsString());
        assertEquals(0, guest.get("clientId").getAsInt());
        assertEquals("an", guest.get("applicationType").getAsString());

        signIn(MARIE, MARIE_PASSWORD);
        JsonObject client = authOf(account.build().buildUrl());
        assertEquals("r", client.get("clientType").getAsString());
        assertEquals(1001, client.get("clientId").getAsInt());
        assertEquals(MARIE, client.get("username").getAsString());
        // Two builds for the same client carry different requestId values.
        assertNotEquals(client.get("requestId"), authOf(account.build().buildUrl()).get("requestId"));

        ArrayList<String> passengers = new ArrayList<>(List.of("1", "Léa T"));
        Request request = new OeWebViewRouter.Builder().path(OeWebViewPath.CHANGE_RESERVATION).appendBodyForm("orderId", "5001")
                .appendBodyForm("note", "à bord & plus").appendBodyForm("passengers", passengers).build().buildRequest();
        assertEquals("POST", request.method());
        String authorization = request.header("Authorization").substring("Basic ".length());
        // The Basic credentials decode to text that holds the client's id, 1001.
        assertTrue(new String(Base64.decode(authorization, Base64.DEFAULT)).contains("@c@1001@"));
        assertEquals("application/x-www-form-urlencoded", request.body().contentType().toString());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        // A list value becomes repeated passengers[] entries. The space in "Léa T" is encoded as +
        // there, while the note's spaces become %20.
        assertEquals("orderId=5001&note=%C3%A0%20bord%20%26%20plus&passengers[]=1&passengers[]=L%C3%A9a+T", body.readUtf8());
        // A route with no body form builds a GET.
        assertEquals("GET", account.build().buildRequest().method());
    }
}
