/*
 * Shows network state messages in a pull-to-refresh list, but only after bus stops have loaded,
 * because the adapter matches stop codes to addresses. The stops observer acts as the gate. While
 * stops load, or when none come back, it detaches the message observer; once stops exist it
 * attaches it. The message observer maps each state to the error view, the refresh spinner, the
 * list contents and the empty-state animation. Pull-to-refresh, the retry tap and a restored
 * network all go through refreshNetworkState, which reloads stops or messages depending on what
 * the shared stops field holds.
 */
package ca.telvero.orleansexpress.controler.pager.state;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.databinding.ListScreenBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import ca.telvero.orleansexpress.OEApplication;
import ca.telvero.orleansexpress.center.data.KapiMessageRepository;
import ca.telvero.orleansexpress.center.data.KapiStopRepository;
import ca.telvero.orleansexpress.center.data.ResourceNetworkError;
import ca.telvero.orleansexpress.center.data.base.DataState;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.center.network.base.ConnectivityInterceptor;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.stop.StopsViewModel;
import ca.telvero.orleansexpress.model.kapi.message.OeMessage;
import ca.telvero.orleansexpress.model.kapi.stops.KAPIStops;

import java.util.ArrayList;
import java.util.Locale;

public class NetworkStateFragment extends BaseFragment {

    private ListScreenBinding binding;

    /**
     * Last stops object delivered to the stops observer; the message observer and
     * refreshNetworkState both read it.
     */
    private KAPIStops stops;

    private void setAdapterItems(ArrayList<OeMessage> items, KAPIStops stops)
    {
        // Acts only when the list carries the adapter set up in onCreateView.
        if ((binding.recyclerView != null) && (binding.recyclerView.getAdapter() instanceof NetworkStateAdapter)) {
            ((NetworkStateAdapter)binding.recyclerView.getAdapter()).setItems(items, stops);
        }
    }

    private void setErrorMessage(Resource resource) {
        binding.errorDisplay.setError(resource);
    }

    // MARK: - Fragment

    private void shouldRaiseFirebaseAnalyticEvent()
    {
        // Logs a page view only when attached, shown and marked visible to the user; a default
        // language of "fr" is reported as French and any other as English.
        if ((getContext() != null) && (isVisible()) &&
                (getUserVisibleHint()) ) {
            Bundle eventParams = new Bundle();
            eventParams.putString("language", Locale.getDefault().getLanguage().equals("fr") ? "French" : "English");
            eventParams.putString("eventType", "PV");
            OEApplication.getAnalytics().logEvent("NetworkState", eventParams);

        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    // MARK: - BaseFragment

    @Override
    protected void networkIsBack() {
        super.networkIsBack();

        // Retries only when the list is empty and no refresh is running, so a reconnect neither
        // reloads a shown list nor starts a second load.
        int numberItem = 0;
        if (binding.recyclerView.getAdapter() instanceof NetworkStateAdapter) {
            numberItem = binding.recyclerView.getAdapter().getItemCount();
        }
        boolean isRefreshing = binding.swipeRefresh.isRefreshing();

        if ((numberItem == 0) && (!isRefreshing) && getContext() != null) {
            onRetryClick();
        }
    }


    // MARK: - Fragment

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        binding = ListScreenBinding.inflate(inflater, container, false);

        // MARK: - Setup UI

        binding.animation.enableMergePathsForKitKatAndAbove(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(new NetworkStateAdapter());

        // MARK: - LiveData Message changes

        final MessageViewModel messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);

        // Built here but attached and detached only by the stops observer below.
        final Observer<KapiMessageRepository.KapiMessageObserved> observer = resource -> {
            final DataState state = ((resource == null) ? null : resource.getState());
            if (state != null) {
                switch (state) {
                    case LOADING:
                        setErrorVisibility(false);
                        setIsLoading(true);
                        // Empties the list while messages load.
                        setAdapterItems(null, null);
                        setAnimVisibility(false);
                        break;
                    case ERROR:
                        setErrorMessage(resource);
                        setErrorVisibility(true);
                        setIsLoading(false);
                        setAdapterItems(null, null);
                        setAnimVisibility(false);
                        break;
                    case LOADED:

                        setErrorVisibility(false);
                        setIsLoading(false);

                        // A loaded null list counts as empty.
                        ArrayList<OeMessage> items = resource.getObject() == null ? new ArrayList<>() : resource.getObject();
                        setAdapterItems(items, stops);

                        // An empty result shows the animation; the adapter then also drops its
                        // header row.
                        setAnimVisibility((items.size() == 0) ? true : false);

                        break;
                    // This state is handled the same way as an error.
                    case UNKNONW:
                        setErrorMessage(resource);
                        setErrorVisibility(true);
                        setIsLoading(false);
                        setAdapterItems(null, null);
                        setAnimVisibility(false);
                        break;
                }
            }
        };

        // MARK: - LiveData Stops changes

        final StopsViewModel stopsViewModel = new ViewModelProvider(this).get(StopsViewModel.class);
        stopsViewModel.getKapiStopsMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            final DataState state = ((resource == null) ? null : resource.getState());
            if (state != null) {
                switch (state) {
                    case LOADING:
                        setErrorVisibility(false);
                        setIsLoading(true);
                        // Stops reloading the messages while stops reload, so no messages are
                        // shown against a stop list being replaced.
                        messageViewModel.getLiveData().removeObservers(this.getViewLifecycleOwner());
                        setAdapterItems(null, null);
                        setAnimVisibility(false);
                        break;
                    case ERROR:
                    // These three states are handled alike: only whether the resource holds any
                    // stops decides between the error view and loading messages.
                    case LOADED:
                    case UNKNONW:
                        stops = resource.getObject();

                        // A null object, a null list or an empty list all show the stops resource
                        // as the error.
                        if (stops == null || stops.getStops() == null || stops.getStops().size() <= 0) {
                            setErrorMessage(resource);
                            setErrorVisibility(true);
                            setIsLoading(false);
                            setAnimVisibility(false);

                            messageViewModel.getLiveData().removeObservers(this.getViewLifecycleOwner());
                        }
                        else {
                            setErrorVisibility(false);
                            setIsLoading(true);
                            setAnimVisibility(false);

                            // Attaching delivers the held message value right away, so a held
                            // no-connectivity failure is refreshed first rather than shown again.
                            final KapiMessageRepository.KapiMessageObserved messageObserved = (KapiMessageRepository.KapiMessageObserved)messageViewModel.getLiveData().getValue();
                            if ((messageObserved != null) &&
                                    (messageObserved.getError() instanceof ResourceNetworkError) &&
                                    (((ResourceNetworkError) messageObserved.getError()).getThrowable() instanceof
                                            ConnectivityInterceptor.NoConnectivityException)
                            ) {
                                KapiMessageRepository.refresh();
                            }

                            // LiveData accepts the same observer again for the same owner, and
                            // delivers the current value on attach.
                            messageViewModel.getLiveData().observe(this.getViewLifecycleOwner(), observer);
                        }
                        break;
                }
            }
        });

        // MARK: - Setup UI

        binding.swipeRefresh.setOnRefreshListener(NetworkStateFragment.this::refreshNetworkState);
        // Tapping the error view retries through the same path as pull-to-refresh.
        binding.errorDisplay.setOnClickListener(view -> onRetryClick());


        return inflateWithNetwork(inflater, binding.getRoot());
    }

    /**
     * Without stops (none loaded, or an empty list), the stops are reloaded first, and the
     * messages follow through the stops observer. Otherwise only the messages are reloaded.
     */
    private void refreshNetworkState()
    {
        if (stops == null || stops.getStops() == null || stops.getStops().size() <= 0) {
            KapiStopRepository.refreshKapiStops();
        } else {
            KapiMessageRepository.refresh();
        }
    }

    // MARK: - View.OnClickListener

    void onRetryClick()
    {
        refreshNetworkState();
    }

    /**
     * Nothing happens before the view exists (a push opens the app on a tab before the pager made
     * its pages) or when the animation container is not visible.
     */
    public void resetAnimation() {
        if (binding != null && binding.layout.getVisibility() == View.VISIBLE) {
            binding.animation.setProgress(0);
        }
    }

    public void restartAnimIfVisible() {
        // Restarts the animation from the start only when it is already shown.
        if (binding != null && binding.layout.getVisibility() == View.VISIBLE) {
            setAnimVisibility(true);
        }
    }

    public void setAnimVisibility(boolean animVisible) {
        // INVISIBLE keeps the layout's space, while the error view below uses GONE and frees it.
        binding.layout.setVisibility(animVisible ? View.VISIBLE : View.INVISIBLE);

        if (animVisible) {
            binding.animation.setProgress(0);
            binding.animation.playAnimation();
        }
    }

    public void setErrorVisibility(boolean errorVisible) {
        binding.errorDisplay.setVisibility(errorVisible ? View.VISIBLE : View.GONE);
    }

    public void setIsLoading(boolean isLoading)
    {
        // Changes the spinner only when its state differs, so a running refresh is not restarted.
        if (isLoading != binding.swipeRefresh.isRefreshing()) {
            binding.swipeRefresh.setRefreshing(isLoading);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        // Checked on each visibility change the pager reports, with the conditions above deciding
        // whether to log.
        shouldRaiseFirebaseAnalyticEvent();
    }

}
