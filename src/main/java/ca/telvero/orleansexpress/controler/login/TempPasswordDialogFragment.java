/*
 * Full-screen dialog that lets the signed-in user change their password or close it with a later
 * button. The three fields are read through null-tolerant getters and checked for emptiness and
 * for the confirmation matching the new password. A valid form is sent with the stored username
 * and client id to the change-password endpoint. The form stays locked while the request runs:
 * success refreshes the account and dismisses, failure shows the server message and unlocks. The
 * animation methods satisfy ViewBehavior by delegating to ViewAnimations.
 */
package ca.telvero.orleansexpress.controler.login;

import app.databinding.LoginFormBinding;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.network.KAPICallBack;
import ca.telvero.orleansexpress.center.network.RetrofitCenter;
import ca.telvero.orleansexpress.controler.base.ViewAnimations;
import ca.telvero.orleansexpress.controler.base.ViewBehavior;
import ca.telvero.orleansexpress.model.kapi.KAPIError;
import ca.telvero.orleansexpress.model.kapi.KAPISimpleResponse;
import ca.telvero.orleansexpress.model.kapi.client.KAPIAuthenticationData;
import ca.telvero.orleansexpress.model.kapi.client.KAPIChangePasswordBody;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public class TempPasswordDialogFragment extends DialogFragment implements ViewBehavior {


    /**
     * Set in onCreateView, and every handler reads it, so handlers assume the view has been
     * created.
     */
    private LoginFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = LoginFormBinding.inflate(inflater, container, false);
        binding.changePasswordButton.setOnClickListener((v) -> onClickModifyButton());
        binding.laterButton.setOnClickListener((v) -> onClickNextTimeButton());

        return binding.getRoot();
    }

    /**
     * Confirmation is read from repeatPasswordInput, the old password from oldPasswordInput and
     * the new one from newPasswordInput. Checks and shake targets follow this mapping.
     */
    private String getConfirmPassword() {
        return binding.repeatPasswordInput == null ? "" : binding.repeatPasswordInput.getText();
    }

    private String getOldPassword() {
        return binding.oldPasswordInput == null ? "" : binding.oldPasswordInput.getText();
    }

    private String getPassword() {
        return binding.newPasswordInput == null ? "" : binding.newPasswordInput.getText();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: confirmation empty, old empty,
     * new empty, then confirmation differing from new. For example, old "a", new "b" and
     * confirmation "c" pass the empty checks and shake the confirmation field on the mismatch.
     */
    public void onClickModifyButton() {

        if (getConfirmPassword().equals("")) {
            shakeView(binding.repeatPasswordInput);
        } else if (getOldPassword().equals("")) {
            shakeView(binding.oldPasswordInput);
        } else if (getPassword().equals("")) {
            shakeView(binding.newPasswordInput);
        } else if (!getConfirmPassword().equals(getPassword())) {
            shakeView(binding.repeatPasswordInput);
        } else {

            // Locks the form first. Without stored authentication data there is nothing to send,
            // so the dialog simply closes.
            setIsLoading(true);
            KAPIAuthenticationData auth = KapiAccountRepository.getKapiAuthenticationData();

            if (auth == null) {
                dismiss();
                return;
            }

            // The body carries the stored username with both passwords, while the client id
            // travels as a separate argument of the call.
            KAPIChangePasswordBody body = new KAPIChangePasswordBody();
            body.username = auth.getUsername();
            body.oldPassword = getOldPassword();
            body.password = getPassword();


            Call<ArrayList<KAPISimpleResponse>> result = RetrofitCenter
                    .getKapiService()
                    .changePassword(auth.getCliendID(), body);

            // Failure shows text only when a KAPIError is given, but it always unlocks the form.
            // Success reloads the client, whose flag the server has cleared, and closes the dialog.
            result.enqueue(new KAPICallBack<ArrayList<KAPISimpleResponse>>() {
                @Override
                public void failure(Response<ArrayList<KAPISimpleResponse>> response, Throwable t, KAPIError error) {

                    if (binding.errorDisplay != null && error != null) {
                        binding.errorDisplay.setText(error.getMessage());
                    }
                    setIsLoading(false);
                }

                @Override
                public void success(Response<ArrayList<KAPISimpleResponse>> response, ArrayList<KAPISimpleResponse> simpleResponses) {
                    KapiAccountRepository.refresh();
                    dismiss();
                }


            });
        }
    }


    /**
     * Closes without sending anything, so the password stays as it was.
     */
    public void onClickNextTimeButton() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // requestFeature has to run before the dialog's content is set, so the title bar is
        // dropped here along with the full-screen flag and full-size layout.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager
                .LayoutParams.FLAG_FULLSCREEN);

        // Status bar colouring exists only from Lollipop (API 21) on, so older devices keep the
        // default colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.temp_password_status_bar));
        }


        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the full-size layout each time the fragment starts. getDialog may be null when
        // the fragment is not shown as a dialog, hence the check.
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Message text autosizes between 14 and 29 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.messageText, 14, 29, 1, TypedValue.COMPLEX_UNIT_SP);

        // Keyboard actions move old (oldPasswordInput) to new (newPasswordInput) to confirmation
        // (repeatPasswordInput). Each step stops on an empty field.
        binding.oldPasswordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (getOldPassword().equals("")) {
                shakeView(binding.oldPasswordInput);
            } else {
                if (binding.newPasswordInput != null) {
                    binding.newPasswordInput.requestEditTextFocus();
                }
            }
            return true;
        });

        binding.newPasswordInput.setOnEditorActionListener((v, actionId, event) -> {

            if (getPassword().equals("")) {
                shakeView(binding.newPasswordInput);
            } else {
                if (binding.newPasswordInput != null) {
                    binding.repeatPasswordInput.requestEditTextFocus();
                }
            }
            return true;
        });

        // The confirmation action repeats the empty checks and then submits. The mismatch check
        // happens inside onClickModifyButton.
        binding.repeatPasswordInput.setOnEditorActionListener((v, actionId, event) -> {
            if (getConfirmPassword().equals("")) {
                shakeView(binding.repeatPasswordInput);
            } else if (getOldPassword().equals("")) {
                shakeView(binding.oldPasswordInput);
            } else if (getPassword().equals("")) {
                shakeView(binding.newPasswordInput);
            } else {
                onClickModifyButton();
            }
            return true;
        });

    }

    /**
     * Disables all three inputs and both buttons while loading and shows progress. The failure
     * callback calls it with false to reopen the form.
     */
    public void setIsLoading(boolean isLoading) {

        if (binding.oldPasswordInput != null) binding.oldPasswordInput.setEnabled(!isLoading);
        if (binding.newPasswordInput != null) binding.newPasswordInput.setEnabled(!isLoading);
        if (binding.repeatPasswordInput != null) binding.repeatPasswordInput.setEnabled(!isLoading);
        if (binding.progressContainer != null) binding.progressContainer.setIsLoading(isLoading);

        if (binding.changePasswordButton != null) binding.changePasswordButton.setEnabled(!isLoading);
        if (binding.laterButton != null) binding.laterButton.setEnabled(!isLoading);
    }


    /**
     * Both ViewBehavior animations pass this fragment along, then animate the given view on its UI
     * thread.
     */
    @Override
    public void scaleView(View view) {
        ViewAnimations.playScaleAnimation(this, view);
    }

    @Override
    public void shakeView(View view) {
        ViewAnimations.playShakeAnimation(this, view);
    }
}
