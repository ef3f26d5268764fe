/*
 * Button that drops repeated taps. It installs its own internal listener on itself and forwards a
 * click to the caller's listener only when more than one second has passed since the last
 * forwarded click.
 */
package ca.telvero.orleansexpress.controler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import java.util.Calendar;

public class OeButton extends AppCompatButton
{
    private Long lastClick = null;
    private View.OnClickListener onClickListener;
    /**
     * Clicks at 0, 600 and 1200 ms forward only the first and third. lastClick moves only on a
     * forwarded click, so a rejected tap does not extend the wait.
     */
    private View.OnClickListener delayedClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long time = Calendar.getInstance().getTimeInMillis();

            if (lastClick == null || time - lastClick > 1000) {
                lastClick = time;
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        }
    };

    public OeButton(Context context)
    {
        super(context);
        init();
    }

    public OeButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public OeButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        super.setOnClickListener(delayedClick);
    }

    // to remove the click delay, call super.setOnClickListener instead of this.
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
