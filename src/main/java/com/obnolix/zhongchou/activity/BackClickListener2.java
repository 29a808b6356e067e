/*
 * Back-button click handler bound to SelectFriendActivity; a click finishes that activity, as
 * BackClickListener does.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {

    final SelectFriendActivity activity;

    BackClickListener2(SelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
