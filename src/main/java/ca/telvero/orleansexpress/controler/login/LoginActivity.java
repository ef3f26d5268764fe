/*
 * Hosts the login form without its title and closes itself once a signed-in client appears. The
 * fragment is committed immediately. The activity then observes client data taken from the account
 * repository and finishes on any update that leaves its view model reporting a logged-in state.
 */
package ca.telvero.orleansexpress.controler.login;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

public class LoginActivity extends OeBaseBackActivity {


    /**
     * Overrides only the title hook, so all form behaviour comes from the parent fragment.
     */
    public static class NoTitleLoginFragment extends LoginFragment {

        @Override
        protected boolean showTitle() {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new NoTitleLoginFragment())
                .commitNowAllowingStateLoss();
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        LiveData<Resource<KAPIClient>> liveData = loginViewModel.getKapiClientMutableLiveData();
        liveData.observe(this, clientResource -> {

            if (loginViewModel.isLoggedIn()) {
                finish();
            }
        });

    }
}
