/*
 * Opens the detail screen for a tapped project card. Cards whose is_ysh field parses as true go to
 * YSHDetailActivity with the deal id. All others, including a null field, go to
 * ProductDetailsActivity with the project id.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.Card;

class ProjectItemClickListener implements AdapterView.OnItemClickListener {
    final ProjectListActivity activity;

    ProjectItemClickListener(ProjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Position 0 is the list header
        Card card = activity.cards.get(i - 1);
        // parseBoolean accepts only "true", ignoring case, so "1" or "yes" still open
        // ProductDetailsActivity.
        if (!Boolean.parseBoolean(card.getIs_ysh())) {
            Intent intent = new Intent(activity.context, com.obnolix.zhongchou.activity.ProductDetailsActivity.class);
            intent.putExtra("pid", card.getProjectID());
            activity.startActivity(intent);
            return;
        } else {
            YSHDetailActivity.start(activity, card.getDeal_id());
            return;
        }
    }
}
