/*
 * Clickable span for a DetailTextView: a tap is forwarded to the view's detailClickListener when
 * one is set, and the span is drawn in moreTextColor.
 */
package com.obnolix.zhongchou.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class DetailTextClickSpan extends ClickableSpan {

    final DetailTextView view;

    DetailTextClickSpan(DetailTextView view) {
        this.view = view;
    }

    @Override
    public void onClick(View widget) {
        if (view.detailClickListener != null)
            view.detailClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the color and underline set below replace the link styling it
        // applies.
        super.updateDrawState(ds);
        ds.setColor(view.moreTextColor);
        ds.setUnderlineText(false);
    }

}
