/*
 * Lists the users tied to a project: those who follow it (type like) or its supporters from orders
 * (type supporter), which an itemID can narrow down. The BaseActivity hooks read the extras and
 * set the layout, wire the pull-to-refresh list, and start the first page. Every load goes through
 * loadSupporters, whose results come back to supportersCallback. Pages hold ten entries, and each
 * later page starts at the size of the supporters list.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SupporterAdapter3;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SupportProjecter;
import com.obnolix.zhongchou.widget.XListView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 支持者列表：支持者、关注者
 *
 */
public class SupporterListActivity extends BaseActivity implements
		XListView.XListViewListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	PullToRefreshListView supporterListView;
	SupporterAdapter3 supporterAdapter;
	private String projectId;
	private String itemId;
	String listType;

	ArrayList<SupportProjecter> supporters = new ArrayList<SupportProjecter>();
	private TextView topButton;
	private View backButton;
	String loadType;

	private ApiCallback<ArrayList<SupportProjecter>> supportersCallback = new SupporterListCallback(
			this);

	@Override
	protected void initData() {
		// getExtras() is used directly, so the starting Intent must carry extras.
		projectId = getIntent().getExtras().getString("pid");
		itemId = getIntent().getStringExtra("itemID");
		listType = getIntent().getExtras().getString("type");
		setContentView(R.layout.supporter_list_activity);

	}

	@Override
	protected void initViews() {
		backButton = findViewById(R.id.supporterList_bt_Back);
		topButton = (TextView) findViewById(R.id.supporter_top_button);
		supporterListView = (PullToRefreshListView) findViewById(R.id.supporter_list);
		supporterListView.setOnScrollListener(new ImageScrollListener(
				ImageLoader.getInstance(), true, true));
		supporterListView.setOnRefreshListener(this);
		supporterListView.setOnLastItemVisibleListener(this);
		supporterListView.setAdapter(supporterAdapter);
		supporterListView.showNoMoreFooter(false);
	}

	@Override
	protected void bindListeners() {
		supporterListView.setOnItemClickListener(new SupporterListItemClickListener(
				this));
		backButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.supporterList_bt_Back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		loadSupporters(0, 10);
	}

	public void loadSupporters(int offset, int amount) {
		// loadType records whether this request is the first page or a later one.
		if (offset == 0) {
			loadType = "onRefresh";
		} else {
			loadType = "onLoadMore";
		}

		RequestVo vo = new RequestVo();
		// The title is set on every load to match the list type.
		if ("like".equals(listType)) {
			topButton.setText(R.string.focus_list);
			vo.requestUrl = "deal/getfocuslist?projectID=" + projectId
					+ "&offset=" + offset + "&count=" + amount;
		} else if ("supporter".equals(listType)) {
			topButton.setText(R.string.support_list);
			// itemID is added only when it is not blank. Example: offset 20 with an item gives
			// deal/getorderlist?projectID=...&itemID=...&offset=20&count=10.
			if (AppUtils.isBlank(itemId)) {
				vo.requestUrl = "deal/getorderlist?projectID=" + projectId
						+ "&offset=" + offset + "&count=" + amount;
			} else {
				vo.requestUrl = "deal/getorderlist?projectID=" + projectId
						+ "&itemID=" + itemId + "&offset=" + offset + "&count="
						+ amount;
			}
		}
		vo.obj = SupportProjecter.class;
		vo.context = context;
		NetRequest.submitTask(vo, supportersCallback, "get");
	}

	@Override
	public void onRefresh() {
		loadSupporters(0, 10);
	}

	@Override
	public void onLoadMore() {
		loadSupporters(supporters.size(), 10);
	}

	@Override
	public void onLastItemVisible() {
		// Asks for the next page, starting at the number already loaded, and then turns pull mode
		// off.
		loadSupporters(supporters.size(), 10);
		supporterListView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Hides the no-more footer before reloading from offset 0.
		supporterListView.showNoMoreFooter(false);
		loadSupporters(0, 10);
	}

}
