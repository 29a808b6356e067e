/*
 * Shows a project's reward items in a pull-to-refresh list and sends a tap on an item to the
 * matching ordering screen. start packs the project id and header into the Intent, onCreate reads
 * them back, and initSocialSdk wires the views, starts the first load and sets the highlight flag.
 * onProductsLoaded fills productList, the list that the adapter and ItemCountdownTimer both read.
 * onItemGoPay checks login and support limits before makeOrder or makeAnonymousOrder request an
 * order view, and handleOrderView picks the next activity from that view.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SupportListAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;
import com.obnolix.zhongchou.vo.DiscountData;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.ProductSupportContent;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ReturnActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

	private String projectId;
	/**
	 * Handed to SupportListAdapter and walked by ItemCountdownTimer.onTick, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private ArrayList<ProductSupportContent> productList = new ArrayList<ProductSupportContent>();
	private DetailProductHeadContent detailProductHead;

	/**
	 * Created on the first load that has a countdown item and stopped in onDestroy.
	 */
	private ItemCountdownTimer countdownTimer;

	private View backButton;
	private TextView titleView;

	private SupportListAdapter returnAdapter;
	PullToRefreshListView returnListView;

	/**
	 * When true, onProductsLoaded clears productList before adding the loaded items; when false,
	 * the items are appended.
	 */
	private boolean refresh = true;

	/**
	 * The extra keys "projectID" and "detailProductInfo" must match the reads in onCreate; the
	 * header travels as a Serializable.
	 */
	public static void start(Activity context, String projectID, DetailProductHeadContent productHead) {
		Intent intent = new Intent(context, ReturnActivity.class);
		intent.putExtra("projectID", projectID);
		intent.putExtra("detailProductInfo", productHead);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_project_list);
		projectId = getIntent().getStringExtra("projectID");
		detailProductHead = (DetailProductHeadContent) getIntent().getSerializableExtra("detailProductInfo");
		initSocialSdk();
	}

	/**
	 * The adapter must exist before loadProducts and updateSupportButton run, because both end up
	 * calling returnAdapter.
	 */
	private void initSocialSdk() {
		returnListView = (PullToRefreshListView) findViewById(R.id.return_list);
		backButton = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		returnAdapter = new SupportListAdapter(this, productList, projectId);
		returnListView.setAdapter(returnAdapter);

		titleView.setText("回报");

		setListeners();
		loadProducts();
		updateSupportButton();
	}

	/**
	 * Highlighting is switched off only for status "4"; with no header the adapter keeps its own
	 * default.
	 */
	private void updateSupportButton() {
		if (detailProductHead != null) {
			returnAdapter.setHighlighted(!"4".equals(detailProductHead.getStatus()));
		}
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		returnListView.setOnRefreshListener(this);
	}

	/**
	 * The request carries only the project id and API version "2", so each load asks for the whole
	 * item list.
	 */
	private void loadProducts() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "deal/getallitems?projectID=" + projectId;
		requestVo.context = application;
		requestVo.obj = ProductSupportContent.class;
		requestVo.version = "2";
		NetRequest.submitTask(requestVo, new LoadProductsCallback(this), "get");
	}

	/**
	 * A null list leaves the current items untouched, but the adapter and countdown are still
	 * refreshed.
	 */
	void onProductsLoaded(ArrayList<ProductSupportContent> list) {
		if (list != null) {
			// 如果是刷新则在添加数据之前清空数据
			if (refresh)
				productList.clear();
			productList.addAll(list);

			// Fewer than 10 items means the end was reached: 7 items turn "more data" off, and 10
			// items leave it on.
			if (list.size() < 10) {
				returnListView.setHasMoreData(false);
			} else {
				returnListView.setHasMoreData(true);
			}
		}

		refreshCountdown();
	}

	/**
	 * Appointment mode is only ever switched on here. The loop stops at the first item whose
	 * countdown flag is "1", so a single timer is restarted no matter how many items count down.
	 */
	private void refreshCountdown() {
		// The list is told of every change, an emptied one too; an empty list needs no countdown.
		returnAdapter.notifyDataSetChanged();
		if (productList.size() > 0) {
			// 项目类型有可能是约见的
			if (detailProductHead != null && "1".equals(detailProductHead.getProjectType())) {
				returnAdapter.setAppointmentMode(true);
			}
			for (ProductSupportContent productContent : productList) {
				DiscountData discountData = productContent.getDiscountData();
				if (discountData != null && "1".equals(discountData.getIsCountDown())) {
					// 有倒计时的项目
					if (countdownTimer != null) {
						countdownTimer.stop();
					}
					if (countdownTimer == null) {
						countdownTimer = new ItemCountdownTimer(this);
					}
					countdownTimer.startCountdown();
					break;

				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
		super.onDestroy();
	}

	/**
	 * Logged out, an item of type "2" on a supportable project goes to the anonymous order, and
	 * every other case ends at the login screen. Logged in, the checks run in order: project
	 * closed, type "2", item sold out, item closed, and otherwise a normal order.
	 */
	public void onItemGoPay(int position) {
		MobclickAgent.onEvent(this, "productdetail_gopay");
		// 如果当前没有登陆，支持筹款
		if (!application.isLoggedIn() && detailProductHead != null && productList.size() > 0 && position < productList.size()) {
			ProductSupportContent itemProduct = productList.get(position);
			if (detailProductHead.getCan_be_support().intValue() == 0) {
				ToastUtil.showToastRes(application, R.string.unable_success);
				return;
			} else if ("2".equals(itemProduct.getItemType())) {
				// 匿名支持项目
				makeAnonymousOrder(itemProduct, "1");
				return;
			}
		}
		// Each branch first checks that position is inside productList, so a stale position does
		// nothing.
		if (application.isLoggedIn()) {
			if (detailProductHead != null && productList.size() > 0 && position < productList.size()) {
				ProductSupportContent itemProduct = productList.get(position);
				if (detailProductHead.getCan_be_support().intValue() == 0) {
					showToast(R.string.unable_success);
				} else if ("2".equals(itemProduct.getItemType())) {
					// 无私支持项目
					makeOrder(itemProduct);
					return;
				} else if (Integer.parseInt(itemProduct.getLimit()) == Integer.parseInt(itemProduct.getSupportCount())
						&& Integer.parseInt(itemProduct.getLimit()) > 0) {
					showToast(R.string.already_covered);
				} else if (itemProduct.getCan_be_support().intValue() == 0) {
					showToast(R.string.unable_support_choose);
				} else {
					makeOrder(itemProduct);
				}
			}
		} else {
			gotoLogin();
		}
	}

	private void gotoLogin() {
		startActivity(new Intent(this, LoginNumberActivity.class));
	}

	/**
	 * 获得项目回报订单信息
	 * 
	 * @param itemProductContent 商品
	 */
	private void makeOrder(ProductSupportContent itemProductContent) {
		// 显示加载对话框
		showProgressDialog();

		// The order view is keyed by item id and project id and sent as a GET with an empty
		// parameter map. The callback receives the activity itself as context.
		RequestVo requestVo = new RequestVo();

		requestVo.requestUrl = "order/makeorderview?itemID=" + itemProductContent.getItemID() + "&dealID="
				+ detailProductHead.getProjectID();
		requestVo.context = this;
		requestVo.requestDataMap = new HashMap<String, String>();// 参数
		requestVo.obj = MakeOrderview.class;
		requestVo.version = "3";
		NetRequest.submitTask(requestVo, new MakeOrderCallback(this, itemProductContent), "get");
	}

	public void showToast(int stringId) {
		ToastUtil.showCenteredToast(application, application.getString(stringId));
	}

	/**
	 * 匿名支持获取订单信息
	 * 
	 * @param itemProductContent
	 * @param anonymous 1表示匿名
	 */
	private void makeAnonymousOrder(ProductSupportContent itemProductContent, String anonymous) {
		// 显示加载对话框
		showProgressDialog();

		RequestVo requestVo = new RequestVo();
		// This is the same request as makeOrder plus the anonymous flag that the caller passes,
		// "1" from onItemGoPay.
		requestVo.requestUrl = "order/makeorderview?itemID=" + itemProductContent.getItemID() + "&dealID="
				+ detailProductHead.getProjectID() + "&anonymous=" + anonymous;
		requestVo.context = this;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.obj = MakeOrderview.class;
		requestVo.version = "3";
		NetRequest.submitTask(requestVo, new MakeAnonymousOrderCallback(this, itemProductContent), "get");
	}

	/**
	 * @param makeOrderview 订单实体类
	 * @param itemProductContent 商品详情实体类
	 * */
	void handleOrderView(MakeOrderview makeOrderview, ProductSupportContent itemProductContent) {
		// 判断  如果当前已经有支持  则跳转到支持信息界面 如果没有根据不同的项目类型进入到不同的对应界面
		if (makeOrderview.getOrderObj() != null) {
			// An existing order always wins and opens its details. Otherwise item type "2" goes to
			// selfless support, project type "1" goes to appointment booking, and anything else
			// goes to the supporter info check.
			OrderDetailsActivity.start(this, makeOrderview.getOrderObj().getOrder_id(), makeOrderview.getDealID());
		} else if ("2".equals(itemProductContent.getItemType())) {
			Intent intent = new Intent(this, SelflessSupportActivity.class);
			intent.putExtra("itemid", itemProductContent.getItemID());
			intent.putExtra("projectid", detailProductHead.getProjectID());
			intent.putExtra("itemSupportCount", itemProductContent.getSupportCount());
			startActivity(intent);
		} else {
			if ("1".equals(detailProductHead.getProjectType())) {
				// 约见项目进入约见支付界面
				Intent intent = new Intent(this, MakeAppointmentActivity.class);
				intent.putExtra("productsupportcontent", itemProductContent);
				intent.putExtra("productid", detailProductHead.getProjectID());
				startActivity(intent);
			} else {
				gotoSupporterInfo(makeOrderview, itemProductContent);
			}
		}
	}

	void gotoSupporterInfo(MakeOrderview makeOrderview, ProductSupportContent itemProductContent) {
		// Repay, time and delivery fee must be non-null because toString is called on each.
		String tranFess = itemProductContent.getRepay().toString();
		String limie = itemProductContent.getTime().toString();

		String shipping = itemProductContent.getDeliveryFee().toString();
		String itemID = itemProductContent.getItemID();
		String originalPrice = "";
		// State 1 is the running-promotion state that onTick sets when the start countdown passes
		// zero. That state uses the discount's promotion price, so getDiscountData must not be
		// null then.
		if (itemProductContent.getState() == 1) {
			originalPrice = itemProductContent.getDiscountData().getPromotionPrice().toString();
		} else {
			originalPrice = itemProductContent.getOriginalPrice().toString();
		}
		String supportMoney = detailProductHead.getSupportMoney();

		String TargetMoney = detailProductHead.getTargetMoney();

		String projectname = detailProductHead.getName();
		String projectId = detailProductHead.getProjectID();

		boolean fromItemId = false;
		// A return type of "2" is sent on as fromItemId = true.
		if ("2".equals(itemProductContent.getReturn_type())) {
			fromItemId = true;
		}
		ProductSupporterInfoCheckActivity.start(this, itemID, tranFess, limie, shipping, originalPrice, supportMoney, projectname, TargetMoney,
				projectId, fromItemId, itemProductContent.getReturn_type(), makeOrderview.getVirtual_item_need());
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
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refresh = true;
		loadProducts();
	}

	class ItemCountdownTimer extends com.obnolix.zhongchou.util.CountdownTimer {

		public ItemCountdownTimer(Context context) {
			super(context);
		}

		@Override
		public void onTick() {
			// Every item is decremented on each tick, including items without a countdown. With
			// startRemainTime 1, the first tick gives 0 and the second gives -1, which moves state
			// 0 to 1. The end countdown reaching -1 later moves state 1 to 2.
			for (ProductSupportContent item : productList) {
				int startTime = item.getStartRemainTime();
				int endTime = item.getEndRemainTime();
				startTime--;
				item.setStartRemainTime(startTime);
				endTime--;
				item.setEndRemainTime(endTime);
				if (item.getState() == 0 && startTime == -1) {
					item.setState(1);
				} else if (item.getState() == 1 && endTime == -1) {
					item.setState(2);
				}
			}
			returnAdapter.notifyDataSetChanged();
		}

	}

}
