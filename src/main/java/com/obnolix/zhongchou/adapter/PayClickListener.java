package com.obnolix.zhongchou.adapter;

import android.view.View;

/**
 * Forwards the row position captured when the row was bound.
 */
class PayClickListener implements View.OnClickListener {
    final ProductSupportAdapter adapter;
    private final int position;
    PayClickListener(final ProductSupportAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v) {
        this.adapter.activity.goPay(this.position);
    }
}
