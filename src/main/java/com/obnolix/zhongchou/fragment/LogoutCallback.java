/*
 * Final step of a server logout started from MoreFragment: a non-null result clears the stored
 * login data, while a null result leaves everything in place.
 */
package com.obnolix.zhongchou.fragment;

import com.obnolix.zhongchou.ApiCallback;

import java.util.List;

class LogoutCallback extends ApiCallback<List<String>> {

    final MoreFragment fragment;

    LogoutCallback(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<String> result, boolean hasMoreData) {
        if (result != null)
        {
            fragment.clearLocalData();
        }
    }
}
