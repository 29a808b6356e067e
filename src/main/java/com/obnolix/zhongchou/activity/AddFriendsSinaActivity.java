/*
 * Lists the user's Sina Weibo friends and shows which of them the server recommends or can invite.
 * loadData shows a loading dialog and asks the social controller for the SINA friend list through
 * a listener. Each UMFriend in the list goes to handleFriendsResult, which converts it to an
 * id/name/avatar map and posts all of them as JSON to "user/importsns" with platform "1".
 * fetchSnsFriends requests "user/getsnsfriends" and showSnsFriends turns the SnsFriendsVo into a
 * sectioned XListView. Pull-to-refresh repeats the whole fetch, and the unbind dialog and share
 * card are opened from clicks.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.AddFriendsAdapter;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ShareCardDialog;
import com.obnolix.zhongchou.vo.FriendContent;
import com.obnolix.zhongchou.vo.Friends3Vo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SnsFriendsVo;
import com.obnolix.zhongchou.vo.UserVo;
import com.obnolix.zhongchou.widget.XListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.media.SinaShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFriendsSinaActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.XListViewListener {

	private TextView titleView;
	private View backView;
	XListView friendsListView;
	boolean timeFlag;
	private AddFriendsAdapter friendsAdapter;
	private TextView funcText;
	/**
	 * Rebuilt from scratch on each showSnsFriends call, so a refresh replaces rows instead of
	 * appending them.
	 */
	private ArrayList<Friends3Vo> friendList;
	private View headerView;

	@Override
	protected void initData() {
		super.initData();
		// The flag is set to false here, after the base initData runs.
		this.setNeedLogin(false);
		timeFlag = getIntent().getBooleanExtra("time", false);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.add_friends_sina);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.import_sina_friends);
		friendsListView = (XListView) findViewById(R.id.add_friends_sina_list);
		// Only pull-to-refresh is active, because onLoadMore does nothing and each refresh reloads
		// the full list.
		friendsListView.setPullLoadEnable(false);
		friendsListView.setPullRefreshEnable(true);
		funcText = (TextView) findViewById(R.id.func_text);
		funcText.setVisibility(View.VISIBLE);
		headerView = findViewById(R.id.add_friends_sina_header);
		funcText.setText(R.string.dis_binding);
	}

	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
		funcText.setOnClickListener(this);
		friendsListView.setOnItemClickListener(this);
		headerView.setOnClickListener(this);
		friendsListView.setXListViewListener(this);
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.func_text:
			MobclickAgent.onEvent(this, "check3238");
			confirmUnbind();
			break;
		case R.id.add_friends_sina_header:
			MobclickAgent.onEvent(this, "check3239");
			ShareCardDialog.getInstance().showCard(this);
			break;
		}
	}

	private void confirmUnbind() {
			showUnbindDialog();
	}

	
	/**
	 * Passes title, message and confirm text plus an empty fourth label, with one listener object
	 * for the dialog and another for its clicks.
	 */
	private void showUnbindDialog() {
		LoadingDialogUtil.showStandardDialog(AddFriendsSinaActivity.this,
				getString(R.string.dis_binding1),
				getString(R.string.dis_binding_sina),
				getString(R.string.dis_binding2), "", new AddFriendsSinaListener(AddFriendsSinaActivity.this),
				new AddFriendsSinaClickListener(AddFriendsSinaActivity.this));
	}

	@Override
	protected void loadData() {
		// The loading dialog stays up through the fetch; handleFriendsResult dismisses it when the
		// SDK returns no friends.
		LoadingDialogUtil.showLoading(this);
		fetchFriends(SHARE_MEDIA.SINA);
	}

	public void shareToFriends(ArrayList<String> selectFriends) {

		SinaShareContent sinaContent = new SinaShareContent();
		socialController.setShareMedia(sinaContent);
		for (String friend : selectFriends) {
			sinaContent.setShareContent("@" + friend + " "
					+ getString(R.string.share_zhongchou_dream_content) + " ");
			socialController.postShare(this, SHARE_MEDIA.SINA,
					null);
		}
	}

	/**
	 * Each friend becomes a map with keys id, name and avatar, and fastjson serializes the list.
	 * For example, one friend gives [{"id":"7","name":"a","avatar":"u"}], which is sent with
	 * platform code "1".
	 */
	private void uploadFriends(ArrayList<FriendContent> friends) {
		ArrayList<HashMap<String, String>> datas = new ArrayList<HashMap<String, String>>();
		for (FriendContent friend : friends) {
			HashMap<String, String> map = new HashMap<>();
			map.put("id", friend.getId());
			map.put("name", friend.getName());
			map.put("avatar", friend.getAvatar());
			datas.add(map);
		}
		uploadFriendsJson(JSON.toJSONString(datas), "1");
	}

	/**
	 * Posts the literal "[]" as content for the given platform to the same import endpoint,
	 * handled by a different callback than a real upload.
	 */
	void uploadEmptyImport(String platform) {
		RequestVo request = new RequestVo();
		request.version = "2";
		request.context = context;
		request.requestUrl = "user/importsns";
		request.obj = Object.class;
		request.requestDataMap = new HashMap<String, String>();
		request.requestDataMap.put("content", "[]");
		request.requestDataMap.put("platform", platform);
		NetRequest.submitTask(request, new SinaEmptyImportCallback(AddFriendsSinaActivity.this), "post");
	}

	/**
	 * Both the JSON string and the platform code go in the POST body; the reply type is plain
	 * Object.
	 */
	private void uploadFriendsJson(String friends, String platform) {
		RequestVo request = new RequestVo();
		request.version = "2";
		request.context = context;
		request.requestUrl = "user/importsns";
		request.obj = Object.class;
		request.requestDataMap = new HashMap<String, String>();
		request.requestDataMap.put("content", friends);
		request.requestDataMap.put("platform", platform);
		NetRequest.submitTask(request, new SinaImportCallback(AddFriendsSinaActivity.this), "post");
	}

	/**
	 * A title row comes before each non-empty section, followed by one row per user labelled by
	 * getStatusText. For example, 2 recommended and 1 invite user give 5 rows. Null or empty lists
	 * add no header, and stopRefresh ends any pull-to-refresh in progress.
	 */
	void showSnsFriends(SnsFriendsVo data) {
		friendList = new ArrayList<Friends3Vo>();
		ArrayList<UserVo> recommendList = data.getRecommendList();
		if (recommendList != null && recommendList.size() > 0) {
			Friends3Vo friend3Vo = new Friends3Vo();
			friend3Vo.setTitle(getString(R.string.friend_recommended));
			friendList.add(friend3Vo);
			for (UserVo userVo : recommendList) {
				friend3Vo = new Friends3Vo();
				friend3Vo.setFriend(userVo);
				friend3Vo.setType(getStatusText(userVo.getStatus()));
				friendList.add(friend3Vo);
			}
		}
		ArrayList<UserVo> inviteList = data.getInviteList();
		if (inviteList != null && inviteList.size() > 0) {
			Friends3Vo friend3Vo = new Friends3Vo();
			friend3Vo.setTitle(getString(R.string.intent_friend));
			friendList.add(friend3Vo);
			for (UserVo userVo : inviteList) {
				friend3Vo = new Friends3Vo();
				friend3Vo.setFriend(userVo);
				friend3Vo.setType(getStatusText(userVo.getStatus()));
				friendList.add(friend3Vo);
			}
		}
		friendsAdapter = new AddFriendsAdapter(this, friendList);
		friendsListView.setAdapter(friendsAdapter);
		friendsListView.stopRefresh();
	}

	void fetchFriends(final SHARE_MEDIA platform) {
		socialController.getFriends(context,
				new SinaFriendsFetchListener(AddFriendsSinaActivity.this, platform),
				platform);
	}

	/**
	 * Maps the SDK fields to import fields: icon to avatar, fid to id and name to name. Then it
	 * hands the whole list to uploadFriends.
	 */
	private void convertFriends(List<UMFriend> umFriends) {
		ArrayList<FriendContent> friends = new ArrayList<FriendContent>();
		for (UMFriend umFriend : umFriends) {
			FriendContent friend = new FriendContent();
			friend.setAvatar(umFriend.getIcon());
			friend.setId(umFriend.getFid());
			friend.setName(umFriend.getName());
			friends.add(friend);
		}
		uploadFriends(friends);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
	}

	/**
	 * Sends the platform code as a query parameter on a GET request and parses the reply into
	 * SnsFriendsVo.
	 */
	void fetchSnsFriends(int platform) {
		RequestVo request = new RequestVo();
		request.version = "2";
		request.context = context;
		request.requestUrl = "user/getsnsfriends?platform=" + platform;
		request.obj = SnsFriendsVo.class;
		NetRequest.submitTask(request,
				new AddFriendsSinaCallback(AddFriendsSinaActivity.this), "get");
	}

	// Maps the server's relation status to the label shown for a friend
	private String getStatusText(String status) {
		String type = "";
		int statusInt = 0;
		// A null or non-numeric status leaves statusInt at 0, so it shows the invite label. Values
		// outside 0–3 (e.g. 4) return the empty string, and 2 and 3 share a label.
		try {
			statusInt = Integer.parseInt(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		switch (statusInt) {
		case 0:
			type = getString(R.string.invite);
			break;
		case 1:
			type = getString(R.string.add_friend);
			break;
		case 2:
			type = getString(R.string.initiate_added);
			break;
		case 3:
			type = getString(R.string.initiate_added);
			break;
		}
		return type;
	}

	@Override
	public void onRefresh() {
		fetchFriends(SHARE_MEDIA.SINA);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Only a non-empty list leads to an upload. A null or empty list dismisses the loading dialog,
	 * stops the refresh spinner and shows a "no friend" toast.
	 */
	void handleFriendsResult(List<UMFriend> umFriends) {
		if (umFriends != null && umFriends.size() > 0) {
			convertFriends(umFriends);
		} else {
			LoadingDialogUtil.dismissLoadingSafely();
			friendsListView.stopRefresh();
			showToast(R.string.no_friend);
		}
	}
}
