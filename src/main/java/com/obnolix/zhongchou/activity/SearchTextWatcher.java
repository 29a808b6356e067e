/*
 * Reacts to each edit of the address-book search text by moving MessToAddrBookActivity between
 * search modes 0, 1 and 2, and filters friends while text is present.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.widget.XEditText;

class SearchTextWatcher implements XEditText.OnTextChangeListener {
    final MessToAddrBookActivity activity;

    SearchTextWatcher(MessToAddrBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged2(CharSequence s) {
        Logger.logInfo("key changed:", s.length() + "");
        if (s.length() > 0) {
            activity.cleanSearch.setVisibility(View.VISIBLE);
            // From mode 0, the first character also hides the title, shows the cancel button and
            // the alpha layout, and updates the sort keys. From mode 1 only the bodies swap, and
            // mode 2 is left as it is.
            switch (activity.searchMode) {
                case 0:
                    activity.titleSelectFriend.setVisibility(View.GONE);
                    activity.cancelSearch.setVisibility(View.VISIBLE);
                    activity.searchAlphaLayout.setVisibility(View.VISIBLE);
                    activity.searchMode = 2;
                    activity.selectFriendBody.setVisibility(View.GONE);
                    activity.friendSearchBody.setVisibility(View.VISIBLE);
                    activity.updateSortKeys();
                    break;
                case 1:
                    activity.searchMode = 2;
                    activity.selectFriendBody.setVisibility(View.GONE);
                    activity.friendSearchBody.setVisibility(View.VISIBLE);
                    break;
            }
            // Filtering runs on every non-empty change, whichever mode it started from.
            activity.filterFriends();
        } else {
            // Clearing the text drops mode 2 back to 1, not 0, so the cancel button and alpha
            // layout stay visible.
            if (activity.searchMode == 2) {
                activity.searchMode = 1;
                activity.cleanSearch.setVisibility(View.GONE);
                activity.selectFriendBody.setVisibility(View.VISIBLE);
                activity.friendSearchBody.setVisibility(View.GONE);
            }
        }
    }
}
