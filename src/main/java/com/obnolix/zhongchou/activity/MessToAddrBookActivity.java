/*
 * Friend picker for starting a private chat. loadData shows the friend list cached in the
 * "AddressBook" store under the user id plus "friend", then always asks the server for a fresh
 * list through FriendListCallback2. Search mode hides the title and computes a sort key for each
 * friend. filterFriends then copies the friends whose sort key contains the typed text in order
 * into searchResults, which searchAdapter displays. Tapping a friend in either list opens
 * SendPrivateMessageActivity with that friend's uid and name. The listeners and callbacks are
 * separate classes that hold this activity and call its package-level methods.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.TextUtil;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessToAddrBookActivity extends BaseActivity {

	ListView friendList;
	private ListView searchList;
	LinearLayout noFriendLayout, searchBarLayout, searchAlphaLayout,
			friendSearchBody;
	private FriendAdapter friendAdapter, searchAdapter;
	/**
	 * friends may be replaced by the cached list in loadData. searchResults is owned by
	 * searchAdapter, so it is cleared and refilled in place rather than reassigned.
	 */
	List<FriendVo> friends,searchResults;
	private View backView;

	FrameLayout selectFriendBody;
	RelativeLayout titleSelectFriend;

	XEditText searchEdit;
	ImageView cleanSearch;
	Button cancelSearch;
	private TextView titleView,emptyText;

	/**
	 * 0 means normal view and 1 means searching. enterSearch and exitSearch check it, so calling
	 * either one twice does nothing the second time.
	 */
	int searchMode = 0;

	@Override
	protected void initContent() {
		setContentView(R.layout.mess_addr_book);

	}

	@Override
	protected void findViews() {
		titleSelectFriend = (RelativeLayout) findViewById(R.id.title_select_friend);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.choose_friend);
		friendList = (ListView) findViewById(R.id.mess_addr_listview);
		noFriendLayout = (LinearLayout) findViewById(R.id.mess_no_friend_layout);
		// Starts empty, so sort keys and filtering still work when there is no cache.
		friends = new ArrayList<FriendVo>();
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);

		selectFriendBody = (FrameLayout) findViewById(R.id.select_friend_body);

		searchList = (ListView) findViewById(R.id.search_friend);
		searchResults = new ArrayList<FriendVo>();
		searchAdapter = new FriendAdapter(this, searchResults);
		searchList.setAdapter(searchAdapter);
		searchList.setOnItemClickListener(new AddrBookItemClickListener(this));

		friendSearchBody = (LinearLayout) findViewById(R.id.friend_search_body);
		searchAlphaLayout = (LinearLayout) findViewById(R.id.search_alpha);
		searchAlphaLayout.setOnClickListener(new AddrBookSearchClickListener(this));
		searchBarLayout = (LinearLayout) findViewById(R.id.search_bar_layout);

		searchEdit = (XEditText)findViewById(R.id.edit_search);
		searchEdit.setSoftType(48);
		cleanSearch = (ImageView) findViewById(R.id.clean_search);
		cleanSearch.setOnClickListener(new ClearSearchClickListener(this));
		cancelSearch = (Button)findViewById(R.id.cancel_serach);
		cancelSearch.setOnClickListener(new AddrBookRefreshClickListener(this));
		searchEdit.setOnClickListener(new AddrBookDoneClickListener(this));
		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));	
		searchEdit.setOnTextChangeListener(new SearchTextWatcher(this));
		
		emptyText = (TextView)findViewById(R.id.empty_text);
	}

	@SuppressLint("DefaultLocale") final void filterFriends() {
		// The query is trimmed and upper-cased with the default locale before it is compared with
		// the sort keys.
		String match = searchEdit.getText().toString().trim().toUpperCase();
		
		searchResults.clear();
		for (FriendVo friend : friends) {
			// Matches against sort keys that are set only by updateSortKeys, which enterSearch
			// calls on entering search mode.
			if(TextUtil.containsInOrder(friend.getSort(), match)){
				copyFriend(searchResults,friend);
				Logger.logInfo("match------------", friend.getSort());
			}
		}
		searchAdapter.notifyDataSetChanged();
		// With no match, the list is hidden and the empty text shown instead.
		if(searchResults.size()<=0){
			emptyText.setVisibility(View.VISIBLE);
			searchList.setVisibility(View.GONE);
		}else{
			emptyText.setVisibility(View.GONE);
			searchList.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 复制好友到列表
	 * @param topFriends
	 * @param friend
	 */
	private void copyFriend(List<FriendVo> topFriends, FriendVo friend) {
		// Copies the id, name, avatar URL and contact fields into a new object. The sort key is
		// not copied.
		FriendVo top = new FriendVo();
		top.setUserID(friend.getUserID());
		top.setName(friend.getName());
		top.setHeaderUrl(friend.getHeaderUrl());
		top.setContact_name(friend.getContact_name());
		top.setContact_info(friend.getContact_info());
		topFriends.add(top);
	}
	

	final void enterSearch() {
		MobclickAgent.onEvent(this, "search_friends");
		// Only the first entry into search hides the title and computes sort keys.
		if (searchMode == 0) {
			titleSelectFriend.setVisibility(View.GONE);
			searchAlphaLayout.setVisibility(View.VISIBLE);
			cancelSearch.setVisibility(View.VISIBLE);
			searchMode = 1;
			updateSortKeys();
		}
	}

	final void updateSortKeys() {
		for (FriendVo friend : friends) {
			String name;
			// A non-blank contact name wins over the account name. getContact_name must not return
			// null here.
			if(friend.getContact_name().trim().length()>0){
				name = friend.getContact_name();
			}else{
				name = friend.getName();
			}
			friend.setSort(TextUtil.getSortLetter(name));
			Logger.logInfo(name+"-------------", friend.getSort());
		}
	}

	final void exitSearch() {
		// Restores the normal view, hides the keyboard and clears the query.
		if (searchMode != 0) {
			searchMode = 0;
			titleSelectFriend.setVisibility(View.VISIBLE);
			selectFriendBody.setVisibility(View.VISIBLE);
			
			searchAlphaLayout.setVisibility(View.GONE);
			cancelSearch.setVisibility(View.GONE);
			cleanSearch.setVisibility(View.GONE);
			friendSearchBody.setVisibility(View.GONE);
			searchEdit.hideKeyboard();
			searchEdit.setText("");
		}
	}

	/**
	 * pos must index the list the tapped adapter shows, so each caller passes its own list. The
	 * chat receives the account name, not the contact name.
	 */
	void openChat(int pos, List<FriendVo> list) {
		Intent intent = new Intent(this, SendPrivateMessageActivity.class);
		intent.putExtra("uid", list.get(pos).getUserID());
		intent.putExtra("name", list.get(pos).getName());
		startActivity(intent);
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		friendList.setOnItemClickListener(new AddrBookPickItemClickListener(this));
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		String userId;
		try {
			// The user id is read from the "config" preferences. The cached object is loaded once
			// to test that it exists, then loaded again and cast to the friend list.
			Object cached = AppUtils.loadObject(this, "AddressBook",
					AppUtils.getString2(this, "config", "userID") + "friend");
			if (cached != null) {
				userId = AppUtils.getString2(this, "config", "userID");
				friends = (List<FriendVo>) AppUtils.loadObject(this,
						"AddressBook", userId + "friend");
				friendAdapter = new FriendAdapter(this, friends);
				friendList.setAdapter(friendAdapter);
				// The search bar appears only when the cached list has at least one friend.
				if (friends.size() > 0) {
					searchBarLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when there was no cache or reading it failed.
		loadFriends();

	}

	/**
	 * 加载通讯录好友
	 */
	public void loadFriends() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/getfriends?";
		vo.obj = FriendVo.class;
		vo.context = context;
		NetRequest.submitTask(vo, new FriendListCallback2(this), "get");
	}
}
