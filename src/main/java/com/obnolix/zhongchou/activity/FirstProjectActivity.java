/*
 * The project detail screen. It reads a project id from the intent, builds a header inside the
 * detail list, requests the detail through ApiClient, and bindDetail then fills the header: image
 * carousel with page dots, figures, progress label, category text and the support button's state.
 * A broadcast receiver registered in initData and removed in onDestroy sends a message to the
 * handler, which greys out the support button and makes it unclickable. Sharing is only offered
 * once the detail has loaded, and it uses a cover image file that getCoverCachePath creates from
 * the first carousel image when no file exists yet.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ApiClient;
import com.obnolix.zhongchou.util.LogUtil;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.StorageUtil;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.YSHAttach;
import com.obnolix.zhongchou.vo.YSHProjectDetail;
import com.obnolix.zhongchou.widget.InfiniteViewPager;
import com.obnolix.zhongchou.widget.UIListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 项目详情页
 */
@SuppressLint("HandlerLeak")
public class FirstProjectActivity extends BaseActivity {

	@Override
	protected void onDestroy() {
		// Balances the registerReceiver call made in initData.
		unregisterReceiver(receiver);
		imagePager.stopAutoScroll();
		super.onDestroy();
	}

	/**
	 * Returns a private preferences file whose name ends with the logged-in user's id, so each
	 * user gets a separate file.
	 */
	public static SharedPreferences getPrefs(Activity activity) {
		MobileApplication mobileApplication = (MobileApplication) activity
				.getApplication();
		return activity.getSharedPreferences("ysh_deal_" + mobileApplication.getLoginUserId(),
				Context.MODE_PRIVATE);
	}

	@Override
	protected void initData() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.zhongchou.message");
		// Each broadcast with this action makes the handler grey out the support button.
		registerReceiver(receiver, filter);

		// Requires extras carrying "pid"; getExtras() is called without a null check.
		projectId = getIntent().getExtras().getString("pid");
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_stub).cacheOnDisc(true).build();
		// Must come before every findViewById below.
		setContentView(R.layout.first_project_activity);
		bottomSpan = (ViewGroup) findViewById(R.id.bottomSpan);
		detailList = (UIListView) findViewById(R.id.ysh_detail_body);

		LinearLayout header = (LinearLayout) View.inflate(this,
				R.layout.ysh_project_header, null);
		imagePager = (InfiniteViewPager) header.findViewById(R.id.ysh_vp);
		indicatorLayout = (LinearLayout) header.findViewById(R.id.ysh_vp_ic);
		supportButton = (Button) findViewById(R.id.ysh_support);
		titleText = (TextView) header.findViewById(R.id.ysh_title);
		supportMoneyView = (TextView) header.findViewById(R.id.supportMoney);
		targetMoneyView = (TextView) header.findViewById(R.id.target_Money);
		progressBar = (ProgressBar) header.findViewById(R.id.progressBar);
		progressText = (TextView) header.findViewById(R.id.progressbar_text);
		progressText.setVisibility(View.VISIBLE);
		dayLeftView = (TextView) header.findViewById(R.id.dayLeft);
		progressNumberView = (TextView) header.findViewById(R.id.progressNumber);
		stageView = (TextView) header.findViewById(R.id.ysh_stage);
		teamView = (TextView) header.findViewById(R.id.ysh_team);
		locationView = (TextView) header.findViewById(R.id.ysh_location);
		keyView = (TextView) header.findViewById(R.id.ysh_key);
		productDetailsCheck = (TextView) header
				.findViewById(R.id.ysh_productDetailsCheck);
		// The header is attached here; the list's adapter is only set later, in bindDetail.
		detailList.addHeaderView(header);
		header.findViewById(R.id.back).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		introView = (TextView) header.findViewById(R.id.ysh_intro_detail);

	}

	@Override
	protected void initView() {

		backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FirstProjectActivity.this.finish();
			}
		});

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.ysh_project_detail);
		shareButton = (TextView) findViewById(R.id.func_text);
		shareButton.setText(R.string.share);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Does nothing until loadDetail's callback has stored projectDetail.
				if (projectDetail != null) {
					ShareDialog shareDialog = new ShareDialog(FirstProjectActivity.this, app.isLoggedIn(), v, false);
					shareDialog.configureShare(projectDetail.getDetail().getDealUrl(), projectDetail
							.getDetail().getDealName(), projectDetail.getDetail().getBrief(), getCoverCachePath(), null);
					shareDialog.show();
				}
			}
		});

	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void loadData() {
		loadDetail();
	}

	/**
	 * Requests the detail for projectId and hands the parsed YSHProjectDetail to bindDetail. A
	 * result that arrives after the screen has started finishing is dropped.
	 */
	final void loadDetail() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "deal/detail" + "?dealId=" + projectId;
		requestVo.obj = YSHProjectDetail.class;
		requestVo.context = context;
		requestVo.isYSH = true;
		ApiClient.request(requestVo, new ApiClient.RequestCallback() {

			@Override
			public void onComplete(Object result) {
				if (isFinishing()) {
					return;
				}
				projectDetail = (YSHProjectDetail) result;
				bindDetail(projectDetail);
			}
		}, "get");
	}

	ProgressBar progressBar;
	TextView progressText;
	Button supportButton;
	private DisplayImageOptions imageOptions;
	private UIListView detailList;
	private InfiniteViewPager imagePager;
	private LinearLayout indicatorLayout;
	private ImageView[] pageIndicators;
	private View backButton;
	private TextView titleView;
	private TextView shareButton;
	private TextView productDetailsCheck;// 查看更多

	// title
	private TextView titleText;
	// money
	private TextView supportMoneyView;
	private TextView targetMoneyView;
	private TextView dayLeftView;
	private TextView progressNumberView;
	private TextView stageView;
	private TextView teamView;
	private TextView locationView;
	private TextView keyView;
	private TextView introView;

	private com.obnolix.zhongchou.adapter.TeamAdapter teamAdapter;

	int currentPage = 0;
	int progress;

	/**
	 * Fills the whole header from one detail object; it can run only after projectDetail has
	 * loaded.
	 */
	private void bindDetail(final YSHProjectDetail detail) {
		// Kept in a field so the support button's click listener can forward it to
		// FirstDealActivity.
		dealId = detail.getDetail().getDealId();
		// With no team data the list gets a null adapter, leaving just the header.
		if (detail.getAttr().getTeam() == null) {
			teamAdapter = null;
		} else {
			teamAdapter = new com.obnolix.zhongchou.adapter.TeamAdapter(this,
					detail.getAttr().getTeam());
		}
		detailList.setAdapter(teamAdapter);

		final YSHAttach attach = detail.getAttr().getAttach();
		// Owners never see the button. Otherwise the checks run in this order: already reserved,
		// then not begun, then over, then open. For example, financeStatus 1 with currentTime 100
		// and beginTime 200 shows "not begun". Only the open case sets a click listener.
		if (attach.getIsOwner()) {
			supportButton.setVisibility(View.GONE);
		} else {
			supportButton.setVisibility(View.VISIBLE);
			int financeStatus = detail.getDetail().getFinanceStatus();
			if (attach.getIsReserved()) {
				setSupportStatus(getString(R.string.ysh_supported));
			} else if (financeStatus == 0
					|| (financeStatus == 1 && attach.getCurrentTime() < attach
							.getBeginTime())) {
				setSupportStatus(getString(R.string.ysh_no_begin));
			} else if (financeStatus == 2
					|| (financeStatus == 1 && attach.getCurrentTime() > attach
							.getEndTime())) {
				setSupportStatus(getString(R.string.ysh_over));
			} else {
				supportButton.setText(getString(R.string.ysh_support));
				supportButton.setBackgroundResource(R.drawable.sure_sumbit);
				supportButton.setClickable(true);
				supportButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FirstProjectActivity.this,
								FirstDealActivity.class);
						intent.putExtra("projectId", dealId);
						startActivity(intent);
					}
				});
			}
		}

		List<String> imageList = detail.getDetail().getImages();
		// Sized to the image count, or 0 when the list is null, so updatePageIndicator loops
		// safely even without images.
		pageIndicators = new ImageView[imageList == null ? 0 : imageList.size()];
		if (imageList != null && imageList.size() > 0) {
			ArrayList<View> views = new ArrayList<View>();
			indicatorLayout.removeAllViews();
			// One pixel height shared by every carousel image and the pager itself.
			int height = StorageUtil.getImageSize(this);
			LogUtil.debug("image height:", height + "");
			// Shared by every image's click listener; each listener keeps its own viewIndex, so
			// the viewer opens on the tapped image.
			final ArrayList<ImageUnit> iturls = new ArrayList<ImageUnit>();
			for (int i = 0; i < imageList.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, height));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				views.add(imageView);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				pageIndicators[i] = new ImageView(this);
				lp.leftMargin = getResources().getDimensionPixelSize(
						R.dimen.pointview_spaceing);
				pageIndicators[i].setLayoutParams(lp);
				// The first dot starts as selected, matching the first page.
				pageIndicators[i]
						.setImageResource(i == 0 ? R.drawable.common_detail_icon_pagecontrol_sel
								: R.drawable.common_detail_icon_pagecontrol_nor);
				indicatorLayout.addView(pageIndicators[i]);
				ImageLoader.getInstance().displayImage(imageList.get(i),
						imageView, imageOptions);
				ImageUnit iu = new ImageUnit();
				iu.setImageUrl(imageList.get(i));
				iturls.add(iu);
				final int viewIndex = i;
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ImageWatchDetailMain.startWatchImageDetail(context,
								iturls, viewIndex, null);
					}
				});
			}
			imagePager
					.getLayoutParams().height = height;
			imagePager.setAdapter(new com.obnolix.zhongchou.adapter.ViewPagerAdapter(views));
			imagePager.setContainerView(detailList);
			imagePager.startAutoScroll();
			final int pageCount = imageList.size();
			imagePager.setOnPageChangeListener(new OnPageChangeListener() {

						@Override
						public void onPageSelected(int position) {
							currentPage = position;
							// The pager's positions can go beyond the number of images, so they
							// are reduced modulo pageCount; with 3 images, position 7 selects dot
							// 1.
							updatePageIndicator(currentPage % pageCount);
						}

						@Override
						public void onPageScrolled(int position,
								float positionOffset, int arg2) {

						}

						@Override
						public void onPageScrollStateChanged(int position) {
						}
					});
		}
		titleText.setText(detail.getDetail().getDealName());
		// Integer division by 10000 drops the remainder: a confirmed fund of 125000 is shown as 12
		// followed by the ten-thousand unit string.
		supportMoneyView.setText("¥"
				+ detail.getDetail().getConfirmFund() / 10000l
				+ getString(R.string.ten_thousand));
		targetMoneyView.setText(getString(R.string.target_money)
				+ detail.getDetail().getTargetFund() / 10000l
				+ getString(R.string.ten_thousand));
		dayLeftView.setText(detail.getDetail().getDayLeft()
				+ getString(R.string.day));
		progressNumberView.setText(detail.getDetail().getProgress() + "%");
		progress = detail.getDetail().getProgress();
		progressBar.setMax(100);
		progressBar.setProgress(progress);
		// Runs once, after layout gives the bar a real width. It moves the label by width/max
		// pixels per percent; with a 600px bar, max 100 and progress 45, the offset is 270px, and
		// scrollTo(-270, 0) shifts the text right by that much.
		progressText.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed first so that later layout passes do not scroll the label again.
						progressText.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						int width = progressBar.getWidth();
						int maxWidth = progressBar.getMax();
						scrollRatio = (float) width / (float) maxWidth;
						int currentWidth = (int) (scrollRatio * progress);
						progressText.scrollTo(-currentWidth, 0);
					}
				});

		stageView.setText(getString(R.string.item_progress)
				+ detail.getDetail().getStage());
		teamView.setText(getString(R.string.item_people)
				+ detail.getDetail().getTeamSize());
		locationView.setText(getString(R.string.item_city)
				+ detail.getDetail().getProvince() + "-"
				+ detail.getDetail().getCity());
		// Each map's values print as "[a, b]". The brackets are cut off, empty "[]" entries are
		// skipped, and the parts are joined with '/'. For example, maps holding "Tech" and "AI"
		// give "Tech/AI".
		List<HashMap<String, String>> category = detail.getAttr().getCatgory();
		StringBuffer buffer = new StringBuffer();
		for (HashMap<String, String> map : category) {
			String catText = map.values().toString();
			if (catText.length() > 2) {
				buffer.append(catText.substring(1, catText.length() - 1))
						.append('/');
			}
		}
		// Drops the trailing '/' that the loop leaves after the last part.
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
		keyView.setText(getString(R.string.item_type) + buffer.toString());
		introView.setText(detail.getDetail().getBrief());

		productDetailsCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FirstProjectActivity.this,
						FirstWebActivity.class);
				intent.putExtra("detail_url", detail.getIntroUrl());
				startActivity(intent);
			}
		});
	}

	float scrollRatio = 0;

	/**
	 * Marks the dot at index as selected and all others as normal. Nothing happens before
	 * bindDetail has built the array.
	 */
	final void updatePageIndicator(int index) {
		if (pageIndicators != null) {
			for (int i = 0; i < pageIndicators.length; i++) {
				pageIndicators[i]
						.setImageResource(i == index ? R.drawable.common_detail_icon_pagecontrol_sel
								: R.drawable.common_detail_icon_pagecontrol_nor);
			}
		}
	}

	/**
	 * Changes only the text and gives the button a grey background; it does not change whether the
	 * button is clickable or remove its listener.
	 */
	private void setSupportStatus(String status) {
		supportButton.setText(status);
		supportButton.setBackgroundResource(R.drawable.rounded_button_gray);
	}

	private String cachedCoverPath;

	/**
	 * The path is the cache directory joined with the cover URL's hashCode. It is worked out once
	 * and then reused, but is recomputed while still null. If no file exists at that path, the
	 * first carousel child's drawing cache is saved with StorageUtil.saveBitmap under the same
	 * hash name. The path is returned whether or not a bitmap was saved, and null is returned when
	 * there is no cover or no detail yet.
	 */
	final String getCoverCachePath() {
		if (TextUtils.isEmpty(cachedCoverPath) && projectDetail != null) {
			cachedCoverPath = projectDetail.getDetail().getCover() == null ? null
					: StorageUtils.getCacheDirectory(this).getAbsolutePath()
							+ File.separator
							+ projectDetail.getDetail().getCover().hashCode();
			if (cachedCoverPath != null && !new File(cachedCoverPath).exists()) {
				if (imagePager.getChildCount() > 0) {
					ImageView imageView = (ImageView) imagePager.getChildAt(0);
					if (imageView != null) {
						imageView.setDrawingCacheEnabled(true);
						Bitmap bitmap = imageView.getDrawingCache();
						if (bitmap != null) {
							StorageUtil.saveBitmap(this, ""
									+ projectDetail.getDetail().getCover()
											.hashCode(), bitmap);
						}
					}
				}
			}
		}
		return cachedCoverPath;
	}

	/**
	 * Null until loadDetail's callback stores the result.
	 */
	public YSHProjectDetail projectDetail;
	// 数据交互辅助类
	public com.obnolix.zhongchou.util.DetailHelper detailHelper;
	private String projectId;
	String dealId;

	/**
	 * Reapplies the grey style with the button's current text and then turns off clicks.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			FirstProjectActivity.this.setSupportStatus(supportButton.getText()
					.toString());
			supportButton.setClickable(false);
		}
	};
	public ViewGroup bottomSpan;
	/**
	 * Only posts a message, so the button itself is changed on the handler's thread.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(0);
		}
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Whenever the window gains focus, the soft keyboard is hidden if some view has focus.
		if (hasFocus) {
			InputMethodManager manager = ((InputMethodManager) this
					.getSystemService(Activity.INPUT_METHOD_SERVICE));
			if (this.getCurrentFocus() != null) {
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * Runs getCoverCachePath on a new background thread and discards the result.
	 */
	final void cacheCoverAsync() {
		new Thread() {
			@Override
			public void run() {
				getCoverCachePath();
			}
		}.start();
	}
}
