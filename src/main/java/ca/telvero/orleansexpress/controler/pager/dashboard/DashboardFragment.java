/*
 * Dashboard action screen with two buttons and an unread badge. The primary button asks the host
 * activity for live chat, and the secondary button opens ticket search.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard;

import app.databinding.ScrollActionsBinding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.telvero.orleansexpress.controler.base.BaseFragment;
import ca.telvero.orleansexpress.controler.pager.dashboard.tickets.FindTicketsActivity;

public class DashboardFragment extends BaseFragment {

    private ScrollActionsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ScrollActionsBinding.inflate(inflater, container, false);
        Log.wtf("coachline", "bug firebase logEvent dashboard fragment onCreateView");

        // The primary button leads to live chat, not to a help page, despite the handler's name.
        binding.primaryButton.setOnClickListener(v -> onHelpClick());
        binding.secondaryButton.setOnClickListener(v -> onPlanClick());

        return binding.getRoot();
    }

    void onHelpClick() {
        if (getActivity() instanceof DashboardFragmentListener) {
            ((DashboardFragmentListener) getActivity()).showLiveChat();
        }
    }

    void onPlanClick() {
        startActivity(new Intent(getContext(), FindTicketsActivity.class));
    }

    /**
     * Needs onCreateView to have run first, because binding is read without a null check.
     */
    public void setUnReadCount(int count) {
        if (binding.frameContainer != null) {
            // INVISIBLE rather than GONE keeps the badge's space in the layout. A count of zero or
            // any negative count hides the badge.
            binding.frameContainer.setVisibility(count <= 0 ? View.INVISIBLE : View.VISIBLE);
        }

        if (binding.bodyText != null) {
            // Counts up to 9 show their own digits, and from 10 on the badge shows a single
            // full-width plus. Example: 12 gives "＋".
            binding.bodyText.setText(count <= 9 ? Integer.toString(count) : "＋");
        }
    }

    /**
     * Contract the host activity implements. This fragment calls only showLiveChat, and only when
     * the activity implements the interface.
     */
    public interface DashboardFragmentListener {

        void goToRewards();

        void goToTickets();

        void showGameSection();

        void showLiveChat();

    }

}
