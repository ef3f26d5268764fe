/*
 * Full-screen error panel with a message and a button, drawn over a solid background. setError
 * shows the resource's error message, or the generic error string when the resource or its error
 * is null. init calls setError with no resource, so the panel starts with the generic text.
 */
package ca.telvero.orleansexpress.controler.view;

import app.databinding.ButtonLabelBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.Resource;

public class OeFullScreenError extends LinearLayout
{
    private ButtonLabelBinding binding;
    private Resource resource;
    private View.OnClickListener onClickListener = null;

    public OeFullScreenError(Context context)
    {
        super(context);
        init();
    }

    public OeFullScreenError(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public OeFullScreenError(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        binding = ButtonLabelBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.global_background_color));
        // Because the panel is clickable and focusable, it takes touches itself, so views behind
        // it do not get them.
        setFocusable(true);
        setClickable(true);

        setError(resource);
    }

    public void setError(Resource value)
    {
        resource = value;

        if (binding.textView != null) {
            String message = getContext() == null ? "" : getContext().getString(R.string.common_generic_error);
            binding.textView.setText(resource == null || resource.getError() == null ? message : resource.getError().getDisplayMessage());
        }
    }

    /**
     * The listener goes to the inner button, not the panel, so taps on the rest of the panel never
     * reach it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;

        if (binding.button != null) {
            binding.button.setOnClickListener(onClickListener);
        }
    }
}
