/*
 * Form where the user enters an order number and an email, with a separate button that opens the
 * full login screen. onConfirmClick checks both fields, locks the inputs and shows progress, then
 * sends the number, the email and a language code through getOrdersWithPinValidate. On success the
 * parent listener gets the order number through onPinEmailSend. On failure the form shows the
 * API's message, or a not-found string for a 404. The keyboard action keys move between the fields
 * and submit the same way the confirm button does.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.login;

import app.databinding.FragmentTicketsLoginBinding;

import android.content.Intent;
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
import ca.telvero.orleansexpress.controler.login.LoginActivity;
import ca.telvero.orleansexpress.model.kapi.KAPIError;

import java.util.Locale;

import retrofit2.Response;

public class TicketsLoginFragment extends BaseFragment {

    /**
     * Set in onCreateView; every getter and setter dereferences it, so they only work once the
     * view exists.
     */
    private FragmentTicketsLoginBinding binding;

    // =============================================================================================
    // region View Creation

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTicketsLoginBinding.inflate(inflater, container, false);

        // An invalid number shakes the field and keeps the keyboard on it, while a valid one moves
        // focus to email. Returning true consumes the action in both cases.
        binding.numberLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (!isNumberFieldValid()) {
                    shakeView(binding.numberLayout);
                    showKeyboard(binding.numberLayout);
                } else {
                    if (binding.emailLayout != null) {
                        binding.emailLayout.requestEditTextFocus();
                    }
                }
                return true;
            }
        });

        binding.emailLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Email is checked first, then number, so the first invalid field is the one
                // flagged; the form submits only when both pass.
                if (!isEmailFieldValid()) {
                    shakeView(binding.emailLayout);
                    showKeyboard(binding.emailLayout);
                } else if (!isNumberFieldValid()) {
                    shakeView(binding.numberLayout);
                    showKeyboard(binding.numberLayout);
                } else {
                    onConfirmClick();
                }
                return true;
            }
        });

        binding.loginButton.setOnClickListener((v) -> onLoginClick());
        binding.confirmButton.setOnClickListener((v) -> onConfirmClick());

        return binding.getRoot();
    }

    // endregion
    // =============================================================================================
    // region Navigation

    void onLoginClick() {
        // Opens the full login screen without waiting for a result.
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    // endregion
    // =============================================================================================
    // region Actions

    void onConfirmClick() {
        // Clears any message from a previous attempt before validating.
        setError(null);

        // Get Values
        Integer id = getNumber();
        String email = getEmail();

        // When the number is invalid, id is null and no request is sent.
        if (!isNumberFieldValid()) {
            shakeView(binding.numberLayout);
            return;
        }
        if (!isEmailFieldValid()) {
            shakeView(binding.emailLayout);
            return;
        }

        hideKeyboard();
        // Disables both fields and shows progress until one of the callbacks runs.
        setIsLoading(true);

        // Sends "fr" when the device language is French, and "en" for anything else; a Spanish
        // device sends "en".
        RetrofitCenter.getKapiService().getOrdersWithPinValidate(
                id, email,
                Locale.getDefault().getLanguage().equals("fr") ? "fr" : "en"
        ).enqueue(new KAPICallBack<Object>() {

            @Override
            public void failure(Response<Object> response, Throwable throwable, KAPIError kapiError) {
                // Loading is turned off first. A parsed API error wins; a bare 404 gets the
                // not-found text. Any other failure shows no message, since the error was cleared
                // at the start.
                setIsLoading(false);
                if (kapiError != null) {
                    setError(kapiError.getMessage());
                } else if (response != null && response.code() == 404 && getContext() != null) {
                    setError(getString(R.string.kapi_order_not_found));
                }
            }

            @Override
            public void success(Response<Object> response, Object aVoid) {
                setIsLoading(false);
                // The listener is looked up among the fragment's parents; if none implements it,
                // nothing further happens.
                TicketsLoginFragmentListener listener = getParentForInstance(TicketsLoginFragmentListener.class);
                if (listener != null) {
                    // Passes the number as it was parsed before the request.
                    listener.onPinEmailSend(id);
                }
            }
        });
    }

    /**
     * Implemented by a parent to learn which order number the request succeeded for.
     */
    public interface TicketsLoginFragmentListener {
        void onPinEmailSend(Integer id);
    }

    // endregion
    // =============================================================================================
    // region Getters

    public String getEmail() {
        // Returns "" when the field is missing.
        return binding.emailLayout == null ? "" : binding.emailLayout.getText();
    }

    public Integer getNumber() {
        try {
            // Text that is empty, not numeric, or outside the int range makes parseInt throw, and
            // null is returned; "12a" and "2147483648" both give null.
            return Integer.parseInt(binding.numberLayout == null ? "" : binding.numberLayout.getText());
        } catch (Exception e) {
            return null;
        }
    }

    // endregion
    // =============================================================================================
    // region Validators

    public boolean isEmailFieldValid() {
        String email = getEmail();
        // Only checks that the email is non-empty; its format is not checked.
        return email != null && !email.equals("");
    }

    public boolean isNumberFieldValid() {
        Integer number = getNumber();
        // Valid exactly when the text parses as an int.
        return number != null && !number.equals("");
    }

    // endregion
    // =============================================================================================
    // region Setters

    public void setError(String error) {
        // Passing null clears the message.
        if (binding.errorDisplay != null) {
            binding.errorDisplay.setText(error);
        }
    }

    public void setIsLoading(boolean loading) {
        // Loading disables both input fields and turns the progress view on; passing false
        // reverses both.
        if (binding.numberLayout != null) {
            binding.numberLayout.setEnabled(!loading);
        }
        if (binding.emailLayout != null) {
            binding.emailLayout.setEnabled(!loading);
        }
        if (binding.progressContainer != null) {
            binding.progressContainer.setIsLoading(loading);
        }
    }

    // endregion
    // =============================================================================================
}
