/*
 * Runs the login screen: an account/password tab, a verification-code tab, third-party OAuth
 * through the social SDK, and a flow that links a third-party identity to an existing account.
 * Each server call builds a RequestVo and hands it to NetRequest.submitTask with a helper callback
 * constructed around this activity. A successful login goes through handleLoginResult into
 * onLoginSuccess, which stores the token and preferences, syncs push settings, reports the device,
 * broadcasts the login and finishes. validateInput must run before numberLogin, because it writes
 * the identity and password fields that numberLogin sends. The fields loginNumberPage,
 * linkPageLayout and bindAlreadyAccountLayout are toggled so that the click handlers and the back
 * key show one of the three pages at a time.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DeviceInfoReporter;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.PushSettingUtil;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.util.WeixinAuthHelper;
import com.obnolix.zhongchou.vo.MyString;
import com.obnolix.zhongchou.vo.PushSetting;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.ThirdLogin;
import com.obnolix.zhongchou.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录（手机号、邮箱和第三方）
 */
public class LoginNumberActivity extends BaseActivity implements ResponseCallback {
    // 普通登录方式
    private Button defaultLoginTab, fastLoginTab; // 普通登录标签，快速登录标签
    private View defaultLoginLayout, fastLoginLayout; // 普通登录，快速登录页面
    private EditText phoneInput, passwordInput; // 普通登录框（手机号、邮箱输入框；密码框）
    private EditText fastLoginPhoneInput, fastLoginCodeInput; // 快速登录（手机号码输入框；验证码框）
    private Button getCodeButton; // 快速登录获取验证码按钮

    // title
    private View titleBarView; // title
    private TextView titleView, funcTextView; // 标题，功能标题
    private View backButton; // 返回

    private Button numberLoginButton; // 登录按钮
    private TextView lostPasswordView; // 忘记密码
    /**
     * Starts at 0, but initViewState calls selectDefaultLoginTab, so the screen opens with 1. The
     * login button reads this value to choose between the code flow and the password flow.
     */
    private int loginTabIndex = 0; // （快速登录、普通登录）0 代表快速登录，1 代表普通登录

    // 三方登录方式
    private ImageView sinaLoginButton, qqLoginButton, weixinLoginButton;
    private final String qqPackageName = "com.tencent.mobileqq";
    private final String weixinPackageName = "com.tencent.mm";

    // 三方绑定
    // login_number_page
    private View loginNumberPage;
    private LinearLayout bindAlreadyAccountLayout;
    private Button bindExistAccountButton, bindNewAccountButton;

    // link_page
    private RelativeLayout linkPageLayout, linkBackLayout;
    private CircleImageView linkHeadImage;
    private TextView linkNameView;

    // already_link_layout
    private RelativeLayout bindBackLayout;
    private TextView bindNextStepView;
    private EditText bindPhoneInput, bindPasswordInput;

    private View thirdPartLoginView;

    /**
     * Created in initData with a 61-second span and 1-second ticks. It drives the label on the
     * get-code button.
     */
    CodeCountDownTimer codeTimer;
    /**
     * Set on every countdown tick, so it becomes true once the timer has started, not when the
     * server confirms that it sent the code.
     */
    private boolean hasSentCode = false; // 是否已经成功发送验证码

    /**
     * Read from the "index" extra, with a default of 0. It is forwarded to the registration screen
     * and included in the login-type broadcast.
     */
    private int comeType = 0;
    private String fromActivity = null;
    private InputMethodManager inputMethodManager;
    private Intent loginIntent;
    /**
     * Registered in initData and unregistered in onDestroy. The two calls must stay paired.
     */
    private BroadcastReceiver loginResultReceiver = new LoginNumberReceiver(this);
    /**
     * Together with the next fields, filled by the WeChat branch of onOauthComplete.
     * onLoginSuccess later writes them into per-user SNS preferences.
     */
    String thirdPartyUid;
    String thirdPartyAccessToken;
    String openId;
    private String thirdPartyOpenId; // 腾讯的openid
    String profileImageUrl;
    String screenName;

    private SHARE_MEDIA thirdPartyMedia;
    /**
     * When non-null, the screen is in bind mode. The login button reads "link", registration
     * forwards this map, and a successful login also posts user/thirdbind. The link page's back
     * button and the back key clear it.
     */
    HashMap<String, String> thirdLoginInfo;
    /**
     * Becomes true after a login returns a token. After that, further taps on the default-tab
     * login button send nothing.
     */
    boolean isBindingAccount = false;
    /**
     * While true, taps on the get-code button are ignored. The timer's onFinish resets it to
     * false.
     */
    boolean isCodeCounting = false;
    private int thirdPartyClickCount; // 第三方登录区域的点击次数
    private String thirdLoginType = null; // 第三方登录类型

    // Login Result Info
    String token;
    /**
     * Written by validateInput and read by numberLogin. onLoginSuccess also saves identity to the
     * "config" preferences.
     */
    private String identity;
    private String password;

    /**
     * Sends no extras, so comeType stays 0, fromActivity stays null and no third-party flow starts
     * automatically.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginNumberActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        // Read before the layout is inflated. A caller that omits "index" gets 0.
        comeType = getIntent().getIntExtra("index", 0);
        setContentView(R.layout.login_number);
    }

    @Override
    protected void findViews() {
        titleBarView = findViewById(R.id.titlebar);
        titleView = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        funcTextView = (TextView) findViewById(R.id.func_text);

        // 普通登录
        getCodeButton = (Button) findViewById(R.id.get_code_button);
        fastLoginTab = (Button) findViewById(R.id.go_fastlogin);
        defaultLoginTab = (Button) findViewById(R.id.go_defaultlogin);
        fastLoginLayout = findViewById(R.id.go_fastlogin_layout);
        defaultLoginLayout = findViewById(R.id.go_defaultlogin_layout);
        fastLoginPhoneInput = (EditText) findViewById(R.id.loginfast_phones);
        fastLoginCodeInput = (EditText) findViewById(R.id.loginfast_code);
        phoneInput = (EditText) findViewById(R.id.loginnumber_phones);
        passwordInput = (EditText) findViewById(R.id.loginnumber_password);
        numberLoginButton = (Button) findViewById(R.id.go_numberlogin);
        lostPasswordView = (TextView) findViewById(R.id.goto_lostpsw_page);
        qqLoginButton = (ImageView) findViewById(R.id.goto_qqlogin);
        sinaLoginButton = (ImageView) findViewById(R.id.goto_sinalogin);
        weixinLoginButton = (ImageView) findViewById(R.id.goto_wxlogin);

        loginNumberPage = findViewById(R.id.login_number_page);
        linkPageLayout = (RelativeLayout) findViewById(R.id.link_page);
        bindExistAccountButton = (Button) findViewById(R.id.bind_exist_account);
        bindNewAccountButton = (Button) findViewById(R.id.bind_new_account);
        linkHeadImage = (CircleImageView) findViewById(R.id.link_usercenter_headimg);
        // Gives the avatar on the link page a border width of 5.
        linkHeadImage.setBorderWidth(5);
        linkNameView = (TextView) findViewById(R.id.link_name);
        linkBackLayout = (RelativeLayout) findViewById(R.id.link_back_bt);
        bindAlreadyAccountLayout = (LinearLayout) findViewById(R.id.bind_already_account);
        bindBackLayout = (RelativeLayout) findViewById(R.id.bind_back);
        bindNextStepView = (TextView) findViewById(R.id.bind_next_step);
        bindPhoneInput = (EditText) findViewById(R.id.bind_phonenember);
        bindPasswordInput = (EditText) findViewById(R.id.bind_password);

        thirdPartLoginView = findViewById(R.id.third_part_login);
    }

    @Override
    protected void initData() {
        super.initData();
        // Listens on the same action string that onLoginSuccess broadcasts, so this activity
        // receives its own login message as well.
        registerReceiver(loginResultReceiver, new IntentFilter("com.zhongchou.message"));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromActivity = bundle.getString("activity");
            // The cast is unchecked. A non-map value stored under this key would throw
            // ClassCastException here.
            HashMap<String, String> mThirdLoginInfo = (HashMap<String, String>) bundle.getSerializable("thirdLoginInfo");
            if (mThirdLoginInfo != null) {
                thirdLoginInfo = mThirdLoginInfo;
            }
            // 第三方登录类型
            thirdLoginType = getIntent().getStringExtra("type");
        }
        // Starts a third-party login as soon as the screen opens when "type" is "sina", "qq" or
        // "weixin". Any other value is ignored.
        if (thirdLoginType != null) {
            if ("sina".equals(thirdLoginType)) {
                sinaLogin();
            } else if ("qq".equals(thirdLoginType)) {
                qqLogin();
            } else if ("weixin".equals(thirdLoginType)) {
                weixinLogin();
            }
        }
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 61 × 1000 = 61000 ms with a 1000 ms tick. With the label formula in onTick, the first
        // label reads about 60s rather than 61s.
        codeTimer = new CodeCountDownTimer(61 * 1000, 1000);
        titleView.setText(R.string.zhongchou_login);
        backButton.setVisibility(View.VISIBLE);
        funcTextView.setVisibility(View.VISIBLE);
        funcTextView.setText(R.string.regist);

        // In bind mode, the primary button links the account instead of plainly logging in.
        if (thirdLoginInfo != null) {
            numberLoginButton.setText(R.string.link);
        }

        // Adds the underline flag to the paint of the forgot-password text.
        lostPasswordView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration done in initData.
        unregisterReceiver(loginResultReceiver);
        super.onDestroy();
    }

    @Override
    protected void bindListeners() {
        thirdPartLoginView.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        numberLoginButton.setOnClickListener(this);
        lostPasswordView.setOnClickListener(this);
        sinaLoginButton.setOnClickListener(this);
        weixinLoginButton.setOnClickListener(this);

        bindExistAccountButton.setOnClickListener(this);
        bindNewAccountButton.setOnClickListener(this);
        linkBackLayout.setOnClickListener(this);
        bindBackLayout.setOnClickListener(this);
        bindNextStepView.setOnClickListener(this);

        backButton.setOnClickListener(this);
        funcTextView.setOnClickListener(this);
        fastLoginTab.setOnClickListener(this);
        defaultLoginTab.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        passwordInput.setOnEditorActionListener(new LoginNumberEditorListener(this));
        phoneInput.addTextChangedListener(new LoginNumberTextWatcher(this));
    }

    @Override
    protected void initViewState() {
        super.initViewState();
        // Overrides the field's initial 0, so the password tab is the one shown first.
        selectDefaultLoginTab();
    }

    /**
     * 显示普通登录选项卡
     */
    private void selectDefaultLoginTab() {
        // Repeats the go_defaultlogin branch of onViewClick. If either one changes, the other must
        // be kept in step.
        loginTabIndex = 1;
        defaultLoginTab.setTextColor(getResources().getColor(R.color.white));
        defaultLoginTab.setBackgroundResource(R.drawable.rounded_right_corner_main_blue);
        fastLoginTab.setTextColor(getResources().getColor(R.color.main_blue_background));
        fastLoginTab.setBackgroundColor(getResources().getColor(R.color.transparent));
        defaultLoginLayout.setVisibility(View.VISIBLE);
        fastLoginLayout.setVisibility(View.INVISIBLE);
        phoneInput.requestFocus();
    }

    @Override
    protected void onViewClick(View v) {
        // A single click listener for every view bound in bindListeners, dispatched by view id.
        switch (v.getId()) {
        case R.id.back: // 返回
            MobclickAgent.onEvent(this, "loginback");
            // The screen finishes first, then the soft keyboard is hidden for this activity.
            finish();
            AppUtils.hideSoftKeyboard(this);
            break;
        case R.id.func_text: // 注册
        case R.id.bind_new_account: // 注册并且关联
            // isRapidClick debounces repeated taps, so a quick double tap opens the registration
            // screen only once.
            if (!AppUtils.isRapidClick()) {
                MobclickAgent.onEvent(this, "func_regist");
                loginIntent = new Intent(LoginNumberActivity.this, LoginReginsterActivity.class);
                Bundle bundle = new Bundle();
                // Passing the third-party map lets registration create an account already linked
                // to it. The analytics event is logged only for a plain registration.
                if (thirdLoginInfo != null) {
                    bundle.putSerializable("thirdLoginInfo", thirdLoginInfo);
                } else {
                    MobclickAgent.onEvent(this, "goto_register_page");
                }
                loginIntent.putExtra("activity", fromActivity);
                loginIntent.putExtra("comeType", comeType);
                loginIntent.putExtras(bundle);
                startActivity(loginIntent);
            }
            break;
        case R.id.bind_back: // 从绑定已有账号页面，回到绑定账号说明页面
            bindAlreadyAccountLayout.setVisibility(View.GONE);
            loginNumberPage.setVisibility(View.GONE);
            linkPageLayout.setVisibility(View.VISIBLE);
            // The keyboard state is forced to hidden only when the window left it unspecified.
            // Other modes are not touched.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            break;
        case R.id.bind_next_step: // 绑定账号：第三方已有账号绑定
            if (!AppUtils.isRapidClick()) {
                String userName = bindPhoneInput.getText().toString().trim();
                String psw = bindPasswordInput.getText().toString().toString();
                // validateInput stores the bind-page credentials in identity and password, which
                // numberLogin then sends. A successful result then triggers the bind request in
                // handleLoginResult.
                if (validateInput(userName, psw)) {
                    numberLogin();
                }
            }
            break;
        case R.id.link_back_bt: // 绑定账号的关联说明页面返回按钮
            titleBarView.setVisibility(View.VISIBLE);
            // Leaving the link page drops bind mode, so later logins no longer post
            // user/thirdbind.
            thirdLoginInfo = null;
            bindAlreadyAccountLayout.setVisibility(View.GONE);
            loginNumberPage.setVisibility(View.VISIBLE);
            linkPageLayout.setVisibility(View.GONE);
            break;
        case R.id.bind_exist_account: // 绑定已有账号
            if (!AppUtils.isRapidClick()) {
                bindAlreadyAccountLayout.setVisibility(View.VISIBLE);
                loginNumberPage.setVisibility(View.GONE);
                linkPageLayout.setVisibility(View.GONE);

                // 设置焦点
                bindPhoneInput.requestFocus();
                // An unspecified mode is switched to hidden. Otherwise the keyboard is toggled
                // with HIDE_NOT_ALWAYS.
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                } else {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
            break;
        case R.id.go_fastlogin: // 快速登录选项卡
            MobclickAgent.onEvent(this, "fastlogintab");
            // Mirrors selectDefaultLoginTab for the code tab, with the colours and visibilities
            // swapped.
            loginTabIndex = 0;
            fastLoginTab.setTextColor(getResources().getColor(R.color.white));
            fastLoginTab.setBackgroundResource(R.drawable.rounded_left_corner_main_blue);
            defaultLoginTab.setTextColor(getResources().getColor(R.color.main_blue_background));
            defaultLoginTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            defaultLoginLayout.setVisibility(View.INVISIBLE);
            fastLoginLayout.setVisibility(View.VISIBLE);
            fastLoginPhoneInput.requestFocus();
            break;
        case R.id.go_defaultlogin: // 普通登录选项卡
            MobclickAgent.onEvent(this, "defaultlogintab");
            loginTabIndex = 1;
            defaultLoginTab.setTextColor(getResources().getColor(R.color.white));
            defaultLoginTab.setBackgroundResource(R.drawable.rounded_right_corner_main_blue);
            fastLoginTab.setTextColor(getResources().getColor(R.color.main_blue_background));
            fastLoginTab.setBackgroundColor(getResources().getColor(R.color.transparent));
            defaultLoginLayout.setVisibility(View.VISIBLE);
            fastLoginLayout.setVisibility(View.INVISIBLE);
            phoneInput.requestFocus();
            break;
        case R.id.get_code_button: // 发送验证码
            // 倒计时期间再次点击不响应事件
            if (!AppUtils.isRapidClick() && !isCodeCounting) {
                String phone = fastLoginPhoneInput.getEditableText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("\u586b\u5199\u624b\u673a\u53f7");
                } else {
                    // The only check is for an empty field. Any non-empty text is sent as the
                    // mobile number.
                    sendVerifyCode(phone);
                }
            }
            break;
        case R.id.go_numberlogin: // 登录
            if (!AppUtils.isRapidClick()) {
                MobclickAgent.onEvent(this, "loginbtn");
                inputMethodManager.hideSoftInputFromWindow(numberLoginButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // 0 runs the code login and 1 runs the password login. Any other value does
                // nothing.
                if (loginTabIndex == 0) {
                    // 快速登录
                    String number = fastLoginPhoneInput.getText().toString().trim();
                    String code = fastLoginCodeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(number)) {
                        showToast("\u8bf7\u586b\u5199\u624b\u673a\u53f7");
                    } else if (!hasSentCode) {
                        showToast("\u8bf7\u5148\u53d1\u9001\u9a8c\u8bc1\u7801");
                    } else if (TextUtils.isEmpty(code)) {
                        showToast("\u8bf7\u586b\u5199\u9a8c\u8bc1\u7801");
                    } else {
                        fastLogin(number, code);
                    }
                } else if (loginTabIndex == 1) {
                    // 普通登录
                    String userName = phoneInput.getText().toString().trim();
                    String psw = passwordInput.getText().toString().trim();
                    // After a successful login has set isBindingAccount, this button no longer
                    // sends requests from this screen.
                    if (validateInput(userName, psw) && !isBindingAccount) {
                        numberLogin();
                    }
                }
            }
            break;
        case R.id.goto_lostpsw_page: // 重置密码
            if (!AppUtils.isRapidClick()) {
                MobclickAgent.onEvent(this, "goto_lostpsw_page");
                Intent intent = new Intent(this, LoginLostPWDActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.third_part_login: // 第三方登录
            // The count is only incremented.
            thirdPartyClickCount++;

            break;
        case R.id.goto_wxlogin: // 微信登录
            // The analytics event fires before the debounce check, so rapid taps are still
            // counted.
            MobclickAgent.onEvent(this, "check3422");
            if (!AppUtils.isRapidClick()) {
                weixinLogin();
            }
            break;
        case R.id.goto_qqlogin: // qq登录
            MobclickAgent.onEvent(this, "check3421");

            // Unlike WeChat and Sina, QQ is not debounced, so every tap starts a new OAuth
            // attempt.
            qqLogin();
            break;
        case R.id.goto_sinalogin:
            MobclickAgent.onEvent(this, "goto_sinalogin");
            if (!AppUtils.isRapidClick()) {
                sinaLogin();
            }
            break;
        }
    }

    /**
     * Posts the mobile number with action "2" to verify/send under API version "1". Object.class
     * is given as the response type.
     */
    private void sendVerifyCode(String number) {
        showLoading();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "verify/send";
        requestVo.context = context;
        requestVo.version = "1";
        requestVo.isHttps = true;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("mobile", number);
        requestVo.requestDataMap.put("action", "2");
        requestVo.obj = Object.class;
        NetRequest.submitTask(requestVo, new LoginNumberCallback(this), "post");
    }

    /**
     * The parameter named token carries the SMS code and is posted as "code". The response is
     * typed as MyString for the login callback.
     */
    private void fastLogin(final String phone, final String token) {
        showLoading();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/shortcutlogin";
        requestVo.context = context;
        requestVo.version = "2";
        requestVo.isHttps = true;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("mobile", phone);
        requestVo.requestDataMap.put("code", token);
        requestVo.obj = MyString.class;
        NetRequest.submitTask(requestVo, new LoginNumberRetryCallback(this), "post");
    }

    /**
     * Returns early with a toast when the WeChat package is not installed. Otherwise it shows the
     * loading dialog and sends the auth request, then schedules LoginNumberTimerTask for 3000 ms
     * later.
     */
    private void weixinLogin() {
        if (!isAppInstalled(weixinPackageName)) {
            showToast(getString(R.string.not_install));
            return;
        }
        showLoading();
        // 发起微信授权
        WeixinAuthHelper.getInstance(LoginNumberActivity.this).sendAuthRequest();

        // 3秒后执行定时任务
        final Timer timer = new Timer();
        final TimerTask task = new LoginNumberTimerTask(this);
        // The wrapper runs the task once. The finally block cancels the Timer, so its background
        // thread ends even if the task throws.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    timer.cancel();
                }
            }
        }, 3 * 1000);
    }

    /**
     * Unlike QQ and WeChat, there is no install check, so the Sina OAuth runs without a local
     * client.
     */
    private void sinaLogin() {
        thirdPartyMedia = SHARE_MEDIA.SINA;
        oauthLogin(SHARE_MEDIA.SINA);
    }

    private void qqLogin() {
        if (!isAppInstalled(qqPackageName)) {
            showToast(getString(R.string.not_install));
            return;
        }
        thirdPartyMedia = SHARE_MEDIA.QQ;
        oauthLogin(SHARE_MEDIA.QQ);
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package. The exception is caught
     * and printed, packageInfo stays null, and the method returns false.
     */
    private boolean isAppInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The listener receives both this activity and the media, so it knows which platform finished
     * authorizing.
     */
    public void oauthLogin(SHARE_MEDIA media) {
        showLoading();
        socialService.doOauthVerify(this, media, new LoginNumberAuthListener(this, media));
    }

    /**
     * WeChat posts user/thirdlogin straight from the auth map, with type "3". Other platforms
     * first fetch the profile through getPlatformInfo, whose listener receives the half-built
     * request.
     */
    public void onOauthComplete(SHARE_MEDIA platform, Map<String, Object> uid) {
        showLoading();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/thirdlogin";
        requestVo.context = context;
        requestVo.obj = MyString.class;
        requestVo.isHttps = true;

        requestVo.requestDataMap = new HashMap<>();
        if (SHARE_MEDIA.WEIXIN.equals(platform)) {
            if (uid != null) {
                // Concatenating with "" turns a missing key into the text "null". The toString
                // calls below throw NullPointerException when their key is absent.
                thirdPartyUid = uid.get("uid") + "";
                thirdPartyAccessToken = uid.get("access_token") + "";
                profileImageUrl = uid.get("profile_image_url").toString();
                screenName = uid.get("screen_name").toString();
                requestVo.requestDataMap.put("type", "3");
                requestVo.requestDataMap.put("id", uid.get("openid").toString());
                openId = (String) uid.get("openid");
                requestVo.requestDataMap.put("token", uid.get("access_token").toString());
                requestVo.requestDataMap.put("secret", "");
                // thirdLoginInfo refers to the same map object as this request. A later
                // bindThirdAccount therefore posts exactly these id, token and type fields.
                thirdLoginInfo = requestVo.requestDataMap;
                postThirdLogin(requestVo);
            } else {
                showToast(getString(R.string.fail_login));
                dismissLoading();
            }
        } else {
            socialService.getPlatformInfo(this, platform, new LoginNumberUserInfoListener(this, requestVo, platform));
        }
    }

    private void postThirdLogin(RequestVo requestVo) {
        NetRequest.submitTask(requestVo, new LoginNumberLoginCallback(this, requestVo), "post");
    }

    /**
     * Reads type and token from the request, and the channel from the UMENG_CHANNEL manifest
     * metadata, keeping the default when the package lookup fails. Only NameNotFoundException is
     * caught, so a null metaData or a missing key would throw. It then registers through
     * RequestFactory, with openId and empty strings for the other three fields.
     */
    private void sendThirdLoginToServer(RequestVo requestVo) {
        String type = requestVo.requestDataMap.get("type");
        String token = requestVo.requestDataMap.get("token");
        String channel = "ZhongChouWang";
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.get("UMENG_CHANNEL").toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestFactory.registerAccount(app, this, type, "", "", "", openId, token, channel);

    }

    public void showLoading() {
        LoadingDialogUtil.showLoadingDialog(this);
    }

    public void dismissLoading() {
        LoadingDialogUtil.dismissLoading();
    }

    /**
     * Sends whatever the last validateInput call stored. Calling it without that step would post
     * stale or null credentials.
     */
    final void numberLogin() {
        showLoading();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/login";
        requestVo.context = context;
        requestVo.isHttps = true;

        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("identity", identity);
        requestVo.requestDataMap.put("password", password);
        requestVo.obj = MyString.class;
        NetRequest.submitTask(requestVo, new LoginNumberBindCallback(this), "post");
    }

    /**
     * Package-private, so other classes in this package can call it. An empty token only shows a
     * failure toast and leaves the state unchanged.
     */
    void handleLoginResult(final MyString result) {
        String tk = result.getToken();
        if (TextUtils.isEmpty(tk)) {
            showToast(getString(R.string.fail_login));
        } else {
            // 保存token
            SessionUtil.saveToken(tk);
            app.setToken(tk);
            token = tk;
            // Once this is set, onViewClick stops the default tab from logging in again.
            isBindingAccount = true;
            onLoginSuccess(result);
            // onLoginSuccess ends with finish(), but finish does not return from this method, so
            // the bind request is still submitted afterwards.
            if (thirdLoginInfo != null) {
                // 绑定已有账号，发送请求
                bindThirdAccount();
            }
        }
    }

    /**
     * The new HashMap is replaced at once. The request body is the stored thirdLoginInfo map
     * itself.
     */
    private void bindThirdAccount() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/thirdbind";
        requestVo.context = context;
        requestVo.isHttps = true;

        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap = thirdLoginInfo;
        requestVo.obj = Object.class;
        NetRequest.submitTask(requestVo, new LoginNumberLinkCallback(this), "post");
    }

    /**
     * Stores both values in the fields before checking them, even when validation fails. Returns
     * false with a toast when either value is blank.
     */
    final boolean validateInput(String userName, String password) {
        identity = userName;
        this.password = password;
        if (AppUtils.isBlank(identity) || AppUtils.isBlank(password)) {
            showToast(getString(R.string.name_paw_notnull));
            return false;
        }
        return true;
    }

    /**
     * Back first steps from the bind form to the link page, then from the link page to the login
     * page, clearing bind mode. Only on the login page does it finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loginNumberPage.getVisibility() != View.VISIBLE) {
                if (bindAlreadyAccountLayout.getVisibility() == View.VISIBLE) {
                    bindAlreadyAccountLayout.setVisibility(View.GONE);
                    loginNumberPage.setVisibility(View.GONE);
                    linkPageLayout.setVisibility(View.VISIBLE);
                } else {
                    bindAlreadyAccountLayout.setVisibility(View.GONE);
                    loginNumberPage.setVisibility(View.VISIBLE);
                    linkPageLayout.setVisibility(View.GONE);
                    thirdLoginInfo = null;
                }
                result = true;
            } else {
                // 需要返回到其他页面
                if (fromActivity != null) {
                    finish();
                    // When a caller activity is named, back also reaches the superclass handler
                    // after finish. Otherwise the event is consumed here.
                    result = super.onKeyDown(keyCode, event);
                } else {
                    finish();
                    result = true;
                }
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hides the keyboard on touches that reach the activity. Returning false leaves the event
        // unconsumed.
        AppUtils.hideKeyboardOnTouch(this, inputMethodManager, event);
        return false;
    }

    /**
     * An inner class, so it updates the outer button and flags directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(R.string.getcode);
            isCodeCounting = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies before the division. For example, 45500 ms left gives 45500 / 1000
            // = 45, then 45 - 1 = 44, shown as "44s".
            getCodeButton.setText((int) millisUntilFinished / 1000 - 1 + "s");
            hasSentCode = true;
        }
    }

    /**************************** 请求回调接口 ************************************/

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint returnCode, Result result) {
        // Only the registration result is handled. The wrapper MyString carries just the token,
        // which onLoginSuccess then stores.
        switch (returnCode) {
        case USER_REGISTER:
            final ThirdLogin tl = (ThirdLogin) result.getData();
            if (tl != null) {
                token = tl.getToken();
                SessionUtil.saveToken(token);
                app.setToken(token);
                MyString ms = new MyString();
                ms.setToken(token);
                onLoginSuccess(ms);
            }
            break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint returnCode, ErrorResult result) {
        // Registration and user-info failures show the server message. Other endpoints are
        // ignored.
        switch (returnCode) {
        case USER_REGISTER:
            ToastUtil.showToast(app, result.getMessage());
            break;
        case USER_INFO_JSON:
            ToastUtil.showToast(app, result.getMessage());
            break;
        }
    }

    /**************************** 请求回调接口完毕 ************************************/

    private void onLoginSuccess(MyString result) {
        AppUtils.putStringPref(context, "config", "token", token); // 保存token
        AppUtils.putStringPref(context, "config", "islogin", "login");
        AppUtils.putStringPref(context, "config", "identity", identity);
        // 保存用户信息
        app.setUserName(result.getName());

        AppUtils.saveMyString(context, result);
        app.setUserId(result.getUserID());
        app.setLogin(true);
        // Observers are notified after the login flag and user id are set, so they see the new
        // state.
        app.notifyLoginChanged();

        LoginNumberLoadThread loadThread = new LoginNumberLoadThread(this);
        loadThread.start();

        // 保存推送设置
        try {
            PushSetting setting = AppUtils.getNoticeSetting(context, app.getLoginUserId());
            // A null pm value means no stored setting, so the default settings are synced.
            boolean def = setting.getPm() == null ? true : false;
            PushSettingUtil.syncPushSetting(this, def, setting, app.getLoginUserId());
            app.setPushSynced(true);
        } catch (Exception e) {
            // Push-sync errors are printed and swallowed, so the rest of the login still
            // completes.
            e.printStackTrace();
        }

        AppUtils.putStringPref(context, "config", "upLoadTime", AppUtils.getCurrentDate());

        // 注册并上传信息
        DeviceInfoReporter.registerDevice(this);
        DeviceInfoReporter.reportIdentifier(this, app.getLoginUserId());

        // 发送登录消息
        Intent intent = new Intent("com.zhongchou.message");
        // setPackage keeps the broadcast within this app. The GoTopic flag is added only when a
        // caller activity was named.
        intent.setPackage(getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("type", "isLogin");
        bundle.putBoolean("isLogin", true);
        if (fromActivity != null) {
            if (fromActivity.equals("GoTopic")) {
                bundle.putBoolean("GoTopic", true);
            } else {
                bundle.putBoolean("GoTopic", false);
            }
        }
        intent.putExtras(bundle);
        sendBroadcast(intent);

        // 第三方登录成功
        if (thirdPartyMedia == SHARE_MEDIA.SINA) {
            app.setSinaLogin(true);
        }
        if (thirdPartyMedia == SHARE_MEDIA.TENCENT) {
            app.setTencentLogin(true);
        }

        // Preferences are stored per user and platform. For example, user id 42 with SINA writes
        // uid and token into a file named "SnsAccount" + "42" + the media's string.
        if (result != null && thirdPartyMedia != null) {
            // 保存用户登录信息, 字符串
            AppUtils.putStringPref(this, "SnsAccount" + result.getUserID() + thirdPartyMedia.toString(), "uid", thirdPartyUid);

            AppUtils.putStringPref(this, "SnsAccount" + result.getUserID() + thirdPartyMedia.toString(), "token", thirdPartyAccessToken);

            if (!TextUtils.isEmpty(thirdPartyOpenId))
                AppUtils.putStringPref(this, "SnsAccount" + result.getUserID() + SHARE_MEDIA.TENCENT.toString(), "openid",
                        thirdPartyOpenId);
        }
        dismissLoading();
        if (getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // RESULT_OK is set before finish so that a caller using startActivityForResult sees the
        // success.
        setResult(android.app.Activity.RESULT_OK);
        // 发送登录类型消息
        Intent loginTypeIntent = new Intent("com.zhongchou.login_type");
        loginTypeIntent.setPackage(getPackageName());
        Bundle loginTypeBundle = new Bundle();
        loginTypeBundle.putString("type", "Login");
        loginTypeBundle.putInt("comeType", comeType);
        loginTypeIntent.putExtras(loginTypeBundle);
        sendBroadcast(loginTypeIntent);
        finish();
    }

}
