/*
 * Inflates the confirmation layout and returns its root for the activity's container. It sets no
 * text, listeners or data, so the screen shows only what the layout itself defines.
 */
package ca.telvero.orleansexpress.controler.login.forgot;

import app.databinding.LinearRootBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.telvero.orleansexpress.controler.base.BaseFragment;

public class PasswordSentFragment
        extends BaseFragment {

    private LinearRootBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LinearRootBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }
}
