/*
 * Builds list rows for payment options, each with an icon looked up by payment id, a name, a
 * slogan and a check box. A row is checked only when its payment id equals selectedPayId. When
 * PayNavigator.isAmountExceeding reports that the balance is over that way's limit, the row is
 * unchecked and disabled and its slogan is recoloured. Callers change selectedPayId, balance or
 * the list through setters. None of the setters notify the list, so the caller must refresh it
 * afterwards.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.PayNavigator;
import com.obnolix.zhongchou.vo.OrderPayView;
import com.obnolix.zhongchou.vo.OrderPayView.PayWay;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支付方式适配器
 */
public class PayWayAdapter extends BaseAdapter {

	/**
	 * Maps payment ids to icon drawables, and getView clears the icon for any id that is not a key
	 * here.
	 */
	private static HashMap<String, Integer> payIcons = new HashMap<String, Integer>();
	/**
	 * Defaults to "60", so a way with that id shows checked until setSelectedPayId is called,
	 * unless it is over its limit.
	 */
	private String selectedPayId = "60";
	/**
	 * Starts at zero, and getView passes it with each way's limit to
	 * PayNavigator.isAmountExceeding.
	 */
	private BigDecimal balance = new BigDecimal("0");

	static {
		payIcons.put("27", R.drawable.alipay_app);
		payIcons.put("45", R.drawable.ucf_pay);
		payIcons.put("63", R.drawable.card_pay);
		payIcons.put("60", R.drawable.weixin_pay);
	}

	private Context context;

	private LayoutInflater inflater;
	private List<PayWay> payWays;

	public PayWayAdapter(Context context, List<PayWay> payWays) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		setPayWays(payWays);
	}

	public void setSelectedPayId(String selectedPayId) {
		this.selectedPayId = selectedPayId;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	/**
	 * A null list is replaced with an empty one so getCount and getView never dereference null,
	 * and a non-null list is kept by reference so edits to it show on the next refresh.
	 */
	public void setPayWays(List<PayWay> payWays) {
		if (payWays != null) {
			this.payWays = payWays;
		} else {
			this.payWays = new ArrayList<OrderPayView.PayWay>();

		}
	}

	@Override
	public int getCount() {
		return payWays == null ? 0 : payWays.size();
	}

	@Override
	public Object getItem(int position) {
		return payWays.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayWayHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_pay_way, null);
			holder = new PayWayHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.pay_way_iv);
			holder.title = (TextView) convertView
					.findViewById(R.id.pay_way_title_tv);
			holder.slogan = (TextView) convertView
					.findViewById(R.id.pay_way_desc_tv);

			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.pay_way_ckb);
			convertView.setTag(holder);
		} else {
			holder = (PayWayHolder) convertView.getTag();
		}
		PayWay payWay = payWays.get(position);
		// An id with no entry in payIcons clears the image so a recycled row does not keep the
		// previous row's icon.
		if (payIcons.get(payWay.getPayment_id()) != null)
			holder.icon.setImageResource(payIcons.get(payWay.getPayment_id()));
		else
			holder.icon.setImageDrawable(null);
		holder.title.setText(payWay.getPay_name());
		holder.slogan.setText(payWay.getSlogan());
		String limit = payWay.getLimit();
		// Both branches set text colour, enabled state and checked state, because a recycled row
		// may carry the other branch's state.
		if (PayNavigator.isAmountExceeding(balance, limit)) {
			holder.slogan.setTextColor(Color.parseColor("#FD5001"));
			holder.slogan.setText(payWay.getSlogan());
			holder.checkBox.setChecked(false);
			holder.checkBox.setEnabled(false);
		} else {
			holder.slogan.setTextColor(context.getResources().getColor(
					R.color.text_color6));
			holder.slogan.setText(payWay.getSlogan());
			holder.checkBox.setEnabled(true);
			// The checked state is recomputed from selectedPayId on every bind, so a tap that does
			// not also update selectedPayId is lost when the row is rebound.
			holder.checkBox.setChecked(selectedPayId.equals(payWay
					.getPayment_id()));
		}
		Logger.logInfo("payType", payWay.getPayment_id());
		return convertView;
	}

	private class PayWayHolder {
		ImageView icon;
		TextView title;
		TextView slogan;
		CheckBox checkBox;
	}
}
