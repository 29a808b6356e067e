/*
 * Backs a friend list that mixes section title rows with friend rows, choosing each row's kind by
 * whether its Friends3Vo has a title. Friend rows show an avatar, a name and a state text. That
 * text decides the state view's color and whether the add icon shows. The state view gets a
 * FriendInviteClickListener holding this adapter. addFriend shows a loading dialog, then posts the
 * friend's userID to user/addfriend and hands the pressed view to FriendAddCallback for the reply.
 */
package com.obnolix.zhongchou.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AddFriendsTencentActivity;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Friends3Vo;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class FriendsAdapter extends BaseAdapter {
	/**
	 * ListView needs view type ids from 0 to getViewTypeCount() - 1, so these two values go with
	 * the count of 2 returned below.
	 */
	private final int TYPE_FRIEND = 0;
	private final int TYPE_TITLE = 1;

	private DisplayImageOptions displayOptions;

	AddFriendsTencentActivity activity;
	private ArrayList<Friends3Vo> friends;

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public FriendsAdapter(AddFriendsTencentActivity activity,
			ArrayList<Friends3Vo> friends) {
		super();
		this.friends = friends;
		this.activity = activity;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return friends != null ? friends.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return friends != null ? friends.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// A null title marks a friend row; any non-null title makes the row a section header.
		Friends3Vo f = friends.get(position);
		if (f.getTitle() == null) {
			return TYPE_FRIEND;
		} else {
			return TYPE_TITLE;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Friends3Vo member = friends.get(position);
		int type = getItemViewType(position);
		if (type == TYPE_FRIEND) {
			FriendViewHolder viewHolder;
			// Each row type is inflated once and its child views are kept in the tag, so a
			// recycled view is read back through getTag. Reuse by type keeps a friend holder from
			// being cast as a title holder.
			if (convertView == null) {
				viewHolder = new FriendViewHolder();
				convertView = View.inflate(activity,
						R.layout.add_friends_item_type1, null);
				viewHolder.avatarView = (ImageView) convertView
						.findViewById(R.id.add_img);
				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.add_name);
				viewHolder.stateView = (TextView) convertView
						.findViewById(R.id.add_state);
				viewHolder.addIconView = convertView.findViewById(R.id.friend_addimg);
				
				convertView.setTag(viewHolder);
				
			} else {
				viewHolder = (FriendViewHolder) convertView.getTag();
			}
			
			// Friend rows need getFriend() to be non-null, since avatar and name are read from it
			// without a check.
			ImageLoader.getInstance().displayImage(
					member.getFriend().getAvatar(), viewHolder.avatarView,
					displayOptions);
			viewHolder.nameView.setText(member.getFriend().getUserName());
			
			String state = member.getType();
			viewHolder.stateView.setText(state);
			// Hidden first so a recycled row never keeps the add icon from an earlier row; only
			// the second fixed state string below shows it again.
			viewHolder.addIconView.setVisibility(View.GONE);
			
			// The state text is matched against three fixed strings, each giving its own color;
			// any other value leaves the text color as it already was.
			if ("已添加".equals(state)) {
				viewHolder.stateView.setTextColor(activity.getResources()
						.getColor(R.color.dynamic_gray2));
				
			} else if ("添加".equals(state)) {
				viewHolder.addIconView.setVisibility(View.VISIBLE);
				viewHolder.stateView.setTextColor(activity.getResources()
						.getColor(R.color.main_blue_background));
			} else if ("邀请".equals(state)) {
				viewHolder.stateView.setTextColor(activity.getResources()
						.getColor(R.color.color2));
			}
			// The row's Friends3Vo rides on the state view's tag, so a handler given only the
			// clicked view can still reach its data.
			viewHolder.stateView.setTag(member);
			viewHolder.stateView.setOnClickListener(new FriendInviteClickListener(this));
		} else if (type == TYPE_TITLE) {
			TitleViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new TitleViewHolder();
				convertView = View.inflate(activity,
						R.layout.add_friends_item_type2, null);
				viewHolder.titleView = (TextView) convertView
						.findViewById(R.id.add_sina_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (TitleViewHolder) convertView.getTag();
			}
			viewHolder.titleView.setText(member.getTitle());
		}
		return convertView;
	}

	class FriendViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView stateView;
		View addIconView;
	}

	class TitleViewHolder {
		TextView titleView;
	}

	/**
	 * The loading dialog is shown before the request is queued. The reply goes to
	 * FriendAddCallback, which also receives the pressed state view.
	 */
	final void addFriend(final View stateBtn,final Friends3Vo vo){
		LoadingDialogUtil.showLoading(activity);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/addfriend";
		requestVo.context = activity;
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("userID", vo.getFriend().getUserID());
		requestVo.obj = Object.class;
		NetRequest.submitTask(requestVo, new FriendAddCallback(this, stateBtn), "post");
	}
}
