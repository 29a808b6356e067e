/*
 * Guides the user through a withdrawal flow by choosing which of three fragments fills the content
 * container, based on server replies. On start it requests authentication info, and onSuccess maps
 * the returned status to a screen. When identity is verified, it makes a second request for bank
 * info, whose reply decides between the withdrawal screen and the bind-card screen. handleStatus
 * turns a numeric status into a screen or a toast, and showFragment hides every fragment before
 * adding or showing the chosen one in one transaction. The authSubmitted flag, set by
 * showAuthFragment, makes back return to the withdrawal screen instead of closing.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.fragment.BindBankCardFragment;
import com.obnolix.zhongchou.fragment.BindIdentityFragment;
import com.obnolix.zhongchou.fragment.WithdrawalFragment;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.AuthenticationInfo;
import com.obnolix.zhongchou.vo.UserBankInfo;

public class WithDrawalsActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {

    private View backButton;
    private BindIdentityFragment homeFragment;
    private BindBankCardFragment authFragment;
    private FragmentManager fragmentManager;
    private WithdrawalFragment bankFragment;
    /**
     * Set by the USER_BANK_INFO reply and handed to each new withdrawal fragment; null until that
     * reply arrives.
     */
    private UserBankInfo userBankInfo;
    /**
     * Set by the CHECK_AUTH_INFO reply; the bind-card fragment gets whatever value this holds when
     * it is first created.
     */
    private AuthenticationInfo authenticationInfo;
    /**
     * True after showAuthFragment opened the bind-card screen; handleBack reads and clears it.
     */
    private boolean authSubmitted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawals);

        initViews();
        initData();
    }

    private void initData() {
        // The dialog is closed by onSuccess or onError, whichever receives the reply.
        showProgressDialog();
        RequestFactory.getAuthenticationInfo(this, this);
    }

    /**
     * 重新获取认证信息
     */
    public void initSocialSdk() {
        // Shows no progress dialog, though the reply still calls dismissProgressDialog.
        RequestFactory.getAuthenticationInfo(this, this);
    }

    /**
     * 获取银行卡信息
     */
    public void startAuthentication() {
        // The reply arrives in onSuccess under USER_BANK_INFO.
        RequestFactory.getUserBankInfo(application, this);
    }

    private void initViews() {
        backButton = findViewById(R.id.back);

        fragmentManager = getSupportFragmentManager();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    /**
     * 显示正确的fragment
     *
     * @param index
     */
    public void showFragment(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves only the chosen one visible.
        hideFragments(ft);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new BindIdentityFragment();
                    ft.add(R.id.content, homeFragment);
                } else {
                    ft.show(homeFragment);
                }

                break;
            // A new withdrawal fragment is added on every call so it gets the current
            // userBankInfo; earlier instances are only hidden, not removed.
            case 1:
                //提现
                bankFragment = new WithdrawalFragment(userBankInfo);
                //新建fragment
                ft.add(R.id.content, bankFragment);
                ft.show(bankFragment);

                break;
            case 2:
                // Created once, so a later authenticationInfo does not reach an existing bind-card
                // fragment.
                if (authFragment == null) {
                    authFragment = new BindBankCardFragment(authenticationInfo);
                    ft.add(R.id.content, authFragment);
                }
                ft.show(authFragment);

                break;
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (authFragment != null) {
            ft.hide(authFragment);
        }
        if (homeFragment != null) {
            ft.hide(homeFragment);
        }
        if (bankFragment != null) {
            ft.hide(bankFragment);
        }
    }

    @Override
    public void onSuccess(ApiEndpoint endpoint, Result result) {
        dismissProgressDialog();
        switch (endpoint) {
            case CHECK_AUTH_INFO:
                //保存 认证信息
                authenticationInfo = (AuthenticationInfo) result.getData();
                // The server status is remapped: "0" and "2" become 0 (identity screen), "1"
                // becomes 2, and others such as "3" or "4" pass through. For example, "1" maps to
                // 2, which fetches bank info instead of calling handleStatus.
                if (authenticationInfo != null) {
                    String status = authenticationInfo.getStatus();
                    if ("0".equals(status) || "2".equals(status)) {
                        status = "0";
                    } else if ("1".equals(status)) {
                        status = "2";
                    }
                    // Mapped status 2 means identity is verified, so the bank-info reply picks the
                    // screen and handleStatus is skipped here.
                    if (Integer.parseInt(status) == 2) {
                        startAuthentication();
                        return;
                    }
                    handleStatus(status);
                }

                break;
            case USER_BANK_INFO:
                userBankInfo = (UserBankInfo) result.getData();
                // A non-empty card number means a card is bound, so the withdrawal screen (status
                // 1) is shown; otherwise, including a null result, the bind-card screen (status
                // 2).
                if (userBankInfo != null && !AppUtils.isEmptyOrNull(userBankInfo.getCard_no())) {
                    //提现状态
                    handleStatus("1");
                    return;
                }
                handleStatus("2");
                break;
        }
    }

    @Override
    public void onError(ApiEndpoint endpoint, ErrorResult error) {
        dismissProgressDialog();
        // Only these endpoints show the server message; any other endpoint just closes the dialog.
        switch (endpoint) {
            case CHECK_USER_AUTH:
                ToastUtil.showToast(application, error.getMessage());
                break;
            case USER_BANK_INFO:
                ToastUtil.showToast(application, error.getMessage());
                break;
        }
    }

    /**
     * @param status
     *         0实名认证 1提现 2绑定银行卡 3绑定失败 4审核中
     */
    public void handleStatus(String status) {
        // Status must be a decimal integer string; values outside 0 to 4 match no case and change
        // nothing.
        switch (Integer.parseInt(status)) {
            case 0:
                //显示绑定实名认证view
                showFragment(0);
                break;
            case 1:
                //提现
                showFragment(1);
                break;
            case 2:
                //显示绑定银行卡
                showFragment(2);
                break;
            // 3 shows a toast and sends the user back to the identity screen.
            case 3:
                //绑定失败
                ToastUtil.showToast(application, "绑定失败,重新绑定");
                showFragment(0);
                break;
            // Under review: only a toast, with no fragment change.
            case 4:
                //审核中
                ToastUtil.showToast(application, "审核中");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                handleBack();
                break;

        }
    }

    /**
     * Sets the flag first so that back from this bind-card screen returns to withdrawal.
     */
    public void showAuthFragment() {
        authSubmitted = true;
        showFragment(2);
    }

    private void handleBack() {
        AppUtils.hideSoftKeyboard(this);
        // When the flag is set, back shows a fresh withdrawal fragment and clears the flag;
        // otherwise the activity ends.
        if (authSubmitted) {
            authSubmitted = false;
            showFragment(1);
        } else {
            finish();
        }
    }

    /**
     * Ends the activity directly, without the authSubmitted check that handleBack makes.
     */
    public void close() {
        finish();
    }
}
