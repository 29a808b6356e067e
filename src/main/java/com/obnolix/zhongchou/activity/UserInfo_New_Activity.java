/*
 * Shows and edits the signed-in user's profile: nickname, sex, location, introduction and avatar,
 * plus read-only balance, mobile, credits, level and identity status. initData loads labels and
 * registers a broadcast receiver. initViews binds the views and paints cached userConfig values.
 * requestUserInfo fires the auth check and the user/info fetch. Edits are staged in view text and
 * in static fields, compared in saveUserInfo against the shared UserInfo singleton, and only the
 * changed fields are posted to user/modinfo. The avatar path runs from camera or album through the
 * system crop to a multipart upload to user/modavatar.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.CityPickerDialog;
import com.obnolix.zhongchou.vo.CheckUserAuth;
import com.obnolix.zhongchou.vo.Location;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserHeadImagUrl;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.obnolix.zhongchou.widget.UIEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as its own ResponseCallback, so RequestFactory.checkUserAuth answers arrive in onSuccess
 * and onError below; the other requests use separate callback objects that are given this
 * activity.
 */
public class UserInfo_New_Activity extends BaseActivity implements ResponseCallback {
	/**
	 * Read from userConfig once in initData and shown by showCachedUserInfo, so it is the cached
	 * avatar URL, not one fetched here.
	 */
	private String headerUrl;
	UserInfo userInfo;
	File cacheDir; // 缓存文件夹
	Context appContext;
	/**
	 * Sex label awaiting submission. While it is null, the sex dialog preselects from userInfo and
	 * postUserInfoUpdate sends no sex field. postUserInfoUpdate maps it back to a code by
	 * comparing it with the three labels below.
	 */
	String selectedSex;
	/**
	 * Localized labels loaded in initData; the sex codes map "0" to womanLabel, "1" to manLabel
	 * and "-1" to secretLabel.
	 */
	String manLabel;
	String womanLabel;
	String secretLabel;
	/**
	 * Raw cached number, kept unmasked; handleClick treats null or any length other than 11 as an
	 * unbound phone.
	 */
	private String mobile;
	private View backButtonView;
	private Button submitButton;

	private LinearLayout introLayout;
	private RelativeLayout avatarLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout sexLayout;
	private RelativeLayout locationLayout;
	private RelativeLayout emailLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;

	private CircleImageView avatarView;
	UIEditText nameEdit;
	private TextView balanceView;
	TextView sexView;
	private RelativeLayout creditsLayout;
	/**
	 * Indexed by level minus one, so level 1 shows v1 and level 5 shows v5.
	 */
	public static int[] levelDrawables = { R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4, R.drawable.v5 };

	/**
	 * Static so the static refreshLocationViews can reach them; they point at the views of
	 * whichever instance last ran initViews.
	 */
	static TextView provinceView;
	static TextView cityView;
	TextView introductionView;
	TextView emailView;
	TextView mobileView;
	TextView creditsView;
	/**
	 * Filled lazily from userConfig on the credits click when empty; levelValue below works the
	 * same way for the level click.
	 */
	String creditsValue;
	ImageView levelImage;
	String levelValue;
	/**
	 * Reused for both the level and the credits navigation; each click replaces it before
	 * starting.
	 */
	private Intent pendingIntent;
	private RelativeLayout levelLayout;
	private RelativeLayout addressLayout;
	/** 身份 */
	private RelativeLayout identityLayout;
	private TextView identityView;

	RelativeLayout submitCancelLayout;
	UIEditText introEdit;

	/**
	 * Holds the bitmap from the latest crop result, which is also written to disk for upload.
	 */
	public static Bitmap avatarBitmap;
	public static String pendingNickname = "";
	/**
	 * Static staging for a picked location; refreshLocationViews and saveUserInfo treat a
	 * non-empty city as a pick, and only city is checked.
	 */
	public static String province = "";
	public static String city = "";
	/**
	 * Set by saveUserInfo to the untrimmed introduction text when it differs, otherwise reset to
	 * empty; postUserInfoUpdate sends it as intro.
	 */
	public static String pendingIntroduction = "";
	private String currentProvince;
	private String currentCity;
	public static String pendingAvatarUrl = "";
	/**
	 * Read by postUserInfoUpdate to choose which fields to send. saveUserInfo only ever sets
	 * nameChanged and sexChanged to true, but it recomputes introChanged and locationChanged on
	 * every call.
	 */
	boolean nameChanged = false;
	private boolean sexChanged = false;
	boolean locationChanged = false;
	boolean introChanged = false;

	/**
	 * Always cacheDir/avatar.jpg, overwritten by each crop result and uploaded as the avatar part.
	 */
	private File compressedAvatarFile;
	/**
	 * Camera capture target; request code 1 in onActivityResult crops this file, so it must be set
	 * before the camera returns.
	 */
	File cameraPhotoFile;
	/**
	 * Latest identity-auth record, from the CHECK_USER_AUTH response or from request 1002; null
	 * shows the default prompt.
	 */
	private CheckUserAuth userAuth;
	/**
	 * Indexed directly by the auth status code in getIdentityText; status 0 never reaches it.
	 */
	private String[] authorizedArray = null;


	/**
	 * Shows the default header icon while loading and on failure, rounds corners with radius 100,
	 * caches on disc, and decodes as RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's
	 * 4.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.default_header_ico)
			.showImageOnFail(R.drawable.default_header_ico)
			.displayer(new RoundedBitmapDisplayer(100)).cacheOnDisc(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	/**
	 * Listens on the same action that applyAvatar broadcasts, so this activity also receives its
	 * own avatar-change message.
	 */
	private BroadcastReceiver modifiedReceiver = new UserInfoBroadcastReceiver(this);


	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in initData; unregistering a receiver that was never
		// registered throws, so initData must have run first.
		unregisterReceiver(modifiedReceiver);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		setContentView(R.layout.usercenter_userinfo);
		// Shared singleton; anything fillUserInfoFromCache or the sex dialog writes into it is
		// seen by every other caller of getInstance.
		userInfo = UserInfo.getInstance();
		registerReceiver(modifiedReceiver, new IntentFilter("com.zhongchou.message"));
		appContext = this.getApplicationContext();
		cacheDir = StorageUtils.getCacheDirectory(this);
		headerUrl = AppUtils.getString2(userConfig, "config", "headerUrl");
		womanLabel = getString(R.string.woman);
		manLabel = getString(R.string.man);
		secretLabel = getString(R.string.secret);
		// Status strings indexed by the auth status code in getIdentityText.
		authorizedArray = getResources().getStringArray(R.array.autherized_array);
	}

	@Override
	protected void initViews() {

		levelLayout = (RelativeLayout) findViewById(R.id.user_level_rl);
		levelImage = (ImageView) findViewById(R.id.user_levelimg);// 会员等级标识
		creditsView = (TextView) findViewById(R.id.user_credits);// 积分
		identityLayout = (RelativeLayout) findViewById(R.id.identity_layout);
		identityView = (TextView) findViewById(R.id.identity_tv);
		addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
		mobileView = (TextView) findViewById(R.id.user_sj);
		balanceView = (TextView) findViewById(R.id.user_restmoney);
		phoneLayout = (RelativeLayout) findViewById(R.id.user_phone);
		passwordLayout = (RelativeLayout) findViewById(R.id.user_password);
		creditsLayout = (RelativeLayout) findViewById(R.id.user_credits_rl);
		emailLayout = (RelativeLayout) findViewById(R.id.edit_email);
		backButtonView = findViewById(R.id.usercenter_userinfo_back_bt);
		avatarView = (CircleImageView) findViewById(R.id.userinfo_headimg);
		avatarView.setBorderWidth(1);
		nameEdit = (UIEditText) findViewById(R.id.userinfo_name);

		// Offline, the nickname field cannot take focus and so cannot be edited.
		if (!NetRequest.isNetworkAvailable(this)) {
			nameEdit.setFocusable(false);
		}

		nameEdit.setOnFocusChangeListener(new UserInfoFocusListener(this));
		sexLayout = (RelativeLayout) findViewById(R.id.usercenter_modify_sex);
		emailView = (TextView) findViewById(R.id.userinfo_email);
		provinceView = (TextView) findViewById(R.id.userinfo_location_province);
		cityView = (TextView) findViewById(R.id.userinfo_location_city);
		introductionView = (TextView) findViewById(R.id.userinfo_introduction);
		locationLayout = (RelativeLayout) findViewById(R.id.userinfo_edit_location);
		introLayout = (LinearLayout) findViewById(R.id.edit_userinfo_intro);
		introEdit = (UIEditText) findViewById(R.id.userinfo_introduction_et);
		submitCancelLayout = (RelativeLayout) findViewById(R.id.submit_cancel);
		submitButton = (Button) findViewById(R.id.edit_userinfo_submit);
		avatarLayout = (RelativeLayout) findViewById(R.id.edit_userinfo_headimage);
		sexView = (TextView) findViewById(R.id.userinfo_sex);
		nameLayout = (RelativeLayout) findViewById(R.id.userinfo_modify_name);
		// Cached values are painted first. If the singleton has no name, it is seeded from the
		// same cache so that saveUserInfo has a baseline to compare against.
		showCachedUserInfo();

		if (userInfo.getName() == null) {
			fillUserInfoFromCache();
		}
	}

	private void showCachedUserInfo() {
		// Profile fields are painted only when an islogin key exists; the balance and mobile at
		// the end are set either way.
		if (AppUtils.getString2(userConfig, "config", "islogin") != null) {
			nameEdit.setText(AppUtils.getString2(userConfig, "config", "name"));
			emailView.setText(AppUtils.getString2(userConfig, "config", "email"));
			provinceView.setText(AppUtils.getString2(userConfig, "config", "province"));
			cityView.setText(AppUtils.getString2(userConfig, "config", "city"));
			// A blank cached introduction clears the text and shows the "no signature" hint
			// instead.
			if (!AppUtils.isBlank(AppUtils.getString2(userConfig, "config",
					"introduction"))) {
				introductionView.setText(AppUtils.getString2(userConfig, "config",
						"introduction"));
			} else {
				introductionView.setText("");
				introductionView.setHint(R.string.you_not_have_sign);
			}
			introEdit.setText(AppUtils.getString2(userConfig, "config", "introduction"));
			ImageLoader.getInstance().displayImage(headerUrl, avatarView,
					displayOptions);
			// Converts the cached sex code to a label; null or any other code leaves the sex view
			// empty.
			String temp = AppUtils.getString2(userConfig, "config", "sex");
			String tempsex = "";
			if (temp != null) {
				if (temp.equals("0")) {
					tempsex = womanLabel;
				} else if (temp.equals("1")) {
					tempsex = manLabel;
				} else if (temp.equals("-1")) {
					tempsex = secretLabel;
				}
			}
			if (AppUtils.getString2(userConfig, "config", "credits") != null) {
				creditsView.setText(AppUtils.getString2(userConfig, "config", "credits"));
			}
			sexView.setText(tempsex);
			if (AppUtils.getString2(userConfig, "config", "level") != null) {
				if (!"0".equals(AppUtils.getString2(userConfig, "config", "level"))) {
					// The level must parse as an integer. For example, "3" gives index 2 and
					// drawable v3. "0" is skipped, and 6 fails the < 5 test, so the image is left
					// unchanged.
					if (Integer.parseInt(AppUtils.getString2(userConfig, "config", "level")) - 1 < 5) {
						levelImage.setBackgroundResource(levelDrawables[Integer
								.parseInt(AppUtils.getString2(userConfig,
										"config", "level")) - 1]);
					}
				}
			}
		}
		// Shows the cached yue value followed by the yuan unit.
		balanceView.setText(AppUtils.getString2(userConfig, "config", "yue") + "元");
		mobile = AppUtils.getString2(userConfig, "config", "mobile");
		// Only the display is masked; the raw value stays in mobile for the phone click.
		mobileView.setText(maskMobile(AppUtils.getString2(userConfig, "config", "mobile")));
	}

	/**
	 * 隐藏中间4位数字
	 * 
	 * @param mobile
	 * @return
	 */
	String maskMobile(String mobile) {
		if (mobile != null && mobile.length() == 11) {
			// The middle four characters are masked, e.g. "13812345678" becomes "138****5678".
			// Only the characters at indices 3 to 6 are replaced.
			mobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
		} else {
			// Null, empty or any length other than 11 shows the unbound label instead of a number.
			mobile = "未绑定";
		}

		return mobile;
	}

	@Override
	protected void bindClickListeners() {
		// This activity is passed as the click listener, so each of these views ends up in
		// handleClick keyed by its id.
		levelLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		creditsLayout.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		backButtonView.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		locationLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		avatarLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		nameEdit.setOnTouchListener(new NickEditTouchListener(this));
		identityLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View view) {
		// Connectivity is checked once for every click; offline, every click, including back, only
		// shows a toast.
		if (!NetRequest.isNetworkAvailable(this))
			showToast(R.string.not_mode);
		else
			switch (view.getId()) {
			case R.id.usercenter_userinfo_back_bt:
				finish();
				break;

			case R.id.edit_userinfo_submit:
				saveUserInfo();

				break;

			case R.id.edit_userinfo_headimage: // 修改头像
				MobclickAgent.onEvent(appContext, "edit_head");
				if (NetRequest.isNetworkAvailable(this)) {
					// isRapidClick suppresses repeated taps so that only one chooser dialog opens.
					if (!AppUtils.isRapidClick()) {
						CharSequence[] items = new CharSequence[] {
								getString(R.string.take_photo),
								getString(R.string.choose_photo_album),
								getString(R.string.btn_str_cancel) };
						showHeadImageDialog(items);
					}
				} else {
					showToast(R.string.not_mode_headimg); // 提示网络连接不畅
				}
				break;

			case R.id.userinfo_modify_name:
				MobclickAgent.onEvent(appContext, "edit_nick");
				if (NetRequest.isNetworkAvailable(this)) {
					if (userInfo.getName() == null) {
						fillUserInfoFromCache();
					}
					// Showing the submit/cancel bar lets the name edit be saved through
					// saveUserInfo.
					submitCancelLayout.setVisibility(RelativeLayout.VISIBLE);
					nameEdit.requestFocus();

					// If the window's soft input state is unspecified, it is set to hidden;
					// otherwise toggleSoftInput flips the keyboard, showing it if hidden or hiding
					// it if shown.
					if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
						getWindow()
								.setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					} else {
						InputMethodManager inputManager = (InputMethodManager) UserInfo_New_Activity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager
								.toggleSoftInput(
										0,
										InputMethodManager.HIDE_NOT_ALWAYS);
					}
				} else {
					showToast(R.string.not_mode_username); // 提示网络连接不畅
				}
				break;

			case R.id.usercenter_modify_sex:

				MobclickAgent.onEvent(appContext, "edit_sex");
				if (NetRequest.isNetworkAvailable(this)) {
					if (!AppUtils.isRapidClick()) {
						if (userInfo.getSex() == null
								|| userInfo.getSex().length() == 0) {
							fillUserInfoFromCache();
						}
						submitCancelLayout.setVisibility(RelativeLayout.VISIBLE);
						final String[] items = new String[] { womanLabel,
								manLabel, secretLabel };
						// Preselection index follows the items order: woman 0, man 1, secret 2.
						// With no pending pick, the stored code is used directly; for example "1"
						// gives 1, and "-1" is remapped to 2. With a pending pick, the sex text
						// decides, and unknown text gives 0.
						int itemSelected = 1;
						if (sexView.getText().toString() != null) {
							if (selectedSex == null) {
								if (userInfo.getSex() == null
										|| userInfo.getSex().length() <= 0) {
									// Writes "0" into the shared singleton itself, not only into
									// the dialog selection.
									userInfo.setSex("0");
								}
								itemSelected = Integer.parseInt(userInfo
										.getSex());
								if (itemSelected == -1) {
									itemSelected = 2;
								}
							} else {
								String text = sexView.getText().toString();
								if (!text.equals(manLabel)) {
									if (text.equals(womanLabel)) {
										itemSelected = 0;
									} else if (text.equals(secretLabel)) {
										itemSelected = 2;
									} else {
										itemSelected = 0;
									}
								}
							}
							new AlertDialog.Builder(this)
									.setTitle(R.string.mode_sex)
									.setIcon(android.R.drawable.ic_dialog_info)
									.setSingleChoiceItems(items, itemSelected,
											new OptionSelectListener(this,
													items))
									.setNegativeButton(
											R.string.btn_str_cancel,
											new CancelClickListener(this))
									.show();
						} else { // 用户数据未获取完成，提示
							showToast(R.string.net_data);
						}
					}
				} else {
					showToast(R.string.no_net_mode_sex);
				}
				break;

			case R.id.user_level_rl:
				MobclickAgent.onEvent(appContext, "check3302");
				pendingIntent = new Intent(this, UserCenterLevel.class);
				// Falls back to the cached level when no value has been set yet.
				if (levelValue == null || levelValue.length() == 0) {
					levelValue = AppUtils.getString2(userConfig, "config",
							"level");
				}
				pendingIntent.putExtra("level", levelValue);
				startActivity(pendingIntent);
				break;

			case R.id.user_phone:
				// 手机号未绑定
				if (mobile == null || mobile.length() != 11) {
					startActivity(new Intent(this, ModifyPhoneNextActivity.class));
				} else {
					startActivity(new Intent(this, ModifyPhoneActivity.class));
				}
				break;

			// Only records the analytics event; no screen opens.
			case R.id.edit_email:
				MobclickAgent.onEvent(appContext, "edit_email");
				break;

			case R.id.edit_userinfo_intro:
				MobclickAgent.onEvent(appContext, "edit_userintro");
				// Request code 1001 returns through onActivityResult to applySignature with the
				// edited text.
				PersonalSignatureActivity.start(this, 1001, introductionView.getText().toString());
				break;

			case R.id.userinfo_edit_location:
				MobclickAgent.onEvent(appContext, "edit_location");
				if (NetRequest.isNetworkAvailable(this)) {
					if (userInfo.getLocation() == null) {
						fillUserInfoFromCache();
					}

					// The current texts become the picker's starting province and city.
					currentCity = cityView.getText().toString();
					currentProvince = provinceView.getText().toString();
					submitCancelLayout.setVisibility(RelativeLayout.VISIBLE);
					CityPickerDialog pick = new CityPickerDialog(this,
							R.style.dialog, currentCity, currentProvince);
					pick.setCanceledOnTouchOutside(false);
					pick.show();
					// Runs right after show(), before any pick, so it paints whatever province and
					// city are already staged; an empty city leaves the views untouched.
					refreshLocationViews();

				} else {
					showToast(R.string.not_mode_local); // 提示网络连接不畅
				}
				break;
			case R.id.address_layout:
				openAddressManagement();
				break;
			case R.id.identity_layout:
				// 实名认证
				openIdentityAuth();
				break;
			case R.id.user_password:
				// Password changes go through the lost-password screen.
				Intent intent = new Intent(this,LoginLostPWDActivity.class);
				startActivity(intent);
				break;
			case R.id.user_credits_rl:

				MobclickAgent.onEvent(appContext, "check3301");
				pendingIntent = new Intent(this, UserCredits.class);
				if (creditsValue == null || creditsValue.length() == 0) {
					creditsValue = AppUtils.getString2(userConfig, "config",
							"credits");
				}
				pendingIntent.putExtra("credits", creditsValue);
				startActivity(pendingIntent);
				break;

			default:
				break;
			}
	}

	/**
	 * Works out which fields differ from the UserInfo baseline, then either closes the screen when
	 * nothing changed or posts the changes.
	 */
	private void saveUserInfo() {

		MobclickAgent.onEvent(appContext, "edit_submit");
		InputMethodManager manager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden before the rapid-click guard, so even a suppressed tap dismisses
		// it.
		if (manager.isActive() && getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		if (AppUtils.isRapidClick()) {
			return;
		}
		// The comparison uses trimmed text, so "abc " equals "abc" and nothing is sent; when they
		// differ, the untrimmed view text is staged.
		String introduce = introductionView.getText().toString().trim();
		String modifyIntro = userInfo.getIntroduction() == null ? "" : userInfo.getIntroduction().toString().trim();
		if (introduce.length() == 0 && modifyIntro.length() != 0
				|| (introduce.length() != 0 && modifyIntro.length() == 0)) {
			pendingIntroduction = introductionView.getText().toString();
			introChanged = true;
		} else if (!introduce.equals(modifyIntro)) {
			pendingIntroduction = introductionView.getText().toString();
			introChanged = true;
		} else {
			introChanged = false;
			pendingIntroduction = "";
		}
		String sex = sexView.getText().toString();
		String modifySex = null;
		String sexPendingUpdate = selectedSex;
		String sex2 = AppUtils.getString2(userConfig, "config", "sex");
		// The baseline label comes from the singleton's sex code, falling back to the cached code.
		// Any code other than "0" or "1" maps to secretLabel, and if both are empty modifySex
		// stays null.
		if (userInfo.getSex() != null && !userInfo.getSex().equals("")) {
			if (userInfo.getSex().equals("0")) {
				modifySex = womanLabel;
			} else if (userInfo.getSex().equals("1")) {
				modifySex = manLabel;
			} else {
				modifySex = secretLabel;
			}
		} else if (sex2 != null && !sex2.equals("")) {
			if (sex2.equals("0")) {
				modifySex = womanLabel;
			} else if (sex2.equals("1")) {
				modifySex = manLabel;
			} else {
				modifySex = secretLabel;
			}
		}
		// A null singleton name never equals the edit text, so it counts as a change.
		if (!nameEdit.getText().toString().equals(userInfo.getName())) {
			nameChanged = true;
		}
		// Changed when there is no baseline but a pick is pending, or when the displayed label
		// differs from the baseline; for example, baseline "0" (woman) with the view now showing
		// the man label.
		if ((modifySex == null && sexPendingUpdate != null)
				|| (modifySex != null && !modifySex.equals(sex))) {
			sexChanged = true;
		}
		// Only the city is compared: an empty staged city, or one equal to the stored city, counts
		// as unchanged even if the province differs.
		if (!city.equals("") && !city.equals(userInfo.getLocation().getCity())) {
			locationChanged = true;
		} else {
			locationChanged = false;
		}

		if (!introChanged && !nameChanged && !sexChanged && !locationChanged) {
			submitCancelLayout.setVisibility(RelativeLayout.GONE);
			// The screen finishes only when some view has focus with a window token; otherwise
			// only the submit bar is hidden.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				nameLayout.requestFocus(); // 将焦点定位在name的父控件
				finish();
			}
		} else {
			postUserInfoUpdate();
		}
	}

	private void openIdentityAuth() {
		Logger.logInfo("UserInfo_New_Activity", "identity_layout clicked");
		// Request code 1002 brings the result back to applyAuthResult through onActivityResult.
		IdentityPreAuthActivity.start(this, 1002, userAuth);
	}

	private void openAddressManagement() {
		Intent intent = new Intent(this, DeliveryAddressManagementActivity.class);
		// Tags the launch with activity=UserCenter for the address screen.
		intent.putExtra("activity", "UserCenter");
		startActivity(intent);
	}

	/**
	 * Builds a user/modinfo POST that carries only the flagged fields, so an unchanged nickname or
	 * location is not sent.
	 */
	private void postUserInfoUpdate() {
		LoadingDialogUtil.showLoading(this);
		RequestVo request = new RequestVo();
		request.requestUrl = "user/modinfo";

		request.requestDataMap = new HashMap<>();
		if (nameChanged) {
			request.requestDataMap.put("nickname", nameEdit.getText()
					.toString());
		}
		if (locationChanged) {
			request.requestDataMap.put("province", province);
			request.requestDataMap.put("city", city);
		}

		if (introChanged) {
			request.requestDataMap.put("intro", pendingIntroduction);
		}
		// Sex is sent whenever a pick is pending, regardless of sexChanged; a label matching none
		// of the three maps to a null value.
		if (selectedSex != null) {
			String sex = null;
			if (selectedSex.equals(manLabel)) {
				sex = "1";
			} else if (selectedSex.equals(womanLabel)) {
				sex = "0";
			} else if (selectedSex.equals(secretLabel)) {
				sex = "-1";
			}
			request.requestDataMap.put("sex", sex);
		}
		// No response class is given here, unlike user/info, which is parsed into UserInfo.
		request.obj = null;
		request.context = appContext;
		NetRequest.submitTask(request, new ProfileSaveCallback(this), "post");

	}


	private void showHeadImageDialog(CharSequence[] items) {
		Dialog dialog = new AlertDialog.Builder(this)
				.setItems(items, new HeadImageItemListener(this)).create();
		// Clearing FLAG_DIM_BEHIND keeps the screen behind the chooser undimmed.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		dialog.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void requestUserInfo() {

		// Fires two requests: the auth check, answered through onSuccess, and user/info, parsed
		// into UserInfo and handled by UserInfoLoadCallback.
		requestAuthCheck();

		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/info";
		requestVo.obj = UserInfo.class;
		requestVo.context = appContext;
		NetRequest.submitTask(requestVo, new UserInfoLoadCallback(this), "get");
	}


	/**
	 * Shows the new avatar, then broadcasts type=isChangeImage on the action that modifiedReceiver
	 * listens to.
	 */
	public void applyAvatar(Bitmap avatarBitmap) {
		avatarView.setImageBitmap(avatarBitmap);

		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "isChangeImage");
		intent.putExtras(bundle);
		UserInfo_New_Activity.this.sendBroadcast(intent); // 发广播
	}

	/**
	 * Static, so it can be called without an instance; it uses the static views, so initViews must
	 * have run at least once, and it does nothing while city is empty.
	 */
	public static void refreshLocationViews() {
		if (!city.equals("")) {
			provinceView.setText(province);
			cityView.setText(city);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is handled on its own first; the flow below then continues for every result except
		// RESULT_CANCELED.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1001:
				applySignature(data);
				break;
			}
		}
		// A cancelled camera, album or crop returns here with nothing done.
		if (resultCode == RESULT_CANCELED) {// 取消拍照或者从目录中选择时
			return; // 不做任何处理
		}
		// Request code 1 is a camera capture into cameraPhotoFile, which is sent on to the crop.
		if (requestCode == 1) {

			// 加载图片并裁剪
			cropImage(Uri.fromFile(cameraPhotoFile));
		}

		// The album, crop and auth branches need the returned Intent, and super is called only
		// when it is non-null.
		if (data != null) {
			// 读取相册缩放图片
			if (requestCode == 2) {

				// 加载图片并裁剪
				Uri selectedImageUri = data.getData();
				cropImage(selectedImageUri);
			}
			// 取出裁剪后的图片
			if (requestCode == 3) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// The small bitmap comes back inline because cropImage asks for return-data,
					// at the 100 by 100 size set in its extras.
					avatarBitmap = extras.getParcelable("data");
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
					// The file on disk, not the bitmap, is what gets uploaded; each crop
					// overwrites the same path.
					AppUtils.writeBitmapToFile(avatarBitmap, cacheDir + "/avatar.jpg");
					compressedAvatarFile = new File(cacheDir + "/avatar.jpg");
					LoadingDialogUtil.showLoading(this);
					RequestVo request = new RequestVo();
					request.context = appContext;
					request.nameList = new ArrayList<String>();
					request.fileList = new ArrayList<File>();
					request.nameList.add("avatar");
					request.fileList.add(compressedAvatarFile);
					request.requestUrl = "user/modavatar";
					request.obj = UserHeadImagUrl.class;
					// "postfile" sends a multipart upload whose file part is named avatar; the
					// response is parsed into UserHeadImagUrl.
					NetRequest.submitTask(request, new HeadImageUploadCallback(this),
							"postfile");
				}
			}
			if (requestCode == 1002) {
				applyAuthResult(resultCode, data);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A missing extra_signature leaves everything unchanged; otherwise the submit bar and button
	 * are shown so the new text can be saved.
	 */
	private void applySignature(Intent data) {
		if (data != null) {
			String sign = data
					.getStringExtra("extra_signature");
			if (sign != null) {
				introductionView.setText(sign);
				submitCancelLayout.setVisibility(View.VISIBLE);
				submitButton.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Replaces userAuth only with a non-null auth_info extra from a successful result.
	 */
	private void applyAuthResult(int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null) {
			CheckUserAuth result = (CheckUserAuth) data
					.getSerializableExtra("auth_info");
			if (result != null) {
				userAuth = result;
				refreshIdentityText();
			}
		}
	}


	/**
	 * Asks the crop action for a 1:1 aspect, 100 by 100 output, and the bitmap returned in the
	 * result extras under data; it comes back as request code 3.
	 */
	public void cropImage(Uri imageUri) {
		// 调用系统裁剪图片的方法
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	/**
	 * Overwrites the singleton's header URL, name, sex, location and introduction with cached
	 * values. A new Location is always built, so getLocation is non-null afterwards.
	 */
	public void fillUserInfoFromCache() {
		userInfo.setHeaderUrl(AppUtils.getString2(userConfig, "config",
				"headerUrl"));
		userInfo.setName(AppUtils.getString2(userConfig, "config", "name"));
		userInfo.setSex(AppUtils.getString2(userConfig, "config", "sex"));
		String tempcity = AppUtils.getString2(userConfig, "config", "city");
		String tempprovince = AppUtils.getString2(userConfig, "config",
				"province");
		Location cacheLocation = new Location();
		cacheLocation.setCity(tempcity);
		cacheLocation.setProvince(tempprovince);
		userInfo.setLocation(cacheLocation);
		userInfo.setIntroduction(AppUtils.getString2(userConfig, "config",
				"introduction"));
		introEdit.setText(AppUtils.getString2(userConfig, "config",
				"introduction"));
	}

	public void requestAuthCheck() {
		// Passes this activity as both the context and the ResponseCallback.
		RequestFactory.checkUserAuth(this, this);
	}
	
	private void refreshIdentityText() {
		identityView.setText(getIdentityText());
	}

	/**
	 * The status string is parsed to an int, and a parse failure leaves status 0, which gives the
	 * default prompt. Otherwise, for example, status 2 returns authorizedArray[2], so every status
	 * the server sends must be within the array's bounds.
	 */
	private String getIdentityText() {
		if (userAuth == null) {
			return getString(R.string.sopnsor_supporter_auth);
		} else {
			int status = 0;
			try {
				status = Integer.parseInt(userAuth.getStatus());
			} catch (Exception e) {
			}
			if (status == 0) {
				return getString(R.string.sopnsor_supporter_auth);
			}
			return authorizedArray[status];
		}
	}

	/**
	 * 用户身份信息
	 */
	@Override
	public void onSuccess(ApiEndpoint api, Result result) {
		// Only CHECK_USER_AUTH is handled; other endpoints fall through with no effect.
		switch (api) {
                case CHECK_USER_AUTH:
                        handleCheckAuth(result);
                        break;
		}
	}

	/**
	 * Empty, so a failed auth check leaves userAuth and the identity text as they were.
	 */
	@Override
	public void onError(ApiEndpoint api, ErrorResult error) {

	}

	/**
	 * A null result or null data keeps the previous userAuth and text; otherwise the identity text
	 * is redrawn.
	 */
	private void handleCheckAuth(Result result) {
		if (result != null) {
			CheckUserAuth data = (CheckUserAuth) result.getData();
			if (data != null) {
				userAuth = data;
				Logger.logInfo("UserInfo_New_Activity", "checkUserAuth->" + userAuth);
				refreshIdentityText();
			}
		}
	}

}
