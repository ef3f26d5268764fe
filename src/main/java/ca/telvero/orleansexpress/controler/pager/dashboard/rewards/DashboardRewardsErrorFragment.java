/*
 * Shows the rewards error panel: a message taken from a Resource's error, or a generic string, on
 * an error background, plus a retry button. The retry button asks KapiAccountRepository to
 * refresh. setErrorMessage can be called before the view exists: the resource is kept in a field
 * and onCreateView replays it.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.rewards;

import app.databinding.ButtonLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiAccountRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;

public class DashboardRewardsErrorFragment extends BaseFragment {

    private ButtonLayoutBinding binding;
    /**
     * Holds the last value given to setErrorMessage. It is null until set, and null shows the
     * generic message.
     */
    Resource resource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = ButtonLayoutBinding.inflate(inflater, container, false);

        binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.rewards_error_background));
        setErrorMessage(resource);
        binding.button.setOnClickListener((v) -> onRetryClick());

        return binding.getRoot();
    }

    /**
     * Only starts the refresh; this fragment does not update itself from the result.
     */
    void onRetryClick(){
        KapiAccountRepository.refresh();
    }

    /**
     * Before onCreateView only the value is kept; onCreateView shows it.
     */
    public void setErrorMessage(Resource resource){

        this.resource = resource;
        if (binding != null){

            // Stays empty when the fragment is detached, because getString needs an attached
            // context.
            String errorMessage = "";
            if (getContext() != null){
                errorMessage = getString(R.string.rewards_generic_error);
            }
            // A null resource or a resource without an error shows the generic text; otherwise the
            // error's own display message is shown.
            binding.text.setText(resource == null || resource.getError() == null ? errorMessage : resource.getError().getDisplayMessage());
        }

    }
}
