/*
 * Hosts the identity-verification screens in one activity and picks which fragment fills the
 * content area from the user's auth record. The record arrives as the "auth_info" intent extra.
 * When the extra is absent, a loading dialog is shown and the server is asked for the record, and
 * a non-null reply is stored and routed again through the same decision. A status of 1 or 3 shows
 * the result fragment, and any other status shows the type-selection fragment. Going back, by the
 * on-screen button or the system key, returns the current record to the caller as RESULT_OK.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.fragment.IdentityFragment;
import com.obnolix.zhongchou.fragment.IdentityResultFragment;
import com.obnolix.zhongchou.fragment.IdentityTypeFragment;
import com.obnolix.zhongchou.fragment.ApplyIdentityFragment;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.CheckUserAuth;

/**
 * 身份认证相关界面activity
 */
public class IdentityActivity extends FragmentActivity implements OnClickListener, ResponseCallback {
    /**
     * 后退键对应ImageView
     */
    private ImageView backButton;

    /**
     * 页面名称显示对应的TextView
     */
    private TextView titleView;

    /**
     * 用户身份信息
     */
    private CheckUserAuth authInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        initialize();
        // Routing must come after initialize, because it reads authInfo and sets the title on
        // titleView.
        routeByAuthStatus();
    }

    /**
     * 进行初始化
     */
    private void initialize() {
        initViews();
        bindListeners();
        readIntentExtras();
    }

    /**
     * 读取activity传递过来的参数信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be missing, which leaves authInfo null and makes routeByAuthStatus
            // fetch the record from the server.
            authInfo = (CheckUserAuth) intent.getSerializableExtra("auth_info");
        }
    }

    /**
     * 初始化界面相关控件
     */
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.identity);
    }

    /**
     * 绑定对应控件的点击事件
     */
    protected void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * activity启动时分判断
     */
    private void routeByAuthStatus() {
        if (authInfo == null) {
            LoadingDialogUtil.showLoading(this);
            checkUserAuth();
        } else {
            // A null or non-numeric status makes parseInt throw, and the empty catch keeps 0, so a
            // status of "abc" routes to the name step just as "2" does.
            int status = 0;
            try {
                status = Integer.parseInt(authInfo.getStatus());
            } catch (Exception exception) {
            }
            // Example: a status of "3" parses to 3 and shows the result fragment, while "0" shows
            // the type-selection fragment.
            if (status == 1 || status == 3) {
                showIdCardAuthByType();
            } else {
                showNameAuthFragment();
            }
        }
    }

    /**
     * 去服务器判断用户身份
     */
    public void checkUserAuth() {
        // This activity is passed as both context and callback, so the reply comes back through
        // onSuccess or onError below.
        RequestFactory.checkUserAuth(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // The back icon goes through onBackPressed so that it also hands authInfo back to
                // the caller.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * 显示内地会员识别界面
     */
    public void showMainlandIdFragment() {
        titleView.setText(R.string.mainland_id_card_identity);
        FragmentManager manager = getSupportFragmentManager();
        ApplyIdentityFragment verifyFragment = new ApplyIdentityFragment();
        // replace removes whatever fragment currently fills content_layout, so only one step is
        // shown at a time.
        manager.beginTransaction().replace(R.id.content_layout, verifyFragment).commit();
    }

    public void showHkMacaoIdFragment() {
        titleView.setText(R.string.hk_macao_and_taiwan_id_card_identity);
        FragmentManager manager = getSupportFragmentManager();
        IdentityFragment identityFragment = new IdentityFragment();
        manager.beginTransaction().replace(R.id.content_layout, identityFragment).commit();
    }

    /**
     * 根据类型与状态显示最后身份认证状态界面
     */
    private void showIdCardAuthByType() {
        String type = authInfo.getType();
        // A type other than "0" or "1" keeps whatever title was set before.
        if ("0".equals(type)) {//内地身份证认证
            titleView.setText(R.string.mainland_id_card_identity);
        } else if ("1".equals(type)) {//港澳台身份认证
            titleView.setText(R.string.hk_macao_and_taiwan_id_card_identity);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IdentityResultFragment fragment = new IdentityResultFragment();
        fragment.setCheckUserAuth(authInfo);
        fragmentTransaction.replace(R.id.content_layout, fragment).commit();
    }

    /**
     * 显示填写姓名界面
     */
    private void showNameAuthFragment() {
        titleView.setText(R.string.identity_name_auth);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        IdentityTypeFragment fragment = new IdentityTypeFragment();
        fragment.setCheckUserAuth(authInfo);
        fragmentTransaction.replace(R.id.content_layout, fragment).commit();
    }

    /**
     * 重新加载auth
     */
    public void reloadAuth() {
        // Always shows the dialog and queries the server again, even when authInfo is already set;
        // a non-null reply replaces the record and re-routes the screen.
        LoadingDialogUtil.showLoading(this);
        checkUserAuth();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // authInfo is still null here if no query has succeeded yet, and the caller then receives
        // a null extra.
        intent.putExtra("auth_info", authInfo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint, Result data) {
        // The dialog is dismissed before the endpoint is checked, so it closes for every endpoint.
        LoadingDialogUtil.dismissLoadingSafely();
        switch (endpoint) {
            case CHECK_USER_AUTH:
                handleAuthResult(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ApiEndpoint endpoint, ErrorResult errorResult) {
        // An error only closes the dialog, and the content area stays as it was.
        LoadingDialogUtil.dismissLoadingSafely();
    }

    /**
     * 处理返回结果
     */
    private void handleAuthResult(Result data) {
        if (data != null) {
            // The cast expects the CHECK_USER_AUTH reply to carry a CheckUserAuth payload.
            CheckUserAuth auth = (CheckUserAuth) data.getData();
            // A null payload leaves the old record and the current screen untouched.
            if (auth != null) {
                authInfo = auth;
                Logger.logInfo("IdentityActivity", "mAuthInfo->" + authInfo);
                // Because authInfo is now non-null, routing picks a fragment instead of sending
                // another request.
                routeByAuthStatus();
            }
        }
    }
}
