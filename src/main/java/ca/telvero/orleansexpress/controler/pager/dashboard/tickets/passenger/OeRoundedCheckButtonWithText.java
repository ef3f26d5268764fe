/*
 * A row with a round check icon and a label, where the icon image follows the selected state while
 * the row is enabled. Disabling tints the icon grey and freezes its image. Selections made while
 * disabled still update the view state, and they are drawn once setEnabled(true) clears the tint
 * and re-runs setSelected.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import app.databinding.IconTextBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ca.telvero.orleansexpress.R;

public class OeRoundedCheckButtonWithText extends LinearLayout {

    private IconTextBinding binding;
    public OeRoundedCheckButtonWithText(Context context) {
        super(context);

        init(null);
    }

    public OeRoundedCheckButtonWithText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public OeRoundedCheckButtonWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        binding = IconTextBinding.inflate(LayoutInflater.from(getContext()), this, true);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OeRoundedCheckButtonWithText,0,0);
        binding.textView.setText(typedArray.getText(R.styleable.OeRoundedCheckButtonWithText_text));
        typedArray.recycle();

        // Applies the initial enabled look once the binding exists, since both overrides below
        // read the binding's views.
        setEnabled(isEnabled());
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);

        // While disabled, the icon image is left as it is; super keeps the new state, and
        // re-enabling draws it.
        if (!isEnabled()) {
            return;
        }
        binding.iconView.setImageResource(isSelected ? R.drawable.background_rounded_checked:R.drawable.background_rounded_unchecked);
    }

    public void setText(String text) {
        if (binding.textView != null) {
            binding.textView.setText(text);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The grey tint marks the disabled look; the selected image underneath keeps whatever it
        // showed before.
        if (binding.iconView != null && !isEnabled()) {
            binding.iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorGreyMedium));
        } else if (binding.iconView != null) {
            // Enabled again: no grey, and the icon shows the selection made meanwhile.
            binding.iconView.clearColorFilter();
            setSelected(isSelected());
        }
    }
}
