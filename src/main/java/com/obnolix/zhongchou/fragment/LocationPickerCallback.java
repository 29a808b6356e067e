/*
 * Receives the province and city chosen in LocationPickerDialog and copies them, with their ids,
 * into BindBankCardFragment, where they gate branch lookup and are sent on submission.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.view.LocationPickerDialog;

class LocationPickerCallback implements ValueCallback {


	final BindBankCardFragment fragment;

    private final LocationPickerDialog picker;

    LocationPickerCallback(BindBankCardFragment fragment,
			LocationPickerDialog picker) {
		this.fragment = fragment;
		this.picker = picker;
	}

    @Override
    public void notifyRangeWithLabel(int type, int value, String name) {

    }

    @Override
    public void notifyRange(int type, int value) {
        picker.dismiss();
    }


	@Override
	public void notifyValues(int resId, String... args) {
		picker.dismiss();
		fragment.province=args[0];
		fragment.city=args[1];
		fragment.provinceId=args[2];
		fragment.cityId=args[3];
		fragment.locationEdit.setText(fragment.province+"    "+fragment.city);
		Logger.logDebug(fragment.activity, "province"+args[0]);
		Logger.logDebug(fragment.activity, "city"+args[1]);
		Logger.logDebug(fragment.activity, "ProvinceID"+args[2]);
		Logger.logDebug(fragment.activity, "cityId"+args[3]);
	}




}
