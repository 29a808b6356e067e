/*
 * Lists a user's investment orders. Each row shows the project cover, name, ordered amount, paid
 * amount, an order-status label and a financing-status badge. The status label is enabled only for
 * WAIT_PAY orders, and is disabled again when financing status is "3". Tapping the label opens
 * payment through OrderPayClickListener; tapping the row opens the order detail through
 * OrderDetailClickListener. Both listeners launch from the activity field, so the adapter must be
 * built with an Activity.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.YSHOrderInvest;

import java.util.ArrayList;
import java.util.List;

public class OrderInvestAdapter extends BaseAdapter {

	private List<YSHOrderInvest> orders;
	private LayoutInflater inflater;

	private BitmapDisplayConfig imageOptions;

	private BitmapUtils imageLoader;

	Activity activity;

	public OrderInvestAdapter(Activity activity, BitmapUtils imageLoader, List<YSHOrderInvest> orders) {
		this.activity = activity;
		this.imageLoader = imageLoader;

		// The placeholder icon shows while a cover loads and if loading fails.
		imageOptions = new BitmapDisplayConfig();
		imageOptions.setLoadingDrawable(activity.getResources().getDrawable(R.drawable.default_icon_122));
		imageOptions.setLoadFailedDrawable(activity.getResources().getDrawable(R.drawable.default_icon_122));

		inflater = LayoutInflater.from(activity);

		this.setOrders(orders);
	}

	/**
	 * Private and called only from the constructor. A null list becomes an empty one, so getCount
	 * returns 0.
	 */
	private void setOrders(List<YSHOrderInvest> orders) {
		if (orders != null)
			this.orders = orders;
		else
			this.orders = new ArrayList<YSHOrderInvest>();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		OrderViewHolder h = null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.lv_item_ysh_reserve_order, null);

			h = new OrderViewHolder();

			h.coverIv = (ImageView) convertView.findViewById(R.id.cover_iv);
			h.statusIv = (ImageView) convertView.findViewById(R.id.status_iv);

			h.titleTv = (TextView) convertView.findViewById(R.id.ysh_project_title_tv);
			h.reserveAmountTv = (TextView) convertView.findViewById(R.id.reserve_amount_tv);
			h.actualAmountTv = (TextView) convertView.findViewById(R.id.actual_amount_tv);
			h.statusTv = (TextView) convertView.findViewById(R.id.status_tv);
			h.uploadTv = (TextView) convertView.findViewById(R.id.upload_tv);

			convertView.setTag(h);
		} else {
			h = (OrderViewHolder) convertView.getTag();
		}

		YSHOrderInvest invest = orders.get(position);

		imageLoader.display(h.coverIv, invest.getCover(), imageOptions);

		h.titleTv.setText("" + invest.getName());
		// The ordered amount is sub_amount placed inside fixed prefix and suffix text.
		h.reserveAmountTv.setText("订单：" + invest.getSub_amount() + "万元");

		// The paid amount shows only when AppUtils.isBlank says amount is not blank. Otherwise the
		// text is cleared so a recycled row does not keep an old value.
		if (!AppUtils.isBlank(invest.getAmount())) {

			try {
				h.actualAmountTv.setText("实付：¥" + invest.getAmount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			h.actualAmountTv.setText("");
		}

		String orderStatus = invest.getOrder_status();

		// The label is reset to disabled on every bind, because a recycled row may still be
		// enabled from a WAIT_PAY order. Only the WAIT_PAY branch turns it back on.
		h.statusTv.setEnabled(false);
		// Each status string maps to its own string resource. Matching is exact and
		// case-sensitive, and a null status matches nothing.
		if ("TRADE_SUCCESS".equals(orderStatus))h.statusTv.setText(R.string.ysh_invest_order_status_TRADE_SUCCESS);
		else if ("TRADE_FAILED".equals(orderStatus))h.statusTv.setText(R.string.ysh_invest_order_status_TRADE_FAILED);
		else if ("TRADE_CANCEL".equals(orderStatus)) h.statusTv.setText(R.string.ysh_invest_order_status_TRADE_CANCEL);
		else if ("TRADE_WITHHOLDING".equals(orderStatus)) h.statusTv.setText(R.string.ysh_invest_order_status_TRADE_WITHHOLDING);
		else if ("CONFIRM_PAY".equals(orderStatus)) h.statusTv.setText(R.string.ysh_invest_order_status_CONFIRM_PAY);
		else if ("WAIT_PAY".equals(orderStatus)) {
			h.statusTv.setText(R.string.ysh_invest_order_status_WAIT_PAY);
			h.statusTv.setEnabled(true);
		}
		else if ("TRADE_REPEAT".equals(orderStatus)) h.statusTv.setText(R.string.ysh_invest_order_status_TRADE_REPEAT_order_list);
		else if ("TRADE_SUCCESS".equals(orderStatus)) h.statusTv.setText(R.string.ysh_invest_order_status_REFUND);
		
		String financeStatus = invest.getFinance_status();

		// The badge is made visible first, so a row recycled from an unmatched financing status
		// does not stay invisible.
		h.statusIv.setVisibility(View.VISIBLE);

		// Financing status "0", "1", "2", "3" and "10" each map to a badge drawable. Because this
		// runs after the order-status checks, "3" also disables the pay label even for a WAIT_PAY
		// order. Any other value hides the badge but keeps its space.
		if ("0".equals(financeStatus)) {
			h.statusIv.setImageResource(R.drawable.ysh_order_project_status_no_start);
		} else if ("1".equals(financeStatus)) {
			h.statusIv.setImageResource(R.drawable.ysh_order_project_status_reserving);
		} else if ("2".equals(financeStatus)) {
			h.statusIv.setImageResource(R.drawable.ysh_order_project_status_fx);
		} else if ("3".equals(financeStatus)) {
			h.statusTv.setEnabled(false);
			h.statusIv.setImageResource(R.drawable.ysh_order_project_status_finished);
		} else if ("10".equals(financeStatus)) {
			h.statusIv.setImageResource(R.drawable.ysh_order_project_status_day3);
		} else {
			h.statusIv.setVisibility(View.INVISIBLE);
		}

		// New listeners on each bind keep the pay and detail actions tied to the order at this
		// position. The pay listener is set on every row, but a disabled label does not respond to
		// clicks.
		h.statusTv.setOnClickListener(new OrderPayClickListener(this,invest));
		
		convertView.setOnClickListener(new OrderDetailClickListener(this,invest));
		
		return convertView;
	}
	
	private class OrderViewHolder {

		ImageView coverIv;
		ImageView statusIv;

		TextView titleTv;
		TextView reserveAmountTv;
		TextView actualAmountTv;
		TextView statusTv;
		TextView uploadTv;
	}
}
