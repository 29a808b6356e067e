/*
 * Shows a paged, pull-to-refresh list of the user's topics, either those launched or those joined,
 * as chosen by the "type" intent extra. requestTopics sends a request for one page, and onSuccess
 * passes the returned MineTopic to showTopics, which replaces or extends topicItems according to
 * isFirstPage. Pulling down resets the offset to zero and reloads the list. Reaching the last row
 * requests the next page, starting at the current item count. Tapping a row opens the topic detail
 * screen and remembers the row, so a 1207 result code from that screen removes the row locally.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SquareMineAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.MineTopic;
import com.obnolix.zhongchou.vo.MineTopicItem;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

public class SquareMineActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback,
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private View backButton;
	private TextView titleView;
	private PullToRefreshListView topicListView;
	private SquareMineAdapter topicAdapter;

	private String listType;
	/**
	 * Kept as a string because it is sent as a request parameter; showTopics parses it to tell
	 * whether a page came back full.
	 */
	private final String pageSize = "10";
	private int pageOffset = 0;
	ArrayList<MineTopicItem> topicItems = new ArrayList<MineTopicItem>();
	/**
	 * Starts true, so the first request from initViews is handled as a refresh.
	 */
	private boolean isFirstPage = true;
	/**
	 * Set on each row tap and read only in onActivityResult to know which row the detail screen
	 * refers to.
	 */
	int removePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_square_mine);
		listType = getIntent().getStringExtra("type");
		initViews();
	}

	private void initViews() {
		Resources resources = getResources();
		String launch_title = resources.getString(R.string.my_launch);
		String join_title = resources.getString(R.string.my_join);

		backButton = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		topicListView = (PullToRefreshListView) findViewById(R.id.square_mine_list);

		titleView.setText("1".equals(listType) ? launch_title : join_title);
		topicAdapter = new SquareMineAdapter(this, topicItems);
		topicListView.setAdapter(topicAdapter);
		bindListeners();

		requestTopics(); // 请求话题列表
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		topicListView.setOnRefreshListener(this);
		topicListView.setOnLastItemVisibleListener(this);
		topicListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tap positions run one ahead of topicItems, so position 1 is topicItems[0]; the
				// same shifted index is kept for removal.
				MineTopicItem clickedItem = topicItems.get(position - 1);
				String topicId = clickedItem.getTopic_id();
				removePosition = position - 1;
				openTopicDetail(topicId);
			}
		});
	}

	private void requestTopics() {
		// "1" selects launched topics; any other value, null included, loads joined topics and
		// shows the joined title.
		if ("1".equals(listType)) {
			RequestFactory.getLaunchedTopics(this, this, "1", pageOffset + "", pageSize);
		} else {
			RequestFactory.getJoinedTopics(this, this, "2", pageOffset + "", pageSize);

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
		// The cast runs before the endpoint is checked, so every endpoint that reaches here must
		// carry a MineTopic.
		MineTopic mineTopic = (MineTopic) result.getData();
		switch (endpoint) {
		case MINE_LAUNCH_TOPIC:
			showTopics(mineTopic);
			break;
		case MINE_JOIN_TOPIC:
			showTopics(mineTopic);
			break;
		default:
			break;
		}
	}

	private void showTopics(MineTopic myTopic) {
		topicListView.onRefreshComplete();
		// Set the mode to pull only from the start of the list
		topicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		ArrayList<MineTopicItem> topicList = myTopic.getTopic_list();

		// A short page means no more data: with pageSize 10, a page of 7 items turns off further
		// loading, while a page of exactly 10 keeps it on.
		if (topicList == null || topicList.size() < Integer.valueOf(pageSize)) {
			topicListView.setLoadAvailable(false);
		} else {
			topicListView.setLoadAvailable(true);
		}

		// Only a refresh replaces the list, so a refresh that brings back nothing empties it.
		// Load-more pages are appended.
		if (isFirstPage) {
			topicItems.clear();
		}
		if (topicList == null || topicList.size() == 0) {
			topicAdapter.notifyDataSetChanged();
			return;
		}
		topicItems.addAll(topicList);

		topicAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
		// On failure the list items stay as they were; only the refresh indicator is reset and the
		// message is shown.
		switch (endpoint) {
		case MINE_LAUNCH_TOPIC:
		case MINE_JOIN_TOPIC:
			topicListView.onRefreshComplete();
			// Set the mode to pull only from the start of the list
			topicListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

			ToastUtil.showToast(this, error.getMessage());
			break;
		default:
			break;
		}
	}

	private final int REQUEST_TOPIC_DETAIL = 1206;

	void openTopicDetail(String topicId) {
		Intent detailIntent = new Intent(this, SquareTopicDetailActivity.class);
		detailIntent.putExtra("topicId", topicId);
		startActivityForResult(detailIntent, REQUEST_TOPIC_DETAIL);
	}

	// 下拉刷新
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		pageOffset = 0;
		isFirstPage = true;
		requestTopics();
	}

	// 到了列表底部上拉加载
	@Override
	public void onLastItemVisible() {
		// The offset is the number of rows already held: with 23 items loaded, the next request
		// starts at 23.
		pageOffset = topicItems.size();
		isFirstPage = false;
		requestTopics();
	}

	private final int REQUEST_DELETED_TOPIC = 1207; // 「话题详情」删除（退出）了话题，resultCode ＝ 1207

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_TOPIC_DETAIL:
			if (REQUEST_DELETED_TOPIC == resultCode) {
				// The range check keeps a stale index from throwing, for example after a refresh
				// has made the list shorter.
				if (removePosition >= 0 && removePosition < topicItems.size()) {
					topicItems.remove(removePosition);
					topicAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}
	}

}
