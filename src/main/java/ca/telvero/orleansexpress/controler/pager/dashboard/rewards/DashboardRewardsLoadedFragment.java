/*
 * Shows the user's reward points, or a signed-out message, with a button that asks the host
 * activity to open the rewards page. Both setters store their value in a field and update the
 * views only once the binding exists. onCreateView replays both stored values, so callers may set
 * them before or after the view is created.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.rewards;

import app.databinding.LoadingPanelBinding;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.DashboardFragment;

public class DashboardRewardsLoadedFragment extends BaseFragment {

    private LoadingPanelBinding binding;

    /**
     * Defaults hide the points and show the signed-out text until setPointsVisibility(true) is
     * called.
     */
    boolean pointsVisibility = false;
    String points = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = LoadingPanelBinding.inflate(inflater, container, false);

        // Replays values that were set before the view existed.
        setPoints(points);
        setPointsVisibility(pointsVisibility);

        // Show rewards page
        binding.button.setOnClickListener((v) -> onMoreClick());

        return binding.getRoot();
    }

    void onMoreClick(){
        // The click only has an effect when the host activity implements the dashboard listener;
        // otherwise it does nothing.
        if (getActivity() instanceof DashboardFragment.DashboardFragmentListener){
            ((DashboardFragment.DashboardFragmentListener) getActivity()).goToRewards();
        }
    }

    /**
     * Before onCreateView only the value is kept; onCreateView shows it.
     */
    public void setPoints(String points){
        this.points = points;
        if (binding != null){
            // A null value clears the text rather than showing "null".
            binding.pointsValueText.setText(points != null ? points : "");

            // Allow auto size of points (for larger string)
            binding.pointsValueText.post(() -> {
                // The runnable executes on a later pass of the UI loop, so binding is checked
                // again at that point.
                if (binding != null){
                    // Uniform auto-size between 20sp and 50sp in 1sp steps, so a long points
                    // string shrinks toward 20sp instead of being cut off.
                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.pointsValueText, 20, 50, 1, TypedValue.COMPLEX_UNIT_SP);
                }
            });
        }
    }

    /**
     * Exactly one group is visible: the points label and value, or the signed-out text. INVISIBLE
     * keeps the hidden views' space, so the layout does not shift when switching.
     */
    public void setPointsVisibility(boolean visibility){
        this.pointsVisibility = visibility;
        if (binding != null){
            binding.pointsLabelText.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
        if (binding != null){
            binding.pointsValueText.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
        if (binding != null){
            binding.signedOutText.setVisibility(visibility ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
