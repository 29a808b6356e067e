/*
 * Shows a pageable list of lottery entries that grows by appending pages from
 * RequestFactory.getLuckDrawList. The list is reset by pull-to-refresh and extended when the last
 * row becomes visible. Both triggers set the shared refreshing flag, then call loadLotteries.
 * loadLotteries and onSuccess read that flag to pick page 0 or the next page, and to decide
 * whether to replace or append. Results and errors arrive on the ResponseCallback methods, which
 * end the refresh animation and re-enable only pull-from-start.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.LotteryAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.Lottery;
import com.obnolix.zhongchou.vo.LuckDrawData;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

public class LuckDrawActivity extends BaseFragmentActivity implements
		View.OnClickListener, ResponseCallback, PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private TextView titleView;
	private View backView;
	private PullToRefreshListView listView;
	private LotteryAdapter adapter;
	/**
	 * Starts false, so the first load from initViews appends page 0 to the empty list instead of
	 * clearing it.
	 */
	private boolean refreshing;
	ArrayList<Lottery> lotteries = new ArrayList<Lottery>();
	private final String pageSize = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luck_draw);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.luck_list);
		adapter = new LotteryAdapter(this, lotteries);
		listView.setAdapter(adapter);
		titleView.setText(this.getResources().getString(R.string.luck_draw));
		bindListeners();
		loadLotteries();
	}

	private void loadLotteries() {
		if (refreshing == true) {
			// 下拉刷新是第一页
			RequestFactory.getLuckDrawList(this, this, "0", pageSize);
		} else {
			int size = lotteries.size();
			// Pages are zero-based and assume full pages of 10: with 20 rows loaded this requests
			// page 2, the third page.
			int page = size == 0 ? 0 : size / 10;
			RequestFactory.getLuckDrawList(this, this, page + "", pageSize);
		}
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(new LuckDrawItemClickListener(this));
	}

	protected void openProductDetail(String pid) {
		Intent intent = new Intent(this, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		startActivity(intent);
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
	public void onSuccess(RequestFactory.ApiEndpoint end, Result result) {
		switch (end) {
		case LUCkDRAWLISTDATA:
			LuckDrawData luckdata = (LuckDrawData) result.getData();
			ArrayList<Lottery> lotteryList = new ArrayList<Lottery>();
			// A null payload or a null lottery_deal leaves lotteryList empty, so nothing is added
			// and load-more is switched off below.
			if (luckdata != null && luckdata.getLottery_deal() != null) {
				ArrayList<Lottery> lotteryDeal = luckdata.getLottery_deal();
				lotteryList.clear();
				lotteryList.addAll(lotteryDeal);
			}
			// A refresh replaces the list, while a load-more appends; the data is cleared only
			// here, after the response arrives, so the old rows stay visible while loading.
			if (refreshing == true) {
				lotteries.clear();
			}
			lotteries.addAll(lotteryList);
			// A short page means the server has no more rows: for example, 7 results disable the
			// load-more footer, and exactly 10 keep it enabled.
			if (lotteryList.size() < 10) {// 当没有更多的数据时，不在显示上拉提示
				listView.setLoadAvailable(false);
			} else {
				listView.setLoadAvailable(true);
			}
			listView.onRefreshComplete();
			// The mode is reset after every response so that only pull-down refresh stays active
			// and loading more relies on onLastItemVisible.
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint end, ErrorResult error) {
		switch (end) {
		case LUCkDRAWLISTDATA:
			// The list is left unchanged on failure; only the refresh state is closed and the
			// server message is shown.
			listView.onRefreshComplete();
			listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			ToastUtil.showToast(application, error.getMessage());
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		loadLotteries();
	}

	@Override
	public void onLastItemVisible() {
		refreshing = false;
		loadLotteries();
	}

}
