/*
 * Fills a list with exactly one placeholder row for an empty screen, picked by the string code
 * emptyType. The codes "1" to "16" each select a layout: message, notice, order, intent, address,
 * history or voucher. Several codes share the same layout and then replace its text with a more
 * specific string.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class EmptyStateAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Must be non-null, because getView calls equals on it directly for the first ten codes.
	 */
	private String emptyType;
	public EmptyStateAdapter(Context context, String emptyType) {
		this.context = context;
		this.emptyType = emptyType;
	}

	@Override
	public int getCount() {
		// Always a single row, whatever the code.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is chosen only when no view is recycled; a reused view is returned as it is,
		// so emptyType is read only on the first build.
		if(convertView == null) {
			// A code outside "1" to "16" matches no branch, and the method then returns the null
			// convertView it was given.
			if(emptyType.equals("1")) {
				//暂无消息
				convertView = View.inflate(context, R.layout.nomessage, null);
			} else if(emptyType.equals("2")) {
				//暂无动态
				convertView = View.inflate(context, R.layout.nonotice, null);
			} else if(emptyType.equals("3")) {
				//暂无已发送订单
				convertView = View.inflate(context, R.layout.noorder, null);
				// Codes "3", "4", "11", "12" and "13" share the order layout and differ only in
				// this text; code "10" keeps the layout's own text.
				TextView text = (TextView) convertView.findViewById(R.id.no_order_text);
				text.setText(R.string.no_already_send_order);
			} else if(emptyType.equals("4")) {
				//暂无未发送订单
				convertView = View.inflate(context, R.layout.noorder, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_order_text);
				text.setText(R.string.no_send_order);
			} else if(emptyType.equals("5")) {
				//我还没有喜欢过的产品
				convertView = View.inflate(context, R.layout.no_intent, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_intent_text);
				text.setText(R.string.no_like);
			} else if(emptyType.equals("6")) {
				//我的收货地址为空
				convertView = View.inflate(context, R.layout.no_address, null);
			} else if(emptyType.equals("7")) {
				//专注历史为空
				convertView = View.inflate(context, R.layout.no_history, null);
			} else if(emptyType.equals("8")) {
				//我还没有意向的产品
				convertView = View.inflate(context, R.layout.no_intent, null);
			} else if(emptyType.equals("9")) {
				//暂无好友申请
				convertView = View.inflate(context, R.layout.no_intent, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_intent_text);
				text.setText(R.string.no_friends_apply);
			} else if(emptyType.equals("10")) {
				//无全部订单
				convertView = View.inflate(context, R.layout.noorder, null);
			} else if("11".equals(emptyType)) {
				//无待付款订单
				convertView = View.inflate(context, R.layout.noorder, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_order_text);
				text.setText(R.string.no_needpay_order);
			} else if("12".equals(emptyType)) {
				//无待发货订单
				convertView = View.inflate(context, R.layout.noorder, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_order_text);
				text.setText(R.string.no_needsend_order);
			} else if("13".equals(emptyType)) {
				//无待确认订单
				convertView = View.inflate(context, R.layout.noorder, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_order_text);
				text.setText(R.string.no_needsure_order);
			} else if("14".equals(emptyType)) {
				//他还没有支持过的项目
				convertView = View.inflate(context, R.layout.no_intent, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_intent_text);
				text.setText(R.string.he_nosupport);
			} else if("15".equals(emptyType)) {
				//暂无优惠券
				convertView = View.inflate(context, R.layout.no_voucher, null);
			} else if("16".equals(emptyType)) {
				//暂无红包
				convertView = View.inflate(context, R.layout.no_voucher, null);
				TextView text = (TextView) convertView.findViewById(R.id.no_intent_text);
				text.setText(R.string.no_hongbao);
			}
		}
		return convertView;
	}

}
