/*
 * Ticket orders from TicketsViewModel decide which header child sits in frame_container. Each show
 * method replaces the child only when a different type is there, so repeated updates of the same
 * state keep the current instance. Page-view logging is gated by a pending flag: visibility
 * changes set it, and a successful log clears it. Loading, error, in-progress and empty frames
 * leave the flag set, so the next settled state retries from the observer.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import app.databinding.ContainerBinding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.ResourceNetworkError;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderErrorFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderHasTicketsFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderLoadingFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderLoggedOutFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderNoTicketsFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.header.DashboardHeaderNowFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.list.TicketsViewModel;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiLeg;
import ca.telvero.orleansexpress.model.kapi.ticket.KapiOrders;

import java.util.Locale;

/**
 * Dashboard header. It places exactly one child in frame_container for the next-trip state
 * (loading, error, logged out, no trip, upcoming trip, trip in progress) and logs a "Dashboard"
 * page view for the child shown.
 */
public class DashboardHeaderFragment extends BaseFragment {

    private ContainerBinding binding;
    /**
     * Pending page-view flag. True means a "Dashboard" event is still owed for the current visible
     * period.
     */
    private boolean shouldRaiseFirebaseAnalytics = false;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ContainerBinding.inflate(inflater, container, false);

        // Scoped to this fragment. Only its isLoggedIn answer is used, to tell a signed-out user
        // apart from one with no trip.
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        loginViewModel.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<KAPIClient>>() {
            @Override
            public void onChanged(Resource<KAPIClient> kapiClientResource) {
            }
        });

        TicketsViewModel ticketsViewModel = new ViewModelProvider(this).get(TicketsViewModel.class);
        // Maps each orders update to a header. A null resource or null state is ignored, and
        // LOADED and ERROR share one path.
        Observer ticketsNextTrip = state -> {
            Resource<KapiOrders> ordersResource = (Resource<KapiOrders>) state;
            DataState dataState = ordersResource == null ? null : ordersResource.getState();
            if (dataState != null) {
                switch (dataState) {
                    case LOADING:
                        showLoading();
                        break;
                    case ERROR:
                    case LOADED:
                        // Checks run in this order. A next trip wins even on ERROR. A network
                        // error with no trip shows the error header. No trip while signed out
                        // shows logged out. Otherwise, no trip while signed in reaches
                        // showLoggedIn(null), which is the no-tickets header. Example: ERROR with
                        // a non-network error, no trip and a signed-in user ends in the no-tickets
                        // header.
                        if (ordersResource != null && ordersResource.getObject() != null) {
                            if (ordersResource.getObject().getNextTrip() != null) {
                                showLoggedIn(ordersResource.getObject().getNextTrip());
                            } else if ((dataState == DataState.ERROR) && ordersResource.getError() instanceof ResourceNetworkError) {
                                showError(ordersResource);
                            } else if (ordersResource.getObject().getNextTrip() == null && !loginViewModel.isLoggedIn()) {
                                showLoggedOut();
                            } else {
                                showLoggedIn(ordersResource.getObject().getNextTrip());
                            }
                        } else {
                            // With no orders object at all, even after an error, the header falls
                            // back to logged out.
                            showLoggedOut();
                        }
                        // A settled state may now be on screen, so any pending page view is tried
                        // again, once the header placed above is the one in the frame.
                        getChildFragmentManager().executePendingTransactions();
                        shouldRaiseFirebaseAnalyticEvent();
                        break;
                    default:
                        break;
                }
            }
        };
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again on the next onCreateView.
        ticketsViewModel.getKapiTicketsMutableLiveData().observe(getViewLifecycleOwner(), ticketsNextTrip);
        Log.wtf("coachline", "bug firebase logEvent DashboardHeaderFragment onCreateView : " + getUserVisibleHint());
        // Arms the flag when the view is built while visible. If the frame holds no settled header
        // yet, the check returns early and leaves the flag for the observer.
        if (getUserVisibleHint()){
            shouldRaiseFirebaseAnalytics = true;
            shouldRaiseFirebaseAnalyticEvent();
        }
        return binding.getRoot();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Sets the flag on every hint change, including a change to false. The check still
        // requires a true hint, so a hidden tab only keeps the event pending for its next display.
        shouldRaiseFirebaseAnalytics = true;
        shouldRaiseFirebaseAnalyticEvent();
    }

    /**
     * Called from onCreateView, from visibility changes and from the observer after a settled
     * state. Each call logs at most one event.
     */
    private void shouldRaiseFirebaseAnalyticEvent() {
        // getContext is null while the fragment is detached, and visibility hints can arrive then.
        // Such calls leave the flag untouched.
        if (getContext() != null && getUserVisibleHint() && shouldRaiseFirebaseAnalytics) {
            Bundle bundle = new Bundle();
            Fragment fragmentHeader = getChildFragmentManager().findFragmentById(R.id.frame_container);
            // Loading, error and any other child return without logging and leave the flag set.
            // "Any other child" includes the in-progress trip header and an empty frame.
            if (fragmentHeader instanceof DashboardHeaderLoadingFragment) {
                Log.wtf("coachline", "dashboard event DashboardHeaderLoadingFragment");
                shouldRaiseFirebaseAnalytics = true;
                return;
            } else if (fragmentHeader instanceof DashboardHeaderLoggedOutFragment) {
                bundle.putString("Version", "NotConnected");
            } else if (fragmentHeader instanceof DashboardHeaderErrorFragment) {
                Log.wtf("coachline", "dashboard event DashboardHeaderErrorFragment");
                shouldRaiseFirebaseAnalytics = true;
                return;
            } else if (fragmentHeader instanceof DashboardHeaderNoTicketsFragment) {
                bundle.putString("Version", "ConnectedNoTrip");
            } else if (fragmentHeader instanceof DashboardHeaderHasTicketsFragment) {
                bundle.putString("Version", "ConnectedUpcomingTrip");
            } else {
                Log.wtf("coachline", "dashboard event nothing");
                shouldRaiseFirebaseAnalytics = true;
                return;
            }

            // Example: a default locale of fr_FR gives "French", while any non-"fr" language gives
            // "English".
            bundle.putString("Language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
            bundle.putString("EventType", "PV");

            OEApplication.getAnalytics().logEvent("Dashboard", bundle);
            // Cleared only after a real log, so one visible period logs once until visibility sets
            // the flag again.
            shouldRaiseFirebaseAnalytics = false;
        }
    }

    /**
     * Replaces the frame with a new error header unless one is already there. An existing error
     * header keeps its earlier message, because setErrorMessage is called only on a new instance.
     */
    private void showError(@NonNull Resource<KapiOrders> ordersResource) {
        if (getContext() != null) {
            if (!(getChildFragmentManager().findFragmentById(R.id.frame_container) instanceof DashboardHeaderErrorFragment)) {
                DashboardHeaderErrorFragment errorFragment = new DashboardHeaderErrorFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.frame_container, errorFragment).commit();
                // The message is handed over after the commit is scheduled. Commit runs later, so
                // the new fragment gets the message before it is attached.
                errorFragment.setErrorMessage(ordersResource);
            }
        }
    }

    /**
     * Does nothing when a loading header is already shown, so repeated LOADING updates do not
     * rebuild it.
     */
    private void showLoading() {
        if (getContext() != null) {
            if (!(getChildFragmentManager().findFragmentById(R.id.frame_container) instanceof DashboardHeaderLoadingFragment)) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, new DashboardHeaderLoadingFragment())
                        .commit();
            }
        }
    }

    /**
     * Chooses the header by trip. Null gives the no-tickets header, and a leg whose isNow is false
     * gives the upcoming-trip header carrying that leg. A leg in progress gives the now header,
     * which receives no leg.
     */
    private void showLoggedIn(KapiLeg kapiLeg) {
        if (getContext() != null) {
            Fragment fragmentHeader = getChildFragmentManager().findFragmentById(R.id.frame_container);
            if (kapiLeg == null) {
                // no ticket
                if (!(fragmentHeader instanceof DashboardHeaderNoTicketsFragment)) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frame_container, new DashboardHeaderNoTicketsFragment())
                            .commit();
                }
            } else if (!kapiLeg.isNow()) {
                // An upcoming-trip header already on screen is kept as is, so a different upcoming
                // leg does not replace the leg it shows.
                if (!(fragmentHeader instanceof DashboardHeaderHasTicketsFragment)) {
                    DashboardHeaderHasTicketsFragment dashboardHeaderHasTicketsFragment = new DashboardHeaderHasTicketsFragment();

                    getChildFragmentManager().beginTransaction().replace(R.id.frame_container, dashboardHeaderHasTicketsFragment).commit();
                    dashboardHeaderHasTicketsFragment.setLeg(kapiLeg);
                }
            } else if (!(fragmentHeader instanceof DashboardHeaderNowFragment)) {
                getChildFragmentManager().beginTransaction().replace(R.id.frame_container, new DashboardHeaderNowFragment()).commit();
            }
        }
    }

    /**
     * Swaps in the logged-out header unless that header is already shown.
     */
    private void showLoggedOut() {
        if (getContext() != null) {
            if (!(getChildFragmentManager().findFragmentById(R.id.frame_container) instanceof DashboardHeaderLoggedOutFragment)) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, new DashboardHeaderLoggedOutFragment())
                        .commit();
            }
        }
    }

}
