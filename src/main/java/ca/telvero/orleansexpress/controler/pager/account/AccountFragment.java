/*
 * Fragment for the account menu. It wires five buttons to handlers that open in-app web pages, log
 * an analytics click, or sign the user out and tell the host activity. It also logs an
 * "AccountParam" page view each time either visibility callback runs while the fragment is visible
 * and signed in. Each event carries a language tag, which is "French" only when the default
 * locale's language is "fr" and "English" otherwise.
 */
package ca.telvero.orleansexpress.controler.pager.account;

import app.databinding.MenuButtonsBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.base.BaseLoginFragment;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewPath;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouter;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouting;

import org.parceler.Parcels;

import java.util.Locale;

public class AccountFragment extends BaseLoginFragment {

    private MenuButtonsBinding binding;

    /**
     * Supplies the content view to BaseLoginFragment and keeps the binding in a field. Each button
     * is wired to exactly one handler here, so no click reaches a handler before this method has
     * run.
     */
    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container) {
        binding = MenuButtonsBinding.inflate(inflater, container, false);

        binding.helpButton.setOnClickListener(v -> onHelpClick());
        binding.privacyButton.setOnClickListener(v -> onPrivacyPolicyClick());
        binding.settingsButton.setOnClickListener(v -> onSettingsClick());
        binding.purchasesButton.setOnClickListener(v -> onPurchasesClick());
        binding.signOutButton.setOnClickListener(v -> onLogoutClick());

        return binding.getRoot();
    }

    /**
     * Logs the help click first, then opens the help page through the intent that OeWebViewRouting
     * builds.
     */
    void onHelpClick() {
        Bundle bundle = new Bundle();
        bundle.putString("linkText", getString(R.string.Account_help));
        // Example: a default locale of fr_CA gives "French", while en_CA or es_ES both give
        // "English".
        bundle.putString("language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
        bundle.putString("eventType", "Click");
        OEApplication.getAnalytics().logEvent("Help", bundle);

        startActivity(OeWebViewRouting.getHelpIntent(getContext()));
    }

    /**
     * Sign-out always runs, and it runs before the host is notified. If the host activity does not
     * implement AccountFragmentListener, the user is still signed out but no callback follows.
     */
    void onLogoutClick() {
        KapiAccountRepository.signOut();
        if (getActivity() instanceof AccountFragmentListener) {
            ((AccountFragmentListener) getActivity()).onSignOut();
        }
    }

    void onPrivacyPolicyClick() {
        startActivity(OeWebViewRouting.getPrivacyPolicyIntent(getContext()));
    }

    /**
     * Opens WebViewActivity on the purchase-history path. The route is a Parceler-wrapped
     * OeWebViewRouter placed under the "EXTRA_URL" key, which is the same key onSettingsClick
     * uses.
     */
    void onPurchasesClick() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("EXTRA_URL", Parcels.wrap(new OeWebViewRouter.Builder()
                .path(OeWebViewPath.PURCHASE_HISTORY)
                .build()));
        startActivity(intent);
    }

    /**
     * Same launch as onPurchasesClick, but with the account path instead of purchase history.
     */
    void onSettingsClick() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("EXTRA_URL", Parcels.wrap(new OeWebViewRouter.Builder()
                .path(OeWebViewPath.ACCOUNT)
                .build()));
        startActivity(intent);
    }

    /**
     * Every visibility change re-runs the page-view check. That check reads getUserVisibleHint
     * itself, so a call with false logs nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        shouldRaiseFirebaseAnalyticEvent();
    }

    /**
     * Tab switches reported by the base class run the same check. A page view can therefore be
     * logged from here as well as from setUserVisibleHint.
     */
    @Override
    protected void updateVisibleFragment(boolean manuallyNavigatedToTab) {
        super.updateVisibleFragment(manuallyNavigatedToTab);

        shouldRaiseFirebaseAnalyticEvent();
    }

    /**
     * Logs only when the fragment is marked visible and a user is signed in. No flag is kept, so
     * every call that meets both conditions logs again.
     */
    private void shouldRaiseFirebaseAnalyticEvent() {
        if (getUserVisibleHint() && KapiAccountRepository.isSignedIn()) {
            Bundle bundle = new Bundle();
            bundle.putString("Language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
            bundle.putString("EventType", "PV");

            OEApplication.getAnalytics().logEvent("AccountParam", bundle);
        }
    }

    /**
     * Overrides the base class's title choice with false.
     */
    @Override
    protected boolean showTitle() {
        return false;
    }
}
