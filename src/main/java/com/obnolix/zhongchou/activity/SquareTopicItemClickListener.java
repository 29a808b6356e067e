/*
 * Lets a tap on a square topic row start a reply, but only for rows whose type is 3.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.AssembleTopic;

class SquareTopicItemClickListener implements AdapterView.OnItemClickListener {
	final SquareTopicDetailActivity activity;

	SquareTopicItemClickListener(SquareTopicDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's first row is not in topicItems, so row 1 maps to item 0.
		AssembleTopic assembleTopic = activity.topicItems.get(position - 1);
		if (3 == assembleTopic.getType()) {
			// A user ID of "0" is passed as a null reply target.
			String toStr = "0".equals(assembleTopic.getUserId()) ? null
					: assembleTopic.getUserId();
			activity.onReply(assembleTopic.getTopicId(), toStr,
					assembleTopic.getUserName(), "1");
		}

	}
}
