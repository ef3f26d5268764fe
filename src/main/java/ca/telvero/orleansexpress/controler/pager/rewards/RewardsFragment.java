/*
 * Shows a loading, error or loaded view according to the account client data held by the account
 * repository, and retries through the repository when the error view is tapped. The observer
 * drives three visibility helpers so exactly one state's view group is shown at a time.
 * playAnimation and resetAnimation are forwarded to the points fragment in the points container
 * when it is there.
 */
package ca.telvero.orleansexpress.controler.pager.rewards;

import androidx.lifecycle.viewmodel.CreationExtras;

import app.databinding.FragmentRewardsBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.rewards.points.RewardsPointsFragment;

public class RewardsFragment extends BaseFragment {

    private FragmentRewardsBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRewardsBinding.inflate(inflater, container, false);
        // Enables merge-path support on this animation view so shapes that use merge paths draw.
        binding.refreshLayout.enableMergePathsForKitKatAndAbove(true);
        KapiAccountRepository.getKapiClientMutableLiveData().observe(getViewLifecycleOwner(), resource -> {
            // Any state other than LOADING or ERROR, such as LOADED, shows the loaded view.
            switch (resource.getState()) {
                case LOADING:
                    setLoadingVisibility(true);
                    setLoadedVisibility(false);
                    setErrorVisibility(false);
                    break;
                case ERROR:
                    // The error details are set before the error view becomes visible.
                    setErrorMessage(resource);
                    setErrorVisibility(true);
                    setLoadedVisibility(false);
                    setLoadingVisibility(false);
                    break;
                default:
                    setLoadedVisibility(true);
                    setErrorVisibility(false);
                    setLoadingVisibility(false);
                    break;
            }
        });
        binding.errorView.setOnClickListener(view -> onRetryClick());
        return binding.getRoot();
    }

    /**
     * One flag drives both the loading view and the animation view together.
     */
    private void setLoadingVisibility(boolean visibility) {
        if(binding.loadingView != null) {
            binding.loadingView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
        if(binding.refreshLayout != null){
            binding.refreshLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    private void setErrorVisibility(boolean isVisible) {
        if(binding.errorView != null) {
            binding.errorView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void setErrorMessage(Resource resource) {
        if(binding.errorView != null) {
            binding.errorView.setError(resource);
        }
    }

    private void setLoadedVisibility(boolean isVisible) {
        if(binding.loadedView != null) {
            binding.loadedView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The new state arrives through the observer in onCreateView, which switches the views again.
     */
    void onRetryClick() {
        KapiAccountRepository.refresh();
    }

    /**
     * Does nothing when the container holds no points fragment, for example before it is added.
     */
    public void playAnimation() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.rewardsPointsContainer);
        if (fragment instanceof RewardsPointsFragment) {
            ((RewardsPointsFragment) fragment).playAnimation();
        }
    }

    public void resetAnimation() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.rewardsPointsContainer);
        if (fragment instanceof RewardsPointsFragment) {
            ((RewardsPointsFragment) fragment).resetAnimation();
        }
    }
}
