/*
 * Lists friends with a name, an avatar and a checkbox mirroring each FriendVo's checked flag, and
 * implements SectionIndexer so a letter index can jump to a section. getPositionForSection does
 * the lookup: it scans friends in list order and returns the first index whose initial letter
 * matches the requested section.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

public class SelectFriendAdapter extends BaseAdapter implements SectionIndexer {
	private ArrayList<FriendVo> friends;
	private Context context;
	private DisplayImageOptions imageOptions;
	public SelectFriendAdapter(Context context,ArrayList<FriendVo> friends) {
		super();
		this.friends = friends;
		this.context = context;
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_header_ico)
		.showImageOnFail(R.drawable.default_header_ico)
		.cacheOnDisc(true)
		.build();
	}
	@Override
	public int getCount() {
		return friends.size();
	}
	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView==null) {
			convertView = View.inflate(this.context,R.layout.select_friend_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.friend_name);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_friend);
			viewHolder.icon = (CircleImageView) convertView.findViewById(R.id.friend_icon);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		FriendVo friendVo = friends.get(index);
		viewHolder.name.setText(friendVo.getName());
		// The checkbox only reflects the stored flag; it is set on every bind so a recycled row
		// does not keep another friend's state.
		viewHolder.checkBox.setChecked(friendVo.getChecked());
		ImageLoader.getInstance().displayImage(friendVo.getHeaderUrl(), viewHolder.icon, imageOptions);
		return convertView;
	}
	/**
	 * The section argument is compared as a character code, so section 'B' arrives as 66.
	 */
	@Override
	public int getPositionForSection(int i) {
		int position = 0;
		for (int j = 0; j < friends.size(); j++) {
			// A friend with a null or empty name ends the scan and returns position, which is
			// still 0 here because a match returns at once.
			if (friends.get(j).getName() == null
					|| friends.get(j).getName().equals(""))
				return position;
			String l;
			// The letter comes from the stored first pinyin if it is non-empty, else from
			// AppUtils.getPinyin of the name's first character, else from "#".
			if (friends.get(j).getFristPY() != null
					&& (friends.get(j).getFristPY().length() > 0)) {
				l = friends.get(j).getFristPY();
			} else {
				if (AppUtils.getPinyin(friends.get(j).getName()
						.substring(0, 1)) != null) {
					l = AppUtils.getPinyin(friends.get(j).getName()
							.substring(0, 1));
				} else {
					l = "#";
				}
			}
			// Example: for i = 'B', a friend at index 3 whose first pinyin is "bai" uppercases to
			// "BAI", whose first char 'B' equals 66, so 3 is returned. The first match wins, so
			// the result marks a section start only when friends are grouped by letter.
			char first = l.toUpperCase(Locale.getDefault()).charAt(0);
			if (first == i) {
				position = j;
				Logger.logInfo(first+"", position+"");
				return position;
			}
			// For section '#', the first friend that does not match returns 0 at once, so later
			// items are never checked.
			if ('#' == i) {
				return position;
			}
		}
		// no item belongs to this section
		return -1;
	}
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	@Override
	public Object[] getSections() {
		return null;
	}
	static class ViewHolder{
		 TextView name;
		 CheckBox checkBox;
		 CircleImageView icon;
	 }
}
