package ca.telvero.orleansexpress.controler.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.ScreenTestBase;
import ca.telvero.orleansexpress.stub.StubServer;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends ScreenTestBase {

    /**
     * Set by openFromAccount, or by hand in the POST test. They always refer to the latest screen
     * opened.
     */
    private MainActivity main;
    private WebView page;

    /** Signed in, the account overlay's button opens its page in the web view screen. */
    private Activity openFromAccount(int button) {
        main = startMain();
        signIn(MARIE, MARIE_PASSWORD);
        // The first child of the account menu view opens the overlay that holds the button.
        tap(((ViewGroup) main.findViewById(R.id.action_menu_view1)).getChildAt(0));
        tap(main.findViewById(button));
        Activity screen = startedActivity(main);
        page = screen.findViewById(R.id.webview);
        return screen;
    }

    private ShadowWebView shadowPage() {
        return shadowOf(page);
    }

    /** The page ends loading, as the web view tells its client. */
    private void finishLoading(String url) {
        // Calling onPageStarted and then onPageFinished is what a real load would make the web
        // view do, and it lets the screen react to the load's end.
        WebViewClient client = shadowPage().getWebViewClient();
        client.onPageStarted(page, url, null);
        client.onPageFinished(page, url);
        settle();
    }

    @Test
    public void getRoutesLoadWithTheirHeadersAndBackWalksThePageHistoryUnlessTheRetryShows() {
        Activity screen = openFromAccount(R.id.settings_button);
        Uri url = Uri.parse(shadowPage().getLastLoadedUrl());
        assertEquals(web + "/wv/account", url.buildUpon().clearQuery().build().toString());
        assertEquals("en", url.getQueryParameter("language"));
        assertEquals("fromMobileApps", url.getQueryParameter("utm_source"));
        assertEquals("android", url.getQueryParameter("utm_medium"));
        // "ro" is Base64 JSON for the signed-in client, so its clientId is 1001.
        String ro = new String(Base64.decode(url.getQueryParameter("ro"), Base64.DEFAULT), StandardCharsets.ISO_8859_1);
        assertTrue(ro, ro.contains("\"clientId\":1001"));
        // The header holds the second it was made at, so only the signed-in client's part is compared.
        String authorization = shadowPage().getLastAdditionalHttpHeaders().get("Authorization");
        assertTrue(authorization, new String(Base64.decode(authorization.substring("Basic ".length()), Base64.DEFAULT)).contains("@c@1001@"));
        // The client's part of the URL stays out of the device's log.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Each log message is checked for the URL-encoded form of the "ro" value.
            assertFalse(item.msg, String.valueOf(item.msg).contains(Uri.encode(url.getQueryParameter("ro"))));
        }

        View retry = screen.findViewById(R.id.linear_layout);
        finishLoading(url.toString());
        assertFalse(retry.isShown());
        // Two history entries let the page go back, so Back calls goBack once and the screen stays
        // open.
        shadowPage().pushEntryToHistory(url.toString());
        shadowPage().pushEntryToHistory(web + "/wv/account/page-2");
        pressBack(screen);
        assertEquals(1, shadowPage().getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // A failed page shows the retry panel, which reloads it; Back then closes the screen.
        shadowPage().pushEntryToHistory(web + "/wv/account/page-2");
        // Error -2 during a load, followed by the load's end, shows the retry panel.
        shadowPage().getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", web + "/wv/account/page-2");
        finishLoading(web + "/wv/account/page-2");
        assertTrue(retry.isShown());
        tap(screen.findViewById(R.id.web_button));
        // The retry on a GET page reloads it.
        assertEquals(1, shadowPage().getReloadInvocations());
        shadowPage().getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", web + "/wv/account/page-2");
        finishLoading(web + "/wv/account/page-2");
        pressBack(screen);
        // The goBack count stays at 1: while the retry panel shows, Back closes the screen instead
        // of going back in the history.
        assertEquals(1, shadowPage().getGoBackInvocations());
        assertTrue(screen.isFinishing());

        main.finish();
        screen = openFromAccount(R.id.help_button);
        assertEquals(web + "/wv/support", shadowPage().getLastLoadedUrl());

        // An hour on, the page's authorization is stale: the page blanks, and the retry sends the request anew.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        assertEquals("", shadowPage().getLastLoadedUrl());
        finishLoading("");
        tap(screen.findViewById(R.id.web_button));
        assertEquals(web + "/wv/support", shadowPage().getLastLoadedUrl());
        // This retry sends the route's URL again through loadUrl, and reload is not called on this
        // page.
        assertEquals(0, shadowPage().getReloadInvocations());
    }

    @Test
    public void postRoutesSendTheirFormAndShowTheAnswerAndAFailureRetriesTheWholeRequest() throws Exception {
        main = startMain();
        signIn(MARIE, MARIE_PASSWORD);
        showTab(main, 1);
        // The first second_button that is shown under the tickets tab's view is the one tapped to
        // refund the order.
        View refund = shown(main.getSupportFragmentManager().findFragmentByTag("fragment_class:TicketsFragment,position:1").getView(), R.id.second_button);
        int port = URI.create(web).getPort();
        try {
            StubServer.start(port).stop();
            tap(refund);
            Activity screen = startedActivity(main);
            page = screen.findViewById(R.id.webview);
            View retry = screen.findViewById(R.id.linear_layout);
            await("the retry panel", retry::isShown);

            StubServer.start(port);
            tap(screen.findViewById(R.id.web_button));
            // A POST's answer reaches the page through loadDataWithBaseURL, with the route's URL
            // as the base.
            await("the answer", () -> shadowPage().getLastLoadDataWithBaseURL() != null);
            ShadowWebView.LoadDataWithBaseURL answer = shadowPage().getLastLoadDataWithBaseURL();
            assertTrue(answer.data, answer.data.contains("refunded for Marie Tremblay"));
            assertTrue(answer.baseUrl, answer.baseUrl.startsWith(web + "/wv/refund-reservation?language=en&ro="));
            assertFalse(retry.isShown());

            // Refunded already: the website refuses the same form, and the retry panel shows.
            Thread.sleep(1100);
            tap(refund);
            Activity again = startedActivity(main);
            page = again.findViewById(R.id.webview);
            await("the retry panel", again.findViewById(R.id.linear_layout)::isShown);
            // The refused form loads nothing as data and leaves the retry panel showing.
            assertNull(shadowPage().getLastLoadDataWithBaseURL());
        } finally {
            StubServer.start(port).stop();
            StubServer.start(port);
        }
    }

    /** The first view with the id shown under the parent. */
    private static View shown(View parent, int id) {
        // Depth-first: the parent itself wins, then each child in order. Returns null when no
        // shown view has the id.
        if (parent.getId() == id && parent.isShown()) {
            return parent;
        }
        for (int i = 0; parent instanceof ViewGroup && i < ((ViewGroup) parent).getChildCount(); i++) {
            View found = shown(((ViewGroup) parent).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theScriptBridgeCleansClosesAndRefreshesAndADeletedAccountSignsOut() {
        Activity screen = openFromAccount(R.id.settings_button);
        // The bridge is the object registered under the "OeAndroidInterface" name that the page's
        // script calls.
        WebViewFragment.WebViewInterface bridge = (WebViewFragment.WebViewInterface) shadowPage().getJavascriptInterface("OeAndroidInterface");
        bridge.cleanBackStack();
        settle();
        assertTrue(shadowPage().wasClearHistoryCalled());

        Object client = KapiAccountRepository.getKapiClientMutableLiveData().getValue();
        bridge.setShouldRefreshData();
        settle();
        // A reference comparison: the refresh puts a new client object into the live data, and the
        // user stays signed in.
        assertTrue(client != KapiAccountRepository.getKapiClientMutableLiveData().getValue());
        assertTrue(KapiAccountRepository.isSignedIn());

        shadowPage().pushEntryToHistory(web + "/wv/account");
        shadowPage().pushEntryToHistory(web + "/wv/account/page-2");
        // With history to go back to, closePage goes back and keeps the screen. The second call
        // finishes the screen.
        bridge.closePage();
        settle();
        assertEquals(1, shadowPage().getGoBackInvocations());
        assertFalse(screen.isFinishing());
        bridge.closePage();
        settle();
        assertTrue(screen.isFinishing());

        main.finish();
        Activity deleted = openFromAccount(R.id.settings_button);
        // Ending a load of the account page with deactivated_account=true signs the user out,
        // sends them home with CLEAR_TOP, and shows a toast.
        finishLoading(web + "/wv/account?deactivated_account=true");
        assertFalse(KapiAccountRepository.isSignedIn());
        Intent home = shadowOf(deleted).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(deleted.getString(R.string.account_suppression_msg_sentence_2), ShadowToast.getTextOfLatestToast());
    }

    /** The page opens a window on an invoice link, as its script does. */
    private void openInvoice(String orderId) {
        // The message targets the main looper and carries the transport that onCreateWindow fills
        // with the new window's web view.
        Message created = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = page.new WebViewTransport();
        created.obj = transport;
        shadowPage().getWebChromeClient().onCreateWindow(page, false, true, created);
        WebView window = transport.getWebView();
        // The invoice link is handed to the new window's client, which starts the download; the
        // assertion expects the call to return false.
        assertFalse(shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, web + "/wv/getOrderInvoice?orderId=" + orderId));
        settle();
    }

    /** Does the system download service's work: fetches the request into its destination, and says it is done. */
    private void download(long id) throws Exception {
        // The shadow's request ids count from 0 in enqueue order, so the test's three invoices are
        // 0, 1 and 2.
        DownloadManager.Request request = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)).getRequest(id);
        HttpURLConnection connection = (HttpURLConnection) URI.create(shadowOf(request).getUri().toString()).toURL().openConnection();
        File destination = new File(shadowOf(request).getDestination().getPath());
        // A non-200 answer leaves no file at the destination, but completion is still broadcast,
        // as a failed download would be.
        if (connection.getResponseCode() == 200) {
            destination.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream()) {
                Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            destination.delete();
        }
        // The app acts only on this broadcast, so without it the dialog would stay open and
        // nothing would be opened.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        settle();
    }

    @Test
    public void anInvoiceLinkDownloadsThePdfWithTheSessionAndOpensOrSharesIt() throws Exception {
        // The device's public Download folder lies in its external storage (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        openFromAccount(R.id.purchases_button);
        // The cookie is set before the invoice opens, so the download request carries it in its
        // Cookie header.
        CookieManager.getInstance().setCookie(web, "PHPSESSID=f3a9c2");
        openInvoice("5001");
        DownloadManager.Request request = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class)).getRequest(0);
        assertTrue(shadowOf(request).getRequestHeaders().contains(Pair.create("Cookie", "PHPSESSID=f3a9c2")));
        assertEquals("application/pdf", shadowOf(request).getMimeType());
        // A dialog shows while the download is pending and closes when it completes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        download(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The PDF is opened through the app's content URI, with read permission granted to the
        // viewer.
        assertEquals("content://ca.telvero.orleansexpress.provider/downloads/receipt.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File pdf = new File(shadowOf(request).getDestination().getPath());
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF") && text.contains("Invoice of order 5001"));
        // The provider reports the shared file's name and its size on disk.
        try (Cursor shared = main.getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("receipt.pdf", shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(pdf.length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // No PDF viewer on the device: the PDF is shared through the system's chooser, once.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        openInvoice("5002");
        download(1);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(view.getData(), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        // Exactly one intent was started for this invoice.
        assertNull(shadowOf(main).getNextStartedActivity());

        // An order the website doesn't know: nothing is downloaded, and the toast says so.
        openInvoice("9999");
        download(2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.download_receipt_error), ShadowToast.getTextOfLatestToast());
    }
}
