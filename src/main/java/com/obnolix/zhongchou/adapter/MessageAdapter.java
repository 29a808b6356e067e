/*
 * Drives the message screen's list in one of two modes chosen at construction: private messages or
 * system notifications, both taken from one MessageVo. getView wraps each inflated row in a
 * PtrSlideLayout tied to the pull-to-refresh list, so the row can slide open to a delete button.
 * It binds the row through MessageViewHolder and attaches a MessageDeleteListener for that
 * position. The delete listener and MessageDeleteCallback read this adapter's package-visible mode
 * flag, lists, activity and app, and they call sendDownloadBroadcast or refreshListState after a
 * removal. Each bound wrapper is also recorded by position, so getItem can return it.
 */
package com.obnolix.zhongchou.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MessNoticeActivity;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.MessageVo;
import com.obnolix.zhongchou.vo.Notification;
import com.obnolix.zhongchou.vo.PrivateMessageVo;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideLayout;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import java.util.HashMap;
import java.util.List;

public class MessageAdapter extends BaseAdapter { 
	MobileApplication app;
	MessNoticeActivity activity;
	/**
	 * Fixed for the adapter's life: true binds privateMessages and false binds notifications, and
	 * getCount, getView and deletion all branch on it.
	 */
	boolean privateMode;
	List<PrivateMessageVo> privateMessages;
	List<Notification> notifications; 
	private DisplayImageOptions displayOptions;
	private PullToRefreshSlideListView listView;
	/**
	 * Maps each position to the last wrapper bound at it. Because rows are recycled, one wrapper
	 * can sit under several keys, and getItem returns from this map rather than from the data.
	 */
	private HashMap<Integer, PtrSlideLayout> slideLayouts;
	
	
	@SuppressLint("UseSparseArrays")
	public MessageAdapter (MessNoticeActivity activity, PullToRefreshSlideListView listView, MessageVo messageList, boolean privateMode ) { 
	this.activity=activity; 
	privateMessages=messageList.getMessagelist();
	notifications=messageList.getList();
	this.privateMode=privateMode;
	this.listView=listView;
	displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_header_ico)
	.showImageOnFail(R.drawable.default_header_ico)
	.cacheOnDisc(true) 
	.build();
	// Cast to MobileApplication so MessageDeleteCallback can read the logged-in user id for its
	// storage key.
	app=(MobileApplication) this.activity.getApplicationContext();
	slideLayouts = new HashMap<Integer, PtrSlideLayout>();
	} 
	
	@Override 
	public int getCount() { 
		
	return privateMode ? privateMessages.size(): notifications.size();
	} 

	@Override 
	public Object getItem (int position) { 
	return slideLayouts.get(position); 
	} 

	@Override 
	public long getItemId (int id) { 
	return id; 
	} 

	@Override 
	public View getView (int position, View convertView, ViewGroup arg2) { 
	    View view;
		MessageViewHolder holder;
		if (convertView == null) {
			View contentView = View.inflate(activity, R.layout.private_message_item, null);
			holder = new MessageViewHolder(contentView);
			
			view = new PtrSlideLayout(activity);
			// Looked up on the slide wrapper rather than on the inflated content view.
			holder.deleteButton = view.findViewById(R.id.slide_item_delete);
			((PtrSlideLayout)view).setContentView(contentView);
			((PtrSlideLayout)view).setParent((PtrSlideListView) listView.getRefreshableView());
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (MessageViewHolder) view.getTag();
		}
		// Resets any slide offset, so a recycled row that was left open to its delete button comes
		// back closed.
		if (view != null)
			((PtrSlideLayout)view).scrollTo(0, 0);
	//私信
		if(privateMode){
			holder.contentText.setSingleLine(true);
			// When the current user sent the message, the row shows the other party, the
			// recipient; otherwise it shows the sender.
			if(privateMessages.get(position).getFromUser().getIs_self()){
				ImageLoader.getInstance().displayImage(privateMessages.get(position).getToUser().getHeaderUrl(),holder.userIcon, displayOptions);
				 holder.userName.setText(privateMessages.get(position).getToUser().getName());

			}else{
				ImageLoader.getInstance().displayImage(privateMessages.get(position).getFromUser().getHeaderUrl(),holder.userIcon, displayOptions);
				holder.userName.setText(privateMessages.get(position).getFromUser().getName());

			}
			// Previews are cut to 30 characters, so a 45-character message shows its first 30.
			if(privateMessages.get(position).getContent().length()>30){
				holder.contentText.setText(privateMessages.get(position).getContent().substring(0, 30));
			}else{
				holder.contentText.setText(privateMessages.get(position).getContent());
			}	
			holder.timeText.setText(privateMessages.get(position).getTime());
			// An is_read value of "0" shows the unread marker; any other value hides it.
			if (privateMessages.get(position).getIs_read().equals("0")){	
				holder.unreadMarker.setVisibility(View.VISIBLE);
			}else{
				holder.unreadMarker.setVisibility(View.GONE);
			}
		}else{
			// Notifications wrap to at most two lines, which undoes the single-line setting a
			// recycled private-message row may still carry.
			holder.contentText.setSingleLine(false);
			holder.contentText.setMaxLines(2);
			ImageLoader.getInstance().displayImage(notifications.get(position).getIcon(),holder.userIcon, displayOptions);
			 holder.userName.setText(notifications.get(position).getTitle());
			holder.contentText.setText(notifications.get(position).getContent());	
			holder.timeText.setText(notifications.get(position).getFormatTime());
			if (notifications.get(position).getReadStatus().equals("0")){	
				holder.unreadMarker.setVisibility(View.VISIBLE);
			}else{
				holder.unreadMarker.setVisibility(View.GONE);
			}
			  
		}
		((PtrSlideLayout)view).setDisable(false);
		((PtrSlideLayout)view).setIndex(position);
		
		// The listener captures the position at bind time, and MessageDeleteCallback later removes
		// the entry at that index.
		holder.deleteButton.setOnClickListener(new MessageDeleteListener(this, position));
		slideLayouts.put(position, (PtrSlideLayout)view);
		return view; 
	} 
	/**
	 * Broadcasts the action "com.zhongchou.downdata" with type "DownData" and the isMess flag,
	 * sent through the activity.
	 */
	final void sendDownloadBroadcast (boolean privateMode) {  
		Intent broadcastIntent = new Intent("com.zhongchou.downdata");
		Bundle bl = new Bundle();
		bl.putString("type", "DownData");
		bl.putBoolean("isMess", privateMode);
		broadcastIntent.putExtras(bl);
		activity.sendBroadcast(broadcastIntent);
	}
	
    /**
     * Delegates to AppUtils.sendDownDataBroadcast with the same flag; the delete callback calls
     * this when a list becomes empty.
     */
    final void refreshListState(boolean privateMode)
    {
    	AppUtils.sendDownDataBroadcast(activity,privateMode);
    }

	/**
	 * Caches the content row's views; getView fills in deleteButton separately from the slide
	 * wrapper.
	 */
	private static class MessageViewHolder {
		public ImageView userIcon;
		public TextView userName;
		public EmojiconTextView contentText;
		public TextView timeText;
		public ImageView unreadMarker;
		public View deleteButton;
		
		MessageViewHolder(View view) {
			userIcon  = (ImageView) view.findViewById(R.id.private_message_user_icon);
			userName = (TextView) view.findViewById(R.id.private_message_user_name);
			contentText = (EmojiconTextView) view.findViewById(R.id.private_message_content);
			timeText = (TextView) view.findViewById(R.id.private_message_time);
			unreadMarker  = (ImageView) view.findViewById(R.id.new_privatemessage);
		}
	}
}
