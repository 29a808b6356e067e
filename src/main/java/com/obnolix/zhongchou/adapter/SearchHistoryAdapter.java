/*
 * Lists saved search keywords, one row each with a text, a delete icon and a divider. Rows are
 * reused through a ViewHolder. Each bind gives the delete icon a DeleteHistoryListener that
 * carries that row's keyword and calls back into removeHistory on this adapter.
 */
package com.obnolix.zhongchou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

	BaseActivity activity;
	List<String> history;
	public SearchHistoryAdapter(BaseActivity activity,List<String> history){
		this.activity = activity;
		this.history = history;
	}
	@Override
	public int getCount() {
		return history.size();
	}

	@Override
	public Object getItem(int position) {
		return history.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_search_history,null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.hisText);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delHis);
			holder.divider = convertView.findViewById(R.id.divider);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final String keyword = history.get(position);
		// Concatenating with "" turns a null keyword into the text "null" instead of failing.
		holder.text.setText(keyword+"");
		// A fresh listener on each bind keeps a recycled row's delete icon tied to the keyword it
		// now shows.
		holder.deleteIcon.setOnClickListener(new DeleteHistoryListener(this,keyword));
		// Only the last row hides its divider: with three keywords, position 2 meets 2 >= 2 and is
		// hidden, while positions 0 and 1 stay visible. The else branch restores visibility on
		// reused rows.
		if(position >= history.size()-1 ){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	public void removeHistory(String keyword){
		
	}
	
	private static class ViewHolder{
		TextView text;
		ImageView deleteIcon;
		View divider;
	}

}
