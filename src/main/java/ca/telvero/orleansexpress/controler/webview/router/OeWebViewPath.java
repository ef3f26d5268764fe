/*
 * Lists the web pages the app opens. Each pairs the URL segment that OeWebViewRouter appends after
 * its first path segment with the HTTP method that OeWebViewRouter.getMethod reports, and
 * buildRequest sends a form body only for POST.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public enum OeWebViewPath {

    ON_BOARD("wifi", Method.GET),
    ACCOUNT("account", Method.GET),
    HELP("support", Method.GET),

    SEARCH_ITINERARY("search-itinerary", Method.POST),
    CHANGE_RESERVATION("change-reservation", Method.POST),
    REFUND_RESERVATION("refund-reservation", Method.POST),
    PURCHASE_HISTORY("purchase-history", Method.GET),

    SPECIAL_NEEDS("boarding-assistance", Method.GET);

    private String path;
    private String method;

    OeWebViewPath(String path, String method) {
        this.path = path;
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    /**
     * Holds the method strings with source retention only; routers compare against these
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Method {
        String GET = "GET";
        String POST = "POST";
    }
}
