/*
 * Shows the email and password sign-in form and reflects the sign-in request on it. Clicks and
 * keyboard actions pass through empty-field checks that shake the first empty input, and only a
 * filled pair reaches the account repository. The result returns through client live data observed
 * for the view's lifetime, which toggles loading and sets the error text. Other buttons open
 * password recovery, registration and the privacy policy, and subclasses may hide the title.
 */
package ca.telvero.orleansexpress.controler.login;

import app.databinding.TitledFormBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.ResourceNetworkError;
import ca.telvero.orleansexpress.center.data.base.DataObserver;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.forgot.ForgotPasswordActivity;
import ca.telvero.orleansexpress.controler.login.register.RegisterActivity;
import ca.telvero.orleansexpress.controler.webview.router.OeWebViewRouting;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

import retrofit2.Response;

public class LoginFragment extends BaseFragment {

    /**
     * Set in onCreateView, and every method reads it, so none may run before the view exists.
     */
    private TitledFormBinding binding;


    public String getEmail() {
        // An absent input yields "", so callers compare with "" instead of checking for null.
        return binding.emailInput == null ? "" : binding.emailInput.getText();
    }

    public String getPassword() {
        return binding.passwordInput == null ? "" : binding.passwordInput.getText();
    }

    /**
     * Email is checked before password and only the first empty one is shaken. The result of
     * signIn arrives later through the observed live data, not as a return value.
     */
    void onConnectClick() {

        hideKeyboard();
        String email = getEmail();
        String password = getPassword();

        if (email.equals("")) {
            shakeView(binding.emailInput);
        } else if (password.equals("")) {
            shakeView(binding.passwordInput);
        } else {
            KapiAccountRepository.signIn(email, password);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = TitledFormBinding.inflate(inflater, container, false);

        // Scoped to this fragment, so it is a different view model from the host activity's,
        // though both take client data from the account repository.
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        LiveData<Resource<KAPIClient>> liveData = loginViewModel.getKapiClientMutableLiveData();

        // Tied to the view lifecycle, so observation ends with the view and a recreated view
        // registers again.
        liveData.observe(getViewLifecycleOwner(), new DataObserver<KAPIClient>() {
            @Override
            protected void onResourceChanged(Resource<KAPIClient> clientResource) {

                DataState state = getResourceState();
                if (state != null) {

                    // Loading locks the form and clears the message. Every other state unlocks it
                    // and shows the current error, where null blanks the text.
                    switch (state) {
                        case LOADING:
                            LoginFragment.this.setIsLoading(true);
                            LoginFragment.this.setError(null);
                            break;
                        case UNKNONW:
                        case LOADED:
                        case ERROR:
                            LoginFragment.this.setIsLoading(false);
                            LoginFragment.this.setError(getResourceError());
                            break;
                    }
                }
            }
        });

        binding.signInButton.setOnClickListener(v -> onConnectClick());

        binding.forgotPasswordButton.setOnClickListener(v -> onForgotClick());

        binding.registerButton.setOnClickListener(v -> onRegisterClick());

        binding.loginPrivacyButton.setOnClickListener(v -> onPrivacyPolicyClick());

        // Title autosizes from 14 to 29 sp in steps of 1.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.titleText, 14, 29, 1, TypedValue.COMPLEX_UNIT_SP);


        // GONE rather than INVISIBLE, so a hidden title takes no space.
        binding.titleText.setVisibility(showTitle() ? View.VISIBLE : View.GONE);


        // An empty email is shaken and the keyboard reopened on it, otherwise focus moves to the
        // password. Returning true consumes the action either way.
        binding.emailInput.setOnEditorActionListener((v, actionId, event) -> {
            if (getEmail().equals("")) {
                shakeView(binding.emailInput);
                showKeyboard(binding.emailInput);
            } else {
                if (binding.passwordInput != null) {
                    binding.passwordInput.requestEditTextFocus();
                }
            }
            return true;
        });

        // Password is checked first here, then email. onConnectClick repeats both checks and also
        // hides the keyboard before signing in.
        binding.passwordInput.setOnEditorActionListener((v, actionId, event) -> {

            if (getPassword().equals("")) {
                shakeView(binding.passwordInput);
                showKeyboard(binding.passwordInput);
            } else if (getEmail().equals("")) {
                shakeView(binding.emailInput);
                showKeyboard(binding.emailInput);
            } else {
                onConnectClick();
            }
            return true;
        });

        return binding.getRoot();
    }


    protected boolean showTitle() {
        return true;
    }

    void onForgotClick() {
        startActivity(new Intent(getContext(), ForgotPasswordActivity.class));
    }

    void onPrivacyPolicyClick() {
        startActivity(OeWebViewRouting.getPrivacyPolicyIntent(getContext()));
    }

    void onRegisterClick() {
        startActivity(new Intent(getContext(), RegisterActivity.class));
    }


    /**
     * Shows the error's display message, or clears the text for null. A network error whose
     * response code is 404 shows the unknown-user string instead. A missing response counts as -1
     * and keeps the original message.
     */
    public void setError(ResourceError error) {
        if (binding.emailInput == null) return;

        String errorText = error == null ? "" : error.getDisplayMessage();

        if (error instanceof ResourceNetworkError) {
            Response response = ((ResourceNetworkError) error).getResponse();
            int errorCode = response == null ? -1 : response.code();

            // getString needs an attached context, hence the check.
            if (errorCode == 404 && getContext() != null) {
                errorText = getString(R.string.login_error_unknown_user);
            }
        }

        binding.errorDisplay.setText(errorText);
    }

    /**
     * Locks the inputs and the three link buttons while loading and shows progress. Views absent
     * from the binding are skipped.
     */
    public void setIsLoading(boolean isLoading) {
        if (binding.emailInput != null) binding.emailInput.setEnabled(!isLoading);
        if (binding.passwordInput != null) binding.passwordInput.setEnabled(!isLoading);
        if (binding.progressContainer != null) binding.progressContainer.setIsLoading(isLoading);

        if (binding.forgotPasswordButton != null) binding.forgotPasswordButton.setEnabled(!isLoading);
        if (binding.registerButton != null) binding.registerButton.setEnabled(!isLoading);
        if (binding.loginPrivacyButton != null) binding.loginPrivacyButton.setEnabled(!isLoading);
    }
}
