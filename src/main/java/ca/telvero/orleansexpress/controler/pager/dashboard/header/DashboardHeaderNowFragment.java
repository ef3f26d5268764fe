/*
 * Shows a dashboard header with an HTML-formatted description and three buttons. One opens the
 * on-board web page, one goes to rewards and one asks the activity for the game section. Before
 * navigating, the web-page and rewards buttons log an "OnBoardEntertainment" analytics event that
 * carries the link text, the app language and "Click". The rewards and game buttons rely on the
 * hosting activity implementing the dashboard listener.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.header;

import app.databinding.ButtonPairBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.pager.dashboard.DashboardFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.list.TicketsViewModel;
import ca.telvero.orleansexpress.controler.webview.WebViewActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewPath;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouter;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import java.util.Locale;

import org.parceler.Parcels;

public class DashboardHeaderNowFragment extends BaseFragment {

    private LoginViewModel loginViewModel;
    private TicketsViewModel ticketsViewModel;

    private ButtonPairBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ButtonPairBinding.inflate(inflater, container, false);
        // Html.fromHtml turns the tags in the description string into formatting, so they are not
        // shown as raw text.
        binding.text.setText(Html.fromHtml(getResources().getString(R.string.get_connected_description)));
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        loginViewModel.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<KAPIClient>>() {
            @Override public void onChanged(Resource<KAPIClient> kapiClientResource) { }
        });

        ticketsViewModel = new ViewModelProvider(this).get(TicketsViewModel.class);
        binding.button.setOnClickListener(view -> onLearnMoreClick());
        binding.secondButton.setOnClickListener(view -> onPointsClick());
        binding.actionButton.setOnClickListener(view -> onHelpClick());
        return binding.getRoot();
    }

    /**
     * The request is forwarded to the activity's showGameSection, and it is ignored when the
     * activity does not implement the listener.
     */
    void onHelpClick() {
        if (getActivity() instanceof DashboardFragment.DashboardFragmentListener) {
            ((DashboardFragment.DashboardFragmentListener) getActivity()).showGameSection();
        }
    }

    void onLearnMoreClick() {

        Bundle bundle = new Bundle();
        bundle.putString("linkText", getString(R.string.header_now_learn_more));
        // A locale whose language is "fr" is reported as French, and every other language is
        // reported as English.
        bundle.putString("language", (Locale.getDefault().getLanguage().equals("fr")) ? "French" : "English");
        bundle.putString("eventType", "Click");
        OEApplication.getAnalytics().logEvent("OnBoardEntertainment", bundle);

        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // The web view target is built through the router's builder with the on-board path, then
        // wrapped with Parceler so it can travel as an intent extra.
        intent.putExtra("EXTRA_URL", Parcels.wrap(new OeWebViewRouter.Builder().path(OeWebViewPath.ON_BOARD).build()));
        startActivity(intent);
    }

    void onPointsClick() {

        Bundle bundle = new Bundle();
        bundle.putString("linkText", getString(R.string.header_now_points));
        bundle.putString("language", (Locale.getDefault().getLanguage().equals("fr")) ? "French" : "English");
        bundle.putString("eventType", "Click");
        OEApplication.getAnalytics().logEvent("OnBoardEntertainment", bundle);

        // If the activity does not implement the listener, only the analytics event is logged and
        // no navigation happens.
        if (getActivity() instanceof DashboardFragment.DashboardFragmentListener) {
            ((DashboardFragment.DashboardFragmentListener) getActivity()).goToRewards();
        }
    }
}
