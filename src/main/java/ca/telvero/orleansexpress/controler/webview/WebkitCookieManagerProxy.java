/*
 * Bridges java.net's put/get and OkHttp's saveFromResponse/loadForRequest onto the WebView's
 * android.webkit.CookieManager. All four read and write the WebView's store, keyed by the full URL
 * string. They never call the superclass, so the CookieStore given to the constructor is not used
 * by them.
 */
package ca.telvero.orleansexpress.controler.webview;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of java.net (as the default CookieHandler) and of OkHttp (as a CookieJar) in
 * the WebView's android.webkit.CookieManager, so that web pages and HTTP requests share one
 * session.
 */
public class WebkitCookieManagerProxy extends CookieManager implements CookieJar {

    public WebkitCookieManagerProxy(CookieStore store, CookiePolicy cookiePolicy) {
        super(store, cookiePolicy);
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        // Null input is ignored rather than rejected.
        if (uri == null || responseHeaders == null) {
            return;
        }
        for (Map.Entry<String, List<String>> header : responseHeaders.entrySet()) {
            // Header names are compared case-insensitively. Each raw Set-Cookie value is handed
            // over as is, and the WebView parses it.
            if ("Set-Cookie".equalsIgnoreCase(header.getKey()) || "Set-Cookie2".equalsIgnoreCase(header.getKey())) {
                for (String cookie : header.getValue()) {
                    android.webkit.CookieManager.getInstance().setCookie(uri.toString(), cookie);
                }
            }
        }
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        Map<String, List<String>> headers = new HashMap<>();
        // getCookie returns all the URL's cookies as one string, such as "a=1; b=2", which is sent
        // as a single Cookie header. With no cookies, the map stays empty.
        String cookies = uri == null ? null : android.webkit.CookieManager.getInstance().getCookie(uri.toString());
        if (cookies != null) {
            headers.put("Cookie", Collections.singletonList(cookies));
        }
        return headers;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            android.webkit.CookieManager.getInstance().setCookie(url.toString(), cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // The string holds only name=value pairs, so each parsed Cookie takes its domain and path
        // from url. A pair that Cookie.parse rejects with null is skipped. For example, "sid=abc;
        // lang=fr" gives two cookies.
        String header = android.webkit.CookieManager.getInstance().getCookie(url.toString());
        if (header != null) {
            for (String pair : header.split(";")) {
                Cookie cookie = Cookie.parse(url, pair.trim());
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }
}
