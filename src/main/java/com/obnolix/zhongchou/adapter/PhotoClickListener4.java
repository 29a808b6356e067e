/*
 * Opens PhotoGallyActivity for a tapped thumbnail, passing the full image list and the position to
 * start at. The adapter supplies the URL list and a parallel list of image objects when it binds a
 * row.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.PhotoGallyActivity;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener4 implements View.OnClickListener {
    private final List imageList;
    final ProductSupportAdapter adapter;
    private final ArrayList imageUrls;
    private final String imageUrl;

    PhotoClickListener4(final ProductSupportAdapter adapter, final ArrayList imageUrls, final String imageUrl, final List imageList){
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.imageUrl = imageUrl;
        this.imageList = imageList;
    }

    public void onClick(final View v) {
        Intent it = new Intent(this.adapter.activity,
                PhotoGallyActivity.class);
        // indexOf returns the first match, so with duplicate URLs the gallery opens at the
        // earliest copy. An absent URL gives -1.
        it.putExtra("data", this.imageUrls.indexOf(this.imageUrl));
        it.putExtra("list", (ArrayList)this.imageList);
        this.adapter.activity.startActivity(it);
    }
}
