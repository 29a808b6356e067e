/*
 * Shows one crowdfunding deal: a ListView whose header holds the owner, cover, money figures and
 * like count, and whose rows are a flat list of ProjectFriend items built from updates, the deal
 * intro and supporters, in that order. Each onResume requests the detail, and onSuccess routes the
 * result by endpoint, first to bindDealDetail for the header and then to onDetailLoaded for the
 * rows. Paging of updates and supporters starts from the adapter's listener callbacks, with
 * updateOffset and supportCount recording how many rows of each are loaded. The share, donate and
 * like handlers depend on dealInfo and dealId, which are set only once the detail has loaded.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProjectFriendAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.FriendDeal_info;
import com.obnolix.zhongchou.vo.FriendSupport;
import com.obnolix.zhongchou.vo.FriendUpdate;
import com.obnolix.zhongchou.vo.FriendUpdate_news;
import com.obnolix.zhongchou.vo.FriendUser_Info;
import com.obnolix.zhongchou.vo.Friendsupport_list;
import com.obnolix.zhongchou.vo.ProjectDetailFriend;
import com.obnolix.zhongchou.vo.ProjectFriend;
import com.obnolix.zhongchou.vo.ShareData;
import com.obnolix.zhongchou.widget.CircleImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity passes itself to every RequestFactory call as the ResponseCallback, so all API
 * results come back through onSuccess or onError and are told apart by ApiEndpoint.
 */
public class FriendDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ProjectFriendAdapter.DetailActionListener, ResponseCallback {

	private ListView listView;
	/**
	 * Read from the launch intent and used for the detail, paging and share-log requests; dealId,
	 * by contrast, is taken from the server response and used for liking and paying.
	 */
	private String dealIdExtra;
	private ArrayList<ProjectFriend> projectFriends = new ArrayList<ProjectFriend>();
	View headerView;
	View titleBarBg;
	View likeView, titleView, backButton, shareButton, donateButton, headerDonateView, headerShareView;
	ImageView coverImage;
	View footerView;
	int coverHeight = 600;

	ImageLoader imageLoader;
	CircleImageView ownerIcon;
	TextView ownerCityView, ownerNameView, raiseMoneyView, supportNumberView, targetMoneyView, productTitleView;
	DisplayImageOptions coverImageOptions, avatarImageOptions;
	View shareFriendCircleLayout, shareQqZoneLayout, shareSinaLayout, enjoyLayout;
	ImageView enjoyImage, funcImage;
	TextView enjoyNumberView;
	ProjectFriendAdapter adapter;
	/**
	 * isFocus is "1" once the user likes the deal; toggleFocus sends a request only while it is
	 * not "1", so a like is never undone from here.
	 */
	String dealId, isFocus;

	// data
	private ShareDialog shareHelper;
	private ShareData shareData;

	/**
	 * supportCount is the number of supporter rows loaded and is the offset for the next supporter
	 * page; updateOffset is the number of update rows loaded, which is also the list index where
	 * the next update page is inserted.
	 */
	private int supportCount, updateOffset;
	/**
	 * newsId is the id of the first update from the latest detail load, and it is sent with every
	 * update paging request.
	 */
	private String updateTotal, newsId, payTimestamp, dealName, dealDesc;
	private FriendDeal_info dealInfo;

	/**
	 * The id travels under the "deal_id" key, which onCreate reads back.
	 */
	public static void start(Context context, String dealId) {
		Intent intent = new Intent(context, FriendDetailActivity.class);
		intent.putExtra("deal_id", dealId);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_initiate_detail);
		dealIdExtra = getIntent().getStringExtra("deal_id");
		imageLoader = ImageLoader.getInstance();
		// Stub drawables show while loading or for an empty URI, and RGB_565 stores two bytes per
		// pixel instead of four.
		coverImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		avatarImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_header_ico)
				.showImageForEmptyUri(R.drawable.default_header_ico).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// The views must be bound before the list is set up, and the header is added before
		// setAdapter, as older platforms require; the adapter starts on the empty projectFriends
		// list.
		bindViews();
		bindHeaderViews();
		footerView = buildFooterView();
		listView.addHeaderView(headerView);
		adapter = new ProjectFriendAdapter(this, projectFriends);
		listView.setAdapter(adapter);
		adapter.setListener(this);
		listView.addFooterView(footerView);
		bindClickListeners();
	}

	private void fetchDealDetail() {
		RequestFactory.getFriendProjectDetail(application, this, dealIdExtra);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The detail is fetched on every resume, so the figures refresh after returning from the
		// pay screen; onDetailLoaded clears the rows before refilling them, so repeated loads do
		// not duplicate anything.
		fetchDealDetail();
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.initiate_list);
		titleBarBg = findViewById(R.id.title_bar_bg);
		likeView = findViewById(R.id.like_view);
		titleView = findViewById(R.id.title);
		shareButton = findViewById(R.id.share);
		donateButton = findViewById(R.id.donate);
		backButton = findViewById(R.id.back);
		funcImage = (ImageView) findViewById(R.id.func_img);
	}

	private void bindHeaderViews() {
		headerView = View.inflate(application, R.layout.initiate_detail_header, null);
		raiseMoneyView = (TextView) headerView.findViewById(R.id.raise_money);
		supportNumberView = (TextView) headerView.findViewById(R.id.support_number);
		targetMoneyView = (TextView) headerView.findViewById(R.id.target_Money);
		// headerShareView and shareFriendCircleLayout refer to the same R.id.share_friend_circle
		// view, and headerDonateView shares R.id.donate with the title bar button, so onClick
		// treats each pair alike.
		headerDonateView = (TextView) headerView.findViewById(R.id.donate);
		headerShareView = (TextView) headerView.findViewById(R.id.share_friend_circle);
		coverImage = (ImageView) headerView.findViewById(R.id.cover);
		ownerIcon = (CircleImageView) headerView.findViewById(R.id.ownericon);
		ownerNameView = (TextView) headerView.findViewById(R.id.ownername);
		ownerCityView = (TextView) headerView.findViewById(R.id.ower_city);
		productTitleView = (TextView) headerView.findViewById(R.id.productTitle);
		shareFriendCircleLayout = headerView.findViewById(R.id.share_friend_circle);
		shareQqZoneLayout = headerView.findViewById(R.id.share_qq_zone);
		shareSinaLayout = headerView.findViewById(R.id.share_sina);
		enjoyLayout = headerView.findViewById(R.id.enjoy_Layout);
		enjoyImage = (ImageView) headerView.findViewById(R.id.enjoy_image);
		enjoyNumberView = (TextView) headerView.findViewById(R.id.enjoy_number);
	}

	private void bindClickListeners() {
		donateButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		headerDonateView.setOnClickListener(this);
		headerShareView.setOnClickListener(this);
		likeView.setOnClickListener(this);
		shareFriendCircleLayout.setOnClickListener(this);
		shareQqZoneLayout.setOnClickListener(this);
		shareSinaLayout.setOnClickListener(this);
		enjoyLayout.setOnClickListener(this);
		funcImage.setOnClickListener(this);
		listView.setOnScrollListener(new FriendDetailScrollListener(this));
	}

	/**
	 * Returns null when footerView already exists; onCreate calls it once while the field is still
	 * null, so there it builds a centered notice text with a gray exclamation icon on its left.
	 */
	private View buildFooterView() {
		LinearLayout ll = null;
		if (footerView == null) {
			int padding = AppUtils.dpToPx(getResources(), 10);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
			ll = new LinearLayout(application);
			ll.setGravity(Gravity.CENTER);

			TextView tv = new TextView(application);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(0, padding, 0, padding);
			tv.setText(getResources().getString(R.string.just_represent_user_opinion));
			@SuppressWarnings("deprecation")
			Drawable d = getResources().getDrawable(R.drawable.mark_gray_exclamation);
			tv.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
			tv.setCompoundDrawablePadding(AppUtils.dipToPx(application, 5.0F));
			tv.setTextColor(getResources().getColor(R.color.gray_1));
			tv.setLayoutParams(params);

			ll.addView(tv);
		}
		return ll;
	}

	// social share
	public void shareTo(int pos, String str) {
		prepareShare();
		if (shareHelper == null) {
			return;
		}
		String channel = "";
		switch (pos) {
		case 0:
			channel = "wxc";
			shareHelper.shareWechatMoments();
			break;

		case 1:
			channel = "qqz";
			shareHelper.shareQzone();
			break;

		case 2:
			channel = "sn";
			shareHelper.shareSina();
			break;

		case 3:
			if (shareHelper != null) {
				shareHelper.show();
			}
			break;
		default:
			break;
		}

		if (!AppUtils.isEmptyOrNull(channel)) {
			RequestFactory.shareLog(this, this, dealIdExtra, channel, str);
		}

	}

	/**
	 * Builds the share dialog once, only after dealInfo exists. The image path is the cache
	 * directory plus the hash code of the cover URL; if no file is there yet, the cover view's
	 * drawing cache is saved under that same hash-based name so the share has a local image.
	 */
	private void prepareShare() {
		if (shareHelper == null && dealInfo != null) {
			String imagePath = dealInfo.getDeal_cover() == null ? null : StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator
					+ dealInfo.getDeal_cover().hashCode();
			if (imagePath != null && !new File(imagePath).exists()) {
				if (coverImage != null) {
					coverImage.setDrawingCacheEnabled(true);
					Bitmap bitmap = coverImage.getDrawingCache();
					if (bitmap != null)
						AppUtils.saveBitmapToCache(this, dealInfo.getDeal_cover().hashCode() + "", bitmap);
				}
			}
			shareHelper = new ShareDialog(this, true, shareButton, false, "xqy", dealIdExtra);
			shareHelper.configureShare(dealInfo.getShare_url(), dealName, dealDesc, imagePath, "");
		}
	}

	@Override
	public void onClick(View v) {
		// Several like-related ids all lead to toggleFocus, and both donate buttons lead to
		// onDonateClick.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			shareTo(3, "0");
			break;
		case R.id.donate:
			onDonateClick();
			break;
		case R.id.share_friend_circle:
			shareTo(0, "1-1");
			break;
		case R.id.share_qq_zone:
			shareTo(1, "1-2");
			break;
		case R.id.share_sina:
			shareTo(2, "1-3");
			break;
		case R.id.enjoy_Layout:
		case R.id.enjoy_image:
		case R.id.enjoy_number:
		case R.id.like_view:
		case R.id.func_img:
			toggleFocus();
			break;
		}
	}

	/**
	 * A logged-out user only sees a login-prompt toast; a logged-in user who already likes the
	 * deal gets no response.
	 */
	private void toggleFocus() {
		if (application.isLoggedIn()) {
			if (!"1".equals(isFocus)) {
				RequestFactory.likeProject(application, this, dealId);
			}
		} else {
			ToastUtil.showToast(application, "请先登录");
		}
	}

	@SuppressWarnings("deprecation")
	private void showLikeToast(boolean state) {
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);

		View v = View.inflate(this, R.layout.like, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.like_image);
		imageView.setImageResource(state ? R.drawable.main_hearticon_press : R.drawable.main_hearticon);
		((TextView) v.findViewById(R.id.like_text)).setText(state ? R.string.addsupport : R.string.canclesupport);
		toast.setView(v);
		toast.show();
	}

	/**
	 * Does nothing until the detail has loaded. The first time, it prepares the cover image the
	 * same way as prepareShare, replaces shareHelper with a dialog built by the four-argument
	 * constructor, and keeps the fields in shareData so this setup is skipped later; it then
	 * always opens the pay screen with the server's deal id.
	 */
	private void onDonateClick() {
		if (dealInfo != null) {
			if (shareData == null) {
				String imagePath = dealInfo.getDeal_cover() == null ? null : StorageUtils.getCacheDirectory(this).getAbsolutePath() + File.separator
						+ dealInfo.getDeal_cover().hashCode();
				if (imagePath != null && !new File(imagePath).exists()) {
					if (coverImage != null) {
						coverImage.setDrawingCacheEnabled(true);
						Bitmap bitmap = coverImage.getDrawingCache();
						if (bitmap != null)
							AppUtils.saveBitmapToCache(this, dealInfo.getDeal_cover().hashCode() + "", bitmap);
					}
				}

				shareHelper = new ShareDialog(this, true, shareButton, false);
				shareHelper.configureShare(dealInfo.getShare_url(), dealName, dealDesc, imagePath, null);
				shareData = ShareData.getInstance(dealName, dealDesc, dealInfo.getShare_url(), imagePath);
			}
			InitiatePayActivity.start(this, dealId);
		}
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case FRIEND_INITIATE_DETAIL:
			ProjectDetailFriend projectDetail = (ProjectDetailFriend) result.getData();
			bindDealDetail(projectDetail);
			onDetailLoaded(projectDetail);
			break;

		case PROJECT_LIKE:
			if (result.getData() != null) {
				// focus_count must be a decimal integer string; the count is raised locally with
				// no refetch, so "12" becomes "13" and the header switches to the liked state.
				int enjoyNumber = Integer.parseInt(dealInfo.getFocus_count()) + 1;
				dealInfo.setFocus_count(enjoyNumber + "");
				dealInfo.setIs_focus(isFocus = "1");
				updateFocusState(1);
				showLikeToast(true);
			}
			break;
		// A later supporter page is appended with no set to "no", so its first row is not treated
		// as the list head. The row that was last before the append is then set to position 3,
		// since it is no longer the end. This requires at least one existing row, and it works
		// because supporters are the tail of the list.
		case DONATE_SUPPORTER_LIST:
			Friendsupport_list supportList = (Friendsupport_list) result.getData();
			ArrayList<ProjectFriend> temp = new ArrayList<ProjectFriend>();
			appendSupports(supportList, temp, "no");
			int projectSize = projectFriends.size();
			projectFriends.addAll(temp);
			projectFriends.get(projectSize - 1).setDonatePosition(3);
			adapter.notifyDataSetChanged();
			break;
		// Updates occupy indices 0 to updateOffset-1, ahead of the intro row. The old last update
		// is reset to "2" and the new page is inserted right after it. For example, with 5 loaded
		// and a total of 12, row 4 becomes "2", the new rows take indices 5 to 9, and the offset
		// becomes 10; row 9 gets "1" because 10 is not 12.
		case PROJECT_UPDATE_NEWS:
			FriendUpdate_news update_news = (FriendUpdate_news) result.getData();
			int oldOffset = updateOffset;

			ArrayList<ProjectFriend> temp2 = new ArrayList<ProjectFriend>();
			projectFriends.get(oldOffset - 1).setUpdateMoreAndLast("2");
			appendUpdates(update_news, temp2);
			projectFriends.addAll(oldOffset, temp2);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		Logger.logDebug("InitiateDetailActivity", result.toString());
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult result) {
		switch (endpoint) {
		default:
			ToastUtil.showToast(application, result.getMessage());
			Logger.logDebug("InitiateDetailActivity", result.getMessage());
			break;
		}
	}

	/**
	 * The counters are reset before the rows are rebuilt, so each refresh restarts paging from
	 * zero. A new adapter replaces the old one over the same list, and the listener is set again.
	 * newsId keeps its previous value when the update list is empty.
	 */
	private void onDetailLoaded(ProjectDetailFriend projectDetail) {
		FriendDeal_info deal_info = projectDetail.getDeal_info();
		Friendsupport_list support_list = projectDetail.getSupport_list();
		FriendUpdate_news update_news = projectDetail.getDeal_news();

		ArrayList<ProjectFriend> temp = new ArrayList<ProjectFriend>();

		// updates
		if (update_news.getList() != null && update_news.getList().size() > 0) {
			newsId = update_news.getList().get(0).getNews_id();
		}
		updateTotal = update_news.getCount();
		updateOffset = 0;
		appendUpdates(update_news, temp);

		// project
		appendDealIntro(deal_info, temp);

		// support
		supportCount = 0;
		appendSupports(support_list, temp, null);

		/*
		 * update adapter
		 */
		projectFriends.clear();
		projectFriends.addAll(temp);
		adapter = new ProjectFriendAdapter(this, projectFriends);
		listView.setAdapter(adapter);
		adapter.setListener(this);
	}

	/**
	 * On the first load (no is null) an empty list becomes one placeholder row; on a later page an
	 * empty list adds nothing. supportCount grows before the loop, so the last-row test compares
	 * the server count with the total after this batch. For example, with a count of "45" and a
	 * first batch of 20, row 0 gets 0, rows 1 to 18 get 3, and row 19 gets 2 because "45" is not
	 * "20". A later page that brings supportCount to 45 marks its last row 3.
	 */
	private void appendSupports(Friendsupport_list support_list, ArrayList<ProjectFriend> temp, String no) {
		String donate = support_list.getCount();
		ArrayList<FriendSupport> support = support_list.getList();
		if ((support == null || support.size() == 0) && AppUtils.isEmptyOrNull(no)) {
			ProjectFriend projectFriend = new ProjectFriend();
			projectFriend.setType(2);
			projectFriend.setDonateType(2);
			temp.add(projectFriend);
		} else {
			supportCount += support.size();
			for (int i = 0; i < support.size(); i++) {
				FriendSupport friendSupport = support.get(i);
				ProjectFriend projectFriend = new ProjectFriend();
				projectFriend.setDonateCount(donate);
				projectFriend.setType(2);
				projectFriend.setDonateTime(friendSupport.getPay_time_show());
				projectFriend.setDonateMoney(friendSupport.getTotal_price());
				projectFriend.setDonateName(friendSupport.getUser_name());
				projectFriend.setDonateContent(friendSupport.getSupport_memo());
				if (i == 0 && AppUtils.isEmptyOrNull(no)) {
					payTimestamp = friendSupport.getPay_timestamp();
					// A lone first row gets 0 when the server count is exactly 1 and 1 when more
					// supporters exist; donate must parse as an integer here.
					if (support.size() == 1) {
						if (Integer.parseInt(donate) == 1) {
							projectFriend.setDonatePosition(0);
						} else {
							projectFriend.setDonatePosition(1);
						}
					} else {
						projectFriend.setDonatePosition(0);
					}
				} else if (i == support.size() - 1) {
					if (AppUtils.isEmptyOrNull(donate) || donate.equals(supportCount + "")) {
						projectFriend.setDonatePosition(3);
					} else {
						projectFriend.setDonatePosition(2);
					}
				} else {
					projectFriend.setDonatePosition(3);
				}
				temp.add(projectFriend);
			}
		}
	}

	/**
	 * Adds exactly one type-1 row, holding the description and the intro images.
	 */
	private void appendDealIntro(FriendDeal_info deal_info, ArrayList<ProjectFriend> temp) {
		ArrayList<String> introduceImgs = deal_info.getDeal_images();
		ProjectFriend projectFriend = new ProjectFriend();
		projectFriend.setType(1);
		projectFriend.setProjectIntroduce(deal_info.getDeal_desc());
		projectFriend.setIntroduceImages(introduceImgs);
		temp.add(projectFriend);
	}

	/**
	 * Each update becomes a type-0 row whose position string is its global index, updateOffset+i.
	 * If this batch reaches updateTotal, every row in it gets "0"; otherwise the batch's last row
	 * gets "1" and the rest get "2". updateTotal must parse as an integer.
	 */
	private void appendUpdates(FriendUpdate_news update_news, ArrayList<ProjectFriend> temp) {
		update_news.getCount();
		ArrayList<FriendUpdate> list = update_news.getList();
		for (int i = 0; i < list.size(); i++) {
			FriendUpdate friendUpdate = list.get(i);
			ProjectFriend projectFriend = new ProjectFriend();
			projectFriend.setType(0);
			projectFriend.setUpdateCount(updateTotal);
			projectFriend.setUpdateContent(friendUpdate.getNews_content());
			projectFriend.setUpdateTime(friendUpdate.getCreate_time_show());
			projectFriend.setUpdateId(friendUpdate.getNews_id());
			projectFriend.setUpdatePosition(updateOffset + i + "");

			// Only the first image of an update is shown, and an update without images gets an
			// empty URL.
			ArrayList<String> updateImgs = friendUpdate.getNews_images();
			String image = "";
			if (updateImgs != null && updateImgs.size() > 0) {
				image = updateImgs.get(0);
			}
			projectFriend.setUpdateImageUrl(image);

			int nextId = updateOffset + list.size();
			if (Integer.parseInt(updateTotal) == nextId) {
				projectFriend.setUpdateMoreAndLast("0");
			} else {
				if (i + 1 == list.size()) {
					projectFriend.setUpdateMoreAndLast("1");
				} else {
					projectFriend.setUpdateMoreAndLast("2");
				}
			}
			temp.add(projectFriend);
		}
		updateOffset += list.size();
	}

	/**
	 * Fills the header from the response, replacing null or empty texts with "", and stores
	 * dealInfo, dealId and isFocus for the like, share and donate handlers.
	 */
	private void bindDealDetail(ProjectDetailFriend projectDetail) {

		FriendUser_Info user_info = projectDetail.getUser_info();
		FriendDeal_info deal_info = projectDetail.getDeal_info();
		dealInfo = deal_info;
		String raiseMoney = deal_info.getSupport_amount();
		String supportNumber = deal_info.getSupport_count();
		String targetMoney = deal_info.getTarget_amount();
		String dealCover = deal_info.getDeal_cover();

		raiseMoneyView.setText(AppUtils.isEmptyOrNull(raiseMoney) ? "" : raiseMoney);
		supportNumberView.setText(AppUtils.isEmptyOrNull(supportNumber) ? "" : supportNumber);
		targetMoneyView.setText(AppUtils.isEmptyOrNull(targetMoney) ? "" : targetMoney);

		String head = user_info.getHead_img();
		String province = user_info.getProvince();
		String city = user_info.getCity();
		String username = user_info.getUser_name();
		ownerNameView.setText(AppUtils.isEmptyOrNull(username) ? "" : username);
		// The city is always prefixed with a space, so a missing province leaves a leading space.
		StringBuilder sb = new StringBuilder();
		if (!AppUtils.isEmptyOrNull(province)) {
			sb.append(province);
		}
		if (!AppUtils.isEmptyOrNull(city)) {
			sb.append(" ").append(city);
		}
		ownerCityView.setText(sb.toString());
		dealName = deal_info.getDeal_name();
		dealDesc = deal_info.getDeal_desc();
		productTitleView.setText(AppUtils.isEmptyOrNull(dealName) ? "" : dealName);
		imageLoader.displayImage(head, ownerIcon, avatarImageOptions);
		imageLoader.displayImage(dealCover, coverImage, coverImageOptions);
		dealId = deal_info.getDeal_id();
		isFocus = deal_info.getIs_focus();
		// Only "1" shows the liked state; null or any other value shows not liked.
		if (!AppUtils.isEmptyOrNull(isFocus) && "1".equals(isFocus)) {
			updateFocusState(1);
		} else {
			updateFocusState(0);
		}
	}

	// 0: not liked, 1: liked
	private void updateFocusState(int state) {
		switch (state) {
		case 0:
			enjoyNumberView.setText(dealInfo.getFocus_count());
			enjoyImage.setImageResource(R.drawable.main_hearticon);
			funcImage.setImageResource(R.drawable.little_like_before);
			break;
		case 1:
			dealInfo.setIs_focus("1");
			enjoyNumberView.setText(dealInfo.getFocus_count());
			enjoyImage.setImageResource(R.drawable.main_hearticon_press);
			funcImage.setImageResource(R.drawable.little_like_after);
			break;
		default:
			break;
		}
	}

	// =========================================================================
	// detailActionListener
	// =========================================================================

	@Override
	public void initSocialSdk() {
		// Asks for the next 20 supporters starting at supportCount; the reply is handled under
		// DONATE_SUPPORTER_LIST.
		RequestFactory.getSupporterList(application, this, dealIdExtra, supportCount + "", "20", null);
	}

	@Override
	public void onUpdateMoreClick() {
		// Asks for the next 5 updates starting at updateOffset, passing newsId; the reply is
		// handled under PROJECT_UPDATE_NEWS.
		RequestFactory.getProjectUpdates(application, this, dealIdExtra, updateOffset + "", "5", newsId);
	}

	@Override
	public void onNoDonateClick() {
		onDonateClick();
	}
}
