package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

/**
 * Uploads the contacts ReadAddressBookThread read, as one "name=number|name=number" string, so
 * the server can tell which of them use the app; UpdateCallback then loads the matches. With no
 * contacts nothing is sent.
 */
class ContactsUploader implements Runnable {

	final ReadAddressBookThread activity;

	ContactsUploader(ReadAddressBookThread activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContactsActivity screen = activity.outer;
		if (screen.allFriends == null || screen.allFriends.isEmpty()) {
			LoadingDialogUtil.dismissLoadingSafely();
			screen.showToast(R.string.no_read);
			return;
		}
		StringBuilder content = new StringBuilder();
		for (FriendVo contact : screen.allFriends) {
			if (content.length() > 0) {
				content.append('|');
			}
			content.append(contact.getContact_name()).append('=').append(contact.getContact_info());
		}
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/addcontact";
		requestVo.context = screen.context;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("content", content.toString());
		NetRequest.submitTask(requestVo, new UpdateCallback(this), "post");
	}
}
