/*
 * Lists shipment-tracking entries using three row layouts chosen by position: the first entry, the
 * last entry, and all entries in between. getItemViewType decides the type from the position and
 * count. getView then inflates or reuses the matching layout and writes the entry's text and time
 * into it. setData replaces the backing list and substitutes an empty list for null, so the list
 * is never null after construction. setData does not notify observers itself.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.OrderExpressData;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 物流信息Adapter
 * 
 */
public class LogisticsAdapter extends BaseAdapter{
	/**
	 * The caller's list is kept by reference rather than copied, so later changes to it show up in
	 * the rows.
	 */
	private List<OrderExpressData> items;
	private LayoutInflater inflater;
	private Context context;
	public LogisticsAdapter(Context context, List<OrderExpressData> items){
		this.context = context;
        this.inflater = LayoutInflater.from(context);
        setData(items);
	}

	public void setData(List<OrderExpressData> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<OrderExpressData>();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null || items.size() < position - 1)? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}
	@Override
	public int getItemViewType(int position) {
		// Type 0 is the first row, including when it is the only row. Type 2 is the last row when
		// there is more than one. Type 1 is every other row. For example, 4 entries give types 0,
		// 1, 1, 2, and a single entry gives 0.
		return position == getCount() - 1 && position != 0 ? 2 : ((position == 0) ? 0 : 1);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LogisticsViewHolder holder = null;
		LogisticsViewHolder currentHolder = null;
		LogisticsViewHolder endHolder = null;
		// The type is computed before the reuse check because ListView recycles views per type. A
		// supplied convertView therefore always carries the holder for the same layout.
		int type = getItemViewType(position);
		if(convertView == null){
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.lv_item_logistics_current, null);
				currentHolder = new LogisticsViewHolder();
				currentHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status_iv);
				currentHolder.infoText = (TextView) convertView.findViewById(R.id.express_info_tv);
				currentHolder.timeText = (TextView) convertView.findViewById(R.id.express_time_tv);
				// Only the first-row layout has the vertical connector line, so it is the only
				// holder that sets verticalLine.
				currentHolder.verticalLine = (ImageView) convertView.findViewById(R.id.v_line_iv);
				convertView.setTag(currentHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.lv_item_logistics, null);
				holder = new LogisticsViewHolder();
				holder.statusIcon = (ImageView) convertView.findViewById(R.id.status_iv);
				holder.infoText = (TextView) convertView.findViewById(R.id.express_info_tv);
				holder.timeText = (TextView) convertView.findViewById(R.id.express_time_tv);
				convertView.setTag(holder);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.lv_item_logistics_end, null);
				endHolder = new LogisticsViewHolder();
				endHolder.statusIcon = (ImageView) convertView.findViewById(R.id.status_iv);
				endHolder.infoText = (TextView) convertView.findViewById(R.id.express_info_tv);
				endHolder.timeText = (TextView) convertView.findViewById(R.id.express_time_tv);
				convertView.setTag(endHolder);
				break;
			}
		}else{
			switch (type) {
			case 0:
				currentHolder = (LogisticsViewHolder) convertView.getTag();
				break;
			case 1:
				holder = (LogisticsViewHolder) convertView.getTag();
				break;
			case 2:
				endHolder = (LogisticsViewHolder) convertView.getTag();
				break;
			}
		}
		// Only the holder variable that matches type is non-null at this point. The switch below
		// must therefore use the same type values as the one above.
		OrderExpressData item = items.get(position);
		switch(type){
			//当前物流状态
		case 0:
			// String concatenation turns a null context or time into the text "null" instead of
			// throwing.
			currentHolder.infoText.setText(""+item.getContext());
			currentHolder.timeText.setText(""+item.getTime());
			// With a single entry there is no later row to connect to, so the line is hidden. It
			// is shown again when the list grows, because the view may be reused.
			if(getCount() == 1){
				currentHolder.verticalLine.setVisibility(View.INVISIBLE);
			}else{
				currentHolder.verticalLine.setVisibility(View.VISIBLE);
			}
			break;
			//普通物流
		case 1:
			holder.infoText.setText(""+item.getContext());
			holder.timeText.setText(""+item.getTime());
			break;
			//物流结束
		case 2:
			endHolder.infoText.setText(""+item.getContext());
			endHolder.timeText.setText(""+item.getTime());
			break;
		}
		return convertView;
	}

	private class LogisticsViewHolder {
		ImageView statusIcon;
		TextView infoText;
		TextView timeText;
		ImageView verticalLine;
	}
}
