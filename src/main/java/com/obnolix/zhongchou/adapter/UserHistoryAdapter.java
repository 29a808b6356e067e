/*
 * Shows stored user-search history strings, each row with a delete button. Binding attaches a
 * DeleteUserHistoryListener with the row's index. That listener edits the package-visible items
 * list, refreshes this adapter and saves the list through context, so items and context are state
 * shared with it.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

import java.util.ArrayList;

public class UserHistoryAdapter extends BaseAdapter {

	ArrayList<String> items;
	Context context;
	public UserHistoryAdapter(Context context,ArrayList<String> items){
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, and getItem likewise returns null for it.
		return items==null?0:items.size();
	}

	@Override
	public Object getItem(int position) {
		return items==null?null:items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if(convertView==null){
			vh = new ViewHolder();
			convertView = View.inflate(context, R.layout.search_user_history_item,null);
			vh.deleteButton = (ImageView) convertView.findViewById(R.id.history_delete);
			vh.text = (TextView) convertView.findViewById(R.id.history_text);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.text.setText(items.get(position));
		// A new listener per bind keeps the captured index matching the row's current position
		// after deletions shift the entries.
		vh.deleteButton.setOnClickListener(new DeleteUserHistoryListener(this,position));
		return convertView;
	}

	class ViewHolder{
		ImageView deleteButton;
		TextView text;
	}
}
