/*
 * On a long press of a feed item in FriendDynamicActivity that has no project, shows a copy popup
 * for its content, anchored to the item's comment_content view.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.FriendDynamic;

class FriendDynamicItemLongClickListener implements
		AdapterView.OnItemLongClickListener {
	
	final FriendDynamicActivity activity;
	
	FriendDynamicItemLongClickListener(FriendDynamicActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Positions are offset by one from dynamics, so valid positions run from 1 to
		// dynamics.size(); items with a project get no popup.
		if(position>0 && position<=activity.dynamics.size()){
			FriendDynamic dynamic = activity.dynamics.get(position-1);
			if (dynamic.getProject() == null) {
				LoadingDialogUtil.showCopyPopup(activity, dynamic.getContent(), view.findViewById(R.id.comment_content));
			}
		}
		
		// Returning false reports the long click as not consumed.
		return false;
	}
}
