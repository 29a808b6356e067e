/*
 * Builds the rows of the friend-request list, wrapping each item in a SlideLayout so the row can
 * slide open to a delete action. getView binds a FriendVo's avatar, name and accept status, then
 * attaches an AgreeClickListener and a DeleteClickListener. Those listeners reach back into this
 * adapter's package-private fields (activity, friends, userId, slideListView, acceptStatus) to
 * send requests, update state and remove rows. Each bound SlideLayout is recorded by position, and
 * getItem reads from that map rather than from friends.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.RequestAddFriendActivity;
import com.obnolix.zhongchou.view.SlideLayout;
import com.obnolix.zhongchou.view.SlideListView;
import com.obnolix.zhongchou.vo.FriendVo;

import java.util.HashMap;
import java.util.List;

/**
 * 加好友的Adapter
 */
public class RequestAddFriendAdapter extends BaseAdapter{
	DisplayImageOptions imageOptions;
	/**
	 * Maps a position to the SlideLayout last bound there. Because rows are recycled, one layout
	 * can sit under several positions, and positions never drawn map to null.
	 */
	private HashMap<Integer, SlideLayout> slideLayouts;
	RequestAddFriendActivity activity;
	/**
	 * acceptStatus holds the status of whichever row was bound last. AgreeResponseCallback also
	 * writes "1" into it.
	 */
	String userId,acceptStatus;
	List<FriendVo> friends;
	/** 侧滑删除的listview */
	SlideListView slideListView;
	
	public RequestAddFriendAdapter(RequestAddFriendActivity activity,List<FriendVo> friends,String userId,SlideListView slideListView){
		this.activity  = activity;
		this.friends = friends;
		this.userId = userId;
		this.slideListView = slideListView;

		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_header_ico)
						.showImageOnFail(R.drawable.default_header_ico).cacheOnDisc(true).build();
		slideLayouts = new HashMap<Integer, SlideLayout>();
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the row's view, not its FriendVo, and gives null for a position not yet
		// shown.
		return slideLayouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View slideLayout = convertView;
		RequestViewHolder holder;
		// A new row inflates the item layout and sets it as the SlideLayout's content. The delete
		// views are looked up in the SlideLayout itself, and the other views in the inflated item.
		if (slideLayout == null) {
			View view = View.inflate(activity, R.layout.requestaddfriend_item, null);
			holder = new RequestViewHolder(view);
			
			slideLayout = new SlideLayout(activity);
			holder.deleteLayout = slideLayout.findViewById(R.id.slide_item_delete);
			holder.deleteIcon = (ImageView) slideLayout.findViewById(R.id.delete_icon);
			holder.deleteText = (TextView) slideLayout.findViewById(R.id.delete_text);
			((SlideLayout) slideLayout).setContentView(view);
			((SlideLayout) slideLayout).setParent(slideListView);
			
			slideLayout.setTag(holder);
		}
		// Scrolling back to 0,0 closes any slide offset a recycled row still carries from its
		// earlier item.
		if (slideLayout != null) {
			((SlideLayout) slideLayout).scrollTo(0, 0);
		}
		holder = (RequestViewHolder) slideLayout.getTag();
		
		final FriendVo friend = friends.get(position);
		ImageLoader.getInstance().displayImage(friend.getHeaderUrl(), holder.avatarImage, imageOptions);
		holder.nameText.setText(friend.getName());
		acceptStatus = friend.getAccept_status();
		// "1" and "2" both show the handled label ("2" with the refused text) and hide the agree button. "0" shows the
		// button. Any other value leaves whatever visibility the recycled row had.
		if(("1").equals(acceptStatus)){
			holder.alreadyAgreeText.setVisibility(View.VISIBLE);
			holder.alreadyAgreeText.setText(R.string.agreed);
			holder.agreeButton.setVisibility(View.GONE);
		}else if(("2").equals(acceptStatus)){
			holder.alreadyAgreeText.setVisibility(View.VISIBLE);
			holder.agreeButton.setVisibility(View.GONE);
			holder.alreadyAgreeText.setText(R.string.refused);
		}else if(("0").equals(acceptStatus)){
			holder.alreadyAgreeText.setVisibility(View.GONE);
			holder.agreeButton.setVisibility(View.VISIBLE);
		}  
			
		// A pending request ("0") shows the delete text, and every other status, including unknown
		// ones, shows the delete icon.
		if(("0").equals(acceptStatus)){
			holder.deleteText.setVisibility(View.VISIBLE);
			holder.deleteIcon.setVisibility(View.GONE);
		}else{   
			holder.deleteText.setVisibility(View.GONE);
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}
		
		// New listeners are made on each bind so they capture this row's friend and position, not
		// those of the item the recycled view showed before.
		holder.agreeButton.setOnClickListener(new AgreeClickListener(this, friend));
		
		((SlideLayout) slideLayout).setDisable(false);
		((SlideLayout) slideLayout).setIndex(position);
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));
		// Recording happens after binding, so the map always holds the layout as it now appears
		// for this position.
		slideLayouts.put(position, (SlideLayout) slideLayout);
		return slideLayout;
	}

	/** 列表项控件的缓存 */
	private static class RequestViewHolder{
		public ImageView avatarImage;
		public TextView nameText;
		public TextView alreadyAgreeText;
		public Button agreeButton;
		
		public ImageView deleteIcon;
		public TextView deleteText;
		public View deleteLayout;
		
		/**
		 * Only the content views are found here. getView fills the three delete fields from the
		 * SlideLayout after construction.
		 */
		RequestViewHolder(View view){
			avatarImage = (ImageView) view.findViewById(R.id.add_friends_img);
			nameText = (TextView) view.findViewById(R.id.add_friends_name);
			alreadyAgreeText = (TextView) view.findViewById(R.id.already_agree_add);
			agreeButton = (Button) view.findViewById(R.id.agree_friends_add);
		}
	}
}
