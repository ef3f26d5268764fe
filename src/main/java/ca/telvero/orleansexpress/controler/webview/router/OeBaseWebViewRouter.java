/*
 * Base for web view routers: subclasses supply the URL, the request and the HTTP method, and
 * headers default to a new empty map.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import java.util.HashMap;

import okhttp3.Request;

public abstract class OeBaseWebViewRouter {
    public HashMap<String, String> getHeaders() {
        return new HashMap<>();
    }

    public abstract String buildUrl();
    public abstract Request buildRequest();

    public abstract String getMethod();
}
