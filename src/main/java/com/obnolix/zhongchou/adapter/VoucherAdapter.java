/*
 * Shows vouchers as rows whose style follows the voucher status. Status "0" uses the color palette
 * with 未使用 (unused), while "1" and "2" use the gray palette with 已使用 (used) and 已失效 (expired).
 * Type "1" is labelled a cash voucher and "2" a discount voucher. Each row is 40% of the screen
 * width tall, and a selection mark shows for vouchers flagged as selected. applyVoucherColors
 * switches text colors and the status badge between the two palettes.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.Voucher;

import java.util.ArrayList;

public class VoucherAdapter extends BaseAdapter {
	private ArrayList<Voucher> vouchers;
	private Activity activity;
	public VoucherAdapter(Activity activity,ArrayList<Voucher> vouchers) {
		this.activity = activity;
		this.vouchers = vouchers;
	}

	@Override
	public int getCount() {
		// A null list gives an empty list.
		return vouchers!=null?vouchers.size():0;
	}

	@Override
	public Object getItem(int position) {
		return vouchers!=null?vouchers.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherHolder holder = null;
		// Read before inflation; the list only asks for positions below getCount.
		Voucher voucher = vouchers.get(position);
		if(convertView==null){
			convertView = View.inflate(activity, R.layout.voucher_item, null);
			holder = new VoucherHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.voucher_ren);
			holder.amountText = (TextView) convertView.findViewById(R.id.voucher_amount);
			holder.statusText = (TextView) convertView.findViewById(R.id.voucher_status);
			holder.typeText = (TextView) convertView.findViewById(R.id.voucher_type);
			holder.descText = (TextView) convertView.findViewById(R.id.voucher_desc);
			holder.timeText = (TextView) convertView.findViewById(R.id.voucher_time);
			holder.lineImage = (ImageView) convertView.findViewById(R.id.voucher_line);
			holder.selectImage = (ImageView) convertView.findViewById(R.id.voucher_select);
			convertView.setTag(holder);
		}else{
			holder = (VoucherHolder) convertView.getTag();
		}
		// Appending "" makes the amount a String, so setText never takes a numeric amount as a
		// resource id.
		holder.amountText.setText(voucher.getAmount()+"");
		holder.descText.setText(voucher.getDesc());
		// Shows the validity range as start time, " 至 " (to), and expire time.
		holder.timeText.setText(voucher.getStartTime()+" 至 "+voucher.getExpireTime());
		// Status is compared as a String with the constant first, so a null status matches no
		// branch. Any other value leaves the status text, line, background and colors as the
		// recycled view last had them.
		if("0".equals(voucher.getStatus())){
			holder.statusText.setText("未使用");
			holder.lineImage.setImageResource(R.drawable.voucher_line_color);
			convertView.setBackgroundResource(R.drawable.voucher_bg_color);
			applyVoucherColors(holder, true);
		}else if("1".equals(voucher.getStatus())){
			holder.statusText.setText("已使用");
			holder.lineImage.setImageResource(R.drawable.voucher_line_gray);
			convertView.setBackgroundResource(R.drawable.voucher_bg_gray);
			applyVoucherColors(holder, false);
		}else if("2".equals(voucher.getStatus())){
			holder.statusText.setText("已失效");
			holder.lineImage.setImageResource(R.drawable.voucher_line_gray);
			convertView.setBackgroundResource(R.drawable.voucher_bg_gray);
			applyVoucherColors(holder, false);
		}
		// Any other type value, including null, keeps the label the recycled view already had.
		if("1".equals(voucher.getType())){
			holder.typeText.setText("现金抵用券");
		}else if("2".equals(voucher.getType())){
			holder.typeText.setText("折扣抵用券");
		}
		// INVISIBLE keeps the mark's space, so unselected rows lay out the same as selected ones.
		if(voucher.isHasSelect()){
			holder.selectImage.setVisibility(View.VISIBLE);
		}else{
			holder.selectImage.setVisibility(View.INVISIBLE);
		}
		// Row height is 40% of the screen width, truncated: a 1080 px wide screen gives 432 px.
		int height = (int) (AppUtils.getScreenWidth(activity) * 0.4);
		// Reuses the params from an earlier layout pass. A fresh view has none, so new
		// match-parent-width params are made; the height is set in both cases.
		AbsListView.LayoutParams params=(AbsListView.LayoutParams) convertView.getLayoutParams();
		if(params==null){
			params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,height);
		}
		params.height=height;
		convertView.setLayoutParams(params);
		return convertView;
	}

	/**
	 * Sets the name, amount, status, type and description text colors and the status background to
	 * palette 1 when valid and palette 2 otherwise. The time text is never recolored.
	 */
	private void applyVoucherColors(VoucherHolder holder,boolean isValid) {

		Resources res = activity.getResources();

		if(isValid){

			holder.nameText.setTextColor(res.getColor(R.color.voucher_item_textcolor1));
			holder.amountText.setTextColor(res.getColor(R.color.voucher_item_textcolor1));
			holder.statusText.setTextColor(res.getColor(R.color.voucher_item_textcolor1));
			holder.typeText.setTextColor(res.getColor(R.color.voucher_item_textcolor1));
			holder.descText.setTextColor(res.getColor(R.color.voucher_item_textcolor1));
			holder.statusText.setBackgroundResource(R.drawable.voucher_item_status_bg1);

		}else{

			holder.nameText.setTextColor(res.getColor(R.color.voucher_item_textcolor2));
			holder.amountText.setTextColor(res.getColor(R.color.voucher_item_textcolor2));
			holder.statusText.setTextColor(res.getColor(R.color.voucher_item_textcolor2));
			holder.typeText.setTextColor(res.getColor(R.color.voucher_item_textcolor2));
			holder.descText.setTextColor(res.getColor(R.color.voucher_item_textcolor2));
			holder.statusText.setBackgroundResource(R.drawable.voucher_item_status_bg2);
		}
	}

	/**
	 * Holder cached in each row's tag.
	 */
	class VoucherHolder{
		TextView nameText;
		TextView amountText;
		TextView statusText;
		TextView typeText;
		TextView descText;
		TextView timeText;
		ImageView lineImage;
		ImageView selectImage;
	}
}
