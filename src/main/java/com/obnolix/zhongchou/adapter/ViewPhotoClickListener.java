/*
 * Opens PhotoGallyActivity from a tapped photo, passing the index of the tapped URL in photoUrls
 * as "data" and the photos list cast to ArrayList as "list".
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.PhotoGallyActivity;

import java.util.ArrayList;
import java.util.List;

class ViewPhotoClickListener implements View.OnClickListener {

    private final ArrayList photoUrls;
    private final String url;
    private final List photos;
    final ProductDetailListAdapter adapter;

    ViewPhotoClickListener(ProductDetailListAdapter productDetailListAdapter, ArrayList arrayList, String url, List imageViews) {
        this.adapter=productDetailListAdapter;
        this.photoUrls = arrayList;
        this.url = url;
        this.photos = imageViews;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, PhotoGallyActivity.class);
        // indexOf gives -1 when the URL is absent, and the first matching index when URLs repeat.
        intent.putExtra("data", photoUrls.indexOf(url));
        // The photos list must be an ArrayList at runtime, or this cast throws ClassCastException.
        intent.putExtra("list", (ArrayList) photos);
        adapter.activity.startActivity(intent);
    }
}
