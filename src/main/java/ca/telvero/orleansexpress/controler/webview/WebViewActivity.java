/*
 * Hosts a web page fragment built from a router that the launching intent carries, wrapped with
 * Parceler, under EXTRA_URL. Back presses step through the page history first and close the
 * activity only when the fragment reports nothing to go back to.
 */
package ca.telvero.orleansexpress.controler.webview;

import android.os.Bundle;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeBaseWebViewRouter;

import org.parceler.Parcels;

public class WebViewActivity extends OeBaseBackActivity {

    public static final String EXTRA_URL = "EXTRA_URL";

    private WebViewFragment webViewFragment;


    @Override
    public void onBackPressed() {
        // The fragment refuses to go back while its retry view is shown, so back then leaves the
        // activity.
        if(this.webViewFragment.canGoBack()) {
            this.webViewFragment.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getBelowReenterAnim() {
        return R.anim.slide_back_out;
    }

    @Override
    protected int getBelowExitAnim() {
        return R.anim.slide_front_out;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra(EXTRA_URL)) {
        } else {
            finish();
        }
        OeBaseWebViewRouter webviewRouter = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_URL));

        this.webViewFragment = new WebViewFragment(webviewRouter);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, webViewFragment).commitNowAllowingStateLoss();

    }
}
