/*
 * Hosts the registration form and closes itself once an account is signed in, using a
 * LoginViewModel scoped to this activity.
 */
package ca.telvero.orleansexpress.controler.login.register;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.controler.base.OeBaseBackActivity;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;

public class RegisterActivity
        extends OeBaseBackActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listen to login
        LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);

        // Each change of the client data checks the repository's sign-in state instead of the
        // value received. The observer follows this activity's lifecycle, and an emission while
        // still signed out leaves the screen open.
        viewModel.getKapiClientMutableLiveData().observe(this, kapiClientResource -> {
            // Close activity
            if (KapiAccountRepository.isSignedIn()) {
                finish();
            }
        });

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new RegisterFragment())
                .commit();
    }
}
