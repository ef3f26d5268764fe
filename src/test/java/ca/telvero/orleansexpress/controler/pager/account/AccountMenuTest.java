/*
 * Tests the menu the account overlay shows to a signed-in client. pageOf taps a menu button and
 * reads the address loaded by the web view of the activity it starts, and the tests compare that
 * address with the base address in web. The version line and the licences dialog are read off the
 * same overlay. The second test signs in through the form and waits until the server's token list
 * holds this device's push token for the user. It then signs out and checks that tickets,
 * notifications and the token are cleared and that the login form returns.
 */
package ca.telvero.orleansexpress.controler.pager.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.CarmaNotificationRepository;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.login.AccountTestBase;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** The account menu of the account overlay, shown to a signed-in client. */
public class AccountMenuTest extends AccountTestBase {

    /** Taps a menu button and returns the address the web view it opens loads. */
    private String pageOf(MainActivity main, int button) {
        tap(main.findViewById(button));
        // Each tap starts a new activity, and startedActivity yields the one just started, so
        // pageOf reads the page of the button it tapped.
        WebView page = startedActivity(main).findViewById(R.id.webview);
        return Shadows.shadowOf(page).getLastLoadedUrl();
    }

    /** Whether the stand-in holds this device's push token for the user. */
    private boolean tokenRegistered(String username) {
        // getToken is asynchronous, so the task must be complete before getResult can be read.
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        await("the device's token", token::isComplete);
        JsonArray tokens = get("/carma/tokens").getAsJsonObject().getAsJsonArray(username);
        // A user with no entry in the list gives a null array, which counts as not registered.
        return tokens != null && tokens.contains(new JsonPrimitive(token.getResult()));
    }

    @Test
    public void theMenuOpensItsPagesTheLicencesAndShowsTheVersion() throws Exception {
        signIn(MARIE, MARIE_PASSWORD);
        MainActivity main = startMain();
        openAccount(main);
        assertEquals(web + "/wv/support", pageOf(main, R.id.help_button));
        assertEquals(web + "/en/privacy-policy", pageOf(main, R.id.privacy_button));
        // The purchase history and account pages carry an ro parameter tied to the signed-in
        // client, so only their prefix is checked.
        assertTrue(pageOf(main, R.id.purchases_button).startsWith(web + "/wv/purchase-history?language=en&ro="));
        assertTrue(pageOf(main, R.id.settings_button).startsWith(web + "/wv/account?language=en&ro="));

        PackageInfo app = main.getPackageManager().getPackageInfo(main.getPackageName(), 0);
        // The version text is "V", the version name, then the version code in parentheses: a name
        // of 2.1 with code 40 reads "V2.1 (40)".
        assertEquals("V" + app.versionName + " (" + app.versionCode + ")",
                ((TextView) main.findViewById(R.id.frame_text_view)).getText().toString());
        // Tapping the frame that holds the version text opens the licences dialog.
        tap(main.findViewById(R.id.frame_layout));
        AlertDialog licences = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.menu_settings_licenses), Shadows.shadowOf(licences).getTitle().toString());
        // The licence page is loaded as data with a base URL, not from an address, so its HTML is
        // read from the last such load.
        String html = Shadows.shadowOf((WebView) licences.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        for (String library : new String[] {"Flexbox", "Retrofit", "OkHttp", "Gson", "Parceler", "Lottie", "QRGen", "Glide"}) {
            // Each library must open a list item, and its name is passed as the message so a
            // failure names the missing library.
            assertTrue(library, html.contains("<li>" + library));
        }
        assertTrue(html.contains("Apache License") && html.contains("Redistribution and use in source and binary forms"));
    }

    @Test
    public void signingOutClearsTheClientAndTheLoginFormTakesTheMenusPlace() {
        MainActivity main = startMain();
        View account = openAccount(main);
        type(account, R.id.login_email_input, MARIE);
        type(account, R.id.login_password_input, MARIE_PASSWORD);
        tap(account.findViewById(R.id.sign_in_button));
        // Waiting until the token is listed means that its later absence comes from signing out,
        // not from a token that was never sent.
        await("the push token", () -> tokenRegistered(MARIE));

        tap(main.findViewById(R.id.sign_out_button));
        assertFalse(KapiAccountRepository.isSignedIn());
        assertTrue(KapiTicketsRepository.getTicketLiveData().getValue().getObject().isEmpty());
        assertTrue(CarmaNotificationRepository.getLiveData().getValue().getObject().isEmpty());
        // The token is removed asynchronously, so the test waits for it to go.
        await("the push token to be invalidated", () -> !tokenRegistered(MARIE));
        // Signing out removes whatever fragment held contentFrame.
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.contentFrame));
        account = openAccount(main);
        assertTrue(account.findViewById(R.id.login_email_input).isShown());
        assertFalse(account.findViewById(R.id.sign_out_button).isShown());
    }
}
