/*
 * Shows the current user's friend activity feed in a pull-to-refresh list and keeps it in step
 * with the server. The first load and each pull call refreshFeeds, which fetches feed/newlist into
 * FriendDynamicLoadCallback. Reaching the last item calls loadMore, which fetches from pageOffset
 * into FriendDynamicRefreshCallback. The list, adapter and offset are package-visible, so the
 * callbacks and listeners that receive this activity can reach them.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.FriendDynamicAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendDynamic;
import com.obnolix.zhongchou.vo.FriendFeed;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹人动态
 * 
 */
public class FriendDynamicActivity extends BaseActivity implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	FriendDynamicAdapter adapter;
	/**
	 * The same list instance is handed to the adapter in bindViews; assigning a new list to this
	 * field afterwards would leave the adapter holding the old one.
	 */
	List<FriendDynamic> dynamics;
	PullToRefreshListView listView;
	/**
	 * Offset sent with the next load-more request; nothing in this class changes it, so it stays 0
	 * unless another class sets it.
	 */
	int pageOffset;

	private View rootView;
	private BroadcastReceiver receiver = new MessageReceiver(this);

	@Override
	protected void setupLayout() {
		// 注册receive更新数据
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.zhongchou.message");
		// Paired with unregisterReceiver in onDestroy; removing either call leaves the
		// registration outliving the activity.
		registerReceiver(receiver, mFilter);

		setContentView(R.layout.friend_dynamic_activity);
	}

	@Override
	protected void bindViews() {
		rootView = findViewById(R.id.root);
		listView = (PullToRefreshListView) findViewById(R.id.friend_dynmic_list);
		listView.setOnScrollListener(new ImageScrollListener(ImageLoader
				.getInstance(), true, true));
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		// Load-more starts off, and nothing in this class turns it back on.
		listView.setLoadMoreEnabled(false);
		dynamics = new ArrayList<FriendDynamic>();
		adapter = new FriendDynamicAdapter(this, dynamics, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindListeners() {
		findViewById(R.id.friend_back_bt).setOnClickListener(
				new FriendDynamicBackListener(this));
		findViewById(R.id.friend_dynamic_add).setOnClickListener(
				new FriendDynamicNewClickListener(this));
		listView.setOnItemClickListener(new FriendDynamicItemClickListener(this));
		listView.getRefreshableView()
				.setOnItemLongClickListener(new FriendDynamicItemLongClickListener(
						this));
	}

	@Override
	protected void loadData() {
		refreshFeeds();
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public void onLastItemVisible() {
		loadMore();
	}

	public void loadMore() {
		// Pull-to-refresh is disabled while a further page loads, so a refresh cannot start over
		// it.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "feed/newlist?offset=" + pageOffset;
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = FriendFeed.class;
		NetRequest.submitTask(requestVo,
				new FriendDynamicRefreshCallback(this), "get");
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshFeeds();
	}

	public void refreshFeeds() {
		listView.setLoadMoreEnabled(false);
		AppUtils.sendRefreshFeedBroadcast(this);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "feed/newlist";
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = FriendFeed.class;
		NetRequest.submitTask(requestVo,
				new FriendDynamicLoadCallback(this), "get");
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 获取当前用户的动态标示
	 */
	final SharedPreferences getDynamicPreferences() {
		// The preference file is kept per logged-in user; for example, user id 42 reads
		// dynamic_42, so one user's stored flags are not seen by another.
		return getSharedPreferences("dynamic_" + app.getLoginUserId(),
				Context.MODE_PRIVATE);
	}
}
