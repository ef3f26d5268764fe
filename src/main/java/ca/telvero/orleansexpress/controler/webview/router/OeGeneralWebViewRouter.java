/*
 * Router for a fixed URL: buildUrl returns the url set through Builder.withUrl unchanged,
 * getMethod is always GET, and headers stay the base class's empty map.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import okhttp3.Request;

import org.parceler.Parcel;

@Parcel
public class OeGeneralWebViewRouter extends OeBaseWebViewRouter {
    String url;

    OeGeneralWebViewRouter() { }

    @Override
    public Request buildRequest() {
        return null;
    }

    @Override
    public String buildUrl() {
        return url;
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    public static class Builder {
        private String url;

        public Builder() {
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Without a withUrl call, the router's url stays null.
         */
        public OeGeneralWebViewRouter build() {
            OeGeneralWebViewRouter router = new OeGeneralWebViewRouter();
            router.url = url;

            return router;
        }
    }


}
