/*
 * Opens the photo gallery screen when a thumbnail is tapped, sending the tapped index as the
 * "data" extra and the full image list as the "list" extra.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.PhotoGallyActivity;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener implements View.OnClickListener {
    private final List images;
    private final Context context;
    private final int position;
    final ProcessAdapter adapter;

    PhotoClickListener(ProcessAdapter adapter, Context context, int position, List images) {
        this.adapter = adapter;
        this.context = context;
        this.position = position;
        this.images = images;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, PhotoGallyActivity.class);
        intent.putExtra("data", this.position);
        // The cast means the list passed in must be an ArrayList, or a ClassCastException is
        // thrown on click.
        intent.putExtra("list", (ArrayList) this.images);
        context.startActivity(intent);
    }
}
