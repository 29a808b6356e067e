/*
 * Shows either the user's follow list or fans list, chosen by the "extra_type" extra, in a
 * pull-to-refresh list. The list is fetched from "user/getfriends" with the type as a query value,
 * and a pull reloads it the same way. Tapping a row opens that user's info page. Tapping a
 * friend's action posts an add or delete request chosen from the friend's relation code.
 * resolveRelation then rewrites that friend's stored code.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendListAdapter2;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AttentionListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener,
		FriendListAdapter2.OnFriendClickListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {
	PullToRefreshListView listView;
	FriendListAdapter2 friendAdapter;
	private ImageView backButton;
	private ImageView funcButton;
	private String uid;
	private TextView titleView;
	private List<FriendItemVo> friends;

    private FriendItemVo selectedFriend;
    private int type;
    private View emptyView;
	private ImageView emptyImage;
	private TextView emptyText;
	
	/**
	 * Only the type travels in the intent; 0 gives the follow-list title and shows the add-friends
	 * button, 1 gives the fans title.
	 */
	public static void start(Context context, int type) {
		Intent intent = new Intent(context, AttentionListActivity.class);
		intent.putExtra("extra_type", type);
		context.startActivity(intent);
	}

	private void setupData() {
		uid = getIntent().getStringExtra("uid");
		// type defaults to 0 when the extra is missing; any value other than 0 or 1 keeps the
		// adapter but sets no title or empty-state content.
		type = getIntent().getIntExtra("extra_type", 0);
		friends = new ArrayList<>();
		friendAdapter = new FriendListAdapter2(this, friends, type);
		listView.setAdapter(friendAdapter);
		switch (type) {
			case 0:
				titleView.setText(R.string.MY_attention);
				funcButton.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.ic_no_focus_bg);				
				emptyText.setText(R.string.have_no_focus_people_notice);
				break;
			case 1:
				titleView.setText(R.string.MY_fans);
				emptyImage.setImageResource(R.drawable.ic_no_fans_bg);				
				emptyText.setText(R.string.have_no_fans_notice);
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_list);
		// Views come first because setupData writes into titleView, funcButton and the empty
		// views, and setupListeners needs the adapter that setupData creates.
		doSetupViews();
		setupData();
		setupListeners();
		showLoading();
		loadFriends(type);
		
	}
	
	
	private void doSetupViews() {
		listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
		listView.setOnRefreshListener(this);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setPullLoadEnabled(false);
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		funcButton = (ImageView) findViewById(R.id.func_img);
        funcButton.setImageResource(R.drawable.add_friends);
        // Inflated without a parent and handed to the list as its empty view, so it appears
        // whenever friends is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.no_focus_fans, null);
        emptyImage = (ImageView) emptyView.findViewById(R.id.empty_img);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_tv);
        listView.setEmptyView(emptyView);
	}

	private void setupListeners() {
		backButton.setOnClickListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
        funcButton.setOnClickListener(this);

        friendAdapter.setListener(this);
	}


    @Override
	public void onClick(View v) {
        switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
            case R.id.func_img:
                openAddFriends();
                break;
        }
	}

    private void openAddFriends() {
        // Users who are not logged in are sent to the number login screen instead of the
        // add-friends screen.
        if (!userConfig.isLoggedIn()) {
            startActivity(new Intent(this, LoginNumberActivity.class));
        } else {
            startActivity(new Intent(this, AddFriendsActivity.class));
        }
    }

	@Override
	public void onLastItemVisible() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// The lookup uses position minus one, and the null and blank-ID checks skip rows that give
		// no usable friend.
		FriendItemVo friend = friendAdapter.getFriend(position - 1);
		if (friend != null && !AppUtils.isBlank(friend.getUserID())) {
			SupporterInfoActivity.start(this, friend.getUserID(),
					friend.getName(), friend.getHeaderUrl(), "");
		}
	}
	
	private void loadFriends(int type) {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/getfriends?type="+type;
		vo.version="2";
		vo.obj = FriendItemVo.class;
		vo.context = context;
		// The type is part of the query string, so a refresh requests the same list as the first
		// load.
		NetRequest.submitTask(vo, new AttentionListCallback(this) , "get");
	}

	void onFriendsLoaded(Object result) {
		// The refresh indicator is completed whatever the result; rows are replaced only when the
		// result is a List, so null or other results keep the previous rows.
		listView.onRefreshComplete();
		if (result != null && result instanceof List<?>) {
			// The unchecked cast relies on the list holding FriendItemVo, the class named in
			// vo.obj for this request.
			List<FriendItemVo> friend=(List<FriendItemVo>)result;
			friends.clear();
	        friends.addAll(friend);
			friendAdapter.notifyDataSetChanged();
		}
	}

    private void addFriend(String userId) {
        // Add and delete both do nothing when logged out; otherwise they show loading and post the
        // friend's user ID.
        if (!userConfig.isLoggedIn()) {
            return;
        }
        showLoading();
        RequestVo vo = new RequestVo();
        vo.requestUrl = "user/addfriend";
        vo.context = context;
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("userID", userId);
        vo.obj = null;
        NetRequest.submitTask(vo, new GroupSendClickListener(this), "post");
    }

    private void deleteFriend(String userId) {
        if (!userConfig.isLoggedIn()) {
            return;
        }
        showLoading();
        RequestVo vo = new RequestVo();
        vo.requestUrl = "user/delfriend";
        vo.context = context;
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("userID", userId);
        vo.obj = null;
        NetRequest.submitTask(vo, new NegativeClickListener(this), "post");
    }

    @Override
    public void onFriendClicked(FriendItemVo friend) {
        // Stored so that resolveRelation can update this same friend once the request has been
        // answered.
        selectedFriend = friend;

        String relation = friend.getRelation();
        String id = friend.getUserID();
        // A blank or "0" relation and "3" lead to an add, while "1" and "2" lead to a delete; any
        // other code sends nothing.
        if (AppUtils.isBlank(relation) || "0".equals(relation)) {
            addFriend(id);
            return;
        }

        if ("1".equals(relation)) {
            deleteFriend(id);

        } else if ("2".equals(relation)) {
            deleteFriend(id);

        } else if ("3".equals(relation)) {
            addFriend(id);
        }
    }

    // Updates the selected friend's relation after an add (true) or a delete (false) and returns it.
    String resolveRelation(boolean add) {
        // With no friend chosen, "0" is returned and nothing is changed.
        String r = "0";
        if (selectedFriend == null) {
            return r;
        }

        r = selectedFriend.getRelation();
        // Example: an add on "0" stores "2" and a later delete turns "2" back into "0"; codes not
        // listed for a branch keep their value.
        if (add) {
            // add
            if (AppUtils.isBlank(r) || "0".equals(r)) {
                r = "2";
            } else if ("1".equals(r)) {
                r = "1";
            } else if ("3".equals(r)) {
                r = "1";
            }

        } else {
            // del
            if ("1".equals(r)) {
                r = "3";
            } else if ("2".equals(r)) {
                r = "0";
            } else if ("3".equals(r)) {
                r = "3";
            }
        }

        selectedFriend.setRelation(r);
        return r;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull reloads the whole list; there is no paging, since onLastItemVisible does nothing
        // and pull-up loading is disabled.
        loadFriends(type);
    }
}
