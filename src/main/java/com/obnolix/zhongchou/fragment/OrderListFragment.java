/*
 * Shows one paged list of orders, either reservation orders or subscription orders, picked by the
 * "extra_type" argument. Once the view is created, the fragment builds the list and adapter for
 * that type and asks RequestFactory for page 1. The onSuccess and onError callbacks then merge
 * each page into the list or re-gate load-more. Pull-to-refresh reloads page 1 and replaces the
 * list. Reaching the last item appends the page in pageIndex. Results from child screens edit the
 * local list and then start a refresh.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.OrderInvestAdapter;
import com.obnolix.zhongchou.adapter.ReserveOrderAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.YSHOrderInvest;
import com.obnolix.zhongchou.vo.YSHOrderInvestList;
import com.obnolix.zhongchou.vo.YSHOrderReserve;
import com.obnolix.zhongchou.vo.YSHOrderReserveList;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import com.image.loader.BitmapLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrderListFragment extends BaseFragment implements ResponseCallback, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>{
	
	private Activity activity;
	private PullToRefreshListView listView;
	private BaseAdapter adapter;
	private List<YSHOrderReserve> reserveOrders;
	private List<YSHOrderInvest> investOrders;
	
	private int listType;
	/**
	 * Holds the next page to request when the user reaches the last item. It starts at 1 and moves
	 * forward only after a successful response.
	 */
	private int pageIndex = 1;
	/**
	 * Holds the server's total order count, which decides whether load-more stays enabled. If the
	 * total can't be parsed, the previous value is kept.
	 */
	private int total;
	/**
	 * Tells the result handlers whether to replace the list (pull-to-refresh) or append to it
	 * (load-more).
	 */
	private boolean refreshing;
	
	private BitmapLoader imageLoader;
	private View emptyView;
	
	/**
	 * Stores the list type in the arguments under "extra_type", where initAdapter reads it. 0
	 * means reservation orders and 1 means subscription orders.
	 */
	public static OrderListFragment newInstance(int type){
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putInt("extra_type", type);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_ysh_order_list, container,false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViews(view);
		initAdapter();
		bindListeners();
		showProgress();
		// The first load has refreshing false, so a successful response appends page 1 and moves
		// pageIndex to 2.
		loadOrders(String.valueOf(pageIndex));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void findViews(View view){
		listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
		emptyView = view.findViewById(R.id.empty_view);
		((TextView)emptyView.findViewById(R.id.empty_tv)).setText(R.string.no_orders);
		listView.setEmptyView(emptyView);
	}
	
	private void initAdapter(){
		imageLoader = BitmapLoader.getInstance(activity);
		// A missing argument defaults to 0. A type other than 0 or 1 leaves both lists and the
		// adapter null, and loadOrders sends no request.
		listType = getArguments().getInt("extra_type", 0);
		switch (listType) {
		case 0:
			reserveOrders = new ArrayList<YSHOrderReserve>();
			adapter = new ReserveOrderAdapter(activity, imageLoader, reserveOrders);
			break;
		case 1:
			investOrders = new ArrayList<YSHOrderInvest>();
			adapter = new OrderInvestAdapter(activity, imageLoader, investOrders);
			break;
		default:
			break;
		}
		listView.setAdapter(adapter);
	}
	
	private void bindListeners(){
		listView.setOnRefreshListener(this);
		listView.setOnLastItemVisibleListener(this);
	}
	
	private void loadOrders(String pageIndex){
		switch (listType) {
		case 0:
			//预约的定单
			RequestFactory.getAppointmentOrders(activity, this, pageIndex);
			break;
		case 1:
			//认购的订单
			RequestFactory.getSubscribeOrders(activity, this, pageIndex);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		hideProgress();
		// The refresh header is closed before dispatching, so it also closes on an endpoint this
		// switch ignores.
		listView.onRefreshComplete();
		switch (endpoint) {
		case YSH_DEAL_STOCK_APPOINTMENT_ORDER_JSON:
			//获取预约定单结果
			handleReserveResult(result);
			break;
		case YSH_DEAL_STOCK_SUBSCIBE_ORDER_JSON:
			//获取认购定单结果
			handleInvestResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		hideProgress();
		listView.onRefreshComplete();
		switch (endpoint) {
		case YSH_DEAL_STOCK_APPOINTMENT_ORDER_JSON:
            ToastUtil.showToast(activity, error.getMessage()+"");
            // After a failure, load-more stays on only if more than ten orders are shown and fewer
            // than total. For example, 15 of 30 keeps it on, but 8 of 30 turns it off.
            listView.setLoadAvailable(reserveOrders!=null&&reserveOrders.size()<total&&reserveOrders.size()>10);
			break;
		case YSH_DEAL_STOCK_SUBSCIBE_ORDER_JSON:
            ToastUtil.showToast(activity, error.getMessage()+"");
            listView.setLoadAvailable(investOrders!=null&&investOrders.size()<total&&investOrders.size()>10);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLastItemVisible() {
		// Clearing the flag makes the handler append the page and increment pageIndex.
		refreshing = false;
		loadOrders(String.valueOf(pageIndex));
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		// Always asks for page 1, but pageIndex is left alone here. It is reset to 2 only when the
		// response succeeds, so a failed refresh keeps the old paging position.
		loadOrders("1");
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Request codes 18 and 290 select which handler applies the child screen's change.
			// Results other than RESULT_OK are ignored.
			case 18:
				//预约的定单有更新,更新本地数据
				handleReserveActivityResult(data);
				break;
			case 290:
				//认购的定单有更新,更新本地数据
				handleInvestActivityResult(data);
				break;
			default:
				break;
			}
		}
	}
	
	private void handleReserveResult(Result result){
		if (result != null && result.getData() != null && result.getData() instanceof YSHOrderReserveList) {
			//成功获取预约记录
			YSHOrderReserveList list = (YSHOrderReserveList) result.getData();
			try {
				// A non-numeric total throws, and the exception is caught, so the earlier total
				// stays in use.
				total = Integer.valueOf(list.getTotal());
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<YSHOrderReserve> order = list.getOrder();
			// After a refresh, page 1 has just been loaded, so the next page is 2. Otherwise the
			// counter advances, for example from 3 to 4 after page 3 arrives.
			if (refreshing) {
				reserveOrders.clear();
				pageIndex=2;
			}else {
				pageIndex++;
			}
			if (order != null) {
				reserveOrders.addAll(order);
			}
			adapter.notifyDataSetChanged();
			// Load-more stays on while fewer orders are shown than the total. For example, 20 of
			// 25 keeps it on, and 25 of 25 turns it off.
			listView.setLoadAvailable(reserveOrders!=null&&reserveOrders.size()<total);
		}else {
			//没有数据或出错了
			listView.setLoadAvailable(reserveOrders!=null&&reserveOrders.size()<total&&reserveOrders.size()>10);
		}
	}
	
	private void handleInvestResult(Result result){
		if (result != null && result.getData() != null && result.getData() instanceof YSHOrderInvestList) {
			YSHOrderInvestList list = (YSHOrderInvestList) result.getData();
			try {
				total = Integer.valueOf(list.getTotal());
			} catch (Exception e) {
				e.printStackTrace();
			}
			List<YSHOrderInvest> order = list.getOrder();
			if (refreshing) {
				investOrders.clear();
				pageIndex=2;
			}else {
				pageIndex++;
			}
			if (order != null) {
				investOrders.addAll(order);
			}
			adapter.notifyDataSetChanged();
			listView.setLoadAvailable(investOrders!=null&&investOrders.size()<total);
		}else {
			listView.setLoadAvailable(investOrders!=null&&investOrders.size()<total&&investOrders.size()>10);
		}
	}
	
	/**
	 * Drops the reservation order whose id matches "extra_order_id" and applies "extra_action" to
	 * a matching subscription order. The null and size checks are needed because only the list for
	 * this fragment's type exists. Only the first match in each list is handled.
	 */
	private void handleReserveActivityResult(Intent intent){
		if (intent != null) {
			String orderId = intent.getStringExtra("extra_order_id");
			if (!AppUtils.isBlank(orderId)) {
				String action = intent.getStringExtra("extra_action");
				if (reserveOrders != null && reserveOrders.size()>0) {
					Iterator<YSHOrderReserve> iterator = reserveOrders.iterator();
					while (iterator.hasNext()) {
						YSHOrderReserve yshOrderReserve = iterator.next();
						if (orderId.equals(yshOrderReserve.getId())) {
							iterator.remove();
							break;
						}
					}
				}
				if (investOrders != null && investOrders.size()>0) {
					Iterator<YSHOrderInvest> iterator = investOrders.iterator();
					while (iterator.hasNext()) {
						YSHOrderInvest investOrder = iterator.next();
						if (orderId.equals(investOrder.getId())) {
							// Payment success sets status TRADE_WITHHOLDING. An offline
							// confirmation sets CONFIRM_PAY and stores the uploaded image list as
							// proof. A cancel removes the order.
							if ("action_invest_order_pay_success".equals(action)) {
								investOrder.setOrder_status("TRADE_WITHHOLDING");
							}else if ("action_upload_order_confirm_offline".equals(action)) {
								investOrder.setOrder_status("CONFIRM_PAY");
								investOrder.setProof(intent.getStringArrayListExtra("extra_upload_images"));
							}else if ("action_cancel_order".equals(action)) {
								iterator.remove();
							}
							break;
						}
					}
				}
				// The local edit shows at once. The refresh that follows replaces the list with
				// page 1 from the server once it answers.
				adapter.notifyDataSetChanged();
				onRefresh(listView);
			}
		}
	}
	
	/**
	 * Only the payment-success action is applied here, by setting status TRADE_WITHHOLDING. Other
	 * actions change nothing locally before the refresh.
	 */
	private void handleInvestActivityResult(Intent intent){
		if (intent != null) {
			String orderId = intent.getStringExtra("extra_order_id");
			if (!AppUtils.isBlank(orderId)) {
				String action = intent.getStringExtra("extra_action");
				if (investOrders != null && investOrders.size()>0) {
					Iterator<YSHOrderInvest> iterator = investOrders.iterator();
					while (iterator.hasNext()) {
						YSHOrderInvest investOrder = iterator.next();
						if (orderId.equals(investOrder.getId())) {
							if ("action_invest_order_pay_success".equals(action)) {
								investOrder.setOrder_status("TRADE_WITHHOLDING");
							}
							break;
						}
					}
				}
				adapter.notifyDataSetChanged();
				// Calling onRefresh directly sets refreshing and requests page 1, the same as a
				// pull gesture. It does this even when no order in the list matched.
				onRefresh(listView);
			}
		}
	}
}
