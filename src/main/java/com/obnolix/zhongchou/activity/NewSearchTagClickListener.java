/*
 * Searches for the trimmed text of a tapped keyword tag; the clicked view must be a TextView, or
 * the cast throws.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

class NewSearchTagClickListener implements View.OnClickListener {
    final NewSearchActivity activity;

    NewSearchTagClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyword = ((TextView) v).getText().toString().trim();
        activity.search(keyword);
    }
}
