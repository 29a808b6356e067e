/*
 * UIEditText that reports each text change to one optional OnTextChangeListener. Only the current
 * full text is passed on; the start and length values of the framework callback are dropped.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.util.AttributeSet;

public class XEditText extends UIEditText {

    public XEditText(Context context) {
        super(context);
        init(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // onTextChanged can fire while the EditText is still being constructed, before a listener
        // can be set, hence the null check.
        if (textChangeListener != null)
            textChangeListener.onTextChanged2(text);
    }

    private OnTextChangeListener textChangeListener;

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        void onTextChanged2(CharSequence text);
    }

}
