/*
 * Rewards card on the dashboard. It follows the account resource held by KapiAccountRepository and
 * keeps one child in rewards_container for the current state: loading, error or loaded. The
 * loading and error paths replace the child only when a different type is shown. The loaded path
 * instead updates an existing loaded child in place, so fresh points reach it without a new
 * fragment.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import app.databinding.FrameContainerBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.rewards.DashboardRewardsErrorFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.rewards.DashboardRewardsLoadedFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.rewards.DashboardRewardsLoadingFragment;
import ca.telvero.orleansexpress.model.kapi.client.KAPIClient;

public class DashboardRewardsFragment extends BaseFragment {

    private FrameContainerBinding binding;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FrameContainerBinding.inflate(inflater, container, false);

        // The LiveData is read from the repository rather than from a fragment-scoped ViewModel.
        // The observer is tied to the view lifecycle, so it is removed together with the view.
        KapiAccountRepository.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), kapiAccountResource -> {
            // Each state maps to one child. Any other state leaves the current child in place.
            switch (kapiAccountResource.getState()) {
                case LOADING:
                    showLoading();
                    break;
                case ERROR:
                    showError(kapiAccountResource);
                    break;

                case LOADED:
                    showLoaded(kapiAccountResource.getObject());
                    break;
                default:
                    break;
            }
        });

        return binding.getRoot();
    }

    /**
     * An error child already on screen keeps its first message. Only a newly created error child
     * receives the resource.
     */
    private void showError(@NonNull Resource<?> error) {
        if (getContext() != null) {
            if (!(getChildFragmentManager().findFragmentById(R.id.rewards_container) instanceof DashboardRewardsErrorFragment)) {
                DashboardRewardsErrorFragment errorFragment = new DashboardRewardsErrorFragment();

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.rewards_container, errorFragment)
                        .commit();

                // Set after the commit is scheduled, while the new child is not yet attached.
                errorFragment.setErrorMessage(error);
            }
        }
    }

    /**
     * Does nothing when a loading child is already shown, so repeated LOADING updates do not
     * rebuild it.
     */
    private void showLoading() {
        if (getContext() != null) {
            if (!(getChildFragmentManager().findFragmentById(R.id.rewards_container) instanceof DashboardRewardsLoadingFragment)) {
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.rewards_container, new DashboardRewardsLoadingFragment())
                        .commit();
            }
        }
    }

    /**
     * A null client still shows the loaded card, but with null points and the points hidden.
     */
    private void showLoaded(KAPIClient kapiClient) {
        if (getContext() != null) {
            Fragment fragmentReward = getChildFragmentManager().findFragmentById(R.id.rewards_container);
            // When a loaded card is already there, it is updated in place without a transaction. A
            // refreshed point balance therefore replaces the old one.
            if (!(fragmentReward instanceof DashboardRewardsLoadedFragment)) {
                DashboardRewardsLoadedFragment dashboardRewardsLoadedFragment = new DashboardRewardsLoadedFragment();

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.rewards_container, dashboardRewardsLoadedFragment)
                        .commit();

                // Example: a client with 120 points passes "120" and visibility true, while a null
                // client passes null and false.
                dashboardRewardsLoadedFragment.setPoints(kapiClient != null ? kapiClient.getPoints().toString() : null);
                dashboardRewardsLoadedFragment.setPointsVisibility(kapiClient != null);
            } else {
                ((DashboardRewardsLoadedFragment) fragmentReward).setPoints(kapiClient != null ? kapiClient.getPoints().toString() : null);
                ((DashboardRewardsLoadedFragment) fragmentReward).setPointsVisibility(kapiClient != null);
            }
        }
    }

}
