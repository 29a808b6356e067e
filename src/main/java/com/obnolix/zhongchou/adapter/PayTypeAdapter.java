package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.PayUtils;
import com.obnolix.zhongchou.vo.Payment;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment methods of the older pay screens (PayActivity, SelectPayTypeActivity): one row per
 * method with the icon of its pay type. The selected type is checked; a method whose limit the
 * amount still to pay exceeds is shown off and cannot be checked.
 */
public class PayTypeAdapter extends BaseAdapter {

	/** Icons by pay type 0..4 (PayUtils.getPayType). */
	private static final int[] ICONS = { R.drawable.alipay_app, R.drawable.alipay_web, R.drawable.card_pay,
			R.drawable.weixin_pay, R.drawable.ucf_pay };

	private final LayoutInflater inflater;
	private final List<Payment> payments;
	private int selectedPayType = -1;
	private double remainingMoney;

	public PayTypeAdapter(Context context, List<Payment> payments) {
		this.inflater = LayoutInflater.from(context);
		this.payments = payments != null ? payments : new ArrayList<Payment>();
	}

	public void setSelectedPayType(int selectedPayType) {
		this.selectedPayType = selectedPayType;
	}

	public void setRemainingMoney(double remainingMoney) {
		this.remainingMoney = remainingMoney;
	}

	@Override
	public int getCount() {
		return payments.size();
	}

	@Override
	public Object getItem(int position) {
		return payments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.lv_item_pay_way, null);
		}
		Payment payment = payments.get(position);
		int payType = PayUtils.getPayType(payment.getPaymentID());
		ImageView icon = (ImageView) convertView.findViewById(R.id.pay_way_iv);
		if (payType >= 0) {
			icon.setImageResource(ICONS[payType]);
		} else {
			icon.setImageDrawable(null);
		}
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.pay_way_ckb);
		// The list itself takes the clicks (PayActivity.onItemClick).
		checkBox.setClickable(false);
		checkBox.setFocusable(false);
		if (PayUtils.isOverLimit(remainingMoney, payment.getLimitAmount())) {
			checkBox.setEnabled(false);
			checkBox.setChecked(false);
		} else {
			checkBox.setEnabled(true);
			checkBox.setChecked(payType == selectedPayType);
		}
		return convertView;
	}
}
