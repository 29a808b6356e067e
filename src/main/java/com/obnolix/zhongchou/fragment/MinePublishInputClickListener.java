/*
 * Click handler for PublishFragment's input field that logs a debug line and then asks the
 * fragment to open its progress input.
 */
package com.obnolix.zhongchou.fragment;

import android.view.View;

import com.obnolix.zhongchou.util.Logger;

class MinePublishInputClickListener implements View.OnClickListener {

    final PublishFragment fragment;

    MinePublishInputClickListener(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger.logDebug("MinePublishFragment", "input_eidt setOnClickListener");
        fragment.openProgressInput();
    }
}
