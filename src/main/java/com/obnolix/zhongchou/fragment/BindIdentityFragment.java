/*
 * Collects a name and an ID number, checks them, asks for confirmation and submits them, then
 * reacts to the authentication result. Two text watchers copy each edit into the name and
 * identityNumber fields, so the click handler reads those fields rather than the edit boxes.
 * Tapping the sure button runs validateAndSubmit, which opens a ChoiceDialogHost that is given
 * this fragment; submitIdentity sends the request with this fragment as its callback. onSuccess
 * and onError act only on the AUTH_USER endpoint: they show toasts or, on status "1", hand off to
 * the host activity.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.WithDrawalsActivity;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.CheckUserAuth;

/**
 * 绑定身份信息:填写姓名和身份证号并提交认证
 */
public class BindIdentityFragment extends BaseFragment implements View.OnClickListener, ResponseCallback {

    private View sureButton;
    /**
     * Saved in onAttach and used as the context for inflation, toasts, the dialog and requests.
     */
    private Activity activity;

    private EditText nameEdit;
    private EditText identityEdit;

    private EditText identityNumberEdit;
    /**
     * Kept current by NameTextWatcher and IdentityTextWatcher; both stay null until the user first
     * edits the matching box.
     */
    String name, identityNumber;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return View.inflate(activity, R.layout.fragment_bindidentity, null);
    }

    @Override
    protected void initViews(View rootView) {
        sureButton = rootView.findViewById(R.id.sure);
        nameEdit = (EditText) rootView.findViewById(R.id.name);
        identityNumberEdit = (EditText) rootView.findViewById(R.id.identity_number);
        identityEdit = (EditText) rootView.findViewById(R.id.identity_number);
        // Listeners need the views found above, so this runs last.
        bindListeners();
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
        nameEdit.addTextChangedListener(new NameTextWatcher(this));
        identityEdit.addTextChangedListener(new IdentityTextWatcher(this));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure:
                validateAndSubmit();
                break;
        }
    }

    private void validateAndSubmit() {
        AppUtils.hideSoftKeyboard(activity);
        // Checks run in order: empty name, empty number, number length. The first failure shows
        // its toast and returns, so only one message appears per tap.
        if (AppUtils.isEmptyOrNull(name)) {
            ToastUtil.showToast(activity, "姓名不能为空");
            return;
        }
        if (AppUtils.isEmptyOrNull(identityNumber)) {
            ToastUtil.showToast(activity, "身份证号不能为空");
            return;
        }
        if (!isIdentityNumberValid()) {
            ToastUtil.showToast(activity, "身份证号不正确");
            return;
        }
        showConfirmDialog();
    }

    private boolean isIdentityNumberValid() {
        // Length is the only check: any 15 or 18 character entry passes whatever its characters,
        // while a 17 character entry fails.
        return identityNumber.length() == 15 || identityNumber.length() == 18;
    }

    private void showConfirmDialog() {
        ChoiceDialogHost dialogHost = new ChoiceDialogHost(activity, name, identityNumber, this);
        dialogHost.show(activity.getFragmentManager(), "BindIdentityFragment");
    }

    public void submitIdentity() {
        // The "0" and the five nulls are passed as they stand; the response arrives in onSuccess
        // or onError below.
        RequestFactory.registerUser(activity, this, "0", name, identityNumber, null, null, null, null, null);
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result data) {
        switch (endpoint) {
            case AUTH_USER:
                CheckUserAuth checkUserAuth = (CheckUserAuth) data.getData();
                String status = checkUserAuth.getStatus();
                // Status "1" requires the host to be a WithDrawalsActivity, since activity is cast
                // to it; statuses other than "1", "3" and "0" fall through with no message.
                if ("1".equals(status)) {
                    WithDrawalsActivity withDrawalsActivity = (WithDrawalsActivity) activity;
                    withDrawalsActivity.initSocialSdk();
                } else if ("3".equals(status)) {// 待审核
                    ToastUtil.showToast(activity, "认证审核中");
                } else if ("0".equals(status)) {
                    ToastUtil.showToast(activity, "认证失败");
                }
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        switch (endpoint) {
            case AUTH_USER:
                ToastUtil.showToast(activity, error.getMessage());
                break;
        }
    }
}
