/*
 * Shows a router-described page in a WebView. Most routes load directly with the router's URL and
 * headers; POST routes are fetched through OkHttp and the HTML is injected with a base URL.
 * WebViewClient callbacks toggle a loading animation and a retry view, and the shared
 * webviewErrorType field decides whether retry reloads the page or replays the whole router
 * request. Popups opened by page script get their own WebView, whose links open the tickets screen
 * or download an invoice PDF with the PHP session cookie. A JavaScript bridge lets the page clear
 * history, close itself or ask for an account refresh.
 */
package ca.telvero.orleansexpress.controler.webview;

import app.databinding.WebLayoutBinding;

import android.animation.ValueAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.MainActivity;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.webview.router.OeBaseWebViewRouter;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class WebViewFragment extends BaseFragment {

    private WebLayoutBinding binding;
    private OeBaseWebViewRouter router;
    /**
     * Error kind 0 means the loaded page failed and a plain reload is enough; kind 1 means the
     * router request itself must be sent again.
     */
    private static final int ERROR_REFRESH_CURRENT_PAGE = 0;
    private static final int ERROR_REFRESH_FULL_URL = 1;
    /**
     * Null while no error is pending. It is set by the error callbacks, the hourly timer and POST
     * failures, and cleared by setUrl and by retry.
     */
    private Integer webviewErrorType = null;
    /**
     * Set by a full-URL retry so that the next finished page drops the history from before; it is
     * reset after that one use.
     */
    boolean clearHistoryOnRestart = false;
    /**
     * Holds the one-hour timer; setUrl removes pending callbacks before posting a new one, so only
     * the latest page's timer can fire.
     */
    private final Handler invalidateTokenHandler = new Handler();
    private ProgressDialog progressDialog = null;
    /**
     * Fetched in onCreateView; both enqueue and the completion query rely on it being set.
     */
    private DownloadManager manager = null;

    /**
     * A fragment made this way has no router, so its first setUrl loads an empty URL.
     */
    public WebViewFragment() {
    }

    private void displayDownloadProgressBar() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.download_receipt_downloading));
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }

    /**
     * The cookie is read before the download is queued, and the spinner shown here is dismissed by
     * the completion receiver.
     */
    private void downloadInvoice(String url) {
        String sessionId = getPhpSessionCookie(url);
        this.startDownload(url, sessionId);
        this.displayDownloadProgressBar();
    }

    /**
     * Takes the first cookie piece that contains PHPSESSID and returns the text after its first
     * '='. For example, 'lang=fr; PHPSESSID=abc' gives 'abc'. Returns empty when no cookie is
     * stored or none matches.
     */
    private String getPhpSessionCookie(String url) {
        String cookieHeader = CookieManager.getInstance().getCookie(url);
        if (cookieHeader == null) {
            return "";
        }
        String[] cookies = cookieHeader.split(";");
        for (String cookie : cookies) {
            if (cookie.contains("PHPSESSID")) {
                return cookie.split("=")[1];
            }
        }
        return "";
    }

    /**
     * Throws ActivityNotFoundException when no app can view the PDF; the download receiver catches
     * this and falls back to sharing.
     */
    private void openPdf(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        requireContext().startActivity(intent);
    }

    /**
     * The session cookie goes on the request so the download manager presents the same server
     * session as the WebView.
     */
    private void startDownload(String url, String sessionId) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .addRequestHeader("Cookie", "PHPSESSID=" + sessionId)
                .setAllowedOverRoaming(false)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getString(R.string.download_receipt_name))
                .setTitle(getString(R.string.download_receipt_name))
                .setDescription(getString(R.string.download_receipt_downloading))
                .setMimeType("application/pdf")
                .setVisibleInDownloadsUi(true);

        // Registered before the request is queued, so it is in place when the completion broadcast
        // arrives.
        BroadcastReceiver onComplete = new BroadcastReceiver() {

            public void onReceive(Context ctx, Intent intent) {
                // One receiver per download: left registered, it would open every later download too.
                ctx.unregisterReceiver(this);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A missing id becomes -1, which matches no download, so the error toast is shown.
                long downloadId = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);

                Cursor cursor = manager.query(query);
                if (cursor.moveToFirst()) {
                    String filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (filePath != null) {
                        File file = new File(filePath.replace("file://", ""));
                        // isAdded guards the getContext and getString calls, since the download
                        // can finish after the fragment has been detached.
                        if (file.exists() && isAdded()) {
                            Uri uri = FileProvider.getUriForFile(getContext(), "ca.telvero.orleansexpress.provider", file);
                            try {
                                openPdf(uri);
                            } catch (ActivityNotFoundException e) {
                                sharePdf(uri);
                            }
                            // The cursor is closed on both the early return and the fall-through
                            // path.
                            cursor.close();
                            return;
                        }
                    }
                }
                cursor.close();
                if (isAdded()) {
                    Toast.makeText(ctx, getString(R.string.download_receipt_error), Toast.LENGTH_LONG).show();
                }
            }
        };
        // The flags overload of registerReceiver is used from API 26; older versions use the
        // two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), Context.RECEIVER_EXPORTED);
        } else {
            requireContext().registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        manager.enqueue(request);
    }

    private void sharePdf(Uri uri) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("application/pdf");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "Partager le PDF avec"));
    }

    /**
     * Exposed to page script as OeAndroidInterface. Bridge calls arrive on a WebView background
     * thread, so each method posts its work to the WebView's thread.
     */
    public class WebViewInterface {
        @JavascriptInterface
        public void cleanBackStack() {
            Log.wtf("transitapp", "webview fragment clean backstack");
            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    binding.webView.clearHistory();
                }
            });
        }

        @JavascriptInterface
        public void closePage() {
            Log.wtf("transitapp", "webview fragment clean closePage");
            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    // Mirrors the back button: it steps back through page history first and
                    // otherwise finishes the host activity.
                    if (canGoBack()) {
                        goBack();
                    } else {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            });

        }

        @JavascriptInterface
        public void setShouldRefreshData() {
            Log.wtf("transitapp", "webview fragment clean setShouldRefreshData");
            binding.webView.post(new Runnable() {
                @Override
                public void run() {
                    KapiAccountRepository.refresh();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = WebLayoutBinding.inflate(inflater, container, false);
        manager = (DownloadManager) requireContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Loops the loading animation, which onPageStarted starts or resumes and onPageFinished
        // pauses.
        binding.animationView.setRepeatMode(ValueAnimator.RESTART);
        binding.animationView.setRepeatCount(ValueAnimator.INFINITE);
        binding.animationView.setMinFrame(15);
        binding.animationView.setMaxFrame(315);
        binding.animationView.enableMergePathsForKitKatAndAbove(true);

        WebSettings webSettings = binding.webView.getSettings();
        // JavaScript must be on for the bridge and for script-opened popups to work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient() {
            // CLEAR_TOP returns to an existing MainActivity and drops the activities above it,
            // including this one.
            private void showMainScreen() {
                Intent clearTopIntent = new Intent(getContext(), MainActivity.class);
                clearTopIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                requireContext().startActivity(clearTopIntent);
            }

            private void showToastAccountDeleted() {
                StringBuilder sb = new StringBuilder();
                Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_LONG);
                // Below API 30 the toast's view is restyled and gets an extra first sentence. From
                // API 30 only the second sentence is shown, with default styling.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    View toastView = toast.getView();
                    toastView.setBackgroundColor(Color.parseColor("#D2E6D0"));
                    TextView toastText = toastView.findViewById(android.R.id.message);
                    toastText.setTextColor(Color.parseColor("#0B4F6D"));
                    sb.append(getString(R.string.account_suppression_msg_sentence_1));
                    sb.append("\n\n");
                }
                sb.append(getString(R.string.account_suppression_msg_sentence_2));
                toast.setText(sb.toString());
                toast.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i("WebViewTest", "onPageFinished: " + Uri.parse(url).buildUpon().clearQuery().build());
                // A deactivated account is detected from the loaded URL's query; the user is
                // signed out and sent back to the main screen.
                if (url.contains("?deactivated_account=true")) {
                    KapiAccountRepository.signOut();
                    showMainScreen();
                    showToastAccountDeleted();
                } else {
                    // The retry view stays visible while an error is pending, even though the load
                    // itself finished.
                    binding.linearLayout.setVisibility(webviewErrorType != null ? View.VISIBLE : View.GONE);
                    binding.relativeLayout.post(() -> binding.relativeLayout.setVisibility(View.GONE));
                    binding.animationView.pauseAnimation();
                    // History is cleared after a full-URL error, on the first page after a full
                    // retry, or for an empty URL, so back cannot land on the blanked page.
                    if ((webviewErrorType != null && webviewErrorType == ERROR_REFRESH_FULL_URL) || clearHistoryOnRestart || url.isEmpty()) {
                        binding.webView.clearHistory();
                    }
                    if (clearHistoryOnRestart) {
                        clearHistoryOnRestart = false;
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.i("WebViewTest", "onPageStarted: " + Uri.parse(url).buildUpon().clearQuery().build());
                binding.linearLayout.setVisibility(webviewErrorType != null ? View.VISIBLE : View.GONE);
                binding.relativeLayout.setVisibility(View.VISIBLE);
                // At progress 0 the animation starts from the beginning; otherwise it resumes the
                // loop that onPageFinished paused.
                if (binding.animationView.getProgress() == 0f) {
                    binding.animationView.playAnimation();
                } else {
                    binding.animationView.resumeAnimation();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.i("WebViewTest", "onReceivedError 1 : " + Uri.parse(failingUrl).buildUpon().clearQuery().build() + " " + description + " " + errorCode);
                // This older callback marks any error for a plain reload.
                webviewErrorType = ERROR_REFRESH_CURRENT_PAGE;
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.i("WebViewTest", "onReceivedError 2 :" + error);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Only main-frame failures count, so errors in images or subframes leave the
                    // page usable and do not raise the retry view.
                    if (request.isForMainFrame()) {
                        webviewErrorType = ERROR_REFRESH_CURRENT_PAGE;
                    }
                }
                super.onReceivedError(view, request, error);
            }
        });
        // Multiple-window support lets page script open popups, which are delivered to
        // onCreateWindow below.
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                WebView newWebView = new WebView(getContext());
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setPluginState(WebSettings.PluginState.ON);
                webSettings.setSupportMultipleWindows(true);
                webSettings.setDomStorageEnabled(true);

                // The new WebView is handed back through the transport message, and WebView then
                // loads the popup into it.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.i("WebViewTest", "popup url : " + url);
                        // Boarding-pass links open the tickets tab of MainActivity. Invoice links
                        // start a PDF download, and returning false lets the popup load them as
                        // well. Any other link is loaded inside the popup itself.
                        if (url.contains("getOrderBoardingPasses")) {
                            Intent clearTopIntent = new Intent(getContext(), MainActivity.class);
                            clearTopIntent.putExtra("CURRENT_ITEM", "OPEN_MYTICKETS");
                            requireContext().startActivity(clearTopIntent);
                        } else if (url.contains("getOrderInvoice")) {
                            downloadInvoice(url);
                            return false;
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                });
                return true;
            }
        });
        // Registered before the first load, because an added interface only becomes visible to
        // pages loaded after this call.
        binding.webView.addJavascriptInterface(new WebViewInterface(), "OeAndroidInterface");
        // The first load happens here because setUrl needs the inflated binding.
        this.setUrl(this.router);
        binding.button.setOnClickListener(view -> onRetryClick());
        return binding.getRoot();
    }

    /**
     * A full-URL error replays the router request and flags history for clearing; any other state
     * reloads the current page. For example, after the hourly timer fires the type is 1, so retry
     * calls setUrl instead of reload.
     */
    void onRetryClick() {
        Log.i("WebViewTest", "retry error type : " + webviewErrorType);
        if (webviewErrorType != null && webviewErrorType == ERROR_REFRESH_FULL_URL) {
            webviewErrorType = null;
            clearHistoryOnRestart = true;
            this.setUrl(this.router);
        } else if (webviewErrorType == null || webviewErrorType == ERROR_REFRESH_CURRENT_PAGE) {
            webviewErrorType = null;
            binding.webView.reload();
        }
    }

    /**
     * Returns false while the retry view is visible, so back leaves the screen rather than
     * stepping into history that led to an error.
     */
    public boolean canGoBack() {
        return binding.webView.canGoBack() && binding.linearLayout.getVisibility() != View.VISIBLE;
    }

    public void goBack() {
        binding.webView.goBack();
    }

    public void setUrl(OeBaseWebViewRouter router) {
        this.router = router;
        webviewErrorType = null;
        // With no router, an empty URL is loaded and no timer is set.
        if (this.router == null) {
            binding.webView.loadUrl("");
        } else {
            invalidateTokenHandler.removeCallbacksAndMessages(null);
            // After one hour the page's authorization is stale: the page is blanked and the retry
            // view sends the whole request again
            invalidateTokenHandler.postDelayed(() -> {
                webviewErrorType = ERROR_REFRESH_FULL_URL;
                binding.linearLayout.setVisibility(View.VISIBLE);
                if (webviewErrorType == ERROR_REFRESH_FULL_URL) {
                    binding.webView.loadUrl("");
                }
            }, DateUtils.HOUR_IN_MILLIS);
            binding.relativeLayout.setVisibility(View.VISIBLE);
            binding.animationView.playAnimation();
            binding.linearLayout.setVisibility(View.GONE);
            // For POST, the body is fetched with OkHttp using the app's cookie jar. It is then
            // shown with loadDataWithBaseURL at the router's URL, so relative links resolve
            // against that URL.
            if (Objects.equals(this.router.getMethod(), "POST")) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .cookieJar(OEApplication.getInstance().cookieManager)
                        .build();
                Call call = okHttpClient.newCall(this.router.buildRequest());
                // OkHttp callbacks run off the main thread, so every view change is posted to the
                // views.
                FirebasePerfOkHttpClient.enqueue(call, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        webviewErrorType = ERROR_REFRESH_FULL_URL;
                        binding.linearLayout.post(() -> binding.linearLayout.setVisibility(View.VISIBLE));
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before the success check; a null body becomes an empty
                        // page.
                        String resultBody = (response.body() != null) ? response.body().string() : "";
                        if (!response.isSuccessful()) {
                            webviewErrorType = ERROR_REFRESH_FULL_URL;
                            binding.linearLayout.post(() -> binding.linearLayout.setVisibility(View.VISIBLE));
                        } else {
                            binding.webView.post(() -> {
                                // The router is checked again on the WebView's thread, since a
                                // later setUrl(null) may have cleared it.
                                if (WebViewFragment.this.router != null) {
                                    binding.webView.loadDataWithBaseURL(WebViewFragment.this.router.buildUrl(), resultBody, "text/html", "utf-8", null);
                                }
                            });
                        }
                    }
                });
            } else {
                // Other routes load directly, with the router's headers attached.
                binding.webView.loadUrl(this.router.buildUrl(), this.router.getHeaders());
            }
        }
    }

    /**
     * Keeps the router for the first load in onCreateView.
     */
    public WebViewFragment(OeBaseWebViewRouter router) {
        super();
        this.router = router;
    }
}
