/*
 * Opens the target of a tapped notice on MessNoticeActivity. It skips row 0 and rows whose slide
 * menu is open, marks an unread notice as read, and then picks a screen from the notice's numeric
 * type.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final MessNoticeActivity activity;

    NoticeItemClickListener(MessNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position 0 is not a notice, so row n maps to notices.get(n - 1). For example, a tap
        // on row 3 uses the third notice.
        if (position != 0 && activity.notices != null && activity.notices.size() > 0) {
            // A tap on a row whose slide menu is open is ignored, so closing the menu does not
            // also open the notice.
            if (!activity.noticeList.isSlideOpenAt(position)) {
                MobclickAgent.onEvent(activity, "notice_item");
                // Only a status of "0" sends a request. It passes type "1" and the zero-based
                // index so the result can be applied to this entry.
                if (activity.notices.get(position - 1).getReadStatus().equals("0") && position - 1 >= 0)
                    activity.setMessageStatus(activity.notices.get(position - 1).getMessageID(), "1", position - 1);
                Intent intent;
                // The type string must parse as an integer, or Integer.parseInt throws
                // NumberFormatException. Any number outside 1 to 9 falls to the default case and
                // opens nothing.
                switch (Integer.parseInt(activity.notices.get(position - 1).getType())) {
                    case 1:
                        // Type 1 opens the URL in HomeGallayActivity when one is set and
                        // non-empty. Otherwise it falls back to the project details screen, like
                        // types 2 to 7.
                        if (activity.notices.get(position - 1).getUrl() != null && activity.notices.get(position - 1).getUrl().length() != 0) {
                            intent = new Intent(activity, HomeGallayActivity.class);
                            intent.putExtra("url", activity.notices.get(position - 1).getUrl());
                            activity.startActivity(intent);
                        } else {
                            intent = new Intent(activity, ProductDetailsActivity.class);
                            intent.putExtra("pid", activity.notices.get(position - 1).getProjectID());
                            activity.startActivity(intent);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        intent = new Intent(activity, ProductDetailsActivity.class);
                        intent.putExtra("pid", activity.notices.get(position - 1).getProjectID());
                        activity.startActivity(intent);
                        break;
                    // Types 8 and 9 open the same details screen but also add initType 1.
                    case 8:
                    case 9:
                        intent = new Intent(activity, ProductDetailsActivity.class);
                        intent.putExtra("pid", activity.notices.get(position - 1).getProjectID());
                        intent.putExtra("initType", 1);
                        activity.startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
