/*
 * Keeps one express company chosen when a radio button becomes checked. It stores the company ID
 * in OrderSendGoodsActivity's static field, unchecks the previously chosen radio button found by
 * its ID, and records the new ID as selectedPosition.
 */
package com.obnolix.zhongchou.adapter;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.obnolix.zhongchou.activity.OrderSendGoodsActivity;
import com.obnolix.zhongchou.vo.Express;

class LoginClickListener implements RadioButton.OnCheckedChangeListener {
    final ExpressGoodsAdapter adapter;
    private final Express express;

    LoginClickListener(ExpressGoodsAdapter adapter, Express express) {
        this.adapter = adapter;
        this.express = express;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean status) {
        // Unchecking does nothing here; for example, with 2 chosen, checking row 5 unchecks the
        // button with ID 2 and sets selectedPosition to 5.
        if (status) {
            OrderSendGoodsActivity.expressCompanyId = express.getExpressID();
            if (adapter.selectedPosition != -1) {
                RadioButton radioBtn = (RadioButton) adapter.activity.findViewById(adapter.selectedPosition);
                if (radioBtn != null) {
                    radioBtn.setChecked(false);
                }
            }
            adapter.selectedPosition = view.getId();
        }
    }
}
