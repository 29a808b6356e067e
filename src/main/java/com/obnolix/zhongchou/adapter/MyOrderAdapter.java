/*
 * Backs the order list. Each row is an inflated content layout wrapped in a PtrSlideLayout whose
 * delete control can slide out, and getView fills it in one of two modes. In order mode a row
 * shows price, order number and a state label; the label's text, color and click behaviour depend
 * on the orderType tab and the order status, and the row gets the click listeners of this package.
 * Otherwise the row shows the project's raised money, supporter count and status name. Listeners
 * reach back through the package-visible fields activity, projectLists, listView and orderType.
 */
package com.obnolix.zhongchou.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.LogisticsActivity;
import com.obnolix.zhongchou.activity.MyOrder;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.ProjectList;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideLayout;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrderAdapter extends BaseAdapter {
	/**
	 * Held by reference, so getCount and ConfirmReceiptClickListener see later changes made to
	 * this same list.
	 */
	ArrayList<ProjectList> projectLists;
	MyOrder activity;
	private DisplayImageOptions imageOptions;
	/**
	 * Project status names indexed by the parsed project status code; getView does not write the
	 * label for codes past the last entry.
	 */
	private String[] statusNames;
	PullToRefreshSlideListView listView;
	String orderType;
	/**
	 * True shows order details and actions; false shows funding progress and always disables
	 * sliding.
	 */
	private boolean showOrderMode;

	public MyOrderAdapter(MyOrder activity, ArrayList<ProjectList> list,
			PullToRefreshSlideListView listView, String orderType,
			boolean showOrderMode) {
		this.activity = activity;
		this.projectLists = list;
		this.listView = listView;
		this.orderType = orderType;
		this.showOrderMode = showOrderMode;
		// Entry order must match the status codes, because getView indexes this array directly;
		// for example, code 4 reads the item_ing label.
		statusNames = new String[] {
				activity.getString(R.string.item_undefined),
				activity.getString(R.string.item_review),
				activity.getString(R.string.item_preheating),
				activity.getString(R.string.item_no_begin),
				activity.getString(R.string.item_ing),
				activity.getString(R.string.item_success),
				activity.getString(R.string.item_fail),
				activity.getString(R.string.item_off),

		};
		// Images get 10-pixel rounded corners, and the stub drawable covers both the loading and
		// failed states.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.ic_stub) // 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(10))
				// 设置成圆角图片
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();
	}

	@Override
	public int getCount() {
		return projectLists.size();
	}

	public Object getItem(int position) {
		// Returns the slide layout last bound at that position rather than a ProjectList; a
		// position that was never drawn gives null from the map.
		return itemViews.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Maps each position to the row view bound there last. Because views are recycled, one view
	 * can sit under several positions.
	 */
	private HashMap<Integer, PtrSlideLayout> itemViews = new HashMap<Integer, PtrSlideLayout>();

	@SuppressLint("UseSparseArrays")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		PtrSlideLayout itemView;
		// A new row is inflated, its children are cached in a ViewHolder, and it is wrapped in a
		// PtrSlideLayout that carries the holder as its tag, so the recycled branch can cast
		// convertView straight to PtrSlideLayout.
		if (convertView == null) {
			View view = View.inflate(activity, R.layout.usercenter_myorder_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.nameTv = (TextView) view.findViewById(R.id.order_name);
			viewHolder.moneyTv = (TextView) view
					.findViewById(R.id.order_money);
			viewHolder.orderNumberTv = (TextView) view
					.findViewById(R.id.order_oredernumber);
			viewHolder.stateTv = (TextView) view.findViewById(R.id.order_state);
			viewHolder.orderImageView = (ImageView) view
					.findViewById(R.id.order_image);
			viewHolder.statusImageView = (ImageView) view
					.findViewById(R.id.order_item_status);
			viewHolder.logisticsLayout = view.findViewById(R.id.wu_liu_layout);
			viewHolder.lookLogisticsTv = (TextView) view
					.findViewById(R.id.look_wu_liu_tv);
			viewHolder.confirmGoodsTv = (TextView) view
					.findViewById(R.id.make_sure_get_tv);

			itemView = new PtrSlideLayout(activity);
			// The delete view is looked up on the wrapper before the content is attached, so it
			// comes from the slide layout's own children.
			viewHolder.deleteView = itemView
					.findViewById(R.id.slide_item_delete);
			itemView.setContentView(view);
			itemView.setParent((PtrSlideListView) listView.getRefreshableView());
			itemView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			itemView = (PtrSlideLayout) convertView;
		}
		// Scrolling back to 0,0 clears any slide offset a recycled row still had, so it appears
		// closed.
		if (itemView != null)
			itemView.scrollTo(0, 0);
		itemView.setIndex(position);
		ProjectList list = projectLists.get(position);
		viewHolder.nameTv.setText(list.getName());

		// Statuses arrive as strings and are parsed here; a non-numeric value makes
		// Integer.parseInt throw NumberFormatException.
		int statusCode = Integer.parseInt(list.getStatus());
		if (showOrderMode) {
			int status = Integer.parseInt(list.getOrder().getOrderStatus());
			// An icon is set only for codes below the icon count; for example, 5 picks
			// project_status5, while 8 leaves the recycled icon in place.
			if (statusCode < statusIcons.length)
				viewHolder.statusImageView.setImageResource(statusIcons[statusCode]);

			viewHolder.moneyTv.setText(activity.getString(R.string.money_money)
					+ "¥" + list.getOrder().getDealPrice());

			// Project type "1" uses the appointment-number label; every other type uses the
			// order-number label.
			if ("1".equals(list.getProjectType()))
				viewHolder.orderNumberTv.setText(activity
						.getString(R.string.make_appointment_numbers)
						+ list.getOrder().getOrderID());
			else
				viewHolder.orderNumberTv.setText(activity
						.getString(R.string.order_numbers)
						+ list.getOrder().getOrderID());

			// On tab "1", order statuses 1 and 8 get an orange white-text pay button and status 2
			// gets a plain colored label; any other status hides the label, and logistics stays
			// hidden.
			if ("1".equals(orderType)) {
				viewHolder.logisticsLayout.setVisibility(View.GONE);
				viewHolder.stateTv.setVisibility(View.VISIBLE);
				if (list.getOrder().getOrderStatus().equals("1")
						|| list.getOrder().getOrderStatus().equals("8")) {
					viewHolder.stateTv.setText(activity
							.getString(R.string.go_pay));
					viewHolder.stateTv.setBackgroundResource(R.drawable.state_orange);
					viewHolder.stateTv.setTextColor(Color.WHITE);
				} else if (list.getOrder().getOrderStatus().equals("2")) {
					viewHolder.stateTv.setText(activity
							.getString(R.string.canot_pay));
					viewHolder.stateTv.setBackgroundDrawable(null);
					// The color comes from OrderDetailsActivity.statusColors indexed by order
					// status; out-of-range statuses keep the recycled text color.
					if (status < OrderDetailsActivity.statusColors.length)
						viewHolder.stateTv.setTextColor(activity.getResources()
								.getColor(OrderDetailsActivity.statusColors[status]));
				} else {
					viewHolder.stateTv.setVisibility(View.GONE);
				}
				
			} else if ("3".equals(orderType)) {
				// Tab "3" shows the logistics layout and leaves the state label hidden.
				viewHolder.stateTv.setVisibility(View.GONE);
				viewHolder.logisticsLayout.setVisibility(View.VISIBLE);
				if (list.getOrder().getOrderStatus().equals("4")) {
					viewHolder.stateTv.setText(activity
							.getString(R.string.sure_goods));
					viewHolder.stateTv.setBackgroundResource(R.drawable.state_orange);
					viewHolder.stateTv.setTextColor(Color.WHITE);
				} else {
					viewHolder.stateTv.setVisibility(View.GONE);
				}
			} else {
				// Tab "2" hides both the label and logistics. Any other tab writes the order's
				// status description, colored by order status.
				if ("2".equals(orderType)) {
					viewHolder.logisticsLayout.setVisibility(View.GONE);
					viewHolder.stateTv.setVisibility(View.GONE);
				}else{
					viewHolder.logisticsLayout.setVisibility(View.GONE);
					viewHolder.stateTv.setText(list.getOrder().getOrderStatusDesc());
					viewHolder.stateTv.setBackgroundDrawable(null);
					if (status < OrderDetailsActivity.statusColors.length)
						viewHolder.stateTv.setTextColor(activity.getResources()
								.getColor(OrderDetailsActivity.statusColors[status]));
				}

			}
			// Only tab "3" rows get the confirm-goods and logistics listeners.
			if ("3".equals(orderType)) {
				viewHolder.confirmGoodsTv
						.setOnClickListener(new ConfirmGoodsClickListener(this, list,
								position));
				viewHolder.lookLogisticsTv
						.setOnClickListener(new LogisticsClickListener(this, list));
			}
			// Every order-mode row gets a pay listener that carries the order status parsed above;
			// the listener itself decides whether to act.
			viewHolder.stateTv.setOnClickListener(new PayOrderClickListener(this,
					status, list));
			// Slide-to-delete is enabled only when canDelete equals "true" ignoring case; null or
			// any other value disables it.
			if (list.getOrder().getCanDelete() != null
					&& "true".equals(list.getOrder().getCanDelete()
							.toLowerCase())) {
				itemView.setDisable(false);
			} else {
				itemView.setDisable(true);
			}
		} else {
			// Project mode shows the funding summary; for example, a support count of 12 yields
			// the support_number label, then 12, then the people label.
			viewHolder.logisticsLayout.setVisibility(View.GONE);
			viewHolder.stateTv.setVisibility(View.VISIBLE);
			viewHolder.moneyTv.setText(activity
					.getString(R.string.already_have_rmb)
					+ list.getSupportMoney());
			viewHolder.orderNumberTv.setText(activity
					.getString(R.string.support_number)
					+ list.getSupportCount()
					+ activity.getString(R.string.people));

			// The name and color lookups are guarded separately, because statusNames and
			// ProductListAdapter.statusColors may differ in length.
			if (statusCode < statusNames.length)
				viewHolder.stateTv.setText(statusNames[statusCode]);
			if (statusCode < ProductListAdapter.statusColors.length) {
				viewHolder.stateTv.setTextColor(ProductListAdapter.statusColors[statusCode]);
			}
			itemView.setDisable(true);
		}

		ImageLoader.getInstance().displayImage(list.getImageUrl(),
				viewHolder.orderImageView, imageOptions);
		// The delete listener is bound on every row, including rows whose sliding is disabled.
		viewHolder.deleteView
				.setOnClickListener(new OrderActionClickListener(this, list, position));
		itemViews.put(position, itemView);
		return itemView;
	}

	/**
	 * Caches one row's child views so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		public TextView nameTv;
		public TextView moneyTv;
		public TextView orderNumberTv;
		public TextView stateTv;
		public ImageView orderImageView;
		public ImageView statusImageView;
		public View deleteView;
		View logisticsLayout;
		TextView confirmGoodsTv;
		TextView lookLogisticsTv;
	}

	/**
	 * Blank order IDs are ignored, so no logistics screen opens for them.
	 */
	final void openLogistics(String orderId) {
		if (!AppUtils.isBlank(orderId)) {
			LogisticsActivity.start(activity, orderId);
		}
	}

	/**
	 * One icon per project status code, indexed the same way as statusNames.
	 */
	private final int[] statusIcons = new int[] { R.drawable.project_status0,
			R.drawable.project_status1, R.drawable.project_status2,
			R.drawable.project_status3, R.drawable.project_status4,
			R.drawable.project_status5, R.drawable.project_status6,
			R.drawable.project_status7, };

}
