/*
 * Dialog OK handler that sends the block request, reaching the activity through the button
 * listener that created it.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class BlockConfirmClickListener implements View.OnClickListener {
    final BlockButtonClickListener owner;

    BlockConfirmClickListener(BlockButtonClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View view) {
        owner.owner.activity.blockUser();
    }
}
