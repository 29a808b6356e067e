/*
 * Confirms a new default address: each other entry in the list is marked "0", the tapped one "1",
 * and then the activity's setDefaultAddress is called with the tapped address's ID.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.vo.SupporterAddressInfo;

class SetDefaultAddressClickListener implements View.OnClickListener {
	final AddressItemClickListener outer;
    private final SupporterAddressInfo address;
    private final int position;

    SetDefaultAddressClickListener(AddressItemClickListener outer, SupporterAddressInfo address, int position) {
        this.outer = outer;
        this.address = address;
        this.position = position;
	}

	@Override
	public void onClick(View v) {
        String addressId = this.address.getAddressID();
        // The tapped address is marked "1" inside the loop, once per other entry; the dialog
        // appears only with two or more addresses, so it is marked at least once.
        for (int i = 0; i < this.outer.outer.addressList.size(); i++) {
            if (i != this.position) {
                this.outer.outer.addressList.get(i).setDefault("0");
                this.address.setDefault("1");
            }
        }
        this.outer.outer.setDefaultAddress(addressId);
	}
}
