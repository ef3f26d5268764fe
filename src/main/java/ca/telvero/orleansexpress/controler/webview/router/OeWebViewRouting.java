/*
 * Builds the web view destinations used elsewhere. Two methods return an Intent for
 * WebViewActivity that carries the Parcels-wrapped OeWebViewRouter under the extra "EXTRA_URL",
 * and one returns the router itself. Each skips the default query parameters, so no client data is
 * added to these URLs.
 */
package ca.telvero.orleansexpress.controler.webview.router;

import android.content.Context;
import android.content.Intent;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;

import org.parceler.Parcels;

public class OeWebViewRouting {

    public static Intent getHelpIntent(Context context) {
        Intent webviewIntent = new Intent(OEApplication.getAppContext(), WebViewActivity.class);
        webviewIntent.putExtra("EXTRA_URL", Parcels.wrap(new OeWebViewRouter.Builder()
                .path(OeWebViewPath.HELP)
                .withNoDefaultQueryParams()
                .build()));
        return webviewIntent;
    }

    /**
     * The path comes from a string resource, and the first segment becomes the language code, for
     * example /fr/ followed by that path under a French locale.
     */
    public static Intent getPrivacyPolicyIntent(Context context) {
        Intent webviewIntent = new Intent(OEApplication.getAppContext(), WebViewActivity.class);
        webviewIntent.putExtra("EXTRA_URL", Parcels.wrap(new OeWebViewRouter.Builder()
                .staticPath(context.getString(R.string.wv_path_personal_information_protection_policy))
                .withNoDefaultQueryParams()
                .withWvReplacedByLangcode()
                .build()));
        return webviewIntent;
    }

    public static OeWebViewRouter getRewardPresentationRouter(Context context) {
        return new OeWebViewRouter.Builder()
                .staticPath(context.getString(R.string.wv_path_reward_presentation))
                .withNoDefaultQueryParams()
                .withWvReplacedByLangcode()
                .build();
    }

}
