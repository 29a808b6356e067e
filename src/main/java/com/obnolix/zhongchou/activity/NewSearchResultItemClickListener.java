/*
 * Opens the detail screen for a tapped search result, picking the screen type from the card's
 * is_ysh flag.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.Card;

class NewSearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final NewSearchActivity activity;

    NewSearchResultItemClickListener(NewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.cards != null && !activity.cards.isEmpty()) {
            // Position 1 maps to cards index 0, since position 0 is a header row.
            Card card = activity.cards.get(position - 1);
            if (card != null) {
                // is_ysh is a string: only "true", in any letter case, opens YSHDetailActivity
                // with the deal id; anything else, null included, opens ProductDetailsActivity
                // with the "pid" extra.
                if (Boolean.parseBoolean(card.getIs_ysh())) {
                    YSHDetailActivity.start(activity, card.getDeal_id());
                } else {
                    String projectID = card.getProjectID();
                    Intent intent =new Intent(activity,ProductDetailsActivity.class);
                    intent.putExtra("pid", projectID);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
