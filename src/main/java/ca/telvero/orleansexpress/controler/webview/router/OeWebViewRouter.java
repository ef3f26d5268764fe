/*
 * Describes one page for the in-app web view and turns it into a URL or an OkHttp request. Builder
 * collects an OeWebViewPath or a literal path, form fields, extra query parameters and two flags,
 * and build freezes them into a router whose body is already form-encoded bytes. buildUrl joins
 * the web_base_url scheme and host, a first segment, the page path and, unless they are disabled,
 * query parameters that include a Base64 JSON of the current KAPI client. buildRequest wraps that
 * URL with a Basic Authorization header.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.parceler.Parcel;

@Parcel
public class OeWebViewRouter extends OeBaseWebViewRouter {

    OeWebViewPath path;
    HashMap<String, String> queryParams;

    /**
     * Holds the form-encoded body, for example "from=A&to=B" as UTF-8, which buildRequest posts
     * only when getMethod is POST; it is empty when no field was added.
     */
    byte[] body;
    /**
     * Holds the literal path from Builder.staticPath, or "" when none was set; a non-empty value
     * wins over path in buildUrl.
     */
    String localizedPath;

    /**
     * wvReplacedByLangcode swaps the first segment "wv" for the language code, and
     * noDefaultQueryParams drops both the default and the caller's query parameters.
     */
    boolean wvReplacedByLangcode;
    boolean noDefaultQueryParams;

    OeWebViewRouter() { }

    /**
     * A router built only from a static path has no path, so it reports GET.
     */
    @Override
    public String getMethod(){
        return path != null ? path.getMethod() : OeWebViewPath.Method.GET;
    }

    /**
     * Adds a Basic Authorization header to the base class's empty map, with the credential taken
     * from KapiAccountRepository.
     */
    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String,String> headers = super.getHeaders();
        headers.put("Authorization", "Basic " + KapiAccountRepository.getAuthorizationHeader());
        return headers;
    }

    @Override
    public String buildUrl() {
        String authStr = "";
        // With no client value in the LiveData, ro stays empty; a value whose object is null still
        // gets params from the null branch of fromKapiClient.
        if (KapiAccountRepository.getKapiClientMutableLiveData().getValue() != null) {
            Resource<KAPIClient> res = KapiAccountRepository.getKapiClientMutableLiveData().getValue();
            KAPIClient kapiClient = res.getObject();

            String json = new GsonBuilder().setDateFormat("yyyy'-'MM'-'dd").disableHtmlEscaping().create()
                    .toJson(OeWebViewAuthParams.fromKapiClient(kapiClient));
            try {
                // Base64.DEFAULT may insert line breaks, and appendQueryParameter percent-encodes
                // them in the URL.
                byte[] data = json.getBytes("ISO-8859-1");
                authStr = Base64.encodeToString(data, Base64.DEFAULT);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String language = Locale.getDefault().getLanguage();
        String langStr = language.equals("fr") ? "fr" : "en";

        // The first segment is "wv", or "fr"/"en" when wvReplacedByLangcode is set, for example
        // /fr/<path>.
        // The website's scheme and host are the web_base_url setting.
        Uri site = Uri.parse(OEApplication.getAppContext().getString(R.string.web_base_url));
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(site.getScheme())
                .encodedAuthority(site.getEncodedAuthority())
                .appendPath(wvReplacedByLangcode ? langStr : "wv");

        // appendEncodedPath leaves the text unescaped, so a localizedPath may hold several
        // segments. For example, path SEARCH_ITINERARY with an empty localizedPath and no langcode
        // flag gives /wv/search-itinerary.
        if (!localizedPath.isEmpty() || path == null)
            uriBuilder = uriBuilder.appendEncodedPath(localizedPath);
        else
            uriBuilder = uriBuilder.appendEncodedPath(path.getPath());

        if (!noDefaultQueryParams) {
            uriBuilder = uriBuilder
                    .appendQueryParameter("language", langStr)
                    .appendQueryParameter("ro", authStr)
                    .appendQueryParameter("utm_source", "fromMobileApps")
                    .appendQueryParameter("utm_medium", "android");
            // Caller parameters follow the four defaults in HashMap iteration order, which need
            // not match insertion order.
            for (Map.Entry<String, String> e : queryParams.entrySet()) {
                uriBuilder = uriBuilder.appendQueryParameter(e.getKey(), e.getValue());
            }
        }

        String url = uriBuilder.build().toString();
        // Logged without its query, which carries the client's authorization.
        Log.wtf("transit", "WEBVIEW url : " + Uri.parse(url).buildUpon().clearQuery().build());
        return url;
    }

    @Override
    public Request buildRequest() {
        Request.Builder builder = new Request.Builder()
                .url(buildUrl())
                .addHeader("Authorization", "Basic " + KapiAccountRepository.getAuthorizationHeader());

        // The == tests match because getMethod returns the Method constants themselves; any other
        // method leaves OkHttp's default GET.
        if (getMethod() == OeWebViewPath.Method.GET)
            builder.get();
        else if (getMethod() == OeWebViewPath.Method.POST)
            builder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), body));

        return builder.build();
    }

    public static class Builder {

        private OeWebViewPath path;
        private Uri.Builder formUrlEncodedBuilder = new Uri.Builder();
        private HashMap<String, String> queryParams = new HashMap<>();

        private boolean noDefaultQueryParams = false;
        private boolean wvReplacedByLangcode = false;
        private String staticUrl = "";

        public Builder path(OeWebViewPath path) {
            this.path = path;
            return this;
        }

        public Builder staticPath(String path) {
            this.staticUrl = path;
            return this;
        }

        public Builder withNoDefaultQueryParams() {
            noDefaultQueryParams = true;
            return this;
        }

        public Builder withWvReplacedByLangcode() {
            wvReplacedByLangcode = true;
            return this;
        }

        public Builder appendBodyForm(String key, String value) {
            formUrlEncodedBuilder = formUrlEncodedBuilder.appendQueryParameter(key, value);
            return this;
        }

        public Builder appendQueryParam(String key, String value) {
            queryParams.put(key, value);
            return this;
        }

        /**
         * Adds one key[]=value pair per list item to the form fields already present. Values are
         * URL-encoded as UTF-8, while the key is appended as is; for example, existing a=1 with
         * key ids and list [x, y z] becomes a=1&ids[]=x&ids[]=y+z.
         */
        public Builder appendBodyForm(String key, ArrayList<String> stringList) {
            String query = formUrlEncodedBuilder.build().toString();
            //remove initial "?"
            if (query.startsWith("?")) {
                query = query.substring(1);
            }

            StringBuilder queryBuilder = new StringBuilder();
            for (final String cur : stringList) {
                if (queryBuilder.length() != 0) {
                    queryBuilder.append("&");
                }
                queryBuilder.append(key).append("[]=");
                try {
                    queryBuilder.append(URLEncoder.encode(cur, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            String addToQuery = queryBuilder.toString();

            // The combined text replaces the old query as an already-encoded string, so the
            // earlier fields are not encoded twice.
            formUrlEncodedBuilder.clearQuery();
            if (query.length() > 0) {
                formUrlEncodedBuilder = formUrlEncodedBuilder.encodedQuery(query + '&' + addToQuery);
            } else {
                formUrlEncodedBuilder = formUrlEncodedBuilder.encodedQuery(addToQuery);
            }

            return this;
        }

        /**
         * Requires a path or a non-empty static path and throws otherwise. The router shares this
         * builder's queryParams map, so parameters appended after build also show up in it.
         */
        public OeWebViewRouter build() {
            if (path != null || !staticUrl.isEmpty()) {
                OeWebViewRouter router = new OeWebViewRouter();
                router.path = path;
                router.localizedPath = staticUrl;
                router.noDefaultQueryParams = noDefaultQueryParams;
                router.wvReplacedByLangcode = wvReplacedByLangcode;

                router.queryParams = queryParams;
                try {
                    // substring(1) drops the "?" that the built Uri starts with. With no form
                    // fields the string is empty, substring throws, and the body becomes an empty
                    // array.
                    router.body = formUrlEncodedBuilder.build().toString().substring(1).getBytes("UTF-8");
                } catch (NullPointerException | UnsupportedEncodingException | StringIndexOutOfBoundsException e) {
                    router.body = new byte[0];
                }

                return router;
            } else {
                throw new RuntimeException("KapiWebViewRouter error : path or staticUrl is not set");
            }
        }

    }

}
