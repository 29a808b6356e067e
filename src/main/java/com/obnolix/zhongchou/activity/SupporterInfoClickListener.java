package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

class SupporterInfoClickListener implements View.OnClickListener {
    /**
     * The activity whose two supporter info layouts are switched.
     */
    final InitiateProjectsPreViewActivity activity;
    private final String text;

    /**
     * Holds the text to show in the detail panel for one supporter info entry.
     */
    SupporterInfoClickListener(InitiateProjectsPreViewActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Shows the detail panel with this entry's text and hides the combined panel.
     */
    public void onClick(View v) {
        activity.findViewById(R.id.supporter_info4_layout).setVisibility(
                View.VISIBLE);
        activity.findViewById(R.id.supporter_info23_layout).setVisibility(
                View.GONE);
        ((TextView) activity.findViewById(R.id.supporter_info4))
                .setText(text);
        // A new back listener is set on each click, replacing the one from the last entry, so
        // going back always undoes the latest switch.
        activity.findViewById(R.id.supporter_info_up_layout)
                .setOnClickListener(new SupporterInfoBackListener(this));
    }
}
