/*
 * Lists type names with one highlighted row chosen at construction. That row's text is blue and
 * its check icon shows; every other row is black with the icon hidden. Rows reuse views through a
 * holder kept in the tag.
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

/**
 * 选择类型的adapter
 */
public class TypeSelectAdapter extends BaseAdapter {
	private ArrayList<String> types;
	/**
	 * Index of the highlighted row; a value outside 0..count-1 highlights no row.
	 */
	private int selected;
	private Context context;

	public TypeSelectAdapter(Context context,ArrayList<String> types,int selected) {
		this.types = types;
		this.context = context;
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return this.types.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the type string.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TypeHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.type_item,
					null);
			holder = new TypeHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.type_name);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.type_select);
			holder.divider = (View)convertView.findViewById(R.id.devider);
			convertView.setTag(holder);
		} else {
			holder = (TypeHolder) convertView.getTag();
		}

		holder.title.setText(this.types.get(position));
		// Color and icon are set on every bind, because a recycled row may still carry the
		// previous row's highlight.
		holder.title.setTextColor(this.context.getResources().getColor(position==selected ? R.color.blue : R.color.black));
		holder.icon.setVisibility(position==selected ? View.VISIBLE : View.GONE);
		// The divider shows under every row except the last. INVISIBLE keeps its space, so every
		// row has the same height. With 3 types, rows 0 and 1 show it and row 2 hides it.
		holder.divider.setVisibility(position<this.types.size()-1 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	static class TypeHolder {
		TextView title;
        ImageView icon;
        View divider;
	}

}
