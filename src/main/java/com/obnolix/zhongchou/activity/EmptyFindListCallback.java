/*
 * A find-list callback that ignores every successful result, so the response changes nothing on
 * screen; a failure goes to the base callback's error handling unchanged.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.NewProduct;

import java.util.ArrayList;

class EmptyFindListCallback extends ApiCallback<ArrayList<NewProduct>> {

	final FindListActivity outer;

    EmptyFindListCallback(FindListActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(ArrayList<NewProduct> newProducts,
            boolean isFromCache) {
    }

    @Override
    public void onFailure(String errorCode, String errorMessage,
            Context context) {
        super.onFailure(errorCode, errorMessage, context);
    }

}
