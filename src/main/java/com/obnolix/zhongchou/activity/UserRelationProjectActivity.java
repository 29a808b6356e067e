/*
 * Lists projects linked to a user, chosen by the type extra, from the user/getlaunch or
 * user/getfocus endpoint. initLayout reads the type and user extras and registers a receiver for
 * the refresh action, which onDestroy unregisters. initViews decides whether the user is the
 * signed-in one, sets the title and builds the adapter over projectList. Refreshes ask for offset
 * 0 and load-more requests use projectList.size() as the offset, ten items at a time, with results
 * going to ProductListCallback2. When the signed-in user opens their own launched projects,
 * loadData opens the sponsor screen instead and finishes.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductListAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XListView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

public class UserRelationProjectActivity extends BaseActivity implements XListView.XListViewListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>{
	PullToRefreshListView listView;
	private TextView funcText;
	private View backView;
	private TextView titleText;
	/**
	 * User whose projects are listed, taken from the user extra and compared with the login user
	 * id to set isSelf.
	 */
	String userId;
	private BroadcastReceiver refreshReceiver = new ProjectRefreshReceiver(this);
	ProductListAdapter projectAdapter;
	/**
	 * Shared with the adapter; its size is the offset of the next page request.
	 */
	ArrayList<Product> projectList = new ArrayList<Product>();
	private ApiCallback<ArrayList<Product>> projectCallback = new ProductListCallback2(this);
	/**
	 * True when userId is the signed-in user. It picks the title, the request parameters and the
	 * redirect in loadData.
	 */
	private boolean isSelf;
	int relationType; // 0:我发起的；1:我支持的；2:我关注的
	/**
	 * loadProjects sets this to onRefresh for offset 0 and to onLoadMore for any other offset.
	 */
	String requestAction;

	@Override
	protected void initLayout() {
		Bundle bundle = getIntent().getExtras();
		relationType = bundle.getInt("type");
		userId = bundle.getString("user");
		setContentView(R.layout.usercenter_relationproject);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zhongchou.refesh");
		// Registered here and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(refreshReceiver, intentFilter);
	}

	@Override
	protected void initViews() {
		funcText = (TextView) findViewById(R.id.func_text);
		funcText.setVisibility(View.GONE);
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		listView = (PullToRefreshListView) findViewById(R.id.usercenter_relationproject_lv);
		listView.setOnScrollListener(new ImageScrollListener(ImageLoader.getInstance(), true, true));
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);

		// The adapter gets the isSelf value from checkIsSelf; the lines below set isSelf again by
		// comparing directly with the login user id.
		checkIsSelf();
		projectAdapter = new ProductListAdapter(this, projectList, relationType, isSelf);
		listView.setAdapter(projectAdapter);
		listView.setLoadAvailable(false);
		titleText = (TextView) findViewById(R.id.title);
		// Type 1 shows the supported title, 2 the followed title, and 0 or any other value the
		// launched-projects title, each with a self or other-user form.
		if (!userId.equals(app.getLoginUserId())) {
			isSelf = false;
			if (relationType == 1) {
				titleText.setText(R.string.he_support);
			} else if (relationType == 2) {
				titleText.setText(R.string.he_like);
			} else {
				titleText.setText(R.string.he_intent);
			}
		} else {
			isSelf = true;
			if (relationType == 1) {
				titleText.setText(R.string.me_support);
			} else if (relationType == 2) {
				titleText.setText(R.string.me_like);
			} else {
				titleText.setText(R.string.me_intent);
			}
		}
		if(relationType == 0 && isSelf) {
			funcText.setVisibility(View.GONE);
			funcText.setText(R.string.initiate_projects);
		}
	}

	/**
	 * A blank user id counts as not self, so an empty extra never matches the signed-in user.
	 */
	private void checkIsSelf() {
		if (AppUtils.isBlank(userId)) {
			isSelf = false;
		} else if (userId.equals(app.getLoginUserId())) {
			isSelf = true;
		} else {
			isSelf = false;
		}

	}

	@Override
	protected void bindListeners() {
		funcText.setOnClickListener(this);
		backView.setOnClickListener(this);
		listView.setOnItemClickListener(new ProjectItemClickListener2(this));
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		// Nothing is requested when there is no user id. This relies on isSelf having been set in
		// initViews.
		if (userId != null) {
			if(shouldRedirectToSponsor()) {
				openSponsorPage();
				finish();
			} else {
				loadProjects(0, 10, userId);
			}
		}

	}

	private void openSponsorPage() {
		startActivity(new Intent(this, MySponsorActivity.class));
	}

	private boolean shouldRedirectToSponsor() {
		return relationType == 0 && isSelf;
	}

	/**
	 * Builds a version 2 GET request. For example, relationType 1, offset 20, count 10 and user u7
	 * give user/getfocus?offset=20&count=10&userID=u7. Every type other than 0 uses getfocus; type
	 * 0 adds userID only when the user is not the signed-in one.
	 */
	public void loadProjects(int offset, int count, String otherUserId) {
		if(offset ==0){
			requestAction = "onRefresh";
		}else{
			requestAction="onLoadMore";
		}

		RequestVo requestVo = new RequestVo();
		requestVo.version = "2";
		requestVo.context = context;
		if (relationType == 0) { // 查询发起的项目
			if (isSelf) {
				requestVo.requestUrl = "user/getlaunch?offset=" + offset + "&count=" + count;
			} else {
				requestVo.requestUrl = "user/getlaunch?offset=" + offset + "&count=" + count + "&userID=" + otherUserId;
			}

		} else { // 查询关注的项目
			requestVo.requestUrl = "user/getfocus?offset=" + offset + "&count=" + count + "&userID=" + otherUserId;
		}
		requestVo.obj = Product.class;
		NetRequest.submitTask(requestVo, projectCallback, "get");
	}

	@Override
	public void onRefresh() {
		loadProjects(0, 10, userId);
	}

	@Override
	public void onLoadMore() {
		// With 10 items loaded, the next request asks for offset 10, count 10.
		loadProjects(projectList.size(), 10, userId);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	@Override
	public void onLastItemVisible() {
		loadProjects(projectList.size(), 10, userId);
		// Pull mode is turned off right after the load-more request is sent from the last visible
		// item.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads from offset 0 and turns off the list's load-available flag.
		loadProjects(0, 10, userId);
		listView.setLoadAvailable(false);
	}
}
