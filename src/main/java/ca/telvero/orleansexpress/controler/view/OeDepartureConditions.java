/*
 * Vertical bar holding a conditions section and a button that opens ConditionsActivity from the
 * view's own context. setShowConditions shows or hides the section through its inner layout. The
 * first measure pass applies the hidden state again and requests a layout, so a flag set to false
 * before the view is laid out still takes effect.
 */
package ca.telvero.orleansexpress.controler.view;

import app.databinding.ButtonBarBinding;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ca.telvero.orleansexpress.controler.pager.dashboard.conditions.ConditionsActivity;

public class OeDepartureConditions extends LinearLayout
{
    private ButtonBarBinding binding;
    /**
     * Starts true, so the section stays visible until setShowConditions(false) is called.
     */
    private boolean showConditions = true;
    private boolean hasMeasured = false;

    public OeDepartureConditions(Context context) {
        super(context);
        init();
    }

    public OeDepartureConditions(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OeDepartureConditions(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        binding = ButtonBarBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(LinearLayout.VERTICAL);

        binding.button.setOnClickListener(view -> onConditionsLearnMoreClick());
    }

    void onConditionsLearnMoreClick() {
        Intent intent = new Intent(getContext(), ConditionsActivity.class);
        getContext().startActivity(intent);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!hasMeasured) {
            // The flag is set before the check, so the re-apply runs once per view and not on
            // every later measure.
            hasMeasured = true;

            if (!showConditions) {
                binding.linearLayout.setVisibility(GONE);

                requestLayout();
            }
        }
    }

    public void setShowConditions(boolean show) {
        showConditions = show;

        View linearLayout = binding.linearLayout;

        if (linearLayout != null) {
            linearLayout.setVisibility(showConditions ? VISIBLE : GONE);
        }
    }
}
