/*
 * Opens the photo gallery screen when a thumbnail is tapped. It passes the tapped index and the
 * whole image list, so the gallery can start on that image.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.PhotoGallyActivity;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener5 implements View.OnClickListener {

    private final Context context;
    private final int position;
    private final List images;

    PhotoClickListener5(Context context, int position, List images) {
        this.context = context;
        this.position = position;
        this.images = images;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.context, PhotoGallyActivity.class);
        intent.putExtra("data", this.position);
        // The list must be an ArrayList at runtime, because the cast throws ClassCastException for
        // any other List.
        intent.putExtra("list", (ArrayList) images);
        this.context.startActivity(intent);
    }
}
