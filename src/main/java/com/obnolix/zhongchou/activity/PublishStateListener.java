/*
 * ValueCallback for YSHDynamicListActivity in which only notifyRangeWithLabel acts, passing its
 * label to sendComment. Its range bounds are ignored, and the other two events do nothing.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.callback.ValueCallback;

class PublishStateListener implements ValueCallback {
    private final YSHDynamicListActivity activity;

    PublishStateListener(YSHDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void notifyRange(int start, int end) {
    }

    @Override
    public void notifyRangeWithLabel(int start, int end, String label) {
        /**
         * 软键盘回车提交
         */
        activity.sendComment(label);
    }

    @Override
    public void notifyValues(int index, String... values) {
    }
}
