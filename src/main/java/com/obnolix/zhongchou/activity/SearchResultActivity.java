/*
 * Searches products by a keyword from the starting intent and shows the results in a
 * pull-to-refresh XListView. The first load and each refresh request offset 0 through
 * searchCallback. Loading more uses the current list size as the offset and goes through
 * loadMoreCallback. A receiver for "com.zhongchou.message" lives from initData to onDestroy.
 * updateLikeState and updateUnlikeState change the matching product's focus flag and like count in
 * products and then redraw the list through adapter.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XListView;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements
		XListView.XListViewListener {
	private RelativeLayout backLayout;
	private String keyword, categoryId;
	private TextView titleView;
	XListView listView;
	ProductAdapter adapter;
	RelativeLayout noResultLayout;
	boolean hasMore;
	/**
	 * The rows currently shown; its size is the offset for the next page request.
	 */
	ArrayList<Product> products = new ArrayList<Product>();

	/**
	 * 判断喜欢按钮的状态改变的实体
	 */

	private Product selectedProduct = new Product();

	private BroadcastReceiver receiver = new SearchMessageReceiver(this);
	/**
	 * Used for the offset-0 requests from loadData and onRefresh.
	 */
	private ApiCallback<ArrayList<Product>> searchCallback = new SearchResultCallback(
			this);
	/**
	 * Used only by onLoadMore for follow-up pages.
	 */
	private ApiCallback<ArrayList<Product>> loadMoreCallback = new SearchLoadMoreCallback(
			this);

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	protected void initData() {

		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.zhongchou.message");
		registerReceiver(receiver, myIntentFilter);

		// getExtras() must be non-null here, so the caller has to supply extras.
		keyword = getIntent().getExtras().getString("key");
		categoryId = getIntent().getExtras().getString("");

		setContentView(R.layout.find_activity);
	}

	/**
	 * 点击赞以后界面点赞效果的改变
	 */
	public void updateLikeState(String id, boolean state) {

		// Updates can arrive before the views and adapter exist; in that case they are dropped.
		if (products == null || adapter == null) {
			return;
		}

		/**
		 * 循环遍历所有项目
		 */
		for (int i = 0; i < products.size(); i++) {
			// The loop does not stop at the first match, so every product with this ID is updated
			// and the list is redrawn once per match.
			if (id.equals(products.get(i).getProjectID())) {
				// 这里判断的是如果listview里面的项目列表的ID和被选中的那个喜欢的id一致
				// 那么就把实体选中
				selectedProduct = products.get(i);
				/**
				 * 同时把这被选中的正确的项目的 赞 按钮按钮的分配的实体设置为 喜欢
				 */
				selectedProduct.setIs_focus(true);
				// The count only goes up when state is false. For example, "5" becomes "6". A
				// count that is not an integer string makes parseInt throw NumberFormatException.
				if (!state)
					selectedProduct.setLikeCount(String.valueOf(Integer
							.parseInt(selectedProduct.getLikeCount()) + 1));
				/**
				 * 最后刷新界面
				 */
				adapter.notifyDataSetChanged();

			}
		}

	}

	/**
	 * 取消喜欢以后界面的效果改变
	 */
	public void updateUnlikeState(String id) {

		if (products == null || adapter == null) {
			return;
		}

		/**
		 * 循环遍历所有项目
		 */
		for (int i = 0; i < products.size(); i++) {
			// Unlike updateLikeState, this leaves the like count unchanged and only clears the
			// focus flag.
			if (id.equals(products.get(i).getProjectID())) {
				// 这里判断的是如果listview里面的项目列表的ID和被选中的那个喜欢的id一致
				// 那么就把实体选中
				selectedProduct = products.get(i);
				/**
				 * 同时把这被选中的正确的项目的 赞 按钮按钮的分配的实体设置为 不喜欢
				 */
				selectedProduct.setIs_focus(false);
				/**
				 * 最后刷新界面
				 */
				adapter.notifyDataSetChanged();

			}
		}
	}

	@Override
	protected void initViews() {

		backLayout = (RelativeLayout) findViewById(R.id.find_back_bt);
		titleView = (TextView) findViewById(R.id.titleText);
		titleView.setCompoundDrawables(null, null, null, null);
		listView = (XListView) findViewById(R.id.find_project_list);

		noResultLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.no_result_layout, null);

		findViewById(R.id.find_right_button).setVisibility(View.GONE);
		listView.setPullRefreshEnable(true);
		// Loading more is off when the screen starts; only pull-to-refresh is available from
		// initViews.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);

		listView.setOnItemClickListener(new SearchItemClickListener(this));

	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.find_back_bt:

				finish();
				break;

			default:
				break;
		}
	}

	@Override
	protected void loadData() {
		RequestVo vo = new RequestVo();
		// The title is the search label followed by the keyword, cut to 8 characters.
		titleView
				.setText(getString(R.string.search) + "" + abbreviate(8, keyword)
						+ "");
		vo.requestUrl = buildRequestUrl(0);
		vo.obj = Product.class;
		vo.context = context;
		NetRequest.submitTask(vo, searchCallback, "get");
	}

	/**
	 * Null, empty or short input is returned as is. For example, "abcdefghij" with len 8 gives
	 * "abcdefgh...".
	 */
	private String abbreviate(int len, String source) {
		if (!TextUtils.isEmpty(source) && source.length() > len)
			return source.substring(0, len) + "...";
		return source;
	}

	/**
	 * The page size is fixed at 10, and the keyword is URL-encoded. For example, "a b" becomes
	 * "a%20b". The categoryID parameter is added only when categoryId is non-null and non-empty.
	 */
	private String buildRequestUrl(int offset) {
		return "deal/list?offset=" + offset + "&count=" + 10 + "&keyword="
				+ Uri.encode(keyword)
				+ (categoryId != null && categoryId.length() > 0 ? "&categoryID="
				+ categoryId : "");
	}

	@Override
	public void onRefresh() {

		RequestVo vo = new RequestVo();
		vo.requestUrl = buildRequestUrl(0);
		vo.obj = Product.class;
		vo.context = context;
		NetRequest.submitTask(vo, searchCallback, "get");

	}

	@Override
	public void onLoadMore() {
		RequestVo vo = new RequestVo();
		// With 20 rows loaded, this asks for offset=20&count=10.
		vo.requestUrl = buildRequestUrl(products.size());
		vo.obj = Product.class;
		vo.context = context;
		NetRequest.submitTask(vo, loadMoreCallback, "get");
	}
}
