/*
 * Shows an error message in a text switcher that fades the old text out and the new text in. The
 * child layout comes from the first echo_Text attribute and falls back to item_text. The latest
 * value is kept, so hasError can report it before the posted switch has run.
 */
package ca.telvero.orleansexpress.controler.view;


import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;

import ca.telvero.orleansexpress.R;
import ca.telvero.orleansexpress.center.data.base.ResourceError;

public class OeErrorDisplay extends TextSwitcher
{
    private CharSequence lastError = null;

    public OeErrorDisplay(Context context)
    {
        super(context);
        init(null);
    }

    public OeErrorDisplay(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attributeSet)
    {
        TypedArray a = getContext().obtainStyledAttributes(attributeSet, R.styleable.echo_Text);
        final int layoutResource = a.getResourceId(0, R.layout.item_text);
        a.recycle();

        setFactory(() -> View.inflate(getContext(), layoutResource, null));

        setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.text_fade_in));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.text_fade_out));
    }

    public boolean hasError() {
        // Null and the empty String both count as no error.
        return lastError != null && !lastError.equals("");
    }

    @Override
    public void setText(CharSequence value)
    {
        lastError = value;

        // the text switcher is updated on the next UI loop
        post(() -> OeErrorDisplay.super.setText(value == null ? "" : value));
    }

    public void setText(ResourceError error)
    {
        // A null error passes null on, which clears the display to empty text.
        setText(error == null ? null : error.getDisplayMessage());
    }
}
