/*
 * Fragment that stacks a subclass's content view and the inherited login view in two frames and
 * shows exactly one of them depending on login state. onCreateView fills both frames, then
 * observes the LoginViewModel client data so each change re-runs updateVisibleFragment with the
 * model's isLoggedIn value.
 */
package ca.telvero.orleansexpress.controler.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.controler.login.LoginFragment;
import ca.telvero.orleansexpress.controler.login.LoginViewModel;

public abstract class BaseLoginFragment extends LoginFragment {

    FrameLayout frameLayoutLogin = null;
    FrameLayout frameLayoutContent = null;

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_base, null);
        // The content frame is filled first from the subclass hook, then the login frame from
        // LoginFragment's own view.
        frameLayoutContent = view.findViewById(R.id.frame_layout_content);
        frameLayoutContent.addView(getContentView(inflater, container));

        frameLayoutLogin = view.findViewById(R.id.frame_layout_login);
        frameLayoutLogin.addView(super.onCreateView(inflater, container, savedInstanceState));

        final LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // The emitted value is ignored; each emission only re-reads isLoggedIn, and the
        // observation ends with the view lifecycle.
        viewModel.getKapiClientMutableLiveData()
                .observe(getViewLifecycleOwner(), resource -> updateVisibleFragment(viewModel.isLoggedIn()));

        return view;
    }

    protected abstract View getContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    /**
     * Null checks let this run before onCreateView has found the frames; logged in shows the
     * content and hides the login, otherwise the reverse.
     */
    protected void updateVisibleFragment(boolean isLoggedIn) {
        if (frameLayoutLogin != null)
            frameLayoutLogin.setVisibility(isLoggedIn ? View.GONE : View.VISIBLE);

        if (frameLayoutContent != null)
            frameLayoutContent.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void bindView(View view) {

    }
}
