/*
 * Opens product details for a tapped search result, passing its project ID as the pid extra.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ProductItemClickListener2 implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    ProductItemClickListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Position 0 is skipped and later rows use position - 1, so row 3 opens products[2]; no
        // tap opens anything while hasMorePages is true.
        if (position > 0 && !activity.hasMorePages) {
            Intent intent = new Intent(activity, ProductDetailsActivity.class);
            intent.putExtra("pid", activity.products.get(position - 1).getProjectID());
            activity.startActivity(intent);
        }
    }
}
