/*
 * Backs an ExpandableListView in which each group row is a top-level comment and each child row is
 * one of that comment's answers. getGroupView binds the comment text, avatar and reply button, and
 * attaches per-row click listeners that call back into openSupporterInfo or the registered
 * ReplyListener2. The comment list is stored as given, so the caller owns it and calls
 * notifyDataSetChanged after changing it. setListView must be called before notifyDataSetChanged,
 * because each refresh re-expands all groups through the stored list view.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.YSHComment;

import java.util.List;

public class CommentExpandableAdapter extends BaseExpandableListAdapter{

	private List<YSHComment> comments;
	private LayoutInflater inflater;
	private Context context;
	private BitmapDisplayConfig avatarOptions;
	private BitmapUtils imageLoader;
	/**
	 * Package-private so ReplyClickListener2 can read it at click time.
	 */
	ReplyListener2 replyListener;
	private ExpandableListView listView;
	
	public CommentExpandableAdapter(Context context,BitmapUtils imageLoader,List<YSHComment> comments){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.imageLoader = imageLoader;
		// The default head drawable is shown while an avatar loads and if loading fails, so rows
		// without a fetched image still show a head.
		avatarOptions = new BitmapDisplayConfig();
		avatarOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
		avatarOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ysh_head_default));
		this.setComments(comments);
	}

	public void setComments(List<YSHComment> comments) {
		// Stored by reference, without copying or a null check; the list does not redraw until
		// notifyDataSetChanged is called.
		this.comments = comments;
	}
	
	public void setReplyListener(ReplyListener2 listener){
		// Optional. ReplyClickListener2 checks for null, so reply taps do nothing until a listener
		// is set.
		this.replyListener = listener;
	}

	public void setListView(ExpandableListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// After the base refresh, every group is expanded without animation so that all answers
		// stay visible. That is why listView must already be set.
		int groupCount = getGroupCount();
		for (int i = 0; i < groupCount; i++) {
			listView.expandGroup(i, false);
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Together with isChildSelectable returning false, this keeps answer rows from acting as
		// selectable list items; interaction goes through the row's own views.
		return false;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	@Override
	public int getGroupCount() {
		return comments.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		int count = 0;
		
		// Guards against a groupPosition past the end of the list, a null comment and a null
		// answer list, returning 0 in each case. For example, with 3 comments and groupPosition 3,
		// 3-1 >= 3 is false, so the count is 0.
		if(comments.size()-1 >= groupPosition){
			
			if(comments.get(groupPosition) != null){
				List<YSHComment> answers = comments.get(groupPosition).getAnswer();
				count = answers==null? 0 : answers.size();
			}
		}
		
		return count;
	}

	 @Override
	public Object getGroup(int groupPosition) {
		return comments.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		List<YSHComment> answers = comments.get(groupPosition).getAnswer();
		// Returns null rather than throwing when the answer list is missing or childPosition is
		// out of range.
		if(answers!=null && childPosition<answers.size()) return answers.get(childPosition);
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is the product of the two positions: for example, group 2 and child 3 give 6.
		return groupPosition * childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		
		GroupViewHolder h = null;
		 // Row views are recycled. The holder is built once per inflated view and kept as its tag,
		 // so findViewById runs only on inflation.
		 if(convertView==null){
			 convertView = inflater.inflate(R.layout.lv_item_group_ysh_advisor, null);
			 
			 h = new GroupViewHolder();
			 
			 h.avatarIv = (ImageView) convertView.findViewById(R.id.investor_head_iv);
			 h.nameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
			 h.timeTv = (TextView) convertView.findViewById(R.id.advisory_time_tv);
			 h.contentTv = (TextView) convertView.findViewById(R.id.advisory_content_tv);
			 h.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
			 
			 convertView.setTag(h);
		 }else{
			h = (GroupViewHolder) convertView.getTag();
		 }
		 
		 final YSHComment comment = comments.get(groupPosition);
		 
		 // Concatenating with "" turns a null field into the text "null" instead of passing null
		 // to setText.
		 h.nameTv.setText(""+comment.getUser_name());
		 
		 h.timeTv.setText(""+comment.getCtime());
		 h.contentTv.setText(""+comment.getContent());
		 
		 imageLoader.display(h.avatarIv,comment.getAvatar() , avatarOptions);	
		 
		 // The reply button shows only when is_replay is exactly "0"; any other value, including
		 // null, hides it.
		 if("0".equals(comment.getIs_replay())) h.replyTv.setVisibility(View.VISIBLE);
		 else h.replyTv.setVisibility(View.GONE);

		 // New listeners are made on every bind so that a recycled view acts on the comment it now
		 // shows, not the one it showed before.
		 h.avatarIv.setOnClickListener(new AvatarClickListener(this,comment));
		 h.nameTv.setOnClickListener(new NameClickListener(this,comment));
		 h.replyTv.setOnClickListener(new ReplyClickListener2(this,groupPosition, comment));

		 convertView.setClickable(false);
		 
		return convertView;
	}
	
	final void openSupporterInfo(String userId,String userName) {
		// Opens the profile only for a non-blank user ID that differs from the logged-in user's
		// ID, so tapping your own avatar or name does nothing. The last two arguments are passed
		// as empty strings.
		if(!AppUtils.isBlank(userId) && !userId.equals(AppUtils.getUserID(context))) SupporterInfoActivity.start(context, userId, userName, "", "");				
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder h = null;
		 if(convertView==null){
			 convertView = inflater.inflate(R.layout.lv_item_child_ysh_advisor, null);
			 
			 h = new ChildViewHolder();
			 h.nameTv = (TextView) convertView.findViewById(R.id.child_name_tv);
			 h.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
			 h.contentTv = (TextView) convertView.findViewById(R.id.content_tv);
			 convertView.setTag(h);
		 }else{
		    h = (ChildViewHolder) convertView.getTag();
		 }
		
		// Unlike getChild, this indexes the answer list directly, so it relies on the list view
		// asking only for positions below getChildrenCount.
		YSHComment comment = comments.get(groupPosition).getAnswer().get(childPosition);
		
		 h.nameTv.setText(""+comment.getUser_name());
		 h.timeTv.setText(""+comment.getCtime());
		 h.contentTv.setText(""+comment.getContent());
		
		 return convertView;
	}
	
	/**
	 * Reply callback. It receives the group position plus the comment's deal id, comment id and
	 * author name.
	 */
	public interface ReplyListener2{
		void onReply(int groupPosition,String deal_id,String id,String name);
	}
	
	private class GroupViewHolder{

		ImageView avatarIv;
		
		TextView nameTv;
		TextView timeTv;
		TextView contentTv;
		TextView replyTv;
	}
	
	private class ChildViewHolder{
		
		TextView nameTv;
		TextView timeTv;
		TextView contentTv;
	}

}
