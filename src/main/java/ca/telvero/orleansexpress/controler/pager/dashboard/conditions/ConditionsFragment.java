/*
 * Inflates a scrolling text layout, lets its body text auto-size between 20 and 29 sp, and makes
 * links in the title text respond to taps.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.conditions;

import app.databinding.ScrollTextBinding;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.TextViewCompat;

import ca.telvero.orleansexpress.controler.base.BaseFragment;

public class ConditionsFragment extends BaseFragment {

    private ScrollTextBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollTextBinding.inflate(inflater, container, false);
        // Uniform auto-sizing picks the largest size from 20, 21, and so on up to 29 sp that fits
        // the view, so the body text never goes below 20 sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.bodyText,
                20,
                29,
                1, TypedValue.COMPLEX_UNIT_SP);
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        return binding.getRoot();
    }
}
