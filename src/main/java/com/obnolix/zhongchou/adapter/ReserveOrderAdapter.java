/*
 * Binds YSHOrderReserve orders to rows with a cover, title, ordered and paid amounts, a
 * project-status image and a status text. The status image is picked from finance_status. The
 * status text comes from the reserveStatus list: one entry shows its message, and two entries show
 * success if either code is "101". Each bind attaches ReservePayClickListener to the status text
 * and ReserveDetailClickListener to the whole row, and both use the package-private activity
 * field.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.YSHOrderReserve;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约订单列表的适配器
 */
public class ReserveOrderAdapter extends BaseAdapter{
	private List<YSHOrderReserve> items;
	private LayoutInflater inflater;
	private com.lidroid.xutils.BitmapUtils imageLoader;
    private com.lidroid.xutils.bitmap.BitmapDisplayConfig displayOptions;
	/**
	 * Package-private so both click listeners can start activities from it.
	 */
	Activity activity;
	
	public ReserveOrderAdapter(Activity activity, com.lidroid.xutils.BitmapUtils imageLoader, List<YSHOrderReserve> items) {
		this.activity = activity;
		this.imageLoader = imageLoader;
		displayOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
        displayOptions.setLoadingDrawable(activity.getResources().getDrawable(R.drawable.default_icon_122));
        displayOptions.setLoadFailedDrawable(activity.getResources().getDrawable(R.drawable.default_icon_122));
		inflater = LayoutInflater.from(activity);
		setItems(items);
	}

	/**
	 * A null list becomes an empty one so getCount never sees null; the given list is kept by
	 * reference.
	 */
	private void setItems(List<YSHOrderReserve> items) {
		if(items != null){
			this.items = items;
		}else{
			this.items = new ArrayList<YSHOrderReserve>();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.lv_item_ysh_reserve_order, null);
			holder = new ViewHolder();
			holder.coverImage = (ImageView) convertView.findViewById(R.id.cover_iv);
			holder.statusImage = (ImageView) convertView.findViewById(R.id.status_iv);
			holder.titleText = (TextView) convertView.findViewById(R.id.ysh_project_title_tv);
			holder.reserveAmountText = (TextView) convertView.findViewById(R.id.reserve_amount_tv);
			holder.actualAmountText = (TextView) convertView.findViewById(R.id.actual_amount_tv);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_tv);
			holder.uploadText = (TextView) convertView.findViewById(R.id.upload_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		YSHOrderReserve item = items.get(position);
		imageLoader.display(holder.coverImage, item.getCover(), displayOptions);
		holder.titleText.setText("" + item.getName());
		// Amounts are shown as given; for example, 20 and 1000 show as "订单：20万元" and "实付：¥1000".
		holder.reserveAmountText.setText("订单：" + item.getReserve_amount() + "万元");
		holder.actualAmountText.setText("实付：¥" + item.getActual_amount());
		
		String status = item.getFinance_status();
		// Made visible first because the else branch may have hidden it on a recycled row; codes
		// other than 0–3 and 10, null included, hide it again.
		holder.statusImage.setVisibility(View.VISIBLE);
		if("0".equals(status)){
			holder.statusImage.setImageResource(R.drawable.ysh_order_project_status_no_start);
		}else if("1".equals(status)){
			holder.statusImage.setImageResource(R.drawable.ysh_order_project_status_reserving);
		}else if("2".equals(status)){
			holder.statusImage.setImageResource(R.drawable.ysh_order_project_status_fx);
		}else if("3".equals(status)){
			holder.statusImage.setImageResource(R.drawable.ysh_order_project_status_finished);
		}else if("10".equals(status)){
			holder.statusImage.setImageResource(R.drawable.ysh_order_project_status_day3);
		}else{
			holder.statusImage.setVisibility(View.INVISIBLE);
		}
		
		// Cleared and disabled first, so a missing or empty list, or one with three or more
		// entries, leaves the text blank and disabled.
		holder.statusText.setText("");
		holder.statusText.setEnabled(false);
		if(item.getReserveStatus() != null && item.getReserveStatus().size() > 0){
			if(item.getReserveStatus().size() == 1){
				YSHOrderReserve.ReserveStatus reserveStatus = item.getReserveStatus().get(0);
				// Only code "100" enables the text, so taps on it reach the pay listener; a
				// disabled view ignores touches. The entry's message is shown either way.
				if("100".equals(reserveStatus.getCode())){
					holder.statusText.setEnabled(true);
				}else{
					holder.statusText.setEnabled(false);
				}
				holder.statusText.setText("" + reserveStatus.getMsg());
			}else if(item.getReserveStatus().size() == 2){
				holder.statusText.setEnabled(false);
				YSHOrderReserve.ReserveStatus reserveStatus0 = item.getReserveStatus().get(0);
				YSHOrderReserve.ReserveStatus reserveStatus1 = item.getReserveStatus().get(1);
				String code0 = reserveStatus0.getCode();
				String code1 = reserveStatus1.getCode();
				// With two entries the text stays disabled; for example, codes "100" and "101"
				// show the success string, while "100" and "102" show the failure string.
				if("101".equals(code0) || "101".equals(code1)){
					holder.statusText.setText(R.string.ysh_reserve_success);
				}else{
					holder.statusText.setText(R.string.ysh_reserve_failed);
				}
			}
		}
		// Attached on every bind; the enabled state set above decides whether a tap gets through.
		holder.statusText.setOnClickListener(new ReservePayClickListener(this, item));
		convertView.setOnClickListener(new ReserveDetailClickListener(this, item));
		return convertView;
	}

	private class ViewHolder{
		ImageView coverImage;
		ImageView statusImage;
		TextView titleText;
		TextView reserveAmountText;
		TextView actualAmountText;
		TextView statusText;
		TextView uploadText;
	}
}
