/*
 * Lists one project's orders in two pull-to-refresh tabs: type "2" belongs to the sent list and
 * type "1" to the unsent list. loadOrders requests the first page of one type through
 * OrderListCallback. loadMoreOrders requests the next page through OrderListLoadMoreCallback and
 * uses the number of items already held as the offset. Tab clicks only swap which list and
 * underline are visible. An OrderUpdateReceiver holding this activity listens for the close-order
 * and update actions between initLayout and onDestroy, and a RESULT_OK from a started screen
 * reloads both types.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SupporterAdapter2;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SupportProjecter;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderManagementActivity extends BaseActivity {

	PullToRefreshListView sentList, unsentList;
	SupporterAdapter2 sentAdapter,
			unsentAdapter;
	/**
	 * The sizes of these two lists are the offsets loadMoreOrders sends for each type.
	 */
	List<SupportProjecter> sentItems = new ArrayList<SupportProjecter>();
	List<SupportProjecter> unsentItems = new ArrayList<SupportProjecter>();
	Intent intent;
	boolean showSent = true;
	// 绑定确认订单的广播
	private BroadcastReceiver receiver = new OrderUpdateReceiver(this);
	private TextView titleView;
	private View backView;
	private TextView sentTab;
	private TextView unsentTab;
	private View sentLine;
	private View unsentLine;
	private String projectId;

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.ordermanagement);
		Bundle data = getIntent().getExtras();
		// The project id from the extras goes into every order/list request made by this screen.
		projectId = data.getString("projectID");
		IntentFilter filter = new IntentFilter();

		filter.addAction("com.zhongchou.close.order");
		filter.addAction("com.zhongchou.updata");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.order_management);
		sentTab = (TextView) findViewById(R.id.already_sendgoods);
		unsentTab = (TextView) findViewById(R.id.no_sendgoods);
		sentLine = findViewById(R.id.already_sendgoods_line);
		unsentLine = findViewById(R.id.no_sendgoods_line);
		sentList = (PullToRefreshListView) findViewById(R.id.alreadysend_lv);
		unsentList = (PullToRefreshListView) findViewById(R.id.nosend_lv);
		// Only the sent list is visible at start, matching the sent tab's underline.
		unsentList.setVisibility(View.GONE);
	}

	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
		sentTab.setOnClickListener(this);
		unsentTab.setOnClickListener(this);

		// Each list gets its own refresh, last-item and item-click listener, each built with this
		// activity.
		sentList.setOnRefreshListener(new OrderRefreshTwoListener(this));
		sentList.setOnLastItemVisibleListener(new OrderLoadMoreTwoListener(this));
		unsentList.setOnRefreshListener(new OrderRefreshOneListener(this));
		unsentList.setOnLastItemVisibleListener(new OrderLoadMoreOneListener(this));
		unsentList.setOnItemClickListener(new OrderItemForResultClickListener(this));
		sentList.setOnItemClickListener(new OrderItemClickListener(this));
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.already_sendgoods:
			MobclickAgent.onEvent(this, "check3250");
			sentList.setVisibility(View.VISIBLE);
			unsentList.setVisibility(View.GONE);
			sentLine.setVisibility(View.VISIBLE);
			unsentLine.setVisibility(View.INVISIBLE);
			break;

		case R.id.no_sendgoods:
			MobclickAgent.onEvent(this, "check3251");
			showUnsentTab();
			break;
		}
	}

	/**
	 * Shows the unsent list and its underline and hides the sent ones, the same view change as
	 * tapping the unsent tab but without the analytics event.
	 */
	final void showUnsentTab() {
		sentLine.setVisibility(View.INVISIBLE);
		unsentLine.setVisibility(View.VISIBLE);
		sentList.setVisibility(View.GONE);
		unsentList.setVisibility(View.VISIBLE);
	}

	@Override
	protected void loadData() {
		// Only type "1", the unsent orders, is fetched on start, although the sent list is the one
		// shown first.
		loadOrders("1");
	}

	void loadOrders(final String orderType) {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "order/list?projectID=" + projectId + "&type="
				+ orderType;
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = SupportProjecter.class;

		// Load-more on the list being reloaded is switched off before the request; any type other
		// than "2" is treated as the unsent list.
		if (orderType.equals("2")) {
			sentList.setLoadAvailable(false);
		} else {
			unsentList.setLoadAvailable(false);
		}
		NetRequest.submitTask(requestVo, new OrderListCallback(this, orderType), "get");
	}

	final void loadMoreOrders(final String type) {
		RequestVo requestVo = new RequestVo();
		if (type.equals("2")) {
			requestVo.requestUrl = "order/list?projectID=" + projectId
					+ "&type=" + type + "&offset=" + sentItems.size();
			sentList.setMode(PullToRefreshBase.Mode.DISABLED);
		} else {
			requestVo.requestUrl = "order/list?projectID=" + projectId
					+ "&type=" + type + "&offset=" + unsentItems.size();
			unsentList.setMode(PullToRefreshBase.Mode.DISABLED);
		}
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = SupportProjecter.class;

		NetRequest.submitTask(requestVo, new OrderListLoadMoreCallback(this, type), "get");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked: any RESULT_OK reloads the first page of both types, sent
		// first.
		if (resultCode == RESULT_OK) {
			loadOrders("2");
			loadOrders("1");
		}
	}
}
