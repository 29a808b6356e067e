/*
 * Handles a successful add-friend request started by AddFriendListener: it closes the loading
 * dialog, sets the friend's accept status to "3" and redraws the list, so the row switches to its
 * already-added look.
 */
package com.obnolix.zhongchou.adapter;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.FriendVo;

class AddFriendCallback2 extends ApiCallback<Object> {

    AddFriendCallback2(AddFriendListener listener, FriendVo friendVo) {
        this.listener = listener;
        friend = friendVo;
    }

    @Override
    public void onSuccess(Object result, boolean fromCache) {
        LoadingDialogUtil.dismissLoadingSafely();
        friend.setAccept_status("3");
        listener.adapter.notifyDataSetChanged();
    }

    final AddFriendListener listener;
    private final FriendVo friend;

}
