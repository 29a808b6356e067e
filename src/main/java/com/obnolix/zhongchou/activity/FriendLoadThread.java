/*
 * Reads the phone contacts on a background thread, then posts AddContactsTask to the main handler
 * with the result. Any UI update for the contacts therefore happens on the main thread.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.util.ContactsUtil;
import com.obnolix.zhongchou.vo.FriendVo;

import java.util.List;

class FriendLoadThread extends Thread {
    final RequestAddFriendActivity activity;

    FriendLoadThread(RequestAddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The contacts are read here so the query doesn't block the UI thread.
        List<FriendVo> list = ContactsUtil.getContacts(activity);
        android.os.Handler handler = RequestAddFriendActivity.getMainHandler();
        handler.post(new AddContactsTask(this, list));
    }
}
