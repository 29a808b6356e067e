/*
 * Packs a list of FriendVo contacts into one delimited string and posts it over HTTPS, handing the
 * reply to AddContactsCallback; an empty list instead closes the loading dialog, shows a message
 * and re-enables the import button.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;
import java.util.List;

/**
 * 提交请求
 */
class AddContactsTask implements Runnable {

    private final List friends;
    final FriendLoadThread thread;

    AddContactsTask(final FriendLoadThread thread, List friends) {
        this.thread = thread;
        this.friends = friends;
    }

    @Override
    public void run() {
        if (friends.size() > 0) {
            // Builds name=info pairs joined by '|'; two contacts A/1 and B/2 give A=1|B=2| before
            // the trailing bar is cut.
            StringBuffer contactJson = new StringBuffer();
            for (int i = 0; i < friends.size(); i++) {
                contactJson.append(((FriendVo) friends.get(i)).getContact_name() + "=" + ((FriendVo) friends.get(i)).getContact_info() + "|");
            }
            // Drops the last '|'; the size check above guarantees at least one pair was appended,
            // so the buffer is never empty here.
            contactJson.delete(contactJson.length() - 1, contactJson.length());
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "user/addcontact?";
            requestVo.isHttps = true;
            requestVo.context = thread.activity.context;
            requestVo.requestDataMap = new HashMap<>();
            requestVo.requestDataMap.put("content", contactJson.toString());
            NetRequest.submitTask(requestVo, new AddContactsCallback(this), "post");
        } else {
            LoadingDialogUtil.dismissLoadingSafely();
            thread.activity.showToast(thread.activity.getString(R.string.no_read));
            thread.activity.importButton.setEnabled(true);
        }
    }
}
