/*
 * Handles the action button on a friend row. It reads the Friends3Vo stored as the clicked view's
 * tag and compares its type text with the localized add-friend and invite strings. It logs a Umeng
 * event before either action.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.Friends3Vo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

class FriendInviteClickListener implements View.OnClickListener {
    final FriendsAdapter adapter;

    FriendInviteClickListener(final FriendsAdapter friendsAdapter) {
        this.adapter = friendsAdapter;
    }

    @Override
    public void onClick(final View v) {
        final Friends3Vo vo = (Friends3Vo) v.getTag();
        // Types are matched against resource strings, so a type matching neither string does
        // nothing. A tag that is not a Friends3Vo throws ClassCastException.
        if(adapter.activity.getString(R.string.add_friend).equals(vo.getType())){
            MobclickAgent.onEvent(adapter.activity, "check3240");
            if(vo.isHasClick()){
                adapter.activity.showToast(R.string.send_request);
            }else{
                adapter.addFriend(v, vo);
            }
        }else if(adapter.activity.getString(R.string.invite).equals(vo.getType())){
            MobclickAgent.onEvent(adapter.activity, "check3241");
            ArrayList<String> list = new ArrayList<String>();
            list.add(vo.getFriend().getUserName());
            adapter.activity.shareToFriends(list);
        }
    }
}
