/*
 * Lists the user's Tencent Weibo friends and shows which of them the server recommends or can
 * invite. loadData and pull-to-refresh both call loginWithStoredToken, which reads the saved token
 * and openid and asks FriendListLoader for the friend list. Each UMFriend list goes to
 * handleFriendsResult, which converts it to id/name/avatar maps and posts them as JSON to
 * "user/importsns" with platform "2". fetchSnsFriends requests "user/getsnsfriends" and
 * showSnsFriends builds a sectioned XListView from the SnsFriendsVo reply. Clicks open the unbind
 * dialog or the share card.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendsAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.FriendListLoader;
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
import com.umeng.socialize.media.TencentWbShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddFriendsTencentActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.XListViewListener {
	
	XListView listView;
	private TextView titleView;
	private View backView;
	private FriendsAdapter adapter;
	private TextView funcText;
	/**
	 * Replaced with a new list on each showSnsFriends call, so refreshed data never mixes with
	 * older rows.
	 */
	private ArrayList<Friends3Vo> friendList;
	private View headerView;

	@Override
	protected void initData() {
		super.initData();
		this.setNeedLogin(false);
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.add_friends_tencent);
	}
	
	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.import_tencent_friends);
		listView = (XListView) findViewById(R.id.add_friends_tencent_list);
		listView.setPullRefreshEnable(true);
		// Loading more is off because onLoadMore is empty; refresh reloads everything through
		// loginWithStoredToken.
		listView.setPullLoadEnable(false);
		funcText = (TextView) findViewById(R.id.func_text);
		funcText.setVisibility(View.VISIBLE);
		headerView = findViewById(R.id.add_friends_tencent_header);
		funcText.setText(R.string.dis_binding);
	}
	
	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
		funcText.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		headerView.setOnClickListener(this);
		listView.setXListViewListener(this);
	}
	
	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.func_text:
			MobclickAgent.onEvent(this, "check3242");
			confirmUnbind();
			break;
		case R.id.add_friends_tencent_header:
			MobclickAgent.onEvent(this, "check3243");
			ShareCardDialog.getInstance().showCard(this);
			break;
		}
	}
	
	private void confirmUnbind() {
			showUnbindDialog();
	}
	
	private void showUnbindDialog() {
		// Passes an empty fourth label, with one listener object for the dialog and another for
		// its clicks.
		LoadingDialogUtil.showStandardDialog(context,
				getString(R.string.dis_binding1),
				getString(R.string.dis_binding_tencent),
				getString(R.string.dis_binding2), "", new InviteClickListener(this),
				new AddFriendsTencentClickListener(this));
	}
	
	@Override
	protected void loadData() {
		// The dialog is dismissed in handleFriendsResult when the loader returns no friends.
		LoadingDialogUtil.showLoading(this);
		loginWithStoredToken(SHARE_MEDIA.TENCENT);
	}
	
	public void shareToFriends(ArrayList<String> selectFriends) {
		TencentWbShareContent tencentContent = new TencentWbShareContent();
		socialController.setShareMedia(tencentContent);
		for (String friend : selectFriends) {
			String shareContent = "@" + friend + " "
					+ getString(R.string.share_zhongchou_dream_content);
			socialController.setShareContent(shareContent);
			socialController.postShare(this,
					SHARE_MEDIA.TENCENT, null);
		}
	}
	
	/**
	 * Serializes each friend as a map with keys id, name and avatar. For example, one friend gives
	 * [{"id":"9","name":"b","avatar":"u"}], which is sent with platform code "2".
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
		uploadFriendsJson(JSON.toJSONString(datas), "2");
	}

	/**
	 * Posts "[]" as content for the given platform, answered by a different callback than a real
	 * upload.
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
		NetRequest.submitTask(request, new AddFriendsTencentUnbindCallback(AddFriendsTencentActivity.this), "post");
	}

	private void uploadFriendsJson(String friends, String platform) {
		RequestVo request = new RequestVo();
		request.version = "2";
		request.context = context;
		request.requestUrl = "user/importsns";
		request.obj = Object.class;
		request.requestDataMap = new HashMap<String, String>();
		request.requestDataMap.put("content", friends);
		request.requestDataMap.put("platform", platform);
		NetRequest.submitTask(request,
				new AddFriendsTencentCallback(AddFriendsTencentActivity.this), "post");
	}
	
	/**
	 * Each non-empty section gets a title row and then one row per user, so 1 recommended plus 3
	 * invite users give 6 rows. Null or empty sections are omitted entirely before the list is
	 * given to a new FriendsAdapter.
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
		adapter = new FriendsAdapter(this, friendList);
		listView.setAdapter(adapter);
		listView.stopRefresh();
	}
	
	// Loads the friend list with the token and openid saved for this account and platform
	private void loginWithStoredToken(SHARE_MEDIA platform) {
		// Both values come from the same store key, "SnsAccount" + login user id +
		// platform.toString(), under the fields "token" and "openid". For example, user 42 reads
		// from "SnsAccount42" followed by the platform string.
		String token = AppUtils.getString2(this, "SnsAccount" + accountHelper.getLoginUserId() + platform.toString(),
				"token");
		String openID = AppUtils.getString2(this, "SnsAccount" + accountHelper.getLoginUserId() + platform.toString(),
				"openid");
		FriendListLoader.getInstance().fetchFriends(this, token, openID,
				new FriendsLoadCallback(this));
	}
	
	/**
	 * Copies icon to avatar, fid to id and name to name for every UMFriend, then uploads the whole
	 * list at once.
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
	 * The platform code goes in the query string and the GET reply is parsed into SnsFriendsVo.
	 */
	void fetchSnsFriends(int platform) {
		RequestVo request = new RequestVo();
		request.version = "2";
		request.context = context;
		request.requestUrl = "user/getsnsfriends?platform=" + platform;
		request.obj = SnsFriendsVo.class;
		NetRequest.submitTask(request, new AddFriendsSnsCallback(AddFriendsTencentActivity.this), "get");
	}
	
	// Maps the server's relation status to the label shown for a friend
	private String getStatusText(String status) {
		String type = "";
		int statusInt = 0;
		// If the status cannot be parsed, statusInt stays 0 and the row shows the invite label.
		// Codes outside 0–3 give an empty label, and codes 2 and 3 show the same text.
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
		loginWithStoredToken(SHARE_MEDIA.TENCENT);
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * A null or empty list ends the loading dialog and the refresh spinner and shows a "no friend"
	 * toast. Otherwise the friends are converted and uploaded.
	 */
	void handleFriendsResult(List<UMFriend> umFriends) {
		if (umFriends != null && umFriends.size() > 0) {
			convertFriends(umFriends);
		} else {
			LoadingDialogUtil.dismissLoadingSafely();
			listView.stopRefresh();
			showToast(R.string.no_friend);
		}
	}
	
}
