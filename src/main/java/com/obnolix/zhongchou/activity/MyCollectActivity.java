/*
 * Shows the logged-in user's collected products in a pull-to-refresh list and opens a product's
 * detail page on tap. loadCollectList fetches pages of 10 with a GET to "user/getfocus", using the
 * current offset and userID, and the shared collectCallback handles every response. Pulling down
 * resets offset to 0 and sets isRefreshing. Reaching the last item sets offset to the current list
 * size, clears isRefreshing and disables pulling before requesting the next page. The products
 * list is the same instance given to the adapter.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SupportInfoAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private ImageView backView;
	private TextView titleView;
	RelativeLayout emptyLayout;
	PullToRefreshListView listView;
	SupportInfoAdapter collectAdapter;
	/**
	 * 0 for a refresh, or products.size() for the next page: with 20 items loaded the next URL
	 * asks offset=20&count=10.
	 */
	private int offset = 0;
	/**
	 * Starts true, so the first load made from onCreate counts as a refresh.
	 */
	boolean isRefreshing = true;
	ArrayList<Product> products = new ArrayList<Product>();

	private String userId = "";

	/**
	 * One callback instance, holding this activity, serves every page request.
	 */
	private ApiCallback<ArrayList<Product>> collectCallback = new CollectListCallback(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before loadCollectList builds the URL, which embeds it as userID.
		userId = app.getLoginUserId();
		setContentView(R.layout.activity_my_collect);
		doInitViews();
		loadCollectList();
	}

	private void doInitViews() {
		backView = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.my_collection);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		collectAdapter = new SupportInfoAdapter(this, products);
		listView.setAdapter(collectAdapter);
		// Load-more starts disabled here and is disabled again on every pull refresh.
		listView.setLoadMoreEnabled(false);
		doBindListeners();
	}

	private void doBindListeners() {
		backView.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		listView.setOnItemClickListener(this);
	}

	public void loadCollectList() {
		RequestVo requestVo = new RequestVo();
		requestVo.version = "2";
		requestVo.context = this;
		// Paging parameters go straight into the URL of a GET with API version "2", and the
		// response is parsed as Product.
		requestVo.requestUrl = "user/getfocus?offset=" + offset
				+ "&count=10&userID=" + userId;

		requestVo.obj = Product.class;
		NetRequest.submitTask(requestVo, collectCallback, "get");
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
	public void onLastItemVisible() {
		offset = products.size();
		isRefreshing = false;
		// Pulling is turned off before the next page is requested.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		loadCollectList();
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		offset = 0;
		isRefreshing = true;
		loadCollectList();
		// Load-more is disabled after the request has been submitted.
		listView.setLoadMoreEnabled(false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter the clicked AdapterView reports; a null product or a
		// blank project ID leaves the tap with no effect.
		Adapter adapter = parent.getAdapter();
		Product product = (Product)adapter.getItem(position);
		if (product != null) {
			String pid = product.getProjectID();
			if (pid != null && !AppUtils.isBlank(pid)) {
				openProductDetail(pid);
			}
		}
	}
	
	/**
	 * The project ID travels to the detail screen as the "pid" extra.
	 */
	private void openProductDetail(String pid) {
		Intent detailIntent = new Intent(this, ProductDetailsActivity.class);
		detailIntent.putExtra("pid", pid);
		startActivity(detailIntent);
	}
}
