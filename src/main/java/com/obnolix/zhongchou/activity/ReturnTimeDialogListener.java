package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;

import com.obnolix.zhongchou.R;

/**
 * Applies the choice from the reward time list. The chosen position plus 10 is put into the label
 * template and stored as the label's tag.
 */
class ReturnTimeDialogListener implements DialogInterface.OnClickListener {
    final InitiateProjectsReturnSettingDetailActivity activity;

    ReturnTimeDialogListener(InitiateProjectsReturnSettingDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        String text = activity.getString(R.string.initiate_return_time2);
        // Position 0 gives 10 and position 5 gives 15. The number replaces the "TIME" placeholder
        // in the string resource.
        text = text.replace("TIME", (which + 10) + "");
        activity.timeText.setText(text);
        // The tag keeps the bare number as a string, apart from the formatted label, so it can be
        // read back without parsing the text.
        activity.timeText.setTag((which + 10) + "");
        dialog.dismiss();
    }
}
