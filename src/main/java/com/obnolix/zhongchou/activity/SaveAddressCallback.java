/*
 * Completes saving an address from the editor. A non-null result shows a success toast and
 * broadcasts the edited fields when the editor was opened with hasDelete set to "hasnotDelete"; it
 * then returns RESULT_OK and closes. A null result only dismisses the loading dialog, and a
 * failure is reported by the base callback before the dialog is dismissed.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.util.List;

class SaveAddressCallback extends ApiCallback<List<String>> {
	
	final EditSupporterAddress outer;

	SaveAddressCallback(EditSupporterAddress outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void onSuccess(List<String> result, boolean processed) {
        LoadingDialogUtil.dismissLoadingSafely();
        if (result != null) {
            Toast.makeText(this.outer, this.outer.getString(R.string.save_success),
                    Toast.LENGTH_SHORT).show();

            // Only in the "hasnotDelete" case, where the address list finished when it opened the
            // editor, are the edited fields sent out. The broadcast uses the same action as the
            // delete notice and is told apart by type "EditAddress". The "postcode" key takes
            // mobileEdit's text, and province and city come from the spinners' selected items.
            if (this.outer.hasDelete != null && "hasnotDelete".equals(this.outer.hasDelete)) {
                Intent intent = new Intent("com.zhongchou.deleteAddress");
                Bundle bundle = new Bundle();
                bundle.putString("type", "EditAddress");
                bundle.putString("name", this.outer.nameEdit.getText().toString());
                bundle.putString("telephone", this.outer.phoneEdit.getText().toString());
                bundle.putString("postcode", this.outer.mobileEdit.getText().toString());
                bundle.putString("province", this.outer.provinceSpinner
                        .getSelectedItem().toString());
                bundle.putString("city", this.outer.citySpinner.getSelectedItem()
                        .toString());
                bundle.putString("address", this.outer.detailEdit.getText().toString());
                intent.putExtras(bundle);
                this.outer.sendBroadcast(intent);
            }
            this.outer.setResult(Activity.RESULT_OK, null);
            this.outer.finish();
        }
    }

	@Override
	public void onFailure(String errorCode, String errorString, Context context) {
		super.onFailure(errorCode, errorString, context);
		LoadingDialogUtil.dismissLoadingSafely();
	}
}
