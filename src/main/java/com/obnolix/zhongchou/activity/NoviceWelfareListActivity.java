/*
 * Shows a paged list of discounted products from "deal/discount" and keeps their focus and like
 * state in step with later changes. loadPage builds a request and hands it to a
 * NoviceProductCallback together with the requested offset. updateProducts then replaces or
 * extends the products list that the ProductAdapter renders, and turns load-more on or off from
 * the size of the page. Both refresh paths restart at offset 0, while load-more and reaching the
 * last item ask for the page starting at offset. A FocusReceiver holding this activity is
 * registered for "com.zhongchou.message" in initLayout and unregistered in onDestroy.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.util.ImageScrollListener;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.NoviceProduct;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XListView;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NoviceWelfareListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.XListViewListener,
		PullToRefreshBase.OnLastItemVisibleListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	// values
	private final int pageSize = 10;
	/**
	 * Start offset of the page that onLoadMore and onLastItemVisible request; a refresh always
	 * asks for offset 0 instead.
	 */
	int offset;
	/**
	 * The adapter is built on this same list, so each change made here must be followed by
	 * notifyDataSetChanged before the list view shows it.
	 */
	ArrayList<NewProduct> products = new ArrayList<NewProduct>();
	private ProductAdapter adapter;

	// views
	private View backView, aboutView;
	private TextView titleView;
	PullToRefreshListView listView;
	private NewProduct selectedProduct;
	// url of the about page
	String aboutUrl;

	@Override
	protected void initParams() {
		super.initParams();
		setSwipeBackEnabled(false);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.novice_welfare_list_activity);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zhongchou.message");
		// Paired with unregisterReceiver in onDestroy; the receiver field is already set by its
		// initializer when this runs.
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.novice_welfare_backImg);
		backView.setVisibility(View.VISIBLE);
		aboutView = findViewById(R.id.novice_welfare_about_image);
		aboutView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.novice_welfare_title);
		titleView.setText(R.string.novice_welfare_title);
		listView = (PullToRefreshListView) findViewById(R.id.novice_welfare_list);
		ImageScrollListener listener = new ImageScrollListener(
				ImageLoader.getInstance(), true, true);
		listView.setOnScrollListener(listener);

		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
		adapter = new ProductAdapter(this, products);
		listView.setAdapter(adapter);
		// Load-more stays off until a first page of full size arrives.
		listView.setLoadAvailable(false);
	}

	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.novice_welfare_backImg:
			MobclickAgent.onEvent(this, "welfare_back");
			finishPage();
			break;
		case R.id.novice_welfare_about_image:
			MobclickAgent.onEvent(this, "welfare_about");
			Intent intent = new Intent(this,
					NoviceWelfareWebViewActivity.class);
			intent.putExtra("url", aboutUrl);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void loadData() {
		loadPage(0, pageSize);
	}

	public void loadPage(int offset, int count) {
		RequestVo requestVo = buildRequest(offset, count);
		// The callback gets this activity and the offset that was asked for.
		NoviceProductCallback callback = new NoviceProductCallback(this, offset);
		NetRequest.submitTask(requestVo, callback, "get");
	}

	void updateProducts(boolean refresh, ArrayList<NewProduct> productList) {
		// A null or empty page switches load-more off and leaves the current list untouched, even
		// when refresh is true.
		if (productList == null || productList.isEmpty()) {
			listView.setLoadAvailable(false);
			return;
		}
		if (refresh) {
			products.clear();
		}

		products.addAll(productList);
		adapter.notifyDataSetChanged();

		// A short page is taken as the last one: with pageSize 10, a reply of 7 items disables
		// load-more, while exactly 10 keeps it on, so a total that is a multiple of 10 ends with
		// one empty request.
		if (productList.size() < pageSize) {
			listView.setLoadAvailable(false);
		} else {
			listView.setLoadAvailable(true);
		}


	}

	private RequestVo buildRequest(int offset, int pageSize) {
		RequestVo requestVo = new RequestVo();
		requestVo.context = context;
		// For example offset 20 with pageSize 10 gives "deal/discount?offset=20&count=10"; the
		// reply is parsed as NoviceProduct.
		requestVo.requestUrl = "deal/discount?offset=" + offset + "&count="
				+ pageSize;
		requestVo.obj = NoviceProduct.class;
		requestVo.version = "2";
		return requestVo;
	}

	@Override
	public void onRefresh() {
		loadPage(0, pageSize);
	}

	@Override
	public void onLoadMore() {
		loadPage(offset, pageSize);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is ignored and the rest are shifted by one, so list position 1 maps to
		// products index 0.
		if (position <= 0) {
			return;
		}
		NewProduct p = products.get(position - 1);
		Intent intent = new Intent(this, ProductDetailsActivity.class);
		intent.putExtra("pid", p.getProjectID());
		startActivity(intent);
	}

	private void finishPage() {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through finishPage, the same path as the on-screen back
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishPage();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver receiver = new FocusReceiver(this);

	/**
	 * Sets the focus flag on every product with this id; the loop does not stop at the first
	 * match, so selectedProduct ends on the last one. Unless isLoadList is true, the like count
	 * string is also raised by one, e.g. "12" becomes "13".
	 */
	void markLiked(String projectId, boolean isLoadList) {
		if (products == null || adapter == null)
			return;
		for (int i = 0; i < products.size(); i++) {
			if (!projectId.equals(products.get(i).getProjectID()))
				continue;

			selectedProduct = products.get(i);
			selectedProduct.setIs_focus(true);
			if (!isLoadList) {
				selectedProduct.setLikeCount((Integer
						.parseInt(selectedProduct.getLikeCount()) + 1) + "");
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same matching as markLiked, but it only clears the focus flag and leaves the like count as
	 * it is.
	 */
	void clearFocus(String projectId) {
		if (products == null || adapter == null)
			return;
		for (int i = 0; i < products.size(); i++) {
			if (!projectId.equals(products.get(i).getProjectID()))
				continue;

			selectedProduct = products.get(i);
			selectedProduct.setIs_focus(false);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onLastItemVisible() {
		// Pull-to-refresh is disabled before the next page is requested.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		loadPage(offset, pageSize);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		listView.setLoadAvailable(false);
		loadPage(0, pageSize);
	}

}
