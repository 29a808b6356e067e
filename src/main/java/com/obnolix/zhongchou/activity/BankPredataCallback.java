package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.BankInfo;
import com.obnolix.zhongchou.vo.PredataVo;

/**
 * Shows the account holder of the cash-out form from the user's prepared data (deal/predata): the
 * holder's name (bank and Alipay forms), ID card number and phone. Without bank info the fields
 * stay empty.
 */
class BankPredataCallback extends ApiCallback<PredataVo> {
	final BankAlipayInfoActivity activity;

	BankPredataCallback(BankAlipayInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(PredataVo predata, boolean fromNet) {
		BankInfo bankInfo = predata == null ? null : predata.getBankInfo();
		if (bankInfo != null) {
			activity.bankAccountNameEdit.setText(bankInfo.getUserName());
			activity.alipayNameEdit.setText(bankInfo.getUserName());
			activity.idCardEdit.setText(bankInfo.getIdCard());
			activity.phoneEdit.setText(bankInfo.getMobile());
		}
	}
}
