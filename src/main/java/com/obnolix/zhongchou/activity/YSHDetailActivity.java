/*
 * Shows one deal fetched by the id passed to start(), and lets the user reserve, invest, follow
 * the deal, follow its owner or share it. onCreate binds views, picks a placeholder background,
 * shows a progress dialog and sends the detail request. Every API reply returns through onSuccess
 * or onError, which dismiss that dialog and dispatch on the endpoint. The detail reply fills
 * dealDetail, and the funding, owner, growth, comment, button and follow sections are rendered
 * from it. Until dealDetail is set, every click except back is ignored, and later replies update
 * both dealDetail and the matching views.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.image.loader.ImageLoader;
import com.image.loader.core.DisplayOptions;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DateFormatType;
import com.obnolix.zhongchou.util.DateUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.CustomerScrollView;
import com.obnolix.zhongchou.vo.YSHDetail;
import com.obnolix.zhongchou.vo.YSHGrowth;
import com.obnolix.zhongchou.vo.YSHPayToPay;
import com.obnolix.zhongchou.vo.YSHReserveToReserve;
import com.obnolix.zhongchou.vo.YSHUserReserveStatus;
import com.obnolix.zhongchou.vo.YSHUserSubscribeStatus;
import com.obnolix.zhongchou.widget.InfiniteWebView;
import com.obnolix.zhongchou.widget.ZhongChouProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * The activity is its own click listener, ImageSwitcher view factory and response callback, so
 * every bound view click, both switcher children and every API reply come back to this one
 * instance.
 */
public class YSHDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ViewSwitcher.ViewFactory, ResponseCallback{
	
	/**
	 * Null until the first detail reply is parsed, and replaced whenever the detail is reloaded;
	 * the focus and friend handlers also change its fields in place after their requests succeed.
	 */
	YSHDetail dealDetail;
	
	/**
	 * Read from the launching intent in initData and sent with every deal request;
	 * setDefaultBackground also derives from it, so it must be set before that call.
	 */
	private String dealId;
	
	private TextView titleTv;
	private ImageView backIv;
	private InfiniteWebView websiteWv;
	
	private TextView lightTitleTv, lightDescTv, limitPriceTv, targetFundTv;
	private TextView projectTagTv, addressTv, stageTv;
	TextView subscribeRateTv;
	ProgressBar subscribeRateProgressBar;
	ZhongChouProgressBar zcProgressBar;
	private TextView confirmFundLabelTv, confirmFundTv, stakesTv;
	private TextView investorsCountTv;
	private View investorsLayout;
	private TextView detailsTv;
	private View lookDetailsLayout;
	private View lookTeamMemberLayout;
	private TextView projectDynamicLabelTv, dynamicTv, lookAllDynamicTv;
	private View lookAllDynamicLayout, projectDynamicLineView;
	private View advisorLayout;
	private TextView advisoryLabelTv, advisoryNameTv, advisoryContentTv, advisoryTimeTv;
	private View advisoryLineView;
	private ImageView advisoryIv;
	private View lookAllAdvisoryLayout;
	private TextView lookAllAdvisoryTv;
	private TextView iWillReserveTv, iWillLeaderInvestTv, iWillInvestTv;
	private View starterInfoLayout;
	private TextView starterNameTv, starterInfoTv;
	private ImageView starterIv;
	ImageView companyIv;
	private View attentionLayout;
	private ImageView personalAttentionIv;
	private TextView personalAttentionTv;
	private InfiniteWebView detailsWebView;
	private View containerLayout;
	private View parentLayout;
	
	private CheckedTextView focusCkt;
	private TextView shareTv;
	private TextView callTv;
	
	private DisplayOptions headImageOptions, companyImageOptions;
	private ImageLoader imageLoader;
	
	/**
	 * Written by setFundingProgress from the finance status; a status outside "0" to "3" leaves
	 * whatever value an earlier call stored.
	 */
	int progressRate = 0;
	/**
	 * Only a prefix for the fallback rate text; statuses "0" to "3" all overwrite the initial
	 * value before it is shown.
	 */
	String statusText = "已完成";

	CustomerScrollView gradualScrollView;
	View titleBarBg; 
	private View titleBar;
	View bgIvLayout, bgIvShadeView;
	ImageSwitcher bgIvSwitcher;
	View companyInfoLayout;
	
	/**
	 * Remembers whether the last reserve request came from the reserve button or the leader
	 * button, so handleReserveResult can pass that choice on when its reply arrives.
	 */
	private boolean isNormalReserve;
	private boolean hasLoaded = false;
	
	/**
	 * The extra key used here must match the one read in initData, or dealId would be missing on
	 * arrival.
	 */
	public static void start(Context context, String dealId) {
		Intent intent = new Intent(context, YSHDetailActivity.class);
		intent.putExtra("extra_deal_id", dealId);
		context.startActivity(intent);
	}


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: views must exist before listeners and the background are set, dealId must
		// be read before setDefaultBackground hashes it, and the dialog opens before the request
		// whose callback dismisses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysh_detail3);
		bindViews();
		initData();
		bindListeners();
		setDefaultBackground();
		showProgressDialog();
		loadDetail();
		// Both layout listeners receive this activity, so they can work with its package-visible
		// fields such as titleBarBg and bgIvSwitcher.
		companyInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DetailLayoutListener(this));
		titleBarBg.getViewTreeObserver().addOnGlobalLayoutListener(new DetailTitleBarLayoutListener(this));
	}
	
	
	private void bindViews() {
		titleTv = (TextView) findViewById(R.id.title);
		backIv = (ImageView) findViewById(R.id.back);
		websiteWv = (InfiniteWebView) findViewById(R.id.web_view);
		titleBar = findViewById(R.id.titlebar);
		titleBarBg = findViewById(R.id.title_bar_bg);
		// The title bar background starts fully transparent, and showDetailsWeb and onBackPressed
		// later set its alpha directly.
		titleBarBg.setAlpha(0F);
		gradualScrollView = (CustomerScrollView) findViewById(R.id.gradual_scrollview);
		companyInfoLayout = findViewById(R.id.company_info_layout);
		// A placeholder fade range of 200 dp; onWindowFocusChanged replaces it with the measured
		// company info height once that is known.
		gradualScrollView.setRangeHeight(AppUtils.dpToPx(getResources(), 200));
		
		bgIvLayout = findViewById(R.id.bg_iv_layout);
		bgIvShadeView = findViewById(R.id.bg_iv_shade_view);
		bgIvSwitcher = (ImageSwitcher) findViewById(R.id.bg_iv_switcher);
		// The factory must be set before any setImageResource call, because the switcher needs
		// makeView to supply its two child image views.
		bgIvSwitcher.setFactory(this);
		bgIvSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
		bgIvSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		
		companyIv = (ImageView) findViewById(R.id.company_iv);
		projectTagTv = (TextView) findViewById(R.id.project_tag_tv);
		lightTitleTv = (TextView) findViewById(R.id.light_title_tv);
		lightDescTv = (TextView) findViewById(R.id.light_desc_tv);
		addressTv = (TextView) findViewById(R.id.ysh_address_tv);
		stageTv = (TextView) findViewById(R.id.ysh_stage_tv);
		limitPriceTv = (TextView) findViewById(R.id.limit_price_tv);
		targetFundTv = (TextView) findViewById(R.id.target_fund_tv);
		subscribeRateTv = (TextView) findViewById(R.id.subsribe_rate_tv);
		subscribeRateProgressBar = (ProgressBar) findViewById(R.id.subsribe_rate_progressBar);
		zcProgressBar = (ZhongChouProgressBar) findViewById(R.id.zc_progress_bar);
		
		confirmFundLabelTv = (TextView) findViewById(R.id.confirm_fund_label_tv);
		confirmFundTv = (TextView) findViewById(R.id.confirm_fund_tv);
		stakesTv = (TextView) findViewById(R.id.stakes_tv);
		investorsCountTv = (TextView) findViewById(R.id.investors_count_tv);
		investorsLayout = findViewById(R.id.investors_layout);
		detailsTv = (TextView) findViewById(R.id.ysh_details_tv);
		lookDetailsLayout = findViewById(R.id.ysh_look_details_layout);
		lookTeamMemberLayout = findViewById(R.id.ysh_look_team_member_layout);

		projectDynamicLabelTv = (TextView) findViewById(R.id.ysh_project_dynamic_label_tv);
		dynamicTv = (TextView) findViewById(R.id.ysh_dynamic_tv);
		lookAllDynamicTv = (TextView) findViewById(R.id.ysh_look_all_dynamic_tv);
		lookAllDynamicLayout = findViewById(R.id.ysh_look_all_dynamic_layout);
		projectDynamicLineView = findViewById(R.id.ysh_project_dynamic_line_view);
		
		advisoryLabelTv = (TextView) findViewById(R.id.ysh_advisory_label_tv);
		advisoryIv = (ImageView) findViewById(R.id.advisory_iv);
		advisoryNameTv = (TextView) findViewById(R.id.advisory_name_tv);
		advisoryContentTv = (TextView) findViewById(R.id.advisory_content_tv);
		advisoryTimeTv = (TextView) findViewById(R.id.advisory_time_tv);
		advisorLayout = findViewById(R.id.advistor_layout);
		advisoryLineView = findViewById(R.id.ysh_advisory_line_view);
		
		lookAllAdvisoryLayout = findViewById(R.id.ysh_look_all_advisory_layout);
		lookAllAdvisoryTv = (TextView) findViewById(R.id.ysh_look_all_advisory_tv);
		
		iWillReserveTv = (TextView) findViewById(R.id.i_will_reserve_tv);
		iWillLeaderInvestTv = (TextView) findViewById(R.id.i_will_leader_invest_tv);
		iWillInvestTv = (TextView) findViewById(R.id.i_will_invest_tv);
		starterInfoLayout =findViewById(R.id.starter_info_layout);
		starterNameTv = (TextView) findViewById(R.id.starter_name_tv);
		starterInfoTv = (TextView) findViewById(R.id.starter_info_tv);
		starterIv = (ImageView) findViewById(R.id.starter_iv);
		attentionLayout = findViewById(R.id.attention_layout);
		personalAttentionIv = (ImageView) findViewById(R.id.personal_attention_iv);
		personalAttentionTv = (TextView) findViewById(R.id.personal_attention_tv);
		detailsWebView = (InfiniteWebView) findViewById(R.id.details_web_view);
		containerLayout = findViewById(R.id.container_layout);
		parentLayout = findViewById(R.id.parent_layout);
		
		focusCkt = (CheckedTextView) findViewById(R.id.focus_ckt);
		shareTv = (TextView) findViewById(R.id.share_tv);
		callTv = (TextView) findViewById(R.id.call_tv);
		
		// JavaScript is enabled on both web views, since each loads the deal's wap page.
		websiteWv.getSettings().setJavaScriptEnabled(true);
		detailsWebView.getSettings().setJavaScriptEnabled(true);
		
	}
	
	
	
	/**
	 * Zero means the company info block has not been measured yet, which is the state
	 * onWindowFocusChanged checks.
	 */
	int companyInfoHeight;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Layout may still report zero height on the first focus gain; the field then stays zero,
		// so the next focus gain tries again.
		if (hasFocus && companyInfoHeight == 0) {
			companyInfoHeight = companyInfoLayout.getHeight();
			if (companyInfoHeight != 0) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bgIvSwitcher.getLayoutParams();
				// The background is made 50 dp taller than the company info block, so if the block
				// measures 300 px and 50 dp comes to 100 px, the switcher is 400 px high.
				params.height = companyInfoHeight + AppUtils.dpToPx(getResources(), 50);
				bgIvSwitcher.setLayoutParams(params);
				// The same params object is given to both the switcher and its wrapper, so the two
				// stay the same height.
				bgIvLayout.setLayoutParams(params);
				gradualScrollView.setRangeHeight(companyInfoHeight);
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	};

	
	
	private void initData() {
		// Null if the activity was started without the extra, which setDefaultBackground would
		// then fail to hash.
		dealId = getIntent().getStringExtra("extra_deal_id");
		imageLoader = new ImageLoader(this, null);
		headImageOptions = new DisplayOptions();
		// The same default drawable serves while loading and on failure, so an avatar slot never
		// shows empty.
		headImageOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.ysh_head_default));
		headImageOptions.setFailureDrawable(getResources().getDrawable(R.drawable.ysh_head_default));
		companyImageOptions = new DisplayOptions();
		companyImageOptions.setLoadingDrawable(getResources().getDrawable(R.drawable.ysh_company_default_icon));
		companyImageOptions.setFailureDrawable(getResources().getDrawable(R.drawable.ysh_company_default_icon));
	}

	/**
	 * The scroll view gets two listeners, one for the alpha gradient and one for scroll changes;
	 * each is constructed with this activity.
	 */
	private void bindListeners() {
		gradualScrollView.setGradualChangeListener(new DetailScrollAlphaListener(this));
		gradualScrollView.setOnScrollChangeListener(new DetailScrollMarginListener(this));
		backIv.setOnClickListener(this);
		investorsLayout.setOnClickListener(this);
		lookDetailsLayout.setOnClickListener(this);
		lookAllDynamicLayout.setOnClickListener(this);
		lookAllAdvisoryLayout.setOnClickListener(this);
		lookTeamMemberLayout.setOnClickListener(this);
		iWillReserveTv.setOnClickListener(this);
		iWillLeaderInvestTv.setOnClickListener(this);
		iWillInvestTv.setOnClickListener(this);
		starterInfoLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		focusCkt.setOnClickListener(this);
		shareTv.setOnClickListener(this);
		callTv.setOnClickListener(this);
	}
	
	
	/**
	 * The same deal id always picks the same placeholder image, so a deal keeps its background
	 * across visits until its cover loads.
	 */
	private void setDefaultBackground() {
		// keep the index in 0..2 even for negative hash codes
		int imageIndex = (dealId.hashCode() % 3 + 3) % 3;
		switch (imageIndex) {
		case 0:
			bgIvSwitcher.setImageResource(R.drawable.ysh_detail_default_icon_1);
			break;
			
		case 1:
			bgIvSwitcher.setImageResource(R.drawable.ysh_detail_default_icon_2);
			break;
			
		case 2:
			bgIvSwitcher.setImageResource(R.drawable.ysh_detail_default_icon_3);
			break;

		default:
			break;
		}
	}

	/**
	 * The reply comes back as YSH_DETAIL_JSON in onSuccess; onActivityResult calls this again to
	 * refresh after a child screen reports success.
	 */
	private void loadDetail() {
		RequestFactory.getDealDetail(this, this, dealId);
	}
	
	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		// The dialog is dismissed before the endpoint is checked, so every reply closes it,
		// including endpoints this switch ignores.
		dismissProgressDialog();
		switch (endpoint) {
		case YSH_DETAIL_JSON:
			onDetailLoaded(result);
			break;
			
		case YSH_RESERVE_TO_RESERVE_JSON:
			handleReserveResult(result);
			break;
			
		case YSH_PAY_TO_PAY_JSON:
			onPayLoaded(result);
			break;
			
		case YSH_DEAL_FOCUS_JSON:
			onFocusSuccess(result);
			break;
			
		case USER_ADD_FRIEND_JSON:
			onAttentionSuccess(result);
			break;
			
		case USER_DEL_FRIEND_JSON:
			onUnattentionSuccess(result);
			break;

		default:
			break;
		} 
	}

	

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		// Each listed endpoint shows only the error message; no view or dealDetail field changes
		// on failure, and the user may retry.
		dismissProgressDialog();
		switch (endpoint) {
		case YSH_DETAIL_JSON:
			ToastUtil.showToast(this, error.getMessage());
			break;
			
		case YSH_RESERVE_TO_RESERVE_JSON:
			ToastUtil.showToast(this, error.getMessage());
			break;
			
		case YSH_PAY_TO_PAY_JSON:
			ToastUtil.showToast(this, error.getMessage());
			break;
			
		case YSH_DEAL_FOCUS_JSON:
			ToastUtil.showToast(this, error.getMessage());
			break;
			
		case USER_ADD_FRIEND_JSON:
			ToastUtil.showToast(this, error.getMessage());
			break;
			
		case USER_DEL_FRIEND_JSON:
			ToastUtil.showToast(this, error.getMessage());
			break;

		default:
			break;
		} 
	}

	@Override
	public void onClick(View v) {
		// Every click passes through the rapid-click guard first, so a second tap within the
		// interval it checks is dropped.
		if (!AppUtils.isRapidClickWithin(2)) {
			switch (v.getId()) {
			// Back is handled before the dealDetail check, so it works even when the detail
			// request failed or is still pending.
			case R.id.back:
				onBackPressed();
				break;

			default:
				break;
			}
			
			// All other actions need loaded data, so before the first detail reply they do
			// nothing.
			if (dealDetail != null) {
				switch (v.getId()) {
				case R.id.share_tv:
					share();
					break;
					
				case R.id.investors_layout:
					openInvestors();
					break;
					
				case R.id.ysh_look_details_layout:
					showDetailsWeb();
					break;
					
				case R.id.starter_info_layout:
					openStarterInfo();
					break;
					
				case R.id.attention_layout:
					onAttentionClick();
					break;
					
				case R.id.ysh_look_team_member_layout:
					YSHTeamMembersActivity.start(this, dealId);
					break;
					
				case R.id.ysh_look_all_dynamic_layout:
					openDynamicList();
					break;
					
				case R.id.ysh_look_all_advisory_layout:
					// Request code 4113 makes onActivityResult reload the detail when the opened
					// screen finishes with RESULT_OK.
					YSHAdvisoryActivity.start(this, 4113, dealId, dealDetail.getUserID());
					break;
					
				case R.id.call_tv:
					// Dialing starts only when the deal has a non-blank phone number; otherwise
					// the tap does nothing.
					if (!AppUtils.isBlank(dealDetail.getTel())) {
						AppUtils.callPhone(this, dealDetail.getTel()+"");
					}
					break;
					
				case R.id.focus_ckt:
					onFocusClick();
					break;
					
				case R.id.i_will_reserve_tv:
					onReserveClick();
					break;
					
				case R.id.i_will_leader_invest_tv:
					onLeaderInvestClick();
					break;
					
				case R.id.i_will_invest_tv:
					onInvestClick();
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * The flag saved by submitReserve travels on to the reservation screen, and if the detail is
	 * somehow missing, an empty deal name is passed instead.
	 */
	private void handleReserveResult(Result result) {
		if (result != null && result.getData() != null
				&& result.getData() instanceof YSHReserveToReserve) {
			YSHReserveToReserve reserve = (YSHReserveToReserve) result.getData();
			YSHReservationActivity.start(this, dealId, dealDetail == null ? "" : dealDetail.getName(), reserve, isNormalReserve);
		}
	}
	
	/**
	 * A reply whose data is missing or of another type is ignored, so the screen keeps its
	 * previous content.
	 */
	private void onDetailLoaded(Result result) {
		if (result != null && result.getData() != null
				&& result.getData() instanceof YSHDetail) {
			YSHDetail detail = (YSHDetail) result.getData();
			dealDetail = detail;
			titleTv.setText(detail.getName()+"");
			
			// The cover is loaded with a callback built from this activity, separate from the
			// placeholder chosen in setDefaultBackground.
			imageLoader.display(companyIv, dealDetail.getCover(), companyImageOptions, new DetailImageLoadCallback(this));
			
			lightTitleTv.setText(detail.getName()+"");
			lightDescTv.setText(detail.getLight_title()+"");
			
			String province = AppUtils.isBlank(detail.getProvince()) ? "" : detail.getProvince();
			String city = AppUtils.isBlank(detail.getCity()) ? "" : detail.getCity();
			// A blank part becomes an empty string, so a deal with only a province shows that
			// province followed by a dash.
			addressTv.setText(province + "-" + city);
			// Only the first label is shown, and with no labels the tag view keeps its layout
			// text.
			if (detail.getLabels() != null && detail.getLabels().size() > 0) {
				projectTagTv.setText(detail.getLabels().get(0).getLabel_name()+"");
			}
			stageTv.setText(detail.getStage()+"");
			limitPriceTv.setText(detail.getLimit_price()+"");
			targetFundTv.setText(detail.getTarget_fund()+"");
			setFundingProgress(detail);
			setFundingAmounts(detail);
			// Status "1" counts reservations, while "2" and "3" count orders; status "0" and any
			// other value leave the count text unchanged.
			if ("1".equals(detail.getFinance_status())) {
				investorsCountTv.setText(getResources().getString(R.string.investors, detail.getReserveNum()+""));
			} else if ("2".equals(detail.getFinance_status())
					|| "3".equals(detail.getFinance_status())) {
				investorsCountTv.setText(getResources().getString(R.string.investors, detail.getOrderNum()+""));
			}
			detailsTv.setText(detail.getBrief()+"");
			setStarterInfo(detail);
			setGrowthSection(detail);
			setCommentSection(detail);
			// The buttons depend on the finance status and on the user-specific status objects
			// carried in the same reply.
			setActionButtons(detail);
			setAttentionState(detail.getIsFriend());
			setFocusState(detail);

			String wapurl = detail.getWapurl();
			// The top web view loads the same wap page that showDetailsWeb later loads into the
			// full-screen details view.
			websiteWv.loadUrl(wapurl);
		}
	}
	
	/**
	 * When the rate parses, it is stored in progressRate and a layout listener is registered on
	 * the rate text; when it does not parse, the percentage is written as plain text and no
	 * listener is added.
	 */
	private void setFundingProgress(YSHDetail detail) {
		try {
			if ("0".equals(detail.getFinance_status())) {
				statusText = "已筹资";
				progressRate = 0;
			} else if ("1".equals(detail.getFinance_status())) {
				statusText = "已筹资";
				// Integer.valueOf accepts whole numbers only, so "45" gives 45, while "45.5" or a
				// null rate throws and falls into the catch block.
				progressRate = Integer.valueOf(detail.getReserveRate());
			} else if ("2".equals(detail.getFinance_status())) {
				statusText = "已筹资";
				progressRate = Integer.valueOf(detail.getSubsribeRate());
			} else if ("3".equals(detail.getFinance_status())) {
				statusText = "已筹资";
				progressRate = Integer.valueOf(detail.getSubsribeRate());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// the rate could not be parsed: show it as plain text instead of the progress view
			if ("0".equals(detail.getFinance_status())) {
				subscribeRateTv.setText(statusText + "0%");
			} else if ("1".equals(detail.getFinance_status())) {
				subscribeRateTv.setText(statusText + detail.getReserveRate()+"%");
			} else if ("2".equals(detail.getFinance_status())) {
				subscribeRateTv.setText(statusText + detail.getSubsribeRate()+"%");
			} else if ("3".equals(detail.getFinance_status())) {
				subscribeRateTv.setText(statusText + detail.getSubsribeRate()+"%");
			}
			return;
		}
		
		// A new listener is added on each detail load, so a reload registers another one on the
		// same view.
		subscribeRateTv.getViewTreeObserver().addOnGlobalLayoutListener(new DetailProgressLayoutListener(this, detail));
		
		
	}

	

	private void setFundingAmounts(YSHDetail detail) {
		// The confirmed fund comes from a different field for reservation ("1") than for
		// subscription ("2" and "3"); status "0" leaves the amount text unchanged.
		if ("1".equals(detail.getFinance_status())) {
			confirmFundTv.setText(detail.getConfirm_fund()+"");
		} else if ("2".equals(detail.getFinance_status())
				|| "3".equals(detail.getFinance_status())) {
			confirmFundTv.setText(detail.getSub_amount()+"");
		}
		stakesTv.setText(detail.getStakes()+"%");
		// Statuses "0" and "1" use the first label, and every other status uses the invest label.
		if ("0".equals(detail.getFinance_status())
				|| "1".equals(detail.getFinance_status())) {
			confirmFundLabelTv.setText(R.string.confirm_fund);
		} else {
			confirmFundLabelTv.setText(R.string.confirm_fund_invest);
		}
	}

	

	private void setStarterInfo(YSHDetail detail) {
		starterNameTv.setText(detail.getReal_name()+"");
		starterInfoTv.setText(detail.getIntro()+"");
		imageLoader.display(starterIv, detail.getOwner_avatar()+"", headImageOptions);
	}

	/**
	 * The section is hidden when the count is blank or "0", or when the list has no usable first
	 * entry; the link text then switches to the version without a count.
	 */
	private void setGrowthSection(YSHDetail detail) {
		if (AppUtils.isBlank(detail.getGrowthNum()) || "0".equals(detail.getGrowthNum())
				|| detail.getGrowth() == null || detail.getGrowth().size() <= 0 || detail.getGrowth().get(0) == null) {
			projectDynamicLineView.setVisibility(View.GONE);
			dynamicTv.setVisibility(View.GONE);
			projectDynamicLabelTv.setVisibility(View.GONE);
			lookAllDynamicTv.setText(R.string.ysh_project_dynamic2);
			return;
		} else if (detail.getGrowth() != null && detail.getGrowth().size() > 0 && detail.getGrowth().get(0) != null) {
			projectDynamicLineView.setVisibility(View.VISIBLE);
			dynamicTv.setVisibility(View.VISIBLE);
			projectDynamicLabelTv.setVisibility(View.VISIBLE);
			projectDynamicLabelTv.setText(getString(R.string.ysh_project_dynamic, detail.getGrowthNum()+""));
			dynamicTv.setText(buildGrowthText(detail));
			lookAllDynamicTv.setText(getString(R.string.ysh_look_all_dynamic, detail.getGrowthNum()+""));
		}
	}



	/**
	 * Same hide-or-fill rule as the growth section, applied to the comment count and the first
	 * comment, which fills the advisory preview.
	 */
	private void setCommentSection(YSHDetail detail) {
		if (AppUtils.isBlank(detail.getCommentNum()) || 
				"0".equals(detail.getCommentNum()) || detail.getComment() == null 
				|| detail.getComment().size() <= 0 || detail.getComment().get(0) == null) {
			advisoryLineView.setVisibility(View.GONE);
			advisorLayout.setVisibility(View.GONE);
			advisoryLabelTv.setVisibility(View.GONE);
			lookAllAdvisoryTv.setText(R.string.ysh_advisory2);
			return;
		} else if (detail.getComment() != null && detail.getComment().size() > 0 && detail.getComment().get(0) != null) {
			advisoryLineView.setVisibility(View.VISIBLE);
			advisorLayout.setVisibility(View.VISIBLE);
			advisoryLabelTv.setVisibility(View.VISIBLE);
			advisoryLabelTv.setText(getString(R.string.ysh_advisory, detail.getCommentNum()+""));
			lookAllAdvisoryTv.setText(getString(R.string.ysh_look_all_advisory, detail.getCommentNum()+""));
			imageLoader.display(advisoryIv, detail.getComment().get(0).getAvatar()+"", headImageOptions);
			advisoryNameTv.setText(detail.getComment().get(0).getUser_name()+"");
			advisoryContentTv.setText(detail.getComment().get(0).getContent()+"");
			advisoryTimeTv.setText(detail.getComment().get(0).getCtime()+"");
		}
	}
	
	/**
	 * Status "1" uses the reservation rules and "2" the subscription rules, while "0", "3" and
	 * unknown statuses show only a disabled invest button; "3" also switches its text based on the
	 * round result.
	 */
	private void setActionButtons(YSHDetail detail) {
		if ("1".equals(detail.getFinance_status())) {
			setReserveButtons(detail);
		} else if ("2".equals(detail.getFinance_status())) {
			setSubscribeButtons(detail);
		} else if ("0".equals(detail.getFinance_status())) {
			//未开始通过按钮是否可点击来判断，不能使用可见性
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setEnabled(false);
		} else if ("3".equals(detail.getFinance_status())) {
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setEnabled(false);
			if ("1".equals(detail.getRound_result())) {
				iWillInvestTv.setText(R.string.rongzi_success);
			} else {
				iWillInvestTv.setText(R.string.rongzi_finish);
			}
		} else {
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setEnabled(false);
		}
	}
	
	/**
	 * The branches are tested in order and the first match wins, so the paid leader case must
	 * precede the plain leader case, and a full reservation overrides every later leader or
	 * reserve state.
	 */
	private void setReserveButtons(YSHDetail detail) {
		YSHUserReserveStatus userReserveStatus = detail.getUserReserveStatus();
		if (userReserveStatus != null && YSHUserReserveStatus.IS_LEADER_1.equals(userReserveStatus.getIs_leader())
				&& "0".equals(detail.getPublishStatus())
				&& YSHUserReserveStatus.IS_PAY_1.equals(userReserveStatus.getIsPay())) {
			//预约成功
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setEnabled(false);
			
		} else if (userReserveStatus != null && YSHUserReserveStatus.IS_LEADER_1.equals(userReserveStatus.getIs_leader())
				&& "0".equals(detail.getPublishStatus())) {
			//领投资格审核通过
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.VISIBLE);
			
		} else if ("1".equals(detail.getReserveFull())) {
			//预约满额
			iWillReserveTv.setVisibility(View.VISIBLE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.GONE);
			iWillReserveTv.setEnabled(false);
			iWillReserveTv.setText(R.string.order_finished);
			
		} else if (userReserveStatus != null && YSHUserReserveStatus.IS_LEADER_1.equals(userReserveStatus.getIs_leader())) {
			//领投资格审核通过
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setVisibility(View.GONE);
			
			iWillReserveTv.setEnabled(false);
			iWillLeaderInvestTv.setEnabled(false);
			iWillLeaderInvestTv.setText(R.string.already_leader_invest);
			
		} else if (userReserveStatus != null && YSHUserReserveStatus.IS_LEADER_2.equals(userReserveStatus.getIs_leader())) {
			//领投资格待审核
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setVisibility(View.GONE);
			
			iWillReserveTv.setEnabled(false);
			iWillLeaderInvestTv.setEnabled(false);
			iWillLeaderInvestTv.setText(R.string.leader_invest_examinig);
			
		} else if (userReserveStatus != null && YSHUserReserveStatus.IS_LEADER_4.equals(userReserveStatus.getIs_leader())) {
			//领投资格审核未通过
			iWillReserveTv.setVisibility(View.VISIBLE);
			iWillLeaderInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setVisibility(View.GONE);
			
			iWillReserveTv.setEnabled(false);
			// After a rejected leader application, only the leader button stays enabled, so the
			// user can apply again.
			iWillLeaderInvestTv.setEnabled(true);
			
		} else if (userReserveStatus != null && YSHUserReserveStatus.RESERVE_1.equals(userReserveStatus.getReserve())) {
			//已预约，但未申请领投
			iWillReserveTv.setVisibility(View.VISIBLE);
			iWillLeaderInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setVisibility(View.GONE);
			
			iWillReserveTv.setEnabled(true);
			iWillLeaderInvestTv.setEnabled(false);
			
		} else if (userReserveStatus != null && YSHUserReserveStatus.RESERVE_BTN_NO.equals(userReserveStatus.getReserve_btn())) {
			iWillReserveTv.setVisibility(View.GONE);
			iWillLeaderInvestTv.setVisibility(View.GONE);
			iWillInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setEnabled(false);
		} else {
			iWillReserveTv.setVisibility(View.VISIBLE);
			iWillLeaderInvestTv.setVisibility(View.VISIBLE);
			iWillInvestTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A null status or an unlisted button code leaves all three buttons exactly as the layout or
	 * an earlier call left them.
	 */
	private void setSubscribeButtons(YSHDetail detail) {
		YSHUserSubscribeStatus userSubscribeStatus = detail.getUserSubscribeStatus();
		if (userSubscribeStatus != null) {
			String secBtn = userSubscribeStatus.getSecBtn();
			if ("1".equals(secBtn)) {
				//跟投
				iWillReserveTv.setVisibility(View.GONE);
				iWillLeaderInvestTv.setVisibility(View.GONE);
				iWillInvestTv.setVisibility(View.VISIBLE);
				iWillInvestTv.setEnabled(true);
			} else if ("2".equals(secBtn)) {
				//优先跟投时间
				iWillReserveTv.setVisibility(View.GONE);
				iWillLeaderInvestTv.setVisibility(View.GONE);
				iWillInvestTv.setVisibility(View.VISIBLE);
				iWillInvestTv.setText(R.string.youxian_invest_date);
				// In this state the button keeps its enabled state and only gets a gray
				// background, so taps still reach onInvestClick, which shows the waiting tip.
				iWillInvestTv.setBackgroundResource(R.drawable.dialog_gray_btn);
			} else if ("3".equals(secBtn)) {
				//融资成功
				iWillReserveTv.setVisibility(View.GONE);
				iWillLeaderInvestTv.setVisibility(View.GONE);
				iWillInvestTv.setVisibility(View.VISIBLE);
				iWillInvestTv.setText(R.string.rongzi_success);
				iWillInvestTv.setEnabled(false);
			} else if ("4".equals(secBtn)) {
				//融资完成
				iWillReserveTv.setVisibility(View.GONE);
				iWillLeaderInvestTv.setVisibility(View.GONE);
				iWillInvestTv.setVisibility(View.VISIBLE);
				iWillInvestTv.setText(R.string.rongzi_finish);
				iWillInvestTv.setEnabled(false);
			} else if ("5".equals(secBtn)) {
				iWillReserveTv.setVisibility(View.GONE);
				iWillLeaderInvestTv.setVisibility(View.GONE);
				iWillInvestTv.setVisibility(View.VISIBLE);
				iWillInvestTv.setEnabled(false);
			}
		}
	}
	
	/**
	 * This path and onLeaderInvestClick share submitReserve, which takes true for a normal reserve
	 * and false for a leader application.
	 */
	private void onReserveClick() {
		if (checkLogin() && dealDetail != null) {
			submitReserve(true);
		}
	}
	
	private void onLeaderInvestClick() {
		if (checkLogin() && dealDetail != null) {
			submitReserve(false);
		}
	}
	
	private void onInvestClick() {
		if (checkLogin() && dealDetail != null) {
			// The status is read again at click time because the button can remain tappable in the
			// waiting state set by setSubscribeButtons.
			YSHUserSubscribeStatus userSubscribeStatus = dealDetail.getUserSubscribeStatus();
			if (userSubscribeStatus != null) {
				String secBtn = userSubscribeStatus.getSecBtn();
				if ("2".equals(secBtn)) {	//优先跟投时间
					// The toast joins the server tip, the remaining day count and a day suffix,
					// and no request is sent.
					ToastUtil.showToast(this, userSubscribeStatus.getTip()+userSubscribeStatus.getLeftdaysec()+"天");
					return;
				}
			}
			requestSubscribe();
		}
	}
	
	private void submitReserve(boolean isNormalReserve) {
		// The flag is stored before the request goes out, because the reply handler reads it
		// rather than the reply.
		showProgressDialog();
		this.isNormalReserve = isNormalReserve;
		// The server gets "0" for a normal reserve and "1" for a leader application.
		RequestFactory.reserveToReserve(this, this, dealId, isNormalReserve ? "0" : "1");
	}
	
	private void requestSubscribe() {
		showProgressDialog();
		RequestFactory.payToPay(this, this, dealId);
	}
	
	private void onPayLoaded(Result result) {
		if (result != null && result.getData() != null
				&& result.getData() instanceof YSHPayToPay) {
			YSHPayToPay pay = (YSHPayToPay) result.getData();
			// The invest screen receives the deal name, the pay data and the deal id.
			YSHInvestActivity.start(this, dealDetail.getName(), pay, dealId);
		}
	}
	
	private void onFocusSuccess(Result result) {
		ToastUtil.showToast(this, "关注成功");
		// The local flag is updated so a later tap on the focus button shows the already-followed
		// toast instead of sending another request.
		dealDetail.setIsFocus("1");
		focusCkt.setChecked(true);
	}
	
	/**
	 * Each known state sets all of the icon, text, color and border together; a non-blank value
	 * outside "0" to "3" and "-1" only makes the layout visible and leaves the rest unchanged.
	 */
	private void setAttentionState(String state) {
		attentionLayout.setVisibility(View.VISIBLE);
		if (!AppUtils.isBlank(state) && !"0".equals(state)) {
			if ("1".equals(state)) {
				personalAttentionIv.setImageResource(R.drawable.xianghu_attention);
				personalAttentionIv.setVisibility(View.VISIBLE);
				personalAttentionTv.setText(R.string.already_attention);
				personalAttentionTv.setTextColor(getResources().getColor(R.color.blue_attention_disable_color));
				attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder_disable);
				
			} else if ("2".equals(state)) {
				personalAttentionIv.setVisibility(View.GONE);
				personalAttentionTv.setText(R.string.already_attention);
				personalAttentionTv.setTextColor(getResources().getColor(R.color.blue_attention_disable_color));
				attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder_disable);
				
			} else if ("3".equals(state)) {
				// not isAttention
				personalAttentionIv.setImageResource(R.drawable.add_blue);
				personalAttentionIv.setVisibility(View.VISIBLE);
				personalAttentionTv.setText(R.string.attention);
				personalAttentionTv.setTextColor(getResources().getColor(R.color.blue_attention_color));
				attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder);
			} else if ("-1".equals(state)) {
				// INVISIBLE keeps the button's space in the layout while hiding it.
				attentionLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			// not isAttention
			personalAttentionIv.setImageResource(R.drawable.add_blue);
			personalAttentionIv.setVisibility(View.VISIBLE);
			personalAttentionTv.setText(R.string.attention);
			personalAttentionTv.setTextColor(getResources().getColor(R.color.blue_attention_color));
			attentionLayout.setBackgroundResource(R.drawable.blue_attention_broder);
		}
	}

	/**
	 * Switches to a full-screen page view by hiding the scrolling container and making the title
	 * bar opaque; onBackPressed reverses each of these steps.
	 */
	private void showDetailsWeb() {
		titleTv.setText(R.string.text_details);
		titleBarBg.setAlpha(1f);
		String wapurl = dealDetail.getWapurl();
		detailsWebView.loadUrl(wapurl);
		detailsWebView.setVisibility(View.VISIBLE);
		containerLayout.setVisibility(View.GONE);
	};

	@Override
	public void onBackPressed() {
		// While the details page is visible, back closes it instead of leaving the activity.
		if (detailsWebView.getVisibility() == View.VISIBLE) {
			detailsWebView.setVisibility(View.GONE);
			containerLayout.setVisibility(View.VISIBLE);
			titleTv.setText(dealDetail.getName());
			// Loading empty HTML clears the page, so it is reloaded fresh the next time it is
			// opened.
			detailsWebView.loadData("", "text/html", "UTF-8");
			// The saved titleBarAlpha is restored rather than 0 or 1, so the bar returns to its
			// opacity from before the details page opened.
			titleBarBg.setAlpha(titleBarAlpha);
		} else {
			super.onBackPressed();
		}
	};
	
	private void setFocusState(YSHDetail detail) {
		// Only "1" counts as focused; any other value, null included, leaves the box unchecked.
		focusCkt.setChecked("1".equals(detail.getIsFocus()));
	}
	
	private void onFocusClick() {
		if (checkLogin()) {
			// dealDetail is known non-null here because onClick checks it before calling this
			// method.
			if ("1".equals(dealDetail.getIsFocus())) {
				ToastUtil.showToastRes(this, R.string.already_attention_this_project);
			} else {
				showProgressDialog();
				RequestFactory.focusDeal(this, this, dealId);
			}
		}
	}

	private void onAttentionClick() {
		if (dealDetail != null) {
			// The login check here uses the application's flag and a login dialog, while
			// checkLogin opens the login screen instead.
			if (!((MobileApplication) getApplicationContext()).isUserLoggedIn()) {
				LoadingDialogUtil.showLoginRequiredDialog(this, "tour");
			} else {
				showProgressDialog();
				String friendStatus = dealDetail.getIsFriend();
				// Blank, "0" and "3" send an add request, while "1" and "2" send a delete. Any
				// other value sends nothing, and the progress dialog is dismissed again.
				if (AppUtils.isBlank(friendStatus) || "0".equals(friendStatus)) {
					addFriend();
				} else if ("1".equals(friendStatus)) {
					removeFriend();
				} else if ("2".equals(friendStatus)) {
					removeFriend();
				} else if ("3".equals(friendStatus)) {
					addFriend();
				} else {
					dismissProgressDialog();
				}
			}
		}
	}
	
	private void addFriend() {
		RequestFactory.addFriend(this, this, dealDetail.getUserID());
	}
	
	private void removeFriend() {
		RequestFactory.deleteFriend(this, this, dealDetail.getUserID());
	}
	
	
	/**
	 * Adding moves blank or "0" to "2" and "3" to "1"; deleting moves "1" to "3" and "2" to "0";
	 * other starting values are kept. The result is written back to dealDetail, so the next click
	 * in onAttentionClick picks the opposite request.
	 */
	private String toggleFriendStatus(boolean isAdd) {
		String friendStatus = dealDetail.getIsFriend();
		if (isAdd) {
			if (AppUtils.isBlank(friendStatus) || "0".equals(friendStatus)) {
				friendStatus = "2";
			} else if ("1".equals(friendStatus)) {
				
			} else if ("2".equals(friendStatus)) {
				
			} else if ("3".equals(friendStatus)) {
				friendStatus = "1";
			}
		} else {
			if (AppUtils.isBlank(friendStatus) || "0".equals(friendStatus)) {
				
			} else if ("1".equals(friendStatus)) {
				friendStatus = "3";
			} else if ("2".equals(friendStatus)) {
				friendStatus = "0";
			} else if ("3".equals(friendStatus)) {
				
			}
		}
		dealDetail.setIsFriend(friendStatus);
		return friendStatus;
	}

	private void onAttentionSuccess(Result result) {
		if (dealDetail != null) {
			// The new state is computed from the local copy, not from the reply, so the view
			// changes without reloading the detail.
			String friendStatus = toggleFriendStatus(true);
			setAttentionState(friendStatus);
		}
		
		ToastUtil.showToastRes(this, R.string.already_attention);
	}
	
	private void onUnattentionSuccess(Result result) {
		if (dealDetail != null) {
			String friendStatus = toggleFriendStatus(false);
			setAttentionState(friendStatus);
		}
		
		ToastUtil.showToastRes(this, R.string.already_del_attention);
	}

	/**
	 * The caller must already have checked that a first growth entry exists.
	 */
	private SpannableString buildGrowthText(YSHDetail detail) {
		YSHGrowth growth = detail.getGrowth().get(0);
		
		int clockLength = 1;
		int dateLength = 10;
		String date = DateUtils.reformatDate(growth.getCtime(), DateFormatType.YYYY_MM_DD);
		
		// Concatenating the Spanned result of Html.fromHtml keeps only its text, so the content is
		// shown without its HTML styling.
		String originText = "# " + date + " " + Html.fromHtml(growth.getContent());
		SpannableString spannableString = new SpannableString(originText);
		
		ImageSpan imageSpan = new ImageSpan(this, R.drawable.clock, DynamicDrawableSpan.ALIGN_BASELINE);
		// The '#' placeholder at index 0 is covered by the clock image.
		spannableString.setSpan(imageSpan, 0, clockLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		int color = Color.parseColor("#bebebe");
		ForegroundColorSpan foreColor = new ForegroundColorSpan(color);
		// With clockLength 1 and dateLength 10, the gray span runs from index 2 up to index 12,
		// which covers a ten-character date placed after the "# " prefix; a date of any other
		// length would shift where the gray stops.
		spannableString.setSpan(foreColor, 2, dateLength+clockLength+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
    private void share() {
        // The analytics event is sent before the null check, so it is recorded even if the detail
        // has not loaded.
        MobclickAgent.onEvent(this, "share_more");
        if (dealDetail != null) {
        	File file = ImageLoader.getInstance(this).getCachedFile(dealDetail.getCover());
            // If the cover is not cached, an empty path is passed and the cover URL is sent
            // alongside it.
            String imgLocalPath = file != null ? file.getAbsolutePath() : "";
            String shareUrl = "http://www.crowdfund.example/deal-stock/id-" + dealDetail.getDeal_id();//分享链接
            
            ShareDialog shareDialog = new ShareDialog(this, true, parentLayout, false, null);
            shareDialog.configureShare(shareUrl, dealDetail.getName(), dealDetail.getBrief(),
                    imgLocalPath, dealDetail.getCover());
            shareDialog.show();
        }
    }

	private void openInvestors() {
		if (checkLogin()) {
			// Like openStarterInfo and openDynamicList, this opens nothing when the user is not
			// logged in, because checkLogin opens the login screen instead.
			YSHInvestorsActivity.launch(this, dealId);
		}
	}

	private void openStarterInfo() {
		if (checkLogin()) {
			SupporterInfoActivity.start(this, dealDetail.getUserID(), dealDetail.getUser_name(), "", "");
		}
	}
	
	private void openDynamicList() {
		if (checkLogin()) {
			YSHDynamicListActivity.start(this, 4113, dealId, dealDetail.getUserID(), dealDetail.getReal_name());
		}
	}
	
	/**
	 * Returns false after starting the login screen, so callers simply skip their action, and the
	 * user has to tap again after logging in.
	 */
	private boolean checkLogin() {
		boolean isLoggedIn = true;
		if (!AppUtils.isLoggedIn(this)) {
			LoginNumberActivity.start(this);
			isLoggedIn = false;
		}
		return isLoggedIn;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any non-OK result is ignored; 4113 and 4114 both trigger a fresh detail load, so changes
		// made on those screens appear here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4113:
				loadDetail();
				break;
				
			case 4114:
				loadDetail();
				break;

			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public View makeView() {
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(params);
		return imageView;
	}




	float alphaOffset;
	/**
	 * Starts transparent to match bindViews; onBackPressed reads it to restore the title bar after
	 * the details page closes.
	 */
	float titleBarAlpha = 0F;
	Handler handler2 = new DetailProgressHandler(this);


}
