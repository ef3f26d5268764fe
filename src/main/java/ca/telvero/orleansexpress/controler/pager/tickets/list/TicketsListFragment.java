/*
 * Shows the user's trips with pull-to-refresh, a fading "no trip" panel with a plan button, an
 * error display, and an add-ticket button shown only when not signed in. The tickets LiveData
 * drives the screen: LOADING empties the list and shows the spinner; LOADED or ERROR fills the
 * adapter, stops the spinner and then shows exactly one of three outcomes: the trips, a network
 * error message, or the no-trip panel. Pulling to refresh asks the repository to reload, and the
 * result comes back through the same LiveData. Plan and add-ticket taps each open another
 * activity.
 */
package ca.telvero.orleansexpress.controler.pager.tickets.list;

import app.databinding.TicketsListFragmentBinding;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.ResourceNetworkError;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.data.base.ResourceError;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.FindTicketsActivity;
import ca.telvero.orleansexpress.controler.pager.tickets.addTickets.AddTicketsActivity;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

public class TicketsListFragment extends BaseFragment {

    private TicketsListFragmentBinding binding;

    /**
     * Holds the running fade so a new fade can cancel it before starting.
     */
    ObjectAnimator alphaAnimator = null;

    // Action
    public void onClickAddTicket(View view) {
        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), AddTicketsActivity.class);
        startActivity(intent);
    }



    // Fragment Life Cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = TicketsListFragmentBinding.inflate(inflater, container, false);

        binding.noTripView.setFocusable(false);
        binding.noTripView.setClickable(false);
        // The panel starts fully transparent and inert, so the first setNoTripVisible(true) fades
        // it in.
        binding.noTripView.setAlpha(0);


        // The plan button stays disabled until the no-trip panel is shown.
        binding.planButton.setEnabled(false);
        binding.planButton.setClickable(false);
        binding.planButton.setFocusable(false);


        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);
        TicketsListAdapter adapter = new TicketsListAdapter();
        binding.recyclerView.setAdapter(adapter);

        TicketsViewModel model = new ViewModelProvider(this).get(TicketsViewModel.class);
        // The view model's LiveData is untyped, so this typed observer is an unchecked use.
        model.getKapiTicketsMutableLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<KapiOrders>>() {
            @Override
            public void onChanged(@Nullable Resource<KapiOrders> orderResource) {
                DataState state = orderResource == null ? null : orderResource.getState();
                if (state == null) {
                    return;
                }
                switch (state) {
                    case LOADING:
                        // Clearing the list while loading hides old trips during a refresh.
                        adapter.setItems(null);
                        setIsLoading(true);
                        setNoTripVisible(false);
                        setErrorMessage(null);
                        break;
                    case LOADED:
                    case ERROR:
                        adapter.setItems(orderResource);
                        setIsLoading(false);

                        ResourceNetworkError error = null;

                        // A network error is used only when there are no trips to show; with trips
                        // present, an ERROR still shows the list silently.
                        if (!adapter.hasTrips() && orderResource.getState() == DataState.ERROR) {
                            if (orderResource.getError() instanceof ResourceNetworkError) {
                                error = (ResourceNetworkError) orderResource.getError();
                            }
                        }
                        // Example: ERROR with no trips and a network error shows the message and
                        // hides the panel; ERROR with no trips and another error type shows the
                        // panel with no message.
                        setNoTripVisible((error != null || adapter.hasTrips() ? false : true));

                        // A null error clears any earlier message.
                        setErrorMessage(error);

                        break;
                    default:
                        // Any other state only stops the spinner.
                        setIsLoading(false);
                }
            }
        });


        KapiAccountRepository.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<KAPIClient>>() {
            @Override
            public void onChanged(Resource<KAPIClient> resource) {
                 // The emitted resource is ignored; each change re-reads the repository's
                 // signed-in flag.
                 if (KapiAccountRepository.isSignedIn()) {
                     binding.addTicketButton.setVisibility(View.GONE);
                 } else {
                     binding.addTicketButton.setVisibility(View.VISIBLE);
                 }
            }
        });

        // The spinner is then driven by the resulting LOADING and LOADED/ERROR emissions.
        binding.swipeRefreshLayout.setOnRefreshListener(KapiTicketsRepository::refresh);

        // Plan button text auto-sizes between 12 and 20 sp in 1 sp steps.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.planButton, 12, 20, 1, TypedValue.COMPLEX_UNIT_SP);

        binding.planButton.setOnClickListener(v -> {onPlanClick();});
        binding.addTicketButton.setOnClickListener(v -> {onClickAddTicket(v);});
        return binding.getRoot();
    }

    // Action
    void onPlanClick()
    {
        Intent intent = new Intent(getContext(), FindTicketsActivity.class);
        startActivity(intent);
    }

    // misc UI
    public void setErrorMessage(ResourceError error) {
        // Called with null on LOADING and whenever no network error applies.
        if (binding.errorDisplay != null) {
            binding.errorDisplay.setText(error);
        }
    }

    public void setIsLoading(boolean isLoading) {
        if (binding.swipeRefreshLayout == null) {
            return;
        }
        // A user swipe already sets the spinner, so matching values are skipped rather than set
        // again.
        if (binding.swipeRefreshLayout.isRefreshing() == isLoading) {
            return;
        }

        binding.swipeRefreshLayout.setRefreshing(isLoading);
    }


    private void setNoTripVisible(boolean visible) {
        if (binding.noTripView != null) {
            // Fades only when the alpha is not already at its target, e.g. visible at alpha 0.4
            // fades from 0.4 to 1 in 200 ms; starting from the current alpha lets a reversed fade
            // continue smoothly.
            if ((visible && binding.noTripView.getAlpha() != 1) || (!visible && binding.noTripView.getAlpha() != 0)) {

                if (this.alphaAnimator != null) {
                    // Cancelling stops an unfinished fade from overriding the new one.
                    this.alphaAnimator.cancel();
                }

                this.alphaAnimator = ObjectAnimator.ofFloat(binding.noTripView, "alpha", binding.noTripView.getAlpha(), (visible ? 1 : 0))
                        .setDuration(200);
                this.alphaAnimator.start();
            }
        }

        // Interactivity follows the requested state at once, whether or not a fade ran.
        if (binding.noTripView != null) {
            binding.noTripView.setClickable(visible);
            binding.noTripView.setFocusable(visible);
        }

        if (binding.planButton != null) {
            binding.planButton.setEnabled(visible);
            binding.planButton.setClickable(visible);
            binding.planButton.setFocusable(visible);
        }

    }
}
