/*
 * Shows the user's friend list, with a header row for friend requests and friend feed, and
 * refreshes it from the server. loadData first fills the list from friend and match lists cached
 * under a per-user key, then loadAllFriends always requests the full list; pull-to-refresh repeats
 * that request. loadRemind asks for new-item reminders using stored timestamps. A broadcast
 * receiver listens for three app actions between loadViewLayout and onDestroy. deleteFriend posts
 * the removal of one friend and hands its position to the callback.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendListAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.AllFriendVo;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.vo.GetNews;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewFriendActivity extends BaseActivity implements
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<PtrSlideListView> {

    private TextView titleView;

    private ImageView addButton, newFeedDot;
    RelativeLayout newFriendCountLayout;
    private RelativeLayout newFriendLayout, friendDynamicLayout;
    TextView newFriendNumView;

    PullToRefreshSlideListView friendListView;

    private TextView refreshView;

    FriendListAdapter friendAdapter;

    List<FriendItemVo> friendList, matchList;

    LinearLayout noFriendLayout, addressBookHead;

    /**
     * Built from the login user ID plus "friends", so each account's cached lists stay apart.
     */
    String friendCacheKey;

    /**
     * Both timestamps are sent with the reminder request in loadRemind.
     */
    private String friendTimestamp;
    private String feedTimestamp;

    /**
     * Registered in loadViewLayout and unregistered in onDestroy, so onDestroy relies on
     * loadViewLayout having run.
     */
    private BroadcastReceiver updateReceiver = new NewFriendReceiver(this);

    boolean hasLoaded;

    NewFriendActivity activityContext;

    @Override
    protected void onDestroy() {
        unregisterReceiver(updateReceiver);
        super.onDestroy();
    }

    @Override
    protected void loadViewLayout() {
        activityContext = this;
        friendCacheKey = ((MobileApplication) activityContext.getApplication())
                .getLoginUserId() + "friends";
        setContentView(R.layout.new_friend_layout);
        // The receiver is registered for three app-specific actions.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.zhongchou.downdata");

        mFilter.addAction("com.zhongchou.message");
        mFilter.addAction("com.zhongchou.getgoods");

        registerReceiver(updateReceiver, mFilter);
    }

    @Override
    protected void findViews() {

        friendListView = (PullToRefreshSlideListView) findViewById(R.id.all_friend);
        friendListView.setOnRefreshListener(this);

        View backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new NewFriendBackListener(this));

        // 设置上拉加载更多是否可用
        friendListView.updateLoadAvailability(false);

        // The header is added to the list before any adapter is set, which older ListView versions
        // require.
        LinearLayout head = (LinearLayout) View.inflate(activityContext,
                R.layout.new_new_friend, null);

        newFriendLayout = (RelativeLayout) head.findViewById(R.id.newfriend);
        friendDynamicLayout = (RelativeLayout) head
                .findViewById(R.id.frienddynamic);

        newFriendLayout.setOnClickListener(new NewFriendRequestClickListener(
                this));
        friendDynamicLayout.setOnClickListener(new NewFriendDynamicClickListener(
                this));
        newFeedDot = (ImageView) head.findViewById(R.id.new_feed);

        ((PtrSlideListView) friendListView.getRefreshableView()).addHeaderView(head);

        // The list starts with no adapter; loadData sets a real one only when the cache holds
        // entries.
        friendListView.setAdapter(null);

        noFriendLayout = (LinearLayout) findViewById(R.id.no_friend_layout);
        refreshView = (TextView) findViewById(R.id.refreshTV);
        refreshView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        addressBookHead = (LinearLayout) View.inflate(activityContext,
                R.layout.address_book_head_layout, null);

        View dynamic_tip = addressBookHead
                .findViewById(R.id.dynamic_title_ic);
        dynamic_tip.setVisibility(View.GONE);

        newFriendCountLayout = (RelativeLayout) findViewById(R.id.new_friend_count);
        newFriendNumView = (TextView) findViewById(R.id.new_friend_num);
        addButton = (ImageView) findViewById(R.id.func_img);
        addButton.setImageResource(R.drawable.add);
        addButton.setVisibility(View.VISIBLE);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.friend);
        // Called during view setup, so the reminder request is sent before the listeners are
        // attached.
        loadRemind();

    }

    /**
     * Each user gets a preferences file named "dynamic_" plus the user ID.
     */
    private SharedPreferences getPrefs(String userID) {
        // Each user gets a separate preferences file.
        return getSharedPreferences("dynamic_" + userID, Context.MODE_PRIVATE);
    }

    /**
     * Runs only when a user is logged in. The feed timestamp defaults to "0" when none is stored,
     * and the friend timestamp comes from another store through getStringOrZero. Both go into the
     * query string, giving timestampfriend=0&timestampfeed=0 on a first run. The reply is parsed
     * as GetNews with API version 2.
     */
    public void loadRemind() {
        if (userConfig.isLogin()) {
            String userId = userConfig.getLoginUserId();
            SharedPreferences prefs = getPrefs(userId);
            feedTimestamp = prefs.getString("feedstamp", "0");
            friendTimestamp = AppUtils
                    .getStringOrZero(context, "requestlist", "requlisttiem" + userId);
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "index/getremind?timestampfriend="
                    + friendTimestamp + "&timestampfeed=" + feedTimestamp;
            requestVo.context = context;
            requestVo.version = "2";
            requestVo.obj = GetNews.class;
            NetRequest.submitTask(requestVo, new NewFriendNewsCallback(this),
                    "get");
        }
    }

    @Override
    protected void setListeners() {
        addButton.setOnClickListener(new NewFriendAddClickListener(this));
        refreshView.setOnClickListener(new NewFriendRefreshListener(this));
        friendListView.setOnItemClickListener(new NewFriendItemClickListener(
                this));
    }

    protected void openFriendInfo(FriendItemVo vo) {
        Intent intent = new Intent(activityContext, SupporterInfoActivity.class);
        intent.putExtra("uid", vo.getUserID());
        intent.putExtra("name", vo.getName());
        intent.putExtra("url", vo.getHeaderUrl());
        activityContext.startActivity(intent);
    }

    /**
     * Load-more is disabled again on every request, and the response is parsed as AllFriendVo.
     */
    public void loadAllFriends() {
        friendListView.updateLoadAvailability(false);
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/getallfriends";
        requestVo.version = "2";
        requestVo.context = activityContext;
        requestVo.obj = AllFriendVo.class;
        NetRequest.submitTask(requestVo, new NewFriendListCallback(this),
                "get");
    }

    /**
     * True when either list has entries, so a user with only matches still gets an adapter.
     */
    final boolean hasFriends() {
        return (friendList != null && friendList.size() > 0)
                || (matchList != null && matchList.size() > 0);
    }

    @Override
    protected void onViewClick(View view) {
    }

    @Override
    protected void loadData() {

        try {
            // If a stored object is not an ArrayList, the cast throws and is caught below, so the
            // cached display is skipped. Either list may be null.
            friendList = (ArrayList<FriendItemVo>) AppUtils.loadObject(
                    activityContext, friendCacheKey, "friend");
            matchList = (ArrayList<FriendItemVo>) AppUtils.loadObject(
                    activityContext, friendCacheKey, "match");

            if (hasFriends()) {
                friendAdapter = new FriendListAdapter(activityContext,
                        friendList, matchList, friendListView, this);
                friendListView.setAdapter(friendAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network request is made even when the cache filled the list.
        loadAllFriends();
    }

    /**
     * position indexes friendList; the user ID sent comes from that entry, and the same position
     * is passed to the callback. The loading dialog appears before the request.
     */
    public void deleteFriend(final int position) {
        LoadingDialogUtil.showLoading(activityContext);
        RequestVo requestVo = new RequestVo();
        requestVo.context = activityContext;
        requestVo.requestUrl = "user/delfriend";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("userID", friendList.get(position)
                .getUserID());
        NetRequest.submitTask(requestVo, new NewFriendDeleteCallback(this,
                position), "post");
    }

    public void hideNewFeed() {
        newFeedDot.setVisibility(View.GONE);
    }

    final void showNewFeed() {
        newFeedDot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView) {
        loadAllFriends();
    }

    @Override
    public void onLastItemVisible() {

    }

}
