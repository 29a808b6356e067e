package com.obnolix.zhongchou.activity;

import android.text.TextUtils;
import android.view.View;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.BankInfo;

/**
 * The save button of the payee screen: the bank, the account name, the ID card number and the
 * phone must be given; they go into the draft as "bankinfo", the bank into the project, and the
 * screen closes with OK.
 */
class BankSaveClickListener implements View.OnClickListener {
    final BankActivity activity;

    BankSaveClickListener(BankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.accountNameEdit.getText().toString().trim();
        String idCard = activity.personIdEdit.getText().toString().trim();
        String phone = activity.phoneEdit.getText().toString().trim();
        String bankId = activity.selectedBank >= 0 ? String.valueOf(activity.selectedBank)
                : activity.bankInfo != null ? activity.bankInfo.getBankID() : null;
        if (TextUtils.isEmpty(bankId)) {
            activity.showToast("请选择开户银行");
        } else if (TextUtils.isEmpty(name)) {
            activity.showToast(R.string.realname_notbe_empty);
        } else if (TextUtils.isEmpty(idCard)) {
            activity.showToast(R.string.input_id_card_hint);
        } else if (!AppUtils.isPhoneNumber(phone)) {
            activity.showToast(R.string.please_phone);
        } else {
            BankInfo info = new BankInfo();
            info.setBankID(bankId);
            info.setUserName(name);
            info.setIdCard(idCard);
            info.setMobile(phone);
            activity.extraData.put("bankinfo", info);
            activity.project.setBankID(bankId);
            activity.reportEdits();
            activity.setResult(BankActivity.RESULT_OK);
            activity.finish();
        }
    }
}
