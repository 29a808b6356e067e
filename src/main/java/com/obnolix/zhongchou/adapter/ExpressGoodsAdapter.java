/*
 * Lists express delivery companies as rows with a radio button, and keeps a single choice across
 * rows. Each radio button's view ID is set to its row position, so the listeners can find it again
 * through the activity's findViewById. LoginClickListener reacts when a radio button is checked,
 * and ExpressItemClickListener checks the row's radio button when the row itself is tapped.
 * selectedPosition holds the chosen position and is shared with both listeners.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.Express;

import java.util.List;

public class ExpressGoodsAdapter extends BaseAdapter{

	private List<Express> expresses;
	Activity activity;
	/**
	 * Position of the checked row, or -1 while nothing is chosen; LoginClickListener updates it.
	 */
	int selectedPosition = -1;
	
	public ExpressGoodsAdapter(Activity activity,List<Express> expresses) {
		this.expresses = expresses;
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return expresses.size();
	}

	@Override
	public Object getItem(int positon) {
		return positon;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = View.inflate(activity, R.layout.express_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.express_name);
			holder.radio = (RadioButton) convertView.findViewById(R.id.is_choose);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.express_item_root);
			// The row root keeps focus from its children, so taps on the row reach the root's
			// click listener.
			holder.root.setDescendantFocusability(RelativeLayout.FOCUS_BLOCK_DESCENDANTS);
			convertView.setTag(holder);
		}  else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final Express express = expresses.get(position);
		holder.name.setText(express.getExpressName());
		// The position becomes the radio button's view ID and is read back into id just below.
		holder.radio.setId(position);
		holder.radio.setOnCheckedChangeListener(new LoginClickListener(this,express));
		int id = holder.radio.getId();
		// The checked state comes only from selectedPosition, so a recycled row does not keep a
		// check from an earlier position.
		if (position == selectedPosition) {
			holder.radio.setChecked(true);
 		} else {
			holder.radio.setChecked(false);
		}
		holder.root.setOnClickListener(new ExpressItemClickListener(this,id));
		return convertView;
	}
	
	class ViewHolder {
    	public TextView name;
    	public RadioButton radio;
    	public RelativeLayout root;
    }
}
