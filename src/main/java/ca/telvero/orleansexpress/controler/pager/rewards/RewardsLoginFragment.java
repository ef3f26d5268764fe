/*
 * Chooses what fills the container: the rewards screen when logged in, or the rewards presentation
 * web page otherwise. The choice is made once the login view model's client data has finished,
 * that is on LOADED or ERROR, and null resources or other states are ignored. Each swap checks
 * what the container already holds, so repeated emissions do not recreate the same fragment.
 * networkIsBack reloads the web page, animation calls go to the rewards screen only, and a
 * page-view analytics event is logged when the page becomes visible.
 */
package ca.telvero.orleansexpress.controler.pager.rewards;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.databinding.FragmentRewardsLoginBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.webview.WebViewFragment;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouting;

import java.util.Locale;

public class RewardsLoginFragment extends BaseFragment {

    private FragmentRewardsLoginBinding binding;

    @Override
    protected void networkIsBack() {
        // Only the web page is reloaded when the network returns; the rewards screen has its own
        // retry through its error view.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof WebViewFragment) {
            ((WebViewFragment) fragment).setUrl(OeWebViewRouting.getRewardPresentationRouter(this.requireContext()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRewardsLoginBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the model lives as long as this fragment does.
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            DataState state = resource == null ? null : resource.getState();
            if (state != null) {
                switch (state) {
                    case LOADED:
                    // Both outcomes end loading, so the login state alone decides which screen to
                    // show.
                    case ERROR:
                        if (loginViewModel.isLoggedIn()) {
                            showRewards();
                        } else {
                            showWebView();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return inflateWithNetwork(inflater, binding.getRoot());
    }

    private void showRewards() {
        if (!isRewardsVisible()) {
            // commitNow runs the swap at once so isRewardsVisible sees it right away; allowing
            // state loss lets it commit even after state was saved, at the risk of the swap being
            // lost on restore.
            getChildFragmentManager().beginTransaction().replace(R.id.container, new RewardsFragment()).commitNowAllowingStateLoss();
        }
    }
    private boolean isRewardsVisible() {
        return getChildFragmentManager().findFragmentById(R.id.container) instanceof RewardsFragment;
    }

    private void showWebView() {
        if (!isWebViewVisible()) {
            // The web page fragment is built with the presentation route for the current context.
            WebViewFragment fragment = new WebViewFragment(OeWebViewRouting.getRewardPresentationRouter(requireContext()));
            getChildFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNowAllowingStateLoss();
        }
    }
    private boolean isWebViewVisible() {
        return getChildFragmentManager().findFragmentById(R.id.container) instanceof WebViewFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        shouldRaiseFirebaseAnalyticEvent();
    }

    private void shouldRaiseFirebaseAnalyticEvent(){
        // Needs an attached context, a visible fragment and the user-visible hint; a hint set
        // before the view is shown logs nothing.
        if(getContext() != null && isVisible() && getUserVisibleHint()){
            Bundle params = new Bundle();
            // Records whether the user is signed in at the moment the event is logged.
            params.putString("Version", KapiAccountRepository.isSignedIn() ? "Connected" : "NotConnected");
            params.putString("Language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
            params.putString("EventType", "PV");
            OEApplication.getAnalytics().logEvent("MyAccount", params);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Only forwarded when the rewards screen is in the container; with the web page shown this
     * does nothing.
     */
    public void playAnimation() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RewardsFragment) {
            ((RewardsFragment) fragment).playAnimation();
        }
    }

    public void resetAnimation() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof RewardsFragment) {
            ((RewardsFragment) fragment).resetAnimation();
        }
    }
}
