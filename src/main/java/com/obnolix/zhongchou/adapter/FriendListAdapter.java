/*
 * Builds a two-section list of friends and recommended friends, each section preceded by a title
 * row, for a pull-to-refresh list whose friend rows slide open to a delete button. getCount and
 * getItemViewType define the flat position layout. getView maps each position back to an index in
 * one of the lists, binds the row and attaches AddFriendClickListener or
 * DeleteFriendClickListener. The constructor keeps the caller's list references, so status changes
 * such as the one AddFriendCallback makes appear after notifyDataSetChanged.
 */
package com.obnolix.zhongchou.adapter;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.NewFriendActivity;
import com.obnolix.zhongchou.vo.FriendItemVo;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideLayout;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.List;

public class FriendListAdapter extends BaseAdapter {
	/**
	 * Package-visible so the click listeners can reach the activities through the adapter.
	 */
	BaseActivity activity;
	NewFriendActivity friendActivity;
	/**
	 * Static and overwritten by every constructor call; index 0 titles the friend section and
	 * index 1 the recommended section.
	 */
	private static String[] titles;
	private List<FriendItemVo> friends, recommendedFriends;
	private PullToRefreshSlideListView listView;
	private DisplayImageOptions displayOptions;

	public FriendListAdapter(BaseActivity activity, List<FriendItemVo> friends,
			List<FriendItemVo> recommendedFriends,
			PullToRefreshSlideListView listView, NewFriendActivity friendActivity) {
		super();
		this.activity = activity;
		this.friends = friends;
		this.recommendedFriends = recommendedFriends;
		this.listView = listView;
		this.friendActivity = friendActivity;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_header_ico)
				.showImageOnFail(R.drawable.default_header_ico)
				.cacheOnDisc(true).build();
		titles = new String[] { activity.getString(R.string.zc_friend),
				activity.getString(R.string.friend_recommended) };
	}

	@Override
	public int getCount() {
		// An empty section adds no rows, and a non-empty one adds a title row. For example, 2
		// friends and 3 recommended give 3 + 4 = 7 rows.
		int friendSize = friends.size() > 0 ? 1 + friends.size() : 0;
		int recommendedFriendsSize = recommendedFriends.size() > 0 ? 1 + recommendedFriends
				.size() : 0;
		return friendSize + recommendedFriendsSize;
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
	public int getItemViewType(int position) {
		// Type 0 is a title row: always position 0, plus position friends.size()+1 when both
		// sections exist. With 2 friends and 3 recommended that is positions 0 and 3.
		if (position == 0 || (friends.size() > 0 && recommendedFriends.size() > 0 
					&& position == friends.size() + 1)){
			return 0;
		}
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		HeaderViewHolder headerHolder = null;
		FriendViewHolder friendHolder = null;
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = View.inflate(activity,
						R.layout.dynamic_home_head, null);
				headerHolder = new HeaderViewHolder();
				headerHolder.titleIcon = (ImageView) convertView
						.findViewById(R.id.dynamic_title_ic);
				headerHolder.titleIcon.setVisibility(View.GONE);
				headerHolder.titleText = (TextView) convertView
						.findViewById(R.id.dynamic_title_text);
				convertView.setTag(headerHolder);
				break;

			case 1:
				View itemView = View.inflate(activity,
						R.layout.address_book_item, null);
				friendHolder = new FriendViewHolder();
				friendHolder.addText = (TextView) itemView
						.findViewById(R.id.friend_item_add);
				friendHolder.avatar = (CircleImageView) itemView
						.findViewById(R.id.friend_item_img);
				friendHolder.snsIcon = (CircleImageView) itemView
						.findViewById(R.id.friend_item_sns);
				friendHolder.nameText = (TextView) itemView
						.findViewById(R.id.friend_item_name);
				friendHolder.contactText = (TextView) itemView
						.findViewById(R.id.friend_item_tv);
				friendHolder.divider = itemView
						.findViewById(R.id.friend_item_devider);
				friendHolder.addIcon = itemView.findViewById(R.id.friend_addimg);
				
				// The slide layout, bound to the list's refreshable view, becomes the row itself,
				// so the delete view is looked up on it rather than on the inflated item.
				convertView = new PtrSlideLayout(activity);
				friendHolder.deleteView = convertView
						.findViewById(R.id.slide_item_delete);
				((PtrSlideLayout) convertView).setContentView(itemView);
				((PtrSlideLayout) convertView)
						.setParent((PtrSlideListView) listView
								.getRefreshableView());
				
				convertView.setTag(friendHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				headerHolder = (HeaderViewHolder) convertView.getTag();
				break;
			case 1:
				friendHolder = (FriendViewHolder) convertView.getTag();
				break;
			}
		}
		switch (type) {
		case 0:
			// titles[0] is used only at position 0 when friends exist; otherwise the recommended
			// title is shown, including at position 0 when there are no friends.
			int i = (friends.size() > 0 && position == 0) ? 0 : 1;
			headerHolder.titleText.setText(titles[i]);
			break;

		case 1:
			FriendItemVo vo;
			// Friend i sits at position i+1, and recommended j sits at friends.size()+2+j, or at
			// j+1 when there are no friends. With 2 friends, position 4 gives recommended index
			// 4-2-2 = 0.
			if(friends.size() > 0){
				if(position > friends.size()){
					vo = recommendedFriends.get(position - friends.size() - 2);
				}else{
					vo = friends.get(position - 1);
				}
			}else{
				 vo = recommendedFriends.get(position - 1);
			}
			friendHolder.nameText.setText(vo.getName());
			ImageLoader.getInstance().displayImage(vo.getHeaderUrl(),
					friendHolder.avatar, displayOptions);
			// Positions past friends.size() are recommended rows, which also holds with no friends
			// since position 0 is a title. These rows cannot slide open, while friend rows can.
			if(position > friends.size()){//可添加的好友
				friendHolder.addText.setVisibility(View.VISIBLE);
				friendHolder.snsIcon.setVisibility(View.VISIBLE);
				friendHolder.contactText.setVisibility(View.VISIBLE);
				friendHolder.contactText.setText(vo.getContact_name());
				// Source 1 hides the source icon; sources 0, 2 and 3 each pick their own drawable.
				if(vo.getSource() == 1){
					friendHolder.snsIcon.setVisibility(View.GONE);
				}else{
					friendHolder.snsIcon.setVisibility(View.VISIBLE);
					if(vo.getSource() == 0){
						friendHolder.snsIcon.setImageResource(R.drawable.add_friends_icon_address);
					}else if(vo.getSource() == 2){
						friendHolder.snsIcon.setImageResource(R.drawable.add_friends_icon_sina);
					}else if(vo.getSource() == 3){
						friendHolder.snsIcon.setImageResource(R.drawable.alpha_tencent);
					}
				}
				Resources resources = activity.getResources();
				convertView.setBackgroundColor(resources.getColor(R.color.white));
				// Status "2" shows a live add button in blue. Status "3", set by AddFriendCallback
				// once a request succeeds, shows a grey label and removes the listener so this row
				// cannot send the request again.
				if("2".equals(vo.getStatus())){
					friendHolder.addIcon.setVisibility(View.VISIBLE);
					friendHolder.addText.setText(R.string.add_friend);
					friendHolder.addText.setTextColor(resources.getColor(R.color.navi_text_blue));
					friendHolder.addText.setOnClickListener(new AddFriendClickListener(this, vo));
				}else if("3".equals(vo.getStatus())){
					friendHolder.addIcon.setVisibility(View.GONE);
					friendHolder.addText.setText(R.string.initiate_added);
					friendHolder.addText.setTextColor(resources.getColor(R.color.dynamic_gray2));
					friendHolder.addText.setOnClickListener(null);
				}
			}else{
				friendHolder.addIcon.setVisibility(View.GONE);
				convertView.setBackgroundResource(R.drawable.relativelayout_bg);
				friendHolder.snsIcon.setVisibility(View.GONE);
				friendHolder.addText.setVisibility(View.GONE);
				friendHolder.contactText.setVisibility(View.GONE);
				// position - 1 is the index into friends, because friend rows start at position 1.
				friendHolder.deleteView
				.setOnClickListener(new DeleteFriendClickListener(this, position - 1));
			}
			((PtrSlideLayout) convertView)
					.setDisable(position <= friends.size() ? false : true);
			((PtrSlideLayout) convertView).setIndex(position);
			
			// The last friend row's divider is made invisible but keeps its space.
			if(friends.size() > 0 && position == friends.size()){//friend和推荐中间的item为空线
				friendHolder.divider.setVisibility(View.INVISIBLE);
			}else{
				friendHolder.divider.setVisibility(View.VISIBLE);
			}
			
			break;
		}
		return convertView;
	}

	private static class HeaderViewHolder {
		public ImageView titleIcon;
		public TextView titleText;
	}

	/**
	 * Views of one friend row, found once when the row is created; deleteView comes from the slide
	 * layout and the rest from the inflated item.
	 */
	private static class FriendViewHolder {
		public CircleImageView avatar;
		public CircleImageView snsIcon;
		public TextView nameText;
		public TextView contactText;
		public TextView addText;
		public View deleteView;
		public View divider;
		public View addIcon;
	}
}
