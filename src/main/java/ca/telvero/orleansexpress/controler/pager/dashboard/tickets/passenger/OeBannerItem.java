/*
 * A grey banner text view that shows or hides itself through its enabled state. It records its own
 * height after the first layout pass. From then on, setEnabled(true) passes that height to
 * ViewExpendCollaspeUtil.expandView, and setEnabled(false) passes 0 to collapseView.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import ca.telvero.orleansexpress.R;

public class OeBannerItem extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * Height captured at the first layout. While it is -1 (not measured yet), setEnabled changes
     * only the enabled flag and leaves the size alone.
     */
    private Integer expendedHeight = -1;
    
    public OeBannerItem(Context context) {
        super(context);

        init();
    }

    public OeBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public OeBannerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setTextColor(ContextCompat.getColor(getContext(), R.color.colorBackground));
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorGrey));
        setTextSize(18f);
        setTypeface(ResourcesCompat.getFont(getContext(), R.font.montserrat_regular));
        
        // One-shot listener: it removes itself after the first layout, so the stored height is the
        // one laid out with the initial text. Re-applying the enabled state then collapses a
        // banner that was disabled before it was measured.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                expendedHeight = getHeight();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Re-apply the enabled state now that the height is known
                setEnabled(isEnabled());
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (expendedHeight == null || expendedHeight <= -1) {
            return;
        }

        if (enabled) {
            ViewExpendCollaspeUtil.expandView(this, expendedHeight, false);
        } else {
            ViewExpendCollaspeUtil.collapseView(this, 0,false);
        }
    }
    
}
