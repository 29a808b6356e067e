/*
 * Feeds a project detail list with three kinds of rows, selected by each ProjectFriend's
 * getType(). Type 0 is a project update, type 1 the project introduction with up to three images
 * and share buttons, and type 2 a donation entry or a no-donation placeholder. getView builds or
 * reuses a row, with holders for update and donation rows, and then fills it. The introduction row
 * is filled only when it is first built. Images go through loadImage, whose
 * IntroduceImageLoadingListener sizes each ImageView from its bitmap. Taps on "more" and on the
 * placeholder reach the optional DetailActionListener through small listener classes. Share taps
 * go to the host FriendDetailActivity.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FriendDetailActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.ProjectFriend;

import java.util.ArrayList;

public class ProjectFriendAdapter extends BaseAdapter implements View.OnClickListener{
	private Activity activity;
	private ArrayList<ProjectFriend> friends;
	private ImageLoader imageLoader;
	private int screenWidth;
	private float screenDensity;
	private DisplayImageOptions displayOptions;
	/**
	 * The listener classes in this package read this public field on every tap and skip the call
	 * while it is null. setListener assigns it.
	 */
	public DetailActionListener listener;
	/**
	 * Callbacks for the host screen: more updates, the no-donation placeholder, and the donors'
	 * "more" label.
	 */
	public interface DetailActionListener{
		public void onUpdateMoreClick();
		public void onNoDonateClick();
		public void initSocialSdk();
	}
	public ProjectFriendAdapter(Activity activity,
			ArrayList<ProjectFriend> projectFriends) {
		this.activity = activity;
		this.friends = projectFriends;
		imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		screenWidth=AppUtils.getScreenWidth(activity);
		screenDensity=AppUtils.getScreenDensity(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return friends == null ? 0 : friends.size();
	}
	/**
	 * The type comes straight from the data, so each item's type must be 0, 1 or 2 to stay within
	 * the three types declared below.
	 */
	@Override
	public int getItemViewType(int position) {
		return friends.get(position).getType();
	}
	@Override
	public int getViewTypeCount() {
		// An empty or null list falls back to BaseAdapter's single view type.
		if(friends==null||friends.size()==0){
			return super.getViewTypeCount();
		}
		else{
			return 3;
		}
	}
	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		DonateViewHolder donateViewHolder = null;
		UpdateViewHolder updateViewHolder=null;
		ProjectFriend projectFriend = (ProjectFriend) getItem(position);
		if(convertView==null){
			switch (type) {
			case 0:
				updateViewHolder = new UpdateViewHolder();
				// buildUpdateView ignores the view passed in and always inflates a fresh layout,
				// then fills the holder.
				convertView = buildUpdateView(updateViewHolder, convertView);
				convertView.setTag(updateViewHolder);
				break;
			case 1:
				// Introduction rows keep no holder. Their data is bound inside buildIntroduceView,
				// so a reused introduction view is returned showing the data it was built with.
				convertView = buildIntroduceView(projectFriend, convertView);
				break;
			case 2:
				donateViewHolder = new DonateViewHolder();
				convertView = buildDonateView(donateViewHolder, convertView);
				convertView.setTag(donateViewHolder);
				break;
			default:
				break;
			}
		}
		else{
			switch (type) {
			case 0:
				updateViewHolder=(UpdateViewHolder) convertView.getTag();
				break;
			case 1:
				break;
			case 2:
				donateViewHolder=(DonateViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (type) {
		case 0:
			String updateTitle = projectFriend.getUpdateCount();
			String updateContent = projectFriend.getUpdateContent();
			String position1 = projectFriend.getUpdatePosition();
			String updateTime = projectFriend
					.getUpdateTime();
			String more =projectFriend.getUpdateMoreAndLast();
			String imgUrl =projectFriend.getUpdateImageUrl();
			projectFriend.getUpdateId();
			int title = 0;
			// The displayed update number is the update count minus this update's position. For
			// example, count "5" and position "1" show 4. Both strings must parse as integers or
			// Integer.parseInt throws NumberFormatException.
			title = Integer.parseInt(updateTitle)
					- Integer.parseInt(position1);
			updateViewHolder.updateNumber.setText(title + "");
			updateViewHolder.updateContent
					.setText(AppUtils.isEmptyOrNull(updateContent) ? ""
							: updateContent);
			updateViewHolder.updateTime
					.setText(AppUtils.isEmptyOrNull(updateTime) ? ""
							: updateTime);
			// The image view is shown only for a non-empty URL, but the load below is started in
			// either case.
			if (!AppUtils.isEmptyOrNull(imgUrl)) {
				updateViewHolder.updateImage.setVisibility(View.VISIBLE);
			} else {
				updateViewHolder.updateImage.setVisibility(View.GONE);
			}
			loadImage(updateViewHolder.updateImage, imgUrl);
			// Only the exact value "1" shows the "more" link and attaches its click handler.
			if ("1".equals(more)) {
				updateViewHolder.updateMore.setVisibility(View.VISIBLE);
				updateViewHolder.updateMore
						.setOnClickListener(new UpdateMoreClickListener(this));
			} else {
				updateViewHolder.updateMore.setVisibility(View.GONE);
			}
			break;
		case 1:
			break;
		case 2:
			int type1 = projectFriend.getDonateType();
			int donatePosition = projectFriend.getDonatePosition();
			// Donation type 2 is the no-donation case. It shows the count header with fixed
			// placeholder text and the placeholder layout, whose tap goes to
			// NoDonateClickListener.
			if (2 == type1) {
				donateViewHolder.donateCount.setVisibility(View.VISIBLE);
				donateViewHolder.headerDivider.setVisibility(View.VISIBLE);
				donateViewHolder.donateLayout.setVisibility(View.GONE);
				donateViewHolder.noDonateLayout.setVisibility(View.VISIBLE);
				donateViewHolder.donateCount.setText("暂无支持");
				donateViewHolder.noDonateLayout.setOnClickListener(new NoDonateClickListener(this));
			} else {
				// Every visibility is reset first because a recycled row may have been the
				// placeholder or used a different position layout.
				donateViewHolder.donateLayout.setVisibility(View.VISIBLE);
				donateViewHolder.noDonateLayout.setVisibility(View.GONE);
				donateViewHolder.donateCount.setVisibility(View.GONE);
				donateViewHolder.headerDivider.setVisibility(View.GONE);
				donateViewHolder.donateDivider.setVisibility(View.VISIBLE);
				// donatePosition selects the decoration. 0 shows the count header without "more".
				// 1 shows the header and "more". 2 shows only "more", with its click handler and
				// without the divider. Any other value hides the header and "more".
				switch (donatePosition) {
				case 0:
					donateViewHolder.donateCount.setVisibility(View.VISIBLE);
					donateViewHolder.headerDivider
							.setVisibility(View.VISIBLE);
					donateViewHolder.donateMore.setVisibility(View.GONE);
					break;
				case 1:
					donateViewHolder.donateCount.setVisibility(View.VISIBLE);
					donateViewHolder.headerDivider
							.setVisibility(View.VISIBLE);
					donateViewHolder.donateMore
							.setVisibility(View.VISIBLE);
					break;
				case 2:
					donateViewHolder.donateCount.setVisibility(View.GONE);
					donateViewHolder.headerDivider
							.setVisibility(View.GONE);
					donateViewHolder.donateMore
							.setVisibility(View.VISIBLE);
					donateViewHolder.donateDivider
							.setVisibility(View.GONE);
					donateViewHolder.donateMore
							.setOnClickListener(new DonateMoreClickListener(this));
					break;
				default:
					donateViewHolder.donateCount.setVisibility(View.GONE);
					donateViewHolder.headerDivider
							.setVisibility(View.GONE);
					donateViewHolder.donateMore
							.setVisibility(View.GONE);
					break;
				}
                String donateContent = projectFriend.getDonateContent();
    			String donateNum = projectFriend.getDonateCount();
    			String donateMoney = projectFriend.getDonateMoney();
    			String donateName = projectFriend.getDonateName();
    			String donateTime = projectFriend.getDonateTime();
    			// For example, "12" becomes "12人已捐助", while an empty or null count becomes
    			// "0人已捐助".
    			donateNum=AppUtils.isEmptyOrNull(donateNum)?"0人已捐助":donateNum+"人已捐助";
    			donateViewHolder.donateContent.setText(AppUtils.isEmptyOrNull(donateContent) ? ""
    					: donateContent);
    			donateViewHolder.donateCount.setText(donateNum);
    			donateViewHolder.donateName.setText(AppUtils.isEmptyOrNull(donateName) ? ""
    					: donateName);
    			// A non-empty amount is prefixed with the ￥ sign, and an empty one leaves the text
    			// blank.
    			donateViewHolder.donateMoney.setText(AppUtils.isEmptyOrNull(donateMoney) ? ""
    					: "￥" + donateMoney);
    			donateViewHolder.donateTime.setText(AppUtils.isEmptyOrNull(donateTime) ? ""
    					: donateTime);
    			// Hiding empty content avoids leaving a blank line in the row.
    			if (AppUtils.isEmptyOrNull(donateContent)) {
    				donateViewHolder.donateContent
    						.setVisibility(View.GONE);
    			} else {
    				donateViewHolder.donateContent
    						.setVisibility(View.VISIBLE);
    			}
			}
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Inflates a new introduction row and binds it immediately, because getView keeps no holder
	 * for this type. The three share buttons are routed to this adapter's onClick.
	 */
	private View buildIntroduceView(ProjectFriend projectFriend, View view) {
		view = View.inflate(activity, R.layout.initiate_project_introduce_item, null);
		TextView introduceTextView = (TextView) view
				.findViewById(R.id.introduce_content);
		ImageView imageView1 = (ImageView) view
				.findViewById(R.id.introduce_img_first);
		ImageView imageView2 = (ImageView) view
				.findViewById(R.id.introduce_img_second);
		ImageView imageView3 = (ImageView) view
				.findViewById(R.id.introduce_img_third);
		View shareFriendsView = view
				.findViewById(R.id.introduce_share_friend);
		View shareQqZoneView = view
				.findViewById(R.id.introduce_share_qq_zone);
		View shareSinaView = view
				.findViewById(R.id.introduce_share_sina);
		
		ArrayList<String> introduceImages = projectFriend
				.getIntroduceImages();
		String content = projectFriend.getProjectIntroduce();
		introduceTextView.setText(AppUtils.isEmptyOrNull(content) ? "" : content);
		if (introduceImages != null && introduceImages.size() != 0) {
			// Only the first three URLs are used, one per image view. With fewer URLs, the
			// remaining views keep the visibility set in the layout. With none, all three are
			// hidden.
			for (int i = 0; i < introduceImages.size(); i++) {
				String url = introduceImages.get(i);
				if (i == 0) {
					loadImage(imageView1, url);
				}
				if (i == 1) {
					loadImage(imageView2, url);
				}
				if (i == 2) {
					loadImage(imageView3, url);
				}
			}
		} else {
			imageView1.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			imageView3.setVisibility(View.GONE);
		}
		shareQqZoneView.setOnClickListener(this);
		shareSinaView.setOnClickListener(this);
		shareFriendsView.setOnClickListener(this);
		
		return view;
	}
	/**
	 * Each call attaches a new IntroduceImageLoadingListener so the view's height follows the
	 * loaded bitmap. No display options are passed, so the image loader's configured defaults
	 * apply.
	 */
	private void loadImage(final ImageView imageView, String url) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		imageLoader.displayImage(url, imageView, new IntroduceImageLoadingListener(this));
	}
	/**
	 * Inflates the donation row and stores its child views in the given holder, which getView then
	 * attaches as the tag.
	 */
	private View buildDonateView(DonateViewHolder donateViewHolder, View view) {
		view = View.inflate(activity, R.layout.initiate_project_donate_item, null);
		donateViewHolder.donateContent = (TextView) view.findViewById(R.id.donate_content);
		donateViewHolder.donateMoney = (TextView) view.findViewById(R.id.donate_money);
		donateViewHolder.donateName = (TextView) view.findViewById(R.id.donate_name);
		donateViewHolder.donateTime = (TextView) view.findViewById(R.id.donate_time);
		donateViewHolder.donateMore = (TextView) view.findViewById(R.id.donate_more);
		donateViewHolder.donateCount = (TextView) view.findViewById(R.id.donate_count);
		donateViewHolder.donateDivider = view.findViewById(R.id.donate_diveder);
		donateViewHolder.headerDivider = view.findViewById(R.id.header_deviderline);
		donateViewHolder.donateLayout = view.findViewById(R.id.donate_layout);
		donateViewHolder.noDonateLayout = view.findViewById(R.id.no_donate_layout);
		return view;
	}

	/**
	 * Inflates the update row and stores its child views in the given holder for reuse.
	 */
	private View buildUpdateView(UpdateViewHolder updateViewHolder, View view) {
		view = View.inflate(activity, R.layout.initiate_project_update_item, null);
		updateViewHolder.updateContent = (TextView) view.findViewById(R.id.update_content);
		updateViewHolder.updateTitle = (TextView) view.findViewById(R.id.update_title);
		updateViewHolder.updateTime = (TextView) view.findViewById(R.id.update_time);
		updateViewHolder.updateNumber = (TextView) view.findViewById(R.id.update_number);
		updateViewHolder.updateMore = (TextView) view.findViewById(R.id.update_more);
		updateViewHolder.updateImage = (ImageView) view.findViewById(R.id.update_imag);
		return view;
	}

	class UpdateViewHolder {
		TextView updateTitle;
		TextView updateContent;
		TextView updateTime;
		TextView updateNumber;
		TextView updateMore;
		ImageView updateImage;
	}

	class DonateViewHolder {
		TextView donateCount;
		TextView donateContent;
		TextView donateMoney;
		TextView donateName;
		TextView donateTime;
		TextView donateMore;
		View donateDivider;
		View headerDivider;
		View donateLayout;
		View noDonateLayout;
	}

	/**
	 * Handles the three share buttons of the introduction row. The cast means this adapter must be
	 * hosted by FriendDetailActivity whenever introduction rows are shown. Each button passes its
	 * own target index and code string to shareTo.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.introduce_share_friend:
			((FriendDetailActivity)activity).shareTo(0,"1-4");
			break;
		case R.id.introduce_share_qq_zone:
			((FriendDetailActivity)activity).shareTo(1,"1-5");
			break;
		case R.id.introduce_share_sina:
			((FriendDetailActivity)activity).shareTo(2,"1-6");
			break;
		default:
			break;
		}
	}
	public void setListener(DetailActionListener listener) {
		this.listener = listener;
	}
}
