/*
 * Finishes a friend deletion after the server replies. With a non-null response it closes the open
 * slide row and removes the friend at the stored position from the in-memory list. It then updates
 * the adapter, shows a success toast and caches the shortened list. When the last friend is
 * removed, it shows the address-book header if there are recommendations, or else the empty
 * layout.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;

import java.io.IOException;
import java.util.List;

class NewFriendDeleteCallback extends ApiCallback<List<String>> {
    final NewFriendActivity activity;
    /**
     * Index in activity.friendList of the friend being deleted, fixed when the request was made.
     */
    private final int position;

    NewFriendDeleteCallback(NewFriendActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(List<String> response, boolean isCached) {
        LoadingDialogUtil.dismissLoadingSafely();
        // A null response leaves the list unchanged; only the loading dialog is dismissed.
        if (response != null) {
            activity.friendListView.closeSlide();
            activity.friendList.remove(position);

            if (activity.friendList.size() <= 0) {
                if (activity.matchList != null && activity.matchList.size() > 0) {
                    ((PtrSlideListView) activity.friendListView.getRefreshableView()).addHeaderView(activity.addressBookHead);
                    // hasLoaded records that the header is attached; NewFriendListCallback checks
                    // it before adding or removing the same header view.
                    activity.hasLoaded = true;
                } else {
                    activity.friendListView.setAdapter(null);
                    activity.noFriendLayout.setVisibility(View.VISIBLE);
                }
            }
            activity.friendAdapter.notifyDataSetChanged();
            activity.activityContext.showToast(R.string.dele_success);
            try {
                // The cache is written under friendCacheKey with key "friend", the same key the
                // list callback uses; a write failure is only logged.
                AppUtils.saveObject(activity.activityContext, activity.friendCacheKey, "friend", activity.friendList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
