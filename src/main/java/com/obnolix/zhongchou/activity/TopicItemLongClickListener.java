/*
 * Long-pressing a chat row shows a copy popup with that chat's text, anchored to the row's
 * comment_content view.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

class TopicItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final TopicActivity activity;

	TopicItemLongClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view,
			int position, long arg3) {
		// Rows map to topicItems in reverse: with 12 items, row 1 is item 11 and row 12 is item 0.
		// Returning false leaves the long click unconsumed.
		if (position > 0) {
			LoadingDialogUtil.showCopyPopup(activity,
					activity.topicItems
							.get(activity.topicItems.size() - position)
							.getContent(), view.findViewById(R.id.comment_content));
		}
		return false;
	}

}
