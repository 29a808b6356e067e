/*
 * Receives the bank chosen in BankPickerDialog, closes the dialog and writes the name into
 * BindBankCardFragment's bankName field and bank text box, where it later gates branch lookup and
 * submission.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.view.BankPickerDialog;

class BankPickerCallback implements ValueCallback {
    private final BankPickerDialog picker;
	final BindBankCardFragment fragment;

    BankPickerCallback(BindBankCardFragment fragment, BankPickerDialog picker) {
      this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void notifyRangeWithLabel(int type, int value, String etype){
    	
    }

    @Override
    public void notifyRange(int min, int max) {
        picker.dismiss();
    }

	@Override
	public void notifyValues(int resId, String... args) {
		picker.dismiss();
		fragment.bankName=args[0];
		fragment.bankNameEdit.setText(fragment.bankName);
		Logger.logDebug(fragment.activity, "bankName"+args[0]);
	}
    
   
}
