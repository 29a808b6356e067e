/*
 * Updates the local read flag once the server accepts a mark-read request. Type "1" targets the
 * notice list and any other type targets the private message list, using the position captured
 * when the request was made.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

class MarkReadCallback extends ApiCallback<Object> {
    final MessNoticeActivity activity;
    private final String type;
    private final int position;

    MarkReadCallback(MessNoticeActivity activity, String type, int position) {
        this.activity = activity;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data, boolean cached) {
        // The position must still index the same entry when the response arrives; if the list was
        // replaced meanwhile, a different row is marked.
        if (type.equals("1")) {
            activity.notices.get(position).setReadStatus("1");
            if (activity.noticeAdapter != null)
                activity.noticeAdapter.notifyDataSetChanged();
            activity.cacheNotices();
        } else {
            activity.messages.get(position).setIs_read("1");
            if (activity.messageAdapter != null)
                activity.messageAdapter.notifyDataSetChanged();
            activity.updateMessageState();
        }
    }

    /**
     * Failures are ignored, so the row stays unread locally.
     */
    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
    }
}
