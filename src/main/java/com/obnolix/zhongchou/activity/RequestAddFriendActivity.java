/*
 * Shows friend requests that this user has received. The list is first taken from a locally saved
 * copy keyed by user id. A GET to user/getrequestlist then sends the saved timestamp, and its
 * reply goes to AddFriendCallback. The hooks setupContentView, findViews, bindListeners and
 * onViewClicked set up the screen, and loadFriendRequests reads the context that setupContentView
 * assigns. removeRequest deletes one entry and saves the shorter list under the same key. When the
 * screen is destroyed, a refresh broadcast goes out.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.RequestAddFriendAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.SlideListView;
import com.obnolix.zhongchou.vo.AddFriend;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

/**
 * 收到的请求
 */
public class RequestAddFriendActivity extends BaseActivity {

	Button importButton;
	Context context;
	SlideListView newFriendsListView, hereFriendsListView;
	private View backButton;
	/**
	 * Set to true when no saved request list exists or the saved list is empty.
	 */
	boolean noRequests;

	@Override
	protected void setupContentView() {
		setContentView(R.layout.requestaddfriend_list);
		context = this;
	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy so that other screens reload friends after any changes made
		// here.
		AppUtils.sendRefreshFriendBroadcast((Context) this);
		super.onDestroy();
	}

	@Override
	protected void findViews() {
		backButton = findViewById(R.id.new_friend_back);
		newFriendsListView = (SlideListView) findViewById(R.id.new_firends_listview);
		hereFriendsListView = (SlideListView) findViewById(R.id.new_firends_here);
		importButton = (Button) findViewById(R.id.import_address);
		importButton.setVisibility(View.GONE);

		// Pull-to-load and pull-to-refresh are turned off on both lists, so their content changes
		// only through code.
		newFriendsListView.setPullLoadEnable(false);
		newFriendsListView.setPullRefreshEnable(false);
		hereFriendsListView.setPullLoadEnable(false);
		hereFriendsListView.setPullRefreshEnable(false);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		importButton.setOnClickListener(this);
		newFriendsListView.setOnItemClickListener(new FriendListItemClickListener(this));
		hereFriendsListView.setOnItemClickListener(new FriendSearchItemClickListener(this));
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.new_friend_back:
				finish();
				break;
			case R.id.import_address:
				MobclickAgent.onEvent(this, "upaddressbook");
				// The button is disabled before the background read starts, so repeated taps
				// cannot start a second thread.
				importButton.setEnabled(false);
				readAddressBook();
				break;
			default:
				break;
		}
	}

	@Override
	protected void loadFriendRequests() {
		List<FriendVo> requestList = null;
		try {
			// Key is "requestlist" followed by the user id, e.g. a user id 42 gives
			// "requestlist42"; a load failure is only printed and treated as no saved list.
			requestList = (List<FriendVo>) AppUtils.loadObject(context, "requestlist", "requestlist"
				+ UserConfig.getUserId());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (requestList != null && requestList.size() != 0) {
			noRequests = false;
			RequestAddFriendAdapter adapter = new RequestAddFriendAdapter(RequestAddFriendActivity.this,
				requestList, UserConfig.getUserId(), hereFriendsListView);
			hereFriendsListView.setAdapter(adapter);
		} else {
			noRequests = true;
		}
		RequestVo vo = new RequestVo();
		// The last sync timestamp is stored per user; without one the request asks with
		// timestamp=0.
		String reqtime = AppUtils.getString2(context, "requestlist", "requlisttiem" + UserConfig.getUserId());
		if (reqtime != null) {
			vo.requestUrl = "user/getrequestlist" + "?timestamp=" + reqtime;
		} else {
			vo.requestUrl = "user/getrequestlist" + "?timestamp=" + "0";
		}
		vo.context = context;
		vo.obj = AddFriend.class;
		// The reply is parsed as AddFriend and handled by AddFriendCallback with this activity.
		NetRequest.submitTask(vo, new AddFriendCallback(this), "get");
	}

	private void readAddressBook() {
		// The loading dialog is shown on the calling thread before the address-book work moves to
		// FriendLoadThread.
		LoadingDialogUtil.showLoadingWithText((Context) this, getString(R.string.read_address_book));
		FriendLoadThread thread = new FriendLoadThread(RequestAddFriendActivity.this);
		thread.start();
	}

	public void removeRequest(int position, final SlideListView lv, List<FriendVo> list, RequestAddFriendAdapter adapter) {
		lv.notifyOnScroll();
		// The shared list is changed in place, so the adapter that wraps it sees the removal; a
		// position outside the list throws IndexOutOfBoundsException.
		list.remove(position);
		MobclickAgent.onEvent(context, "delete_appaly");
		try {
			// The shortened list overwrites the same per-user key that loadFriendRequests reads;
			// if saving fails, the error is only printed and the list in memory stays shortened.
			AppUtils.saveObject(context, "requestlist", "requestlist" + UserConfig.getUserId(), list);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// While entries remain, the current adapter is refreshed; once the last one is removed,
		// the list switches to EmptyStateAdapter with the argument "9".
		if (list.size() > 0) {
			adapter.notifyDataSetChanged();
		} else {
			lv.setAdapter(new EmptyStateAdapter(this, "9"));
		}
	}
}
