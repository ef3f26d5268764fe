/*
 * PIN entry screen. A non-empty PIN is handed to the parent listener, which starts a ticket load.
 * The fragment observes the tickets LiveData of a TicketsViewModel and shows a spinner on LOADING.
 * A later ERROR or LOADED then either shows the error message, or logs a success event and reports
 * onPinValidated to the parent. A page-view event is logged each time the view is created.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.login;

import app.databinding.ScrollFormBinding;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.list.TicketsViewModel;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import java.util.Locale;

public class TicketsPinFragment extends BaseFragment {

    private ScrollFormBinding binding;

    // =============================================================================================
    // region View Creation

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollFormBinding.inflate(inflater, container, false);

        binding.inputLayout.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // An empty PIN shakes the field and keeps the keyboard; otherwise this takes the
                // same path as the button.
                if (getPIN().equals("")) {
                    shakeView(binding.inputLayout);
                    showKeyboard(binding.inputLayout);
                } else {
                    onGetClick();
                }
                return true;
            }
        });

        // The view model is scoped to this fragment.
        TicketsViewModel model = new ViewModelProvider(this).get(TicketsViewModel.class);

        // Observed with the view's lifecycle owner, so the observer is removed when the view is
        // destroyed.
        model.getKapiTicketsMutableLiveData().observe(getViewLifecycleOwner(),
                new Observer<Resource<KapiOrders>>() {

                    // LiveData hands its latest value to a new observer right away. Without this
                    // flag, a LOADED or ERROR left over from earlier would close the screen or
                    // show an error before any PIN is sent.
                    private boolean hasSeenLoading = false;

                    @Override
                    public void onChanged(Resource<KapiOrders> kapiOrdersResource) {
                        DataState state = kapiOrdersResource == null ? null : kapiOrdersResource.getState();
                        // A null resource or a null state is ignored.
                        if (state == null) return;
                        switch (state) {
                            case LOADING:
                                setError(null);
                                // Flag that we should receive error or loaded next.
                                hasSeenLoading = true;
                                setIsLoading(true);
                                break;

                            case ERROR:
                            case LOADED:
                                // ERROR and LOADED share this branch, and the error field decides
                                // the outcome. A result that arrives before any LOADING is
                                // skipped.
                                if (!hasSeenLoading) break;

                                // Remove loading
                                setIsLoading(false);
                                // Show error if in error state
                                ResourceError error = kapiOrdersResource.getError();
                                if (error != null) {
                                    setError(error.getDisplayMessage());
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
                                    bundle.putString("eventType", "Kapi");
                                    // The success event is logged only on an error-free load that
                                    // follows a LOADING.
                                    OEApplication.getAnalytics().logEvent("MyTickets_OkPIN", bundle);
                                    // Dismiss if ok
                                    TicketsPinFragmentListener listener = getParentForInstance(TicketsPinFragmentListener.class);
                                    if (listener != null) {
                                        // The hosting TicketsPinActivity finishes on this call.
                                        listener.onPinValidated();
                                    }
                                }
                                break;
                            default:
                                // Any other state just stops the spinner.
                                setIsLoading(false);

                        }
                    }
                });

        Bundle bundle = new Bundle();
        bundle.putString("language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
        bundle.putString("eventType", "PV");
        OEApplication.getAnalytics().logEvent("MyTickets_EnterPIN", bundle);

        binding.button.setOnClickListener((v) -> onGetClick());

        return binding.getRoot();
    }

    void onGetClick() {
        String pin = getPIN();
        // Only the exact empty string is rejected; a PIN made of spaces goes through.
        if (pin.equals("")) {
            shakeView(binding.inputLayout);
        } else {
            hideKeyboard();

            // The PIN reaches the parent, which starts the load; the observer above reacts to the
            // resulting states.
            TicketsPinFragmentListener listener = getParentForInstance(TicketsPinFragmentListener.class);
            if (listener != null) {
                listener.onRefreshWithPin(pin);
            }
        }


    }

    public String getPIN() {
        // Returns "" when the field is missing.
        return binding.inputLayout == null ? "" : binding.inputLayout.getText();
    }

    /**
     * onRefreshWithPin receives a non-empty PIN. onPinValidated follows an error-free load that
     * comes after a LOADING.
     */
    public interface TicketsPinFragmentListener {
        void onRefreshWithPin(String pin);

        void onPinValidated();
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
        // Loading disables the PIN field and turns on the progress view; false reverses both.
        if (binding.inputLayout != null) {
            binding.inputLayout.setEnabled(!loading);
        }

        if (binding.progressContainer != null) {
            binding.progressContainer.setIsLoading(loading);
        }
    }

    // endregion
    // =============================================================================================
}
