/*
 * EditText that asks the input method for the soft keyboard when it gains focus or is tapped while
 * unfocused, and hides the keyboard when its window loses focus or stops being visible. An
 * optional soft-input mode set through setSoftType is applied to the hosting Activity's window
 * when the view attaches. setSoftType therefore has to be called before attachment to take effect.
 */
package com.obnolix.zhongchou.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnolix.zhongchou.util.Logger;

public class UIEditText extends EditText {

    /**
     * Used to reach the input method service and, in onAttachedToWindow, cast to Activity. A
     * context that is not an Activity fails there only when a soft-input mode has been set.
     */
    Context context;

    public UIEditText(Context context) {
        super(context);
        init(context);
    }

    public UIEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context cxt) {
        this.context = cxt;
        // The touch listener returns false so normal touch handling such as focus and cursor
        // placement still runs. On a tap while unfocused, requestFocus in showKeyboard also fires
        // the focus listener, so two delayed show requests can be posted.
        this.setOnTouchListener(
                new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (MotionEvent.ACTION_UP == event.getAction() && !isFocused()) {
                            showKeyboard();
                        }
                        return false;
                    }
                }
        );
        this.setOnFocusChangeListener(
                new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus)
                            showKeyboard();
                    }
                }
        );
    }

    private int softInputMode;

    public void setSoftType(int softType) {
        // 0, the default, means the window's soft-input mode is left unchanged.
        this.softInputMode = softType;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (softInputMode != 0) {
            ((Activity) context).getWindow().setSoftInputMode(softInputMode);
            Logger.logInfo("input soft-------------------->", softInputMode);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus)
            hideKeyboard();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE)
            hideKeyboard();
    }

    public void hideKeyboard() {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    public void showKeyboard() {
        requestFocus();
        // The show request runs 500 ms after requestFocus, for this view as it stands at that
        // time.
        postDelayed(new Runnable() {
            public void run() {
                InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED keeps the keyboard open until it is closed explicitly, for example
                // by hideKeyboard.
                manager.showSoftInput(UIEditText.this, InputMethodManager.SHOW_FORCED);
            }
        }, 500L);
    }

}
