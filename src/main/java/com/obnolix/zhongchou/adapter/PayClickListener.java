package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.activity.ProductDetailsActivity;

/**
 * Forwards the row position captured when the row was bound to the project's screen; a draft's
 * preview has nothing to pay.
 */
class PayClickListener implements View.OnClickListener {
    final ProductSupportAdapter adapter;
    private final int position;
    PayClickListener(final ProductSupportAdapter adapter, final int position){
        this.adapter = adapter;
        this.position = position;
    }
    public void onClick(View v) {
        if (this.adapter.activity instanceof ProductDetailsActivity)
            ((ProductDetailsActivity) this.adapter.activity).goPay(this.position);
    }
}
