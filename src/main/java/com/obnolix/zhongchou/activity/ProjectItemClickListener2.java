/*
 * Opens the tapped item in the related projects list, either as a draft editor or as a product
 * detail page.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.util.DraftManager;

class ProjectItemClickListener2 implements AdapterView.OnItemClickListener {
	final UserRelationProjectActivity activity;

	ProjectItemClickListener2(UserRelationProjectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is skipped and row n maps to projectList index n-1, so the list has one
		// leading row ahead of the items.
		if (position > 0 && this.activity.projectList != null
				&& !this.activity.projectList.isEmpty()) {
			// Drafts open through DraftManager only when relationType is 0. Otherwise, and for
			// non-drafts, the detail screen opens with the project ID as "pid".
			if (this.activity.projectList.get(position - 1).isDraft() && this.activity.relationType == 0) {
				DraftManager.getInstance().openDraftActivities(this.activity, this.activity.projectList
						.get(position - 1).getKey());
			} else {
				Intent intent = new Intent(this.activity,
						ProductDetailsActivity.class);
				intent.putExtra("pid", this.activity.projectList
						.get(position - 1).getProjectID());
				this.activity.startActivity(intent);
			}
		}
	}
}
