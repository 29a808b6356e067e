package com.obnolix.zhongchou.activity;

import android.widget.EditText;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.BankAlipay;

/**
 * Fills the cash-out form with the account the project already has: the bank in the spinner (when
 * it is one of the listed banks), sub-branch, card number and Alipay account. Empty values leave
 * the fields as the user typed them.
 */
class BankInfoCallback extends ApiCallback<BankAlipay> {
	final BankAlipayInfoActivity activity;

	BankInfoCallback(BankAlipayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(BankAlipay info, boolean fromNet) {
		if (info == null) {
			return;
		}
		if (info.getBankName() != null) {
			for (int i = 0; i < BankAlipayInfoActivity.bankList.length; i++) {
				if (BankAlipayInfoActivity.bankList[i].equals(info.getBankName())) {
					activity.bankSpinner.setSelection(i);
				}
			}
		}
		setIfGiven(activity.bankAddressEdit, info.getSubBranch());
		setIfGiven(activity.bankNumberEdit, info.getBankCard());
		setIfGiven(activity.alipayNumberEdit, info.getAlipay());
	}

	private static void setIfGiven(EditText edit, String value) {
		if (value != null && value.length() > 0) {
			edit.setText(value);
		}
	}
}
