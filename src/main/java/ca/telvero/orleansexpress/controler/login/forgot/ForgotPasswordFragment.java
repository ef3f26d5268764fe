/*
 * Shows one email field and a send button, then posts the address with a two-letter language code
 * to the forgot-password service. While the request runs, the field is disabled and the progress
 * container shows loading, and either callback turns that off again. Success is passed to the
 * hosting activity through ForgotPasswordFragmentListener. A failure writes a message into the
 * error text view.
 */
package ca.telvero.orleansexpress.controler.login.forgot;

import app.databinding.FormScreenBinding;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.network.KAPICallBack;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.model.kapi.KAPIError;
import ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Response;

public class ForgotPasswordFragment
        extends BaseFragment {

    /**
     * Set in onCreateView and read by every helper below, so those helpers assume the view already
     * exists.
     */
    private FormScreenBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept when the device turns, so an answer still on its way reaches the new screen.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormScreenBinding.inflate(inflater, container, false);

        // Handles any keyboard action on the field, such as pressing done, with the same empty
        // check as the button, plus reopening the keyboard.
        binding.inputLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Confirm or shake email field
                if (getEmail().equals("")) {
                    shakeView(binding.inputLayout);
                    showKeyboard(binding.inputLayout);
                } else {
                    onSendClick();
                }

                // Marks the action as handled whether the field was empty or the request went out.
                return true;
            }

        });

        binding.button.setOnClickListener(v -> onSendClick());

        return binding.getRoot();
    }

    void onSendClick() {
        // An empty field only shakes it. Spaces alone are not equal to the empty string, so they
        // are sent as the address.
        if (getEmail().equals("")) {
            shakeView(binding.inputLayout);
        } else {
            hideKeyboard();
            setIsLoading(true);

            // Adjust language
            String langStr = Locale.getDefault().getLanguage().equals("fr") ? "fr" : "en";

            // Any device language other than French falls back to English. For example, a German
            // device sends "en", while Canadian French sends "fr", since getLanguage gives only
            // the language part.
            RetrofitCenter.getKapiService().forgotPassword(getEmail(), langStr)
                    .enqueue(new KAPICallBack<ArrayList<KAPISimpleResponse>>() {
                        @Override
                        public void success(Response<ArrayList<KAPISimpleResponse>> response, ArrayList<KAPISimpleResponse> simpleResponses) {
                            setIsLoading(false);

                            // The instanceof check also covers getActivity() returning null, so a
                            // reply that arrives after the fragment is detached is dropped.
                            if (getActivity() instanceof ForgotPasswordFragmentListener) {
                                ((ForgotPasswordFragmentListener)getActivity()).onEmailSent();
                            }
                        }

                        @Override
                        public void failure(Response<ArrayList<KAPISimpleResponse>> response, Throwable error, KAPIError kapiError) {
                            setIsLoading(false);

                            // Skips the message when no context is attached, since getString needs
                            // one.
                            if (getContext() != null) {
                                // A null kapiError and an empty server message both end in the
                                // generic forgot-password string.
                                String errorDisplay = kapiError == null ? "" : kapiError.getMessage();

                                if (errorDisplay.equals("")) {
                                    errorDisplay = getString(R.string.login_error_forgot);
                                }

                                // Display error message
                                if (binding.errorDisplay != null) {
                                    binding.errorDisplay.setText(errorDisplay);
                                }
                            }
                        }
                    });
        }
    }

    public String getEmail() {
        // A layout without the input view reads as empty, which the send checks treat as nothing
        // typed.
        return binding.inputLayout == null ? "" : binding.inputLayout.getText();
    }

    /**
     * Each view is changed only if it exists in the inflated layout.
     */
    public void setIsLoading(boolean isLoading) {
        if (binding.inputLayout != null) {
            binding.inputLayout.setEnabled(!isLoading);
        }

        if (binding.progressContainer != null) {
            binding.progressContainer.setIsLoading(isLoading);
        }
    }

    /**
     * Implemented by the host activity to learn that the email went out. A host that doesn't
     * implement it gets no notice.
     */
    public interface ForgotPasswordFragmentListener {
        public void onEmailSent();
    }
}
