/*
 * Opens the product details screen for a tapped row, passing the product's project ID as "pid".
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnolix.zhongchou.vo.NewProduct;

class FindListItemClickListener implements AdapterView.OnItemClickListener {

	final FindListActivity outer;

	FindListItemClickListener(FindListActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position, long id) {
        // While the no-result header is shown, taps are ignored; otherwise list position 1 maps to
        // products index 0, because one row comes before the products, and positions outside
        // products are dropped.
        if (!this.outer.loading) {
            int actualPosition = position - 1;
            if (actualPosition >= 0 && actualPosition < this.outer.products.size()) {
                Intent intent = new Intent(this.outer, ProductDetailsActivity.class);
                intent.putExtra("pid", this.outer.products.get(actualPosition).getProjectID());
                this.outer.startActivity(intent);
            }
        }
    }
	
}
