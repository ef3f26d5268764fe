/*
 * Shows a Lottie animation as the rewards loading placeholder and starts it as soon as the view is
 * inflated.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.rewards;

import app.databinding.FrameLottieBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.controler.base.BaseFragment;

public class DashboardRewardsLoadingFragment extends BaseFragment {

    private FrameLottieBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FrameLottieBinding.inflate(inflater, container, false);

        // Playback starts at frame 15, skipping the earlier frames.
        binding.animation.setMinFrame(15);
        // Lottie leaves merge paths disabled unless this is set; shapes that use them need it to
        // render on API 19 and above.
        binding.animation.enableMergePathsForKitKatAndAbove(true);
        binding.animation.playAnimation();

        return binding.getRoot();
    }



}
