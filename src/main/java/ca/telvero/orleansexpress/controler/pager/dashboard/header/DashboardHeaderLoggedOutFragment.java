/*
 * Shows the header for a logged-out user: a single primary button that asks the hosting activity
 * to open the tickets section.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.header;

import app.databinding.PrimaryButtonBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.DashboardFragment;

public class DashboardHeaderLoggedOutFragment extends BaseFragment {

    private PrimaryButtonBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PrimaryButtonBinding.inflate(inflater, container, false);
        binding.button.setOnClickListener(view -> onObtainTicketsClick());
        return binding.getRoot();
    }

    void onObtainTicketsClick() {
        // The tap does something only when the activity implements the dashboard listener, and
        // otherwise it is ignored.
        if (getActivity() instanceof DashboardFragment.DashboardFragmentListener) {
            ((DashboardFragment.DashboardFragmentListener) getActivity()).goToTickets();
        }
    }
}
