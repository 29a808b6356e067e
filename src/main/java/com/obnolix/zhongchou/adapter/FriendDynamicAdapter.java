/*
 * Shows a friend's activity feed in two row kinds: project entries, for rows whose dynamic has a
 * project, and topic entries, for the rest. getItemViewType picks the kind, and getView builds or
 * reuses the matching holder and then fills it. Tapping an owner's icon opens that user's profile
 * through the two owner click listeners. Deleting one's own topic runs as a chain: the delete icon
 * opens a bottom popup through showDeletePopup, its confirm button calls deleteFeed, and
 * DeleteFeedCallback then closes the loading dialog and asks the activity to refresh. The static
 * texts and status names are loaded from resources in the constructor and shared by every
 * instance.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FriendDynamicActivity;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.FriendDynamic;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;
import java.util.List;

public class FriendDynamicAdapter extends BaseAdapter {

	private List<FriendDynamic> dynamics;
	Context context;
	private DisplayImageOptions headerOptions;
	private DisplayImageOptions projectOptions;
	/**
	 * Status labels indexed by a project's numeric status, in the order built in the constructor
	 * (0 to 7); each construction rebuilds this shared array.
	 */
	public static String[] statusNames;
	private static String intentText;
	private static String supportRmbText;
	private static  String likeText;
	/**
	 * Package-visible so the delete popup can anchor to its root view and DeleteFeedCallback can
	 * call refreshFeeds.
	 */
	FriendDynamicActivity activity;
	public FriendDynamicAdapter(Context context,List<FriendDynamic> dynamics, FriendDynamicActivity activity) {
		this.context = context;
		this.dynamics = dynamics;
		this.activity = activity;
		headerOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_header_ico)
		.showImageOnFail(R.drawable.default_header_ico)
		.cacheOnDisc(true)
		.build();
        projectOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub)
                .showImageOnFail(R.drawable.ic_stub)
                .cacheOnDisc(true)
                .build();
        // These static strings are overwritten by every new adapter, so all instances use the
        // texts from the most recently constructed one.
        likeText = context.getString(R.string.like_item);
        intentText = context.getString(R.string.intent_item);
        supportRmbText = context.getString(R.string.support_rmb);
        statusNames = new String[]{
                context.getString(R.string.item_undefined),
                context.getString(R.string.item_review),
                context.getString(R.string.item_preheating),
                context.getString(R.string.item_no_begin),
                context.getString(R.string.item_ing),
                context.getString(R.string.item_success),
                context.getString(R.string.item_fail),
                context.getString(R.string.item_off)
        };
	}
	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		FriendDynamic dynamic = dynamics.get(position);
		// Rows without a project are topics (type 1); rows with one are projects (type 0).
		if(dynamic.getProject() == null) {
			return 1;
		} else {
			return 0;
		}
		
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle project and topic rows separately, so the casts of getTag
		// in the reuse branch match the row kind.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicViewHolder topicViewHolder = null;
		ProjectViewHolder projectViewHolder = null;
		int type = getItemViewType(position);
		if(convertView == null) {
			switch(type) {
			case 0: //项目动态
				convertView = View.inflate(context, R.layout.friend_project_item, null);
				projectViewHolder = new ProjectViewHolder();
				projectViewHolder.userName = (TextView) convertView.findViewById(R.id.friend_user_name);
				projectViewHolder.dataText = (TextView) convertView.findViewById(R.id.friend_dynamic_data);
				projectViewHolder.supportText = (TextView) convertView.findViewById(R.id.friend_support_money);
				projectViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.friend_user_icon);
				projectViewHolder.projectImage = (ImageView) convertView.findViewById(R.id.project_img);
				projectViewHolder.projectTitle = (TextView) convertView.findViewById(R.id.project_title);
				projectViewHolder.projectState = (TextView) convertView.findViewById(R.id.project_state);
				projectViewHolder.projectMoney= (TextView) convertView.findViewById(R.id.project_money);
				projectViewHolder.projectSupport= (TextView) convertView.findViewById(R.id.project_support);
				convertView.setTag(projectViewHolder);
				break;
			case 1: //话题动态
				convertView = View.inflate(context, R.layout.friend_topic_item, null);
				topicViewHolder = new TopicViewHolder();
				topicViewHolder.userName = (TextView) convertView.findViewById(R.id.topic_user_name);
				topicViewHolder.commentData = (TextView) convertView.findViewById(R.id.comment_data);
				topicViewHolder.commentContent = (TextView) convertView.findViewById(R.id.comment_content);
				topicViewHolder.userIcon = (ImageView) convertView.findViewById(R.id.user_icon);
				topicViewHolder.imageGrid = (LinearLayout) convertView.findViewById(R.id.topic_img_grid);
				topicViewHolder.deleteIcon = (TextView) convertView.findViewById(R.id.dynamic_delicon);
				convertView.setTag(topicViewHolder);
				break;
			}
		} else {
			switch(type) {
			case 0: //项目动态
				projectViewHolder = (ProjectViewHolder) convertView.getTag();
				break;
			case 1: //话题动态
				topicViewHolder = (TopicViewHolder) convertView.getTag();
				break;
			}
		}
		// Only the holder for this row's type is non-null past this point, so each case touches
		// only its own holder.
		FriendDynamic dynamic = dynamics.get(position);
		switch(type) {
		case 0: //项目动态
			projectViewHolder.userName.setText(dynamic.getOwner().getName());
			projectViewHolder.dataText.setText(dynamic.getTime());
			ImageLoader.getInstance().displayImage(dynamic.getOwner().getHeaderUrl(), projectViewHolder.userIcon, headerOptions);
			projectViewHolder.userIcon.setOnClickListener(new FriendOwnerClickListener(this, dynamic));
			//1意向，2现金支持，3喜欢
			int dealType = dynamic.getDeal_type();
			// Any deal type other than 1, 2 or 3 leaves supportText as it is.
			switch(dealType) {
			case 1: //意向
				projectViewHolder.supportText.setText(intentText);
				break;
			case 2: //现金支持
				// The order money string is parsed as a float and formatted to two decimals after
				// the support prefix, so "12.5" is shown as "12.50"; a non-numeric string throws
				// NumberFormatException.
				projectViewHolder.supportText.setText(new StringBuffer(supportRmbText).append(String.format("%.2f",Float.parseFloat(dynamic.getProject().getOrderMoney()))));
				break;
			case 3: //喜欢
				projectViewHolder.supportText.setText(likeText);
				break;
			}
			ImageLoader.getInstance().displayImage(dynamic.getProject().getImageUrl(), projectViewHolder.projectImage, projectOptions);
			projectViewHolder.projectTitle.setText(dynamic.getProject().getName());
			projectViewHolder.projectMoney.setText(new StringBuilder(context.getString(R.string.already_have_rmb)).append(dynamic.getProject().getSupportMoney()).toString());
			// The support count is shown after its label and followed by the 人 suffix.
			projectViewHolder.projectSupport.setText(new StringBuilder(context.getString(R.string.support_number)).append(dynamic.getProject().getSupportCount()).append("人").toString());
			// The parsed status picks the label and the color at the same index, so "4" gives
			// statusNames[4] and statusColors[4]; a non-numeric status throws, and a value past 7
			// runs off the end of statusNames.
			int status = Integer.parseInt(dynamic.getProject().getStatus());
			projectViewHolder.projectState.setText(statusNames[status]);
			projectViewHolder.projectState.setTextColor(context.getResources().getColor(ProductListAdapter.statusColors[status]));
			break;
		case 1: //话题动态
			topicViewHolder.userName.setText(dynamic.getOwner().getName());
			topicViewHolder.commentData.setText(dynamic.getTime());
			topicViewHolder.commentContent.setText(dynamic.getContent());
			ImageLoader.getInstance().displayImage(dynamic.getOwner().getHeaderUrl(), topicViewHolder.userIcon, headerOptions);
			topicViewHolder.userIcon.setOnClickListener(new FriendTopicOwnerClickListener(this, dynamic));
			//显示评论的图片
			TopicItemAdapter.showImageGrid(dynamic.getImageUrlArray(), topicViewHolder.imageGrid,context);
			// Only the viewer's own topics show the delete icon; others set it to GONE, because a
			// recycled row may still show it from an earlier position.
			if(dynamic.getOwner().getIs_self()) {
				final String feedID = dynamic.getFeedID();
				topicViewHolder.deleteIcon.setVisibility(View.VISIBLE);
				topicViewHolder.deleteIcon.setOnClickListener(new DeleteFeedClickListener(this, feedID));
			} else {
				topicViewHolder.deleteIcon.setVisibility(View.GONE);
			}
			break;
		}
		return convertView;
	}

	/**
	 * Builds a new full-width popup on each call, with its delete button wired to
	 * DeletePopupConfirmListener and its cancel button to PopupCancelListener.
	 */
	public void showDeletePopup(final String feedId) {
		LinearLayout pop = (LinearLayout) View.inflate(context, R.layout.edittopic_pop, null);
		final PopupWindow popup = new PopupWindow(pop, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		pop.findViewById(R.id.pop_delete).setOnClickListener(new DeletePopupConfirmListener(this, feedId, popup));
		pop.findViewById(R.id.pop_cancel).setOnClickListener(new PopupCancelListener(this, popup));
		// A transparent background, together with focusable and outside-touchable, lets a touch
		// outside the popup close it.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(R.style.popwindow);
		// The popup slides in at the bottom center of the activity's root view.
		popup.showAtLocation(activity.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	static class ProjectViewHolder {
		TextView dataText;
		TextView supportText;
		TextView userName;
		ImageView userIcon;
		ImageView projectImage;
		TextView projectTitle;
		TextView projectState;
		TextView projectMoney;
		TextView projectSupport;
	}
	
	private static class TopicViewHolder {
		TextView userName;
		TextView commentData;
		TextView commentContent;
		ImageView userIcon;
		LinearLayout imageGrid;
		TextView deleteIcon;
		
	}

	/**
	 * Sends a POST to "feed/delete" with the feed ID; vo.obj is Object.class, which matches
	 * DeleteFeedCallback's Object result.
	 */
	protected void deleteFeed(final String feedId) {
		RequestVo vo = new RequestVo();
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestUrl = "feed/delete";
        vo.requestDataMap.put("feedID",feedId);
        vo.obj = Object.class;
        vo.context = context;
        // The loading dialog is shown before the request is submitted, and DeleteFeedCallback
        // dismisses it when the request succeeds.
        LoadingDialogUtil.showLoading(context);
        NetRequest.submitTask(vo, new DeleteFeedCallback(this), "post");
	}
}
