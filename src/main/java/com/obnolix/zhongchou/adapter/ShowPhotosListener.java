/*
 * Opens PhotoGallyActivity for a comment's photos when tapped, passing the stored position as
 * "data" and the photo list as "list".
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.PhotoGallyActivity;

import java.util.ArrayList;
import java.util.List;

class ShowPhotosListener implements View.OnClickListener {

    ShowPhotosListener(CommentAdapter adapter, Context context, int pos, List photos) {
        this.adapter = adapter;
        this.context = context;
        position = pos;
        this.photos = photos;
    }

    public void onClick(View v) {
        Intent intent = new Intent(context, PhotoGallyActivity.class);
        intent.putExtra("data", position);
        // The cast picks the Serializable putExtra overload; photos must really be an ArrayList or
        // it throws ClassCastException, and its elements must be serializable for the intent to be
        // delivered.
        intent.putExtra("list", (ArrayList) photos);
        context.startActivity(intent);
    }

    final CommentAdapter adapter;
    private final Context context;
    private final int position;
    private final List photos;
}
