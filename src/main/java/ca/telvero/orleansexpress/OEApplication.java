/*
 * Stores static handles to the running application, its application context and a
 * FirebaseAnalytics instance, so that code outside any Activity can reach them. It also turns on
 * WebView cookie acceptance and installs a WebkitCookieManagerProxy as the process-wide default
 * CookieHandler. The static getters return null until onCreate has run.
 */
package ca.telvero.orleansexpress;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import ca.telvero.orleansexpress.controler.webview.WebkitCookieManagerProxy;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.FirebaseApp;

import java.net.CookieHandler;
import java.net.CookiePolicy;

public class OEApplication extends Application {

    private static OEApplication instance;
    private static Context appContext;
    private static FirebaseAnalytics analytics;

    public WebkitCookieManagerProxy cookieManager;

    public static OEApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static FirebaseAnalytics getAnalytics()
    {
        return analytics;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        appContext = getApplicationContext();
        OEApplication.instance = this;

        try
        {
            // A failure here is logged only when its message mentions WebView; any other exception
            // is swallowed, so startup still reaches the cookie handler and Firebase setup.
            CookieSyncManager.createInstance(appContext);
            CookieManager.getInstance().setAcceptCookie(true);

        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("WebView")) {
                Log.e("Excep on setSmallIcon: ", e.toString());
                e.printStackTrace();
            }
        }


        cookieManager = new WebkitCookieManagerProxy(null, CookiePolicy.ACCEPT_ALL);
        // From this point on, java.net code that consults CookieHandler.getDefault goes through
        // the proxy, which is built to accept all cookies.
        CookieHandler.setDefault(cookieManager);

        FirebaseApp.initializeApp(this);
        analytics = FirebaseAnalytics.getInstance(this);

    }

}
