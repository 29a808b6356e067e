/*
 * Settings screen that shows the account rows only while the application reports a login, shows
 * and clears the image cache size, opens the info, notice, question, about and feedback screens,
 * and runs logout. Every row click goes through one onClick switch. Logout goes from the
 * confirmation dialog to LogoutClickListener, then either straight to clearLocalData or through
 * logoutOnServer and LogoutCallback, which calls clearLocalData on success. clearLocalData wipes
 * stored user data, resets application and session state and broadcasts the logout.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SetNoticeActivity;
import com.obnolix.zhongchou.activity.UserInfo_New_Activity;
import com.obnolix.zhongchou.activity.UserQuestionActivity;
import com.obnolix.zhongchou.activity.UsercenterAboutUs;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.SessionUtil;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashMap;

public class MoreFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleView;
    private View userInfoLayout;
    private View initiateLayout;
    private View clearLayout;
    private View noticeLayout;
    private View questionLayout;
    private View backInfoLayout;
    private View aboutUsLayout;
    private View logoutView;
    private View divider1;
    private View divider2;
    private View userInfoDivider;
    private TextView cacheSizeView;
    private MobileApplication app;
    /**
     * Built on first use and reused afterwards, so its OK listener is attached only once.
     */
    private MessageDialog logoutDialog;

    /**
     * Localized cache-size label followed by a space; every size text shown starts with it.
     */
    private String cacheSizeLabel;

    /**
     * Kept here because BaseFragment's own activity reference is private; LogoutClickListener also
     * reads this field.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing no parent means the root element's own layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_more, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Called from BaseFragment.onViewCreated, after onAttach has set activity.
     */
    @Override
    protected void initViews(View view) {
        View back = view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        userInfoLayout = view.findViewById(R.id.user_info_layout);
        initiateLayout = view.findViewById(R.id.initiate_layout);
        clearLayout = view.findViewById(R.id.clear_layout);
        noticeLayout = view.findViewById(R.id.notice_layout);
        questionLayout = view.findViewById(R.id.question_layout);
        backInfoLayout = view.findViewById(R.id.back_info_layout);
        aboutUsLayout = view.findViewById(R.id.about_us_layout);
        logoutView = view.findViewById(R.id.login_out);
        divider1 = view.findViewById(R.id.one_nine);
        divider2 = view.findViewById(R.id.two_nine);
        userInfoDivider = view.findViewById(R.id.userinfo_diveder);
        cacheSizeView = (TextView) view.findViewById(R.id.app_cache_size);

        back.setVisibility(View.GONE);

        titleView.setText(activity.getResources()
                .getString(R.string.more));
        // The application object holds the login state used for the account rows and for logout.
        app= (MobileApplication)activity.getApplication();
        setLoggedInVisibility(app.isLogin());

        cacheSizeLabel = new StringBuilder(getResources().getString(
                R.string.cache_size)).append(" ").toString();
        double dirSize = AppUtils.getDirectorySizeKb(StorageUtils
                .getCacheDirectory(activity));
        // An empty cache shows "0.00K"; any other size is rounded half-up to two decimals, so
        // 1234.5678 shows "1234.57K", while 12.5 shows "12.5K" because the double drops trailing
        // zeros.
        if (dirSize == 0) {
            cacheSizeView.setText(new StringBuilder(cacheSizeLabel)
                    .append("0.00K").toString());
        } else {
            BigDecimal bg = new BigDecimal(dirSize);
            double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            cacheSizeView.setText(new StringBuilder(cacheSizeLabel).append(f1)
                    .append("K").toString());
        }
        bindClickListeners();
    }
    @Override
    public void onResume() {
        // Rechecks login on every resume, so logging in or out on another screen updates the rows
        // when the user comes back.
        app= (MobileApplication)activity.getApplication();
        setLoggedInVisibility(app.isLogin());
        super.onResume();
    }
    /**
     * The account row, the logout row and their three dividers are shown or hidden together.
     */
    private void setLoggedInVisibility(boolean loggedIn) {
        if (loggedIn) {
            userInfoLayout.setVisibility(View.VISIBLE);
            logoutView.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            userInfoDivider.setVisibility(View.VISIBLE);
        }else{
            userInfoLayout.setVisibility(View.GONE);
            logoutView.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
            userInfoDivider.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        userInfoLayout.setOnClickListener(this);
        initiateLayout.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        noticeLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        backInfoLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id without a case falls to default and does nothing.
        switch (v.getId()) {
            case R.id.user_info_layout:
                openUserInfo();
                break;
            case R.id.clear_layout:
                clearCache();
                break;
            case R.id.about_us_layout:
                openAboutUs();
                break;
            case R.id.back_info_layout:
                openFeedback();
                break;
            case R.id.login_out:
                // The event is logged when the dialog opens, before the user confirms.
                MobclickAgent.onEvent(activity, "set_goout");
                showLogoutDialog();
                break;
            case R.id.notice_layout:
                openNotice();
                break;
            case R.id.question_layout:
                openQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * The feedback screen comes from the Umeng feedback agent, created anew on each tap.
     */
    private void openFeedback() {
        MobclickAgent.onEvent(activity, "set_backinfo");
        FeedbackAgent agent = new FeedbackAgent(activity);
        agent.startFeedbackActivity();
    }

    private void openUserInfo() {
        startActivity(new Intent(activity, UserInfo_New_Activity.class));
    }

    private void openAboutUs() {
        MobclickAgent.onEvent(activity, "set_aboutus");
        startActivity(new Intent(activity, UsercenterAboutUs.class));
    }

    /**
     * Empties the image loader's cache directory and the "productdetail" preferences, then sets
     * the label to zero without measuring again.
     */
    private void clearCache() {

        MobclickAgent.onEvent(activity, "set_clear");
        AppUtils.clearDirectory(StorageUtils.getCacheDirectory(activity));
        AppUtils.clearPreferences(activity,"productdetail");
        cacheSizeView.setText(new StringBuilder(cacheSizeLabel).append("0.00K")
                .toString());


    }

    private void openNotice() {
        startActivity(new Intent(activity, SetNoticeActivity.class));
    }

    private void openQuestion() {

        MobclickAgent.onEvent(activity, "set_question");
        // The event is logged on every tap, but the activity starts only when isRapidClick()
        // returns false.
        if (!AppUtils.isRapidClick()) {
            Intent intent = new Intent(activity,UserQuestionActivity.class);
            startActivity(intent);
        }
    }

    private void showLogoutDialog() {
        if(logoutDialog == null){
            logoutDialog = new MessageDialog(activity,MessageDialog.DialogType.TWO_BUTTON);
            logoutDialog.setTitleRes(R.string.prompt);
            logoutDialog.setContentRes(R.string.are_you_logout);
            logoutDialog.setOkListener(new LogoutClickListener(this));
        }
        logoutDialog.show();
    }

    /**
     * Posts the stored "baiduUserId" value as regUserID to "user/logout"; LogoutCallback finishes
     * the logout when the reply comes back.
     */
    public void logoutOnServer() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/logout";
        requestVo.context = activity;
        requestVo.requestDataMap = new HashMap<String, String>();
        String regUserId = AppUtils.getString2(activity, "Config", "baiduUserId");
        requestVo.requestDataMap.put("regUserID", regUserId);
        NetRequest.submitTask(requestVo, new LogoutCallback(this), "post");
    }

    /**
     * Resets this screen and all stored user state; reached directly from LogoutClickListener or
     * from LogoutCallback after the server answered.
     */
    public void clearLocalData() {

        setLoggedInVisibility(false);
        // The shared UserInfo instance may not exist, so it is cleared only when present.
        if (UserInfo.getInstance() != null) {
            UserInfo.getInstance().setAvatar(null);
            UserInfo.getInstance().setUserinfo(null);
        }

        // The preference file name is built from getLoginUserId(), read here before
        // setUserId(null) and clearUserData() run further down.
        AppUtils.clearPreferences(app, "GetNews" + app.getLoginUserId());
        try {
            // Writing null overwrites the saved message list; an IOException is only printed and
            // the logout continues.
            AppUtils.saveObject(activity, "Message_List", "Message_ListContent", null);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Each cached profile field in the "config" preferences is overwritten with null,
        // including the login flag and the token.
        AppUtils.putStringPref(app, "config", "user_id", null);
        AppUtils.putStringPref(app, "config", "userID", null);
        AppUtils.putStringPref(app, "config", "headerUrl", null);
        AppUtils.putStringPref(app, "config", "name", null);
        AppUtils.putStringPref(app, "config", "creditsCount", null);
        AppUtils.putStringPref(app, "config", "thankCount", null);
        AppUtils.putStringPref(app, "config", "likeCount", null);
        AppUtils.putStringPref(app, "config", "supportCount", null);
        AppUtils.putStringPref(app, "config", "createCount", null);
        AppUtils.putStringPref(app, "config", "repayCount", null);
        AppUtils.putStringPref(app, "config", "province", null);
        AppUtils.putStringPref(app, "config", "city", null);
        AppUtils.putStringPref(app, "config", "introduction", null);
        AppUtils.putStringPref(app, "config", "mobile", null);
        AppUtils.putStringPref(app, "config", "email", null);
        AppUtils.putStringPref(app, "config", "islogin", null);
        AppUtils.putStringPref(app, "config", "token", null);
        AppUtils.putStringPref(app, "config", "credits", null);
        AppUtils.putStringPref(app, "config", "level", null);
        AppUtils.putStringPref(app, "config", "coupon", null);

        try {
            // Same treatment for the saved user object; a failure is printed and the remaining
            // steps still run.
            AppUtils.saveObject(app, "userconfig", "userdata", null);
        } catch (IOException e) {
            e.printStackTrace();
        }

        app.setLogin(false);
        app.setUserId(null);
        app.clearUserData();
        SessionUtil.setSession(null);

        // Sent last, after stored and in-memory state are cleared, so anything reacting to the
        // logout broadcast finds the user already gone.
        AppUtils.sendLogoutBroadcast(activity);
    }
}
