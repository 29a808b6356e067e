/*
 * Shared click handler for the action button on friend rows. It reads the row's Friends3Vo from
 * the clicked view's tag and compares its type with localized labels, then either sends a friend
 * request or invites that one user.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.Friends3Vo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class FriendActionClickListener implements View.OnClickListener {

    final AddFriendsAdapter owner;

    FriendActionClickListener(AddFriendsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Whoever binds the view must tag it with a Friends3Vo, or this cast throws.
        Friends3Vo vo = (Friends3Vo) v.getTag();
        if (owner.activity.getString(R.string.add_friend).equals(vo.getType())) {
            MobclickAgent.onEvent(owner.activity, "check3236");
            // If a request was already sent for this entry, it is not sent again; a toast is shown
            // instead.
            if (!vo.isHasClick())
                owner.addFriend(v, vo);
            else
                owner.activity.showToast(R.string.send_request);
        } else if (owner.activity.getString(R.string.invite).equals(vo.getType())) {
            MobclickAgent.onEvent(owner.activity, "check3237");
            ArrayList<String> l = new ArrayList<String>();
            l.add(vo.getFriend().getUserName());
            owner.activity.shareToFriends(l);
        }
    }
}
