/*
 * Passes each successful home-data response, from network or cache, straight to
 * HomeFragment2.bindMainData.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.MainData;

class MainDataCallback extends ApiCallback<MainData> {
    final HomeFragment2 owner;

    MainDataCallback(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MainData mainData, boolean fromNet) {
        owner.bindMainData(mainData);
    }
}
