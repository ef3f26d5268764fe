/*
 * Shows the dashboard header's error banner: a papaya-coloured strip with a message and a
 * warning-styled retry button that asks the ticket repository to refresh. The error resource can
 * arrive before or after the view exists, because setErrorMessage stores it and onCreateView
 * replays it once the binding is set.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.header;

import app.databinding.ButtonLayoutBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.KapiTicketsRepository;
import ca.telvero.orleansexpress.center.data.base.Resource;
import ca.telvero.orleansexpress.controler.base.BaseFragment;

public class DashboardHeaderErrorFragment extends BaseFragment {

    private ButtonLayoutBinding binding;
    /**
     * Last resource passed to setErrorMessage, kept so that a call made before onCreateView is not
     * lost.
     */
    Resource resource;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ButtonLayoutBinding.inflate(inflater, container, false);
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.papaya));
        binding.button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.warning_button_background));
        binding.button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.black));
        setErrorMessage(resource);
        binding.button.setOnClickListener(view -> onRetryClick());
        return binding.getRoot();
    }

    void onRetryClick() {
        KapiTicketsRepository.refresh();
    }

    public void setErrorMessage(Resource resource) {
        this.resource = resource;
        if (binding != null) {
            // Calling getString without a context would throw, so the fallback becomes empty
            // instead. The fallback is shown only when the resource or its error is null.
            String errorString = (getContext() == null) ? "" : getString(R.string.kapi_general_error_message);
            binding.text.setText((resource == null || resource.getError() == null) ? errorString : resource.getError().getDisplayMessage());
        }
    }
}
