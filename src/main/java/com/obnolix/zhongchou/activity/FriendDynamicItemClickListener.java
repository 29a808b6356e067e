/*
 * Opens ProductDetailsActivity for the project attached to a tapped feed item in
 * FriendDynamicActivity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class FriendDynamicItemClickListener implements AdapterView.OnItemClickListener {
	
	final FriendDynamicActivity activity;
	
	FriendDynamicItemClickListener(FriendDynamicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
		// List positions are offset by one from dynamics, so position 3 reads index 2. Position 0,
		// an empty list and items with no project are ignored.
		if(activity.dynamics==null||activity.dynamics.size()<=0||position<=0||null==activity.dynamics.get(position-1).getProject()){
			return;
		}
		
		Intent intent = new Intent(activity, ProductDetailsActivity.class);
        // The project ID is passed in the "pid" extra.
        intent.putExtra("pid", activity.dynamics.get(position-1).getProject().getProjectID());
        activity.startActivity(intent);
	}
}
