/*
 * Text input field built on a material TextInputLayout, with the floating hint turned off. It
 * inflates an inner edit text and configures it from the oe_TextField attributes. An error shown
 * on the field is removed as soon as the user edits the text, and setting an empty error also
 * turns the error area off. getText, requestEditTextFocus and setOnEditorActionListener pass
 * through to the inner edit text.
 */
package ca.telvero.orleansexpress.controler.view;


import app.databinding.InputFieldBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ca.telvero.orleansexpress.R;

import com.google.android.material.textfield.TextInputLayout;

public class OeInputLayout extends TextInputLayout
{
    private InputFieldBinding binding;

    public OeInputLayout(Context context)
    {
        super(context);
        init(null);
    }

    public OeInputLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    public OeInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs)
    {
        binding = InputFieldBinding.inflate(LayoutInflater.from(getContext()), this);

        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setHintEnabled(false);
        setBackgroundResource(R.drawable.selector_input_layout_background);
        setErrorTextAppearance(R.style.InputLayoutError);


        // Attributes are read by index: 0 is gravity (default left), 1 the hint, 2 the input type
        // (default plain text) and 3 the IME action (default next).
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.oe_TextField);

        binding.inputEditText.setHint(a.getString(1));
        binding.inputEditText.setImeOptions(a.getInt(3, EditorInfo.IME_ACTION_NEXT));

        // setInputType can replace the typeface, for instance with a monospace one for password
        // types, so the current typeface is saved here and set back afterwards.
        Typeface typeface = binding.inputEditText.getTypeface();
        binding.inputEditText.setInputType(a.getInt(2, InputType.TYPE_CLASS_TEXT));
        binding.inputEditText.setTypeface(typeface);
        binding.inputEditText.setGravity(a.getInt(0, Gravity.LEFT) );

        a.recycle();

        binding.inputEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Clearing goes through the overridden setError with null, which also disables the
                // error area.
                if (OeInputLayout.this.isErrorEnabled()) {
                    OeInputLayout.this.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });
    }

    public String getText() {
        return binding.inputEditText == null ? "" : binding.inputEditText.getText().toString();
    }

    public boolean requestEditTextFocus() {
        return binding.inputEditText != null && binding.inputEditText.requestFocus();
    }

    @Override
    public void setError(CharSequence value)
    {
        super.setError(value);

        // Disabling removes the space kept for the error text, so the field shrinks back when the
        // error is cleared.
        if (TextUtils.isEmpty(value)) {
            setErrorEnabled(false);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener)
    {
        if (binding.inputEditText != null) {
            binding.inputEditText.setOnEditorActionListener(editorActionListener);
        }
    }
}
