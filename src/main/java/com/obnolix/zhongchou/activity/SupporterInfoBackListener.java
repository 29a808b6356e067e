package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.R;

/**
 * Goes back from the single supporter info panel to the combined panel, undoing what
 * SupporterInfoClickListener showed. It reaches the activity through the listener that created it.
 */
class SupporterInfoBackListener implements View.OnClickListener {
    final SupporterInfoClickListener listener;

    SupporterInfoBackListener(SupporterInfoClickListener listener) {
        this.listener = listener;
    }

    public void onClick(View view) {
        this.listener.activity.findViewById(R.id.supporter_info4_layout).setVisibility(View.GONE);
        this.listener.activity.findViewById(R.id.supporter_info23_layout).setVisibility(View.VISIBLE);
    }
}
