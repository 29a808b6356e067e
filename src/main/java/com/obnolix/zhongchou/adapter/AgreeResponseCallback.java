/*
 * Finishes the agree flow that AgreeClickListener starts. On success it closes the loading dialog,
 * marks both the friend and the adapter as accepted with status "1", and redraws the list so the
 * row swaps its button for the agreed label. It then saves the adapter's whole friend list to
 * disk. On failure it runs the base handler and then closes the dialog.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.FriendVo;

import java.io.IOException;

/**
 * The type Agree response callback.
 */
class AgreeResponseCallback extends ApiCallback<Object> {
    /**
     * The Friend.
     */
    private final FriendVo friend;
    /**
     * The Click listener.
     */
    final AgreeClickListener clickListener;

    /**
     * Instantiates a new Agree response callback.
     *
     * @param clickListener the click listener
     * @param friend        the friend
     */
    AgreeResponseCallback(AgreeClickListener clickListener, FriendVo friend) {
        super();
        this.clickListener = clickListener;
        this.friend = friend;
    }

    @Override
    public void onSuccess(Object response, boolean state) {
        LoadingDialogUtil.dismissLoadingSafely();
        // getView reassigns acceptStatus from each friend it binds, so the redraw follows the
        // friend's own status set on the next line.
        clickListener.adapter.acceptStatus = "1";
        friend.setAccept_status("1");
        clickListener.adapter.notifyDataSetChanged();

        try {
            // The key ends with the user ID, so each account keeps its own cached list. A failed
            // write is only logged: the screen stays updated while the stored copy keeps its old
            // content.
            AppUtils.saveObject(clickListener.adapter.activity, "requestlist", "requestlist" + clickListener.adapter.userId, clickListener.adapter.friends);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorMsg, String errCode, Context context) {
        super.onFailure(errorMsg, errCode, context);
        LoadingDialogUtil.dismissLoadingSafely();
    }
}
