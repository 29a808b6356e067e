package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.MyString;
import com.obnolix.zhongchou.vo.RequestVo;

/**
 * Reply of user/thirdlogin. A token means the third-party account is bound to a user, who is now
 * logged in. No token means it is bound to nobody yet: the bind page shows the platform's name
 * and head image and offers to bind an existing account or register a new one; the account sent
 * (the request's parameters) stays as thirdLoginInfo for that.
 */
class LoginNumberLoginCallback extends ApiCallback<MyString> {
    final LoginNumberActivity activity;
    private final RequestVo requestVo;

    LoginNumberLoginCallback(LoginNumberActivity activity, RequestVo requestVo) {
        this.activity = activity;
        this.requestVo = requestVo;
    }

    @Override
    public void onSuccess(MyString result, boolean fromNet) {
        if (result != null && !TextUtils.isEmpty(result.getToken())) {
            // Already bound: nothing to bind after the login.
            activity.thirdLoginInfo = null;
            activity.handleLoginResult(result);
            return;
        }
        activity.dismissLoading();
        activity.thirdLoginInfo = requestVo.requestDataMap;
        activity.findViewById(R.id.titlebar).setVisibility(View.GONE);
        activity.findViewById(R.id.login_number_page).setVisibility(View.GONE);
        activity.findViewById(R.id.bind_already_account).setVisibility(View.GONE);
        activity.findViewById(R.id.link_page).setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.link_name)).setText(activity.screenName);
        if (!TextUtils.isEmpty(activity.profileImageUrl)) {
            ImageLoader.getInstance().displayImage(activity.profileImageUrl,
                    (ImageView) activity.findViewById(R.id.link_usercenter_headimg));
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage, Context context) {
        activity.dismissLoading();
        super.onError(errorCode, errorMessage, context);
    }
}
