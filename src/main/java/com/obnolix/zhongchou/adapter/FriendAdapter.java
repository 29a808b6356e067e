/*
 * Builds the rows of a friend list from a list of FriendVo, one inflated row per friend with an
 * avatar, an optional contact name, a display name and a divider. getView binds each row through a
 * cached FriendViewHolder. A tap on a row hands that friend's id and name to a
 * FriendClickListener, which uses the adapter's activity field to open the private message screen.
 * Avatars load asynchronously through the shared ImageLoader, and the default head icon shows
 * while loading or after a failure.
 */
package com.obnolix.zhongchou.adapter;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.FriendVo;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.util.List;

public class FriendAdapter extends BaseAdapter {
	
	/**
	 * Left package-visible so FriendClickListener can start activities from it.
	 */
	BaseActivity activity;
	private List<FriendVo> friends;
	private DisplayImageOptions displayOptions;
	
	public FriendAdapter(BaseActivity activity, List<FriendVo> friends) {
		this.activity = activity;
		this.friends = friends;
		
		// Built once and shared by every row, so each avatar request uses the same placeholder and
		// disc caching.
		displayOptions = new DisplayImageOptions.Builder()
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = View.inflate(activity, R.layout.messtoaddr_item, null);
			holder = new FriendViewHolder();
			holder.avatar = (CircleImageView) view.findViewById(R.id.messtoaddr_item_img);
			holder.contactNameText = (TextView)view.findViewById(R.id.messtoaddr_item_name);
			holder.nameText = (TextView) view.findViewById(R.id.messtoaddr_item_tv);
			// The layout's own name color and pixel size are captured on first inflate, because
			// the no-contact-name branch below overwrites both and a recycled row must be put back
			// before it shows a friend with a contact name.
			holder.nameColors = holder.nameText.getTextColors();
			holder.nameSize = holder.nameText.getTextSize();
			holder.divider = (View) view.findViewById(R.id.messtoaddr_item_devider);
			holder.itemLayout = (LinearLayout)view.findViewById(R.id.messtoadd_items);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}
		String contactName = friends.get(position).getContact_name().trim();
		if(contactName.length()>0){
			holder.contactNameText.setText(contactName);
			holder.contactNameText.setVisibility(View.VISIBLE);
			holder.nameText.setTextColor(holder.nameColors);
			// getTextSize gave pixels, so the size is restored in COMPLEX_UNIT_PX, while the plain
			// setTextSize call below takes sp.
			holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameSize);
		}else{
			holder.contactNameText.setVisibility(View.GONE);
			// With no contact name the name line carries the row alone, so it is drawn black at
			// 17sp.
			holder.nameText.setTextColor(activity.getResources().getColor(R.color.black));
			holder.nameText.setTextSize(17.0F);
			
		}
		String name = friends.get(position).getName().trim();
		String userId = friends.get(position).getUserID().toString();
		if (name.length() > 0) {
			holder.nameText.setText(name);
			holder.nameText.setVisibility(View.VISIBLE);
		} else {
			holder.nameText.setVisibility(View.GONE);
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
		// The last row's divider runs edge to edge with 0 margins, and every other row is inset
		// 15dp on both sides; with 10 friends, rows 0 to 8 get the inset and row 9 does not.
		if (position == getCount() - 1) {
			lp.leftMargin = AppUtils.dipToPx(activity, 0);
			lp.rightMargin = AppUtils.dipToPx(activity, 0);
		} else {
			lp.leftMargin = AppUtils.dipToPx(activity, 15);
			lp.rightMargin = AppUtils.dipToPx(activity, 15);
		}
		holder.divider.setLayoutParams(lp);
		// A fresh listener is made on every bind, so a recycled row always opens the friend it now
		// shows, with the trimmed name.
		holder.itemLayout.setOnClickListener(new FriendClickListener(this, userId, name));

		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(friends.get(position).getHeaderUrl(), holder.avatar, displayOptions);
		return view;
	}

	class FriendViewHolder {
		public TextView nameText;
		public TextView contactNameText;
		public ColorStateList nameColors;
		public float nameSize;
		public CircleImageView avatar;
		public View divider;
		public LinearLayout itemLayout;
	}
}
