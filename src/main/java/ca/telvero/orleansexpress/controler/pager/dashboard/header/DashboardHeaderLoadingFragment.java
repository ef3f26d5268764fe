/*
 * Shows the dashboard header's loading state by inflating a Lottie animation, enabling merge
 * paths, setting its minimum frame to 15 and playing it as soon as the view is created.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.header;

import app.databinding.LottieLoadingBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.controler.base.BaseFragment;

public class DashboardHeaderLoadingFragment extends BaseFragment {

    // Binding object
    private LottieLoadingBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LottieLoadingBinding.inflate(inflater, container, false);
        binding.animation.setMinFrame(15);
        binding.animation.enableMergePathsForKitKatAndAbove(true);
        binding.animation.playAnimation();
        return binding.getRoot();
    }
}
