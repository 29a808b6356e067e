/*
 * Finishes adding a supporter shipping address after the server returns its id. On a non-null
 * result it writes a success flag, may broadcast a refresh, and keeps the entered name, phone and
 * joined address in AppConfig statics. It then returns those values with the id to the caller as
 * RESULT_OK and closes the screen. Failures go to the ApiCallback base handling, since onFailure
 * is not overridden here.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.AddressIDString;

class AddSupporterAddressCallback extends ApiCallback<AddressIDString> {
    private final AddSupporterAddress activity;

    AddSupporterAddressCallback(AddSupporterAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AddressIDString entity, boolean isCache) {
        if (entity != null) {
            SharedPreferences preferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("FLAG", "Success");
            // commit writes synchronously, so the FLAG value is saved before the screen closes.
            editor.commit();
            // The broadcast goes out only when the launching screen passed the "loadingDate"
            // marker; a null value skips it.
            if (activity.loadingDateValue != null && activity.loadingDateValue.equals("loadingDate")) {
                Intent intent = new Intent(
                        "com.zhongchou.deleteAddress");
                Bundle bundle = new Bundle();
                bundle.putString("type", "DeleteAddress");
                intent.putExtras(bundle);
                // 发送广播，通知上一界面刷新数据
                activity.sendBroadcast(intent);
            }
            /**
             * 记录用户所填写的信息
             * **/
            AppConfig.accountId = entity.getAddressID();
            // The reused AppConfig fields carry the form values: sessionToken holds the name,
            // nickName the phone and avatarUrl the address. Each is read back below for the result
            // extras.
            AppConfig.sessionToken = activity.nameEdit.getText().toString();
            AppConfig.nickName = activity.telEdit.getText().toString();
            // Province, city and detail text are joined with no separator, e.g. "Guangdong",
            // "Shenzhen" and "1 Road" give "GuangdongShenzhen1 Road".
            AppConfig.avatarUrl = activity.provinceSpinner.getSelectedItem().toString()
                    + activity.citySpinner.getSelectedItem().toString()
                    + activity.detailEdit.getText().toString();
            Intent intent = new Intent();
            intent.putExtra("name", AppConfig.sessionToken);
            intent.putExtra("telephone", AppConfig.nickName);
            intent.putExtra("address", AppConfig.avatarUrl);
            intent.putExtra("addressID", AppConfig.accountId);
            // The caller reads the extras name, telephone, address and addressID from this result.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.added_success), Toast.LENGTH_SHORT).show();
            LoadingDialogUtil.dismissLoadingSafely();
        }
    }
}
