/*
 * Shows balance history rows with a title, an amount and a creation time, picking the title from
 * the entry's status code. Rows are reused through a ViewHolder stored in the view's tag.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.BanlanceItem;

import java.util.ArrayList;

public class BalanceAdapter extends BaseAdapter{

	private ArrayList<BanlanceItem> items;
	private Activity activity;

	public BalanceAdapter(Activity activity,ArrayList<BanlanceItem> items) {
		this.activity = activity;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items == null ? 0 :items.size();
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
		View view=null;

		// getItem reads the list directly; a null entry at this position yields no view.
		BanlanceItem item = (BanlanceItem) getItem(position);
		if(item==null){
			return null;
		}
		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			view = View.inflate(activity, R.layout.banlance_item, null);
			viewHolder.timeView = (TextView) view.findViewById(R.id.create_time);
			viewHolder.balanceView = (TextView) view.findViewById(R.id.banlance);
			viewHolder.titleView = (TextView) view.findViewById(R.id.title);

			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		String status = item.getStatus();
		String money = item.getMoney();
		String create_time = item.getCreate_time();
		item.getType();
		String description = item.getDescription();
		
		// Status 6 is titled 提现 (withdrawal); 7 is 提现失败 (withdrawal failed), followed by the
		// reason when one is set; 2 puts 新的支持者 (new supporter) before the description; any other
		// status shows only the description.
		if("6".equals(status)){
			viewHolder.titleView.setText("提现");
		}else if("7".equals(status)){
			viewHolder.titleView.setText("提现失败"+(AppUtils.isEmptyOrNull(item.getReason()) ? "" : item.getReason()));
		}else if("2".equals(status)){
			viewHolder.titleView.setText("新的支持者:"+description);
		}else{
			viewHolder.titleView.setText(description);
		}
		// The amount and the time are shown exactly as the entry holds them, with no formatting.
		viewHolder.balanceView.setText(money);
		viewHolder.timeView.setText(create_time);

		return view;
	}


	class ViewHolder {
		TextView titleView;
		TextView balanceView;
		TextView timeView;
	}

}
