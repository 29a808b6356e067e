/*
 * Handles taps on square notifications. A message whose type is not "4" opens its topic when it
 * has a topic ID. A type "4" message shows a delete-success toast. In both cases requestWithLogin
 * is then called with the message ID.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.SquareMessage;

class SquareNotificationItemClickListener implements AdapterView.OnItemClickListener {
    final SquareNotificationActivity activity;

    SquareNotificationItemClickListener(SquareNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are one ahead of messages, so position 1 reads index 0.
        SquareMessage message = activity.messages.get(position - 1);
        if (!"4".equals(message.getType()) && message != null) {
            String topicId = message.getTopic_id();
            if (!AppUtils.isEmptyOrNull(topicId)) {
                activity.openTopicDetail(topicId);
            }

        } else {
            ToastUtil.showToast(activity, "删除成功");
        }
        activity.requestWithLogin(message.getId());
    }
}
