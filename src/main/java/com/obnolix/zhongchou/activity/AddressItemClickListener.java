/*
 * Handles taps on the delivery address list, with three outcomes chosen by the activity's edit
 * mode and source screen. In edit mode it opens the address editor with the tapped address's
 * fields as extras, expecting a result on request code 0. From the user center outside edit mode,
 * it asks through a two-button dialog whether to make the tapped address the default, and hands
 * the choice to SetDefaultAddressClickListener. Otherwise it copies the address into AppConfig's
 * static fields, returns it to the caller as the activity result and records a success flag in the
 * "Config" preferences.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;
import com.obnolix.zhongchou.view.MessageDialog;
import com.umeng.analytics.MobclickAgent;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

	final DeliveryAddressManagementActivity outer;

	AddressItemClickListener(DeliveryAddressManagementActivity outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(
			AdapterView<?> parent,
			View view,
			int position, 
			long id) {
		// Positions at or past the size of addressList are ignored, so the listener does nothing
		// for them.
		if (position < this.outer.addressList.size()) {
			final SupporterAddressInfo address =
					this.outer.addressList.get(position);
			if (this.outer.editMode) {
                Intent addressIntent = new Intent(this.outer,
                        EditSupporterAddress.class);
                addressIntent.putExtra("addressID", address.getAddressID());
                addressIntent.putExtra("name", address.getPerson());
                addressIntent.putExtra("telephone", address.getTelephone());
                addressIntent.putExtra("province", address.getAddress()
                        .getProvince());
                addressIntent.putExtra("city", address.getAddress().getCity());
                addressIntent.putExtra("address", address.getAddress()
                        .getaddress());
                addressIntent.putExtra("postcode", address.getPostcode());
                addressIntent.putExtra("defaultAddress",
                        address.getDefaultAddress());
                // The hasDelete extra differs by source: "hasDelete" from the user center, where
                // this screen stays open, and "hasnotDelete" otherwise, where this screen finishes
                // right after starting the editor.
                if (this.outer.sourceActivity.equals("UserCenter")) {
                    addressIntent.putExtra("hasDelete", "hasDelete");
                    this.outer.startActivityForResult(addressIntent, 0);
                    MobclickAgent.onEvent(this.outer.context, "my_edit_address");
                } else {
                    MobclickAgent.onEvent(this.outer.context, "edit_address");
                    addressIntent.putExtra("hasDelete", "hasnotDelete");
                    this.outer.startActivityForResult(addressIntent, 0);
                    this.outer.finish();
                }
			} else if (this.outer.sourceActivity.equals("UserCenter")) { // 从用户中心进入时，询问是否设为默认地址
				// The prompt appears only when more than one address exists; a single address gets
				// no dialog.
				if (this.outer.addressList.size() > 1) {
                    this.outer.dialog = new MessageDialog(this.outer.context,
                            MessageDialog.DialogType.TWO_BUTTON);
                    this.outer.dialog.setTitleRes(R.string.warn);
                    this.outer.dialog.setContentRes(R.string.set_default);
                    this.outer.dialog
                            .setOkListener(new SetDefaultAddressClickListener(
                                    this, address, position));
                    this.outer.dialog.show();
                }
			} else {
				// 选中地址后带回上一页
                String province = address.getAddress().getProvince();
                String city = address.getAddress().getCity();
                String detail = address.getAddress().getaddress();
                // The address fields are stored in AppConfig's static fields under these names,
                // and the extras below are read back from them, so any later reader of AppConfig
                // sees the chosen address.
                AppConfig.accountId = address.getAddressID();
                AppConfig.sessionToken = address.getPerson();
                AppConfig.nickName = address.getTelephone();
                // The full address is province, city and detail joined with no separator, so "P",
                // "C" and "D" give "PCD".
                AppConfig.avatarUrl = province + city + detail;
                AppConfig.loggedIn = true;
                // The result reuses the intent that started this activity, adding the address
                // extras and a Tag naming this screen before setResult and finish.
                Intent intent = this.outer.getIntent();
                intent.putExtra("name", AppConfig.sessionToken);
                intent.putExtra("telephone", AppConfig.nickName);
                intent.putExtra("address", AppConfig.avatarUrl);
                intent.putExtra("addressID", AppConfig.accountId);
                intent.putExtra("Tag", "DeliveryAddressManagementActivity");
                this.outer.setResult(Activity.RESULT_OK, intent);
                this.outer.finish();
                // The ADDFLAG entry is written after finish() has been called; commit() writes the
                // preference synchronously.
                SharedPreferences.Editor editor = this.outer.context.getSharedPreferences("Config", Context.MODE_PRIVATE)
                        .edit();
                editor.putString("ADDFLAG", "Success");
                editor.commit();
			}
		}
	}

}
