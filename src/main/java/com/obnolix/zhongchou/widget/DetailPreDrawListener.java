/*
 * One-shot pre-draw hook for a DetailTextView: just before the next frame it shows the view's
 * fullText, unregisters itself and cancels that frame's draw.
 */
package com.obnolix.zhongchou.widget;

import android.view.ViewTreeObserver;

class DetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final DetailTextView view;

    DetailPreDrawListener(DetailTextView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.showText(view.fullText);
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }

}
