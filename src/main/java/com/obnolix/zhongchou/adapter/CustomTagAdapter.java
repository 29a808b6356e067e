/*
 * Shows a list of tag strings as rows, each tag wrapped in '#' marks and colored with the
 * main_blue_background color resource. A ViewHolder stored in each row's tag keeps the inflated
 * text and background views, so a recycled row skips the findViewById lookups.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

import java.util.ArrayList;

public class CustomTagAdapter extends BaseAdapter {

	private ArrayList<String> tags;
	private Activity activity;

	public CustomTagAdapter(ArrayList<String> tags,Activity activity,ListView listView){
		this.tags = tags;
		this.activity = activity;
	}
	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows, so the list stays blank without
		// failing.
		return (tags==null || tags.size()==0)?0:tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags==null?null:tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			// Inflating against the parent with attachToRoot false keeps the layout parameters the
			// list gives the row without adding the row to the parent here.
			convertView = activity.getLayoutInflater().inflate(R.layout.square_custom_tag_list_item,parent,false);
			holder.tagText = (TextView)convertView.findViewById(R.id.show_tag);
			holder.background = (RelativeLayout)convertView.findViewById(R.id.square_custom_tag_backgorund);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// For the tag "travel" the row reads "#travel#"; the color is set again on every bind, so
		// a reused row always shows it.
		holder.tagText.setText("#"+getItem(position)+"#");
		holder.tagText.setTextColor(activity.getResources().getColor(R.color.main_blue_background));
		return convertView;
	}

	class ViewHolder{
		RelativeLayout background;
		TextView tagText;
	}
}
