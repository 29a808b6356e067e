/*
 * Shows a paged list of square notifications fetched from the server ten at a time.
 * Pull-to-refresh reloads from index 0, and reaching the last row asks for the page that starts
 * after the rows already held. Both paths go through loadNotifications and share the isRefreshing
 * flag, which tells onSuccess whether to replace or extend the list. A delete request is sent only
 * when a token is stored, and once it succeeds the list reloads from the start. An error on the
 * list request stops the refresh animation and shows the server message as a toast.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SquareNotificationAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.SquareMessage;
import com.obnolix.zhongchou.vo.SquareNofication;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 话题通知列表页面
 * 
 */
public class SquareNotificationActivity extends BaseFragmentActivity implements View.OnClickListener,
		ResponseCallback, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private View backView;
	private PullToRefreshListView listView;
	private TextView titleView;
	private SquareNotificationAdapter adapter;
	/**
	 * Starts true so that the first load from initViews replaces the list rather than appending to
	 * it.
	 */
	private boolean isRefreshing = true;
	/**
	 * The adapter holds this same list object. It must therefore be changed in place and followed
	 * by notifyDataSetChanged, because assigning a new list would leave the adapter showing the
	 * old one.
	 */
	ArrayList<SquareMessage> messages = new ArrayList<SquareMessage>();
	/**
	 * Sent as the page size and parsed again in onSuccess to tell a full page from the last one.
	 */
	private final String pageSize = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_square_notification);
		initViews();
	}

	private void initViews() {
		backView = this.findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(this.getResources().getString(R.string.topic_notification));
		listView = (PullToRefreshListView) findViewById(R.id.square_notification_list);
		adapter = new SquareNotificationAdapter(this, messages);
		listView.setAdapter(adapter);
		bindListeners();
		loadNotifications(0);
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(new SquareNotificationItemClickListener(this));
	}

	/**
	 * 带登录的过滤器
	 */
	void requestWithLogin(String messageId) {
		if (isLoggedIn()) {
			RequestFactory.deleteNotification(this, this, messageId);
		}
	}

	private boolean isLoggedIn() {
		// The user counts as logged in when the "token" value read from the "config" store is not
		// reported empty or null by AppUtils.
		return !(AppUtils.isEmptyOrNull(AppUtils.getString2(this, "config", "token")));
	}

	private void loadNotifications(int startIndex) {
		// The start index goes out as a string, so 0 is sent as "0".
		RequestFactory.getSquareNotifications(this, this, startIndex + "", pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case SQUARE_NOTIFICATION: {
			listView.onRefreshComplete();
			// Puts the list back to pull-from-start mode after every list response.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ArrayList<SquareMessage> temp = ((SquareNofication) (result.getData())).getMessage_list();
			// A null page turns off load-more but keeps the messages already shown and does not
			// notify the adapter.
			if (temp == null) {
				listView.setLoadAvailable(false);
			} else {
				if (isRefreshing) {
					messages.clear();
				}
				messages.addAll(temp);
				// A page of 7 is below 10, so load-more turns off. A full page of 10 keeps it on,
				// so a last page of exactly 10 leads to one more request.
				if (temp.size() < Integer.valueOf(pageSize)) {
					listView.setLoadAvailable(false);
				} else {
					listView.setLoadAvailable(true);
				}
				adapter.notifyDataSetChanged();
			}
		}
			break;
		case DELETE_NOTIFICATION:
			// Setting the flag first makes the reload after a deletion replace the whole list.
			isRefreshing = true;
			loadNotifications(0);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		// Errors from other endpoints, including deletion, reach the default branch and are
		// ignored.
		switch (endpoint) {
		case SQUARE_NOTIFICATION: {
			listView.onRefreshComplete();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ToastUtil.showToast(this, error.getMessage());
		}
			break;
		default:
			break;
		}

	}

	void openTopicDetail(String postId) {
		Intent intent = new Intent(this, SquareTopicDetailActivity.class);
		intent.putExtra("topicId", postId);
		startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		isRefreshing = true;
		loadNotifications(0);
	}

	@Override
	public void onLastItemVisible() {
		// Cleared so that onSuccess appends the next page instead of replacing the list.
		isRefreshing = false;
		// With 10 messages loaded this requests start index "10".
		loadNotifications(messages.size());
	}
}
