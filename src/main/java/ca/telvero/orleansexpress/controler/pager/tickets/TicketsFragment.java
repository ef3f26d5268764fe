/*
 * Switches a child container between a ticket list and a login screen, based on the tickets data
 * and the client account data. Two LiveData observers, one per source, apply the same rule
 * whenever either source finishes with LOADED or ERROR: show the list if the user is logged in or
 * tickets already hold trips, else show login. LOADING is ignored, so the current child stays
 * until a result arrives. A page-view analytics event is raised when the visibility hint changes,
 * tagged with which child is showing. The login child's "pin email sent" callback lands here and
 * opens the pin activity for that order.
 */
package ca.telvero.orleansexpress.controler.pager.tickets;

import app.databinding.TicketsFragmentBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;
import ca.telvero.orleansexpress.controler.pager.tickets.list.TicketsListFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.list.TicketsViewModel;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsLoginFragment;
import ca.telvero.orleansexpress.controler.pager.tickets.login.TicketsPinActivity;

import java.util.Locale;

public class TicketsFragment extends BaseFragment implements TicketsLoginFragment.TicketsLoginFragmentListener {
    private TicketsFragmentBinding binding;

    // MARK - Analytic
    private boolean isListVisible()
    {
        // findFragmentById returns whatever fragment currently occupies the shared container, so
        // both visibility checks read the same slot and at most one can be true.
        Fragment visibleFragment = this.getChildFragmentManager().findFragmentById(R.id.tickets_list);

        return visibleFragment instanceof TicketsListFragment;
    }

    private boolean isLoginVisible()
    {
        Fragment visibleFragment = this.getChildFragmentManager().findFragmentById(R.id.tickets_list);

        return visibleFragment instanceof TicketsLoginFragment;
    }

    private void shouldRaiseFirebaseAnalyticEvent()
    {
        // setUserVisibleHint can arrive before the view exists or while the fragment is hidden, so
        // the event is raised only when attached, shown and hinted visible.
        if (this.getContext() == null || !this.isVisible() || !this.getUserVisibleHint()) {
            return;
        }

        Bundle bundle = new Bundle();

        String language = Locale.getDefault().getLanguage();

        // Only "fr" maps to French; any other language, e.g. "es", is reported as English.
        bundle.putString("language", (language.equals("fr") ? "French" : "English"));
        bundle.putString("eventType", "PV");

        // Event Parameter
        if (this.isLoginVisible()) {
            bundle.putString("version", "NotConnected");
        } else if (this.isListVisible()) {
            bundle.putString("version", "Connected");
        }

        OEApplication.getAnalytics().logEvent("MyTickets", bundle);
    }

    // MARK - Show

    private void showList() {
        // The early return keeps repeated LOADED/ERROR emissions from replacing an already shown
        // list with a fresh fragment and losing its scroll and state.
        if (isListVisible()) {
            return;
        }

        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.tickets_list, new TicketsListFragment());
        transaction.commit();

    }

    private void showLogin() {
        if (isLoginVisible()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();

        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.tickets_list, new TicketsLoginFragment());
        transaction.commit();

    }

    // Fragment Life Cycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = TicketsFragmentBinding.inflate(inflater, container, false);

        // Playback starts at frame 15 rather than the first frame.
        binding.animationView.setMinFrame(15);
        binding.animationView.enableMergePathsForKitKatAndAbove(true);
        binding.animationView.playAnimation();

        // Both view models are scoped to this fragment, so they survive configuration changes and
        // are shared by the two observers below.
        final LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        final TicketsViewModel ticketsViewModel = new ViewModelProvider(this).get(TicketsViewModel.class);

        // The tickets LiveData is exposed untyped, hence the cast to Resource.
        ticketsViewModel.getKapiTicketsMutableLiveData().observe(getViewLifecycleOwner(), value -> {
            Resource resource = (Resource) value;
            DataState state = resource == null ? null : resource.getState();
            if (state == null) {
                return;
            }
            switch (state) {
                case LOADED:
                case ERROR:
                    // Example: tickets LOADED with no trips and no signed-in client gives login;
                    // the same result with a signed-in client gives the list.
                    if (loginViewModel.isLoggedIn() || ticketsViewModel.hasTrips()) {
                        showList();
                    } else {
                        showLogin();
                    }
                    break;
                case LOADING:
                    break;
            }
        });
        // This mirrors the tickets observer, so whichever source finishes later decides the child,
        // using both sources' latest values.
        loginViewModel.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            DataState state = resource == null ? null : resource.getState();
            if (state == null) {
                return;
            }
            switch (state) {
                case LOADED:
                case ERROR:
                    if (loginViewModel.isLoggedIn() || ticketsViewModel.hasTrips()) {
                        showList();
                    } else {
                        showLogin();
                    }
                    break;
                case LOADING:
                    break;
            }
        });


        return binding.getRoot();
    }

    //
    // TicketsLoginFragment.TicketsLoginFragmentListener
    //

    @Override
    public void onPinEmailSend(Integer orderId) {
        Log.wtf("transitco", "getParentForInstance : onPinEmailSend");

        // Without a host activity there is nothing to start the intent from, so the callback is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        Log.wtf("transitco", "getParentForInstance : onPinEmailSend not null");

        Intent intent = new Intent(getActivity(), TicketsPinActivity.class);

        // orderId is passed through as given, possibly null.
        intent.putExtra("EXTRA_ORDER_ID", orderId);

        startActivity(intent);
    }
    @Override
    public void setUserVisibleHint(boolean visible) {
        // super runs first so the visibility check in the analytics guard reads the new hint
        // value.
        super.setUserVisibleHint(visible);

        shouldRaiseFirebaseAnalyticEvent();

    }
}
