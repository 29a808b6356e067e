/*
 * Matches the server's friend and recommendation lists against the phone contacts read earlier
 * into outer.allFriends. Each server entry whose contact info finds a phone contact becomes a user
 * row, built from the server's user data plus the contact's name and number, and that contact
 * leaves the invite list. The matching runs on this thread, and the results are then posted to the
 * main handler, which replaces the screen's lists and adapter and shows the list and side bar.
 */
package com.obnolix.zhongchou.activity;

import android.text.TextUtils;
import android.view.View;

import com.obnolix.zhongchou.adapter.FriendListAdapter3;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.AllFriendVo;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.vo.FriendVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the phone's contacts into the ones the server knows as users (shown first, to add as
 * friends, with the contact's name beside the user's) and the rest (to invite by SMS), off the
 * main thread, and shows both sections on the main thread.
 */
class ProcessAllFriendsThread extends Thread {

	final ContactsActivity outer;
	private final AllFriendVo result;

	ProcessAllFriendsThread(ContactsActivity outer, AllFriendVo result) {
		this.outer = outer;
		this.result = result;
	}

	@Override
	public void run() {
		final List<FriendVo> users = new ArrayList<FriendVo>();
		final List<FriendVo> contacts = new ArrayList<FriendVo>();
		// contacts starts as a copy of every phone contact, and each match removes one, so what
		// remains is the invite section.
		if (outer.allFriends != null) {
			contacts.addAll(outer.allFriends);
		}
		List<List<FriendItemVo>> lists = new ArrayList<List<FriendItemVo>>();
		lists.add(result.getFriendList());
		lists.add(result.getRecommendList());
		for (List<FriendItemVo> list : lists) {
			// Without the phone's contacts nothing can match, so both server lists are skipped and
			// the user section stays empty.
			if (list == null || outer.allFriends == null) {
				continue;
			}
			for (FriendItemVo item : list) {
				if (TextUtils.isEmpty(item.getContact_info())) {
					continue;
				}
				FriendVo contact = outer.findFriendByContact(item);
				if (contact == null) {
					continue;
				}
				contacts.remove(contact);
				FriendVo user = new FriendVo();
				user.setUserID(item.getUserID());
				user.setName(item.getName());
				user.setHeaderUrl(item.getHeaderUrl());
				user.setContact_name(contact.getContact_name());
				user.setContact_info(contact.getContact_info());
				user.setAccept_status(item.getStatus());
				users.add(user);
			}
		}
		// Views are touched only inside this posted Runnable, on the main thread.
		ContactsActivity.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				LoadingDialogUtil.dismissLoadingSafely();
				outer.otherFriends = users;
				outer.friendList = contacts;
				outer.contactAdapter = new FriendListAdapter3(outer, users, contacts);
				outer.contactListView.setAdapter(outer.contactAdapter);
				outer.contactListView.setVisibility(View.VISIBLE);
				outer.sideBar.setVisibility(View.VISIBLE);
				outer.noContactView.setVisibility(View.GONE);
			}
		});
	}
}
