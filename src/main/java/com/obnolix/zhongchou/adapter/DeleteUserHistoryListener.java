/*
 * Click handler for a user-history row's delete button: it removes the entry at the row's index
 * from the adapter's list, refreshes the list, then saves the whole list through
 * AppUtils.saveObject.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.AppUtils;

import java.io.IOException;

class DeleteUserHistoryListener implements View.OnClickListener {

	/**
	 * Index captured when the row was bound; the refresh after a removal rebinds the visible rows,
	 * so they get fresh indexes.
	 */
	private final int position;
	final UserHistoryAdapter adapter;
	
	DeleteUserHistoryListener(UserHistoryAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		adapter.items.remove(position);//删除列表
		adapter.notifyDataSetChanged();
		try {
			// Saved under "config" and "searchuserhistory"; an IOException is only printed, and
			// the in-memory removal stays in place.
			AppUtils.saveObject(adapter.context, "config", "searchuserhistory", adapter.items);
		} catch (IOException e) {
			e.printStackTrace();
		}//保存
	}

}
