/*
 * Binds a list of private messages to chat rows, each row with a left and a right bubble layout.
 * getView takes messages from the end of the list. It shows the right side when the sender is the
 * current user and the left side otherwise, and loads the sender's avatar through the shared
 * ImageLoader. A PrivateMessageClickListener on the left avatar either finishes the activity or
 * opens the sender's profile, depending on finishOnClick.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.vo.PrivateMessageVo;

import java.util.List;

public class PrivateMessageAdapter extends BaseAdapter {
	
	public List<PrivateMessageVo> messages;
	public  BaseActivity activity;
	DisplayImageOptions imageOptions;
	/**
	 * Read by PrivateMessageClickListener: when true, a click on the left avatar closes the
	 * activity instead of opening the sender's info screen.
	 */
	boolean finishOnClick;
	
	public PrivateMessageAdapter(BaseActivity baseActivity,List<PrivateMessageVo> list,boolean finishOnClick){
		this.activity = baseActivity;
		this.messages = list;
		this.finishOnClick = finishOnClick;
		// The default header drawable shows while an avatar loads and when loading fails; loaded
		// images are cached on disc.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_header_ico)
		.showImageOnFail(R.drawable.default_header_ico)
		.cacheOnDisc(true)
		.build();
	}
	@Override
	public int getCount() {
		return messages.size();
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
		ViewHolder viewHolder = null;
		if (convertView==null) {
			convertView = View.inflate(activity, R.layout.send_private_message_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.leftContent = (EmojiconTextView) convertView.findViewById(R.id.left_content);
			viewHolder.leftIcon    = (ImageView)convertView.findViewById(R.id.left_user_icon);
		    viewHolder.rightContent = (EmojiconTextView)convertView.findViewById(R.id.right_content);
		    viewHolder.rightIcon   = (ImageView)convertView.findViewById(R.id.right_user_icon);
		    viewHolder.leftLayout  = (LinearLayout)convertView.findViewById(R.id.send_rl_left);
		    viewHolder.rightLayout = (LinearLayout)convertView.findViewById(R.id.send_rl_right);
		    viewHolder.leftTime = (TextView)convertView.findViewById(R.id.left_time);
		    viewHolder.rightTime = (TextView)convertView.findViewById(R.id.right_time);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// messages are shown in reverse list order
		PrivateMessageVo vo = messages.get(messages.size()-(1+position));
		// Both sides' layouts and times are set visible or gone on every bind, because a recycled
		// row may still show the other side's state.
		if (vo.getFromUser().getIs_self()) {
			viewHolder.rightLayout.setVisibility(View.VISIBLE);
			viewHolder.rightTime.setVisibility(View.VISIBLE);
			viewHolder.leftTime.setVisibility(View.GONE);
			viewHolder.leftLayout.setVisibility(View.GONE);
			viewHolder.rightContent.setText(vo.getContent());
			viewHolder.rightTime.setText(vo.getTime());
			ImageLoader.getInstance().displayImage(vo.getFromUser().getHeaderUrl().toString(), viewHolder.rightIcon, imageOptions);
			
		}else{
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.leftTime.setVisibility(View.VISIBLE);
			viewHolder.rightTime.setVisibility(View.GONE);
			viewHolder.rightLayout.setVisibility(View.GONE);
			viewHolder.leftContent.setText(vo.getContent());
			viewHolder.leftTime.setText(vo.getTime());
			ImageLoader.getInstance().displayImage(vo.getFromUser().getHeaderUrl().toString(), viewHolder.leftIcon, imageOptions);
		}
		// A new listener replaces the old one on each bind, so a reused row always acts on its
		// current message; only the left avatar gets one.
		viewHolder.leftIcon.setOnClickListener(new PrivateMessageClickListener(this,vo));
		return convertView;
	}
	static class ViewHolder{
		EmojiconTextView leftContent,rightContent;
		ImageView leftIcon,rightIcon;
		LinearLayout leftLayout,rightLayout;
		TextView   leftTime,rightTime;
	}

}
