/*
 * A counter control with plus and minus buttons that holds an int value between a minimum and a
 * maximum read from XML attributes; both default to 0. Button clicks are ignored until a listener
 * is set. Each step is offered to valueWillChange and applied through setValue only if that
 * returns true. setValue refreshes the digit text and turns the digit and the minus tint grey at
 * or below the minimum. It records its height after the first layout so that setEnabled can expand
 * or collapse it.
 */
package ca.telvero.orleansexpress.controler.pager.dashboard.tickets.passenger;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;

public class OeNumberPicker extends RelativeLayout {

    /**
     * Veto hook: returning false leaves the value unchanged.
     */
    public interface onOENumberPickerChangeListener {
        boolean valueWillChange(int oldValue, int newValue);
    }

    private onOENumberPickerChangeListener mListener;

    private int mValue;
    private int mMaxValue;
    private int mMinValue;

    /**
     * Stays -1 until the first layout, and setEnabled does not resize the view before then. Unlike
     * OeBannerItem, the layout listener here does not re-apply the enabled state once the height
     * is known.
     */
    private Integer expendedHeight = -1;
    
    public TextView mTitleTextView;
    public TextView mSubTitleTextView;

    private TextView mNumberTextView;

    private ImageButton mPlusButton;
    private ImageButton mNegativeButton;

    public OeNumberPicker(Context context) {
        super(context);

        init(null);
    }

    public OeNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(attrs);
    }

    public OeNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.oe_number_picker, this);

        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                expendedHeight = getHeight();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The bounds setters touch only fields, so they work before the child views are looked up
        // with findViewById.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.OeNumberPicker,0,0);

        this.setMaxValue(typedArray.getInt(R.styleable.OeNumberPicker_maxValue, 0));
        this.setMinValue(typedArray.getInt(R.styleable.OeNumberPicker_minValue, 0));

        mTitleTextView = findViewById(R.id.titleText);
        mSubTitleTextView = findViewById(R.id.subtitleText);
        mNumberTextView = findViewById(R.id.numberText);

        mPlusButton = findViewById(R.id.plusButton);
        mNegativeButton = findViewById(R.id.negativeButton);

        mTitleTextView.setText(typedArray.getText(R.styleable.OeNumberPicker_title));
        mSubTitleTextView.setText(typedArray.getText(R.styleable.OeNumberPicker_subtitle));
        typedArray.recycle();

        // Hides the subtitle row when its text compares equal to an empty string.
        if (mSubTitleTextView.getText().equals("") || mSubTitleTextView.getText() == null) {
            mSubTitleTextView.setVisibility(GONE);
        }

        mPlusButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        mNegativeButton.setColorFilter(getResources().getColor(R.color.colorBlack));

        // Starts at 0 with a grey minus tint, whatever minimum the attributes gave. Only setValue
        // brings the text, colour and minus tint in line with the range.
        mNumberTextView.setText("0");
        mNumberTextView.setTextColor(getResources().getColor(R.color.colorGreyMedium));

        enableNegativeButton(false);
        mValue = 0;


        // Example with min 0 and max 3: at value 3 a plus click stops because 4 > 3. At value 1 a
        // minus click asks valueWillChange(1, 0) and, if that returns true, setValue(0) greys the
        // digit and the minus tint.
        mPlusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener no step is taken, so the picker cannot be changed by its
                // buttons until setOnOENumberPickerChangeListener is called.
                if (mListener == null) {
                    return;
                }

                // do not update value if its max value
                if (mValue + 1 > mMaxValue) {
                    return;
                }

                if (mListener.valueWillChange(mValue, mValue + 1)) {
                    setValue(mValue + 1);
                }
            }
        });

        mNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }

                // do not update value if its min value
                if (mValue - 1 < mMinValue) {
                    return;
                }

                if (mListener.valueWillChange(mValue, mValue - 1)) {
                    setValue(mValue - 1);
                }
            }
        });

    }

    /**
     * Changes only the tint; the button stays clickable, and the min check in the minus handler is
     * what actually blocks the step.
     */
    public void enableNegativeButton(boolean enable) {
        if (enable) {
            mNegativeButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        } else {
            mNegativeButton.setColorFilter(getResources().getColor(R.color.colorGreyMedium));
        }
    }

    /**
     * Changes the tint only. No code in this class calls it, so the plus tint does not follow the
     * value.
     */
    public void enablePositiveButton(boolean enable) {
        if (enable) {
            mPlusButton.setColorFilter(getResources().getColor(R.color.colorBlack));
        } else {
            mPlusButton.setColorFilter(getResources().getColor(R.color.colorGreyMedium));
        }
    }

    public int getValue() {
        return mValue;
    }

    public int getmMaxValue() {
        return mMaxValue;
    }

    public int getmMinValue() {
        return mMinValue;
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

    /**
     * Changing a bound does not re-check or recolour the current value.
     */
    public void setMaxValue(int mMaxValue) {
        this.mMaxValue = mMaxValue;
    }

    public void setMinValue(int mMinValue) {
        this.mMinValue = mMinValue;
    }

    public void setOnOENumberPickerChangeListener(onOENumberPickerChangeListener listener) {
        mListener = listener;
    }

    /**
     * Does not clamp to the min or max and does not consult the listener.
     */
    public void setValue(int value) {

        mValue = value;
        mNumberTextView.setText(String.valueOf(value));

        if (mValue <= mMinValue) {
            mNumberTextView.setTextColor(getResources().getColor(R.color.colorGreyMedium));
            enableNegativeButton(false);

        } else {
            mNumberTextView.setTextColor(getResources().getColor(R.color.colorBlack));
            enableNegativeButton(true);
        }
    }


}
