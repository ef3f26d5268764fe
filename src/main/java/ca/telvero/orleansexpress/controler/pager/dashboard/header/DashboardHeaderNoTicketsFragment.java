/*
 * Shows the header for a user with no tickets: a single secondary button with an auto-sizing label
 * that opens the ticket search screen when tapped.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.header;

import app.databinding.SecondaryButtonBinding;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.FindTicketsActivity;

public class DashboardHeaderNoTicketsFragment extends BaseFragment {

    // Binding object
    private SecondaryButtonBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SecondaryButtonBinding.inflate(inflater, container, false);
        // Uniform auto-sizing, so long button labels shrink to fit within the default
        // size bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.button, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        binding.button.setOnClickListener(view -> onPlanClick());
        return binding.getRoot();
    }

    /**
     * Opens FindTicketsActivity as a new screen on top of the dashboard, and nothing is passed
     * back to this fragment.
     */
    void onPlanClick() {
        startActivity(new Intent(getContext(), FindTicketsActivity.class));
    }
}
