/*
 * Opens the photo gallery for one thumbnail of a return item. It sends the tapped URL's position
 * in imageUrls as "data" and the matching ImageUnit list as "list".
 */
package com.obnolix.zhongchou.adapter;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.PhotoGallyActivity;

import java.util.ArrayList;
import java.util.List;

class PhotoClickListener3 implements View.OnClickListener {

    final SupportListAdapter adapter;
    private final ArrayList imageUrls;
    private final String currentUrl;
    private final List imageList;

    PhotoClickListener3(SupportListAdapter adapter, ArrayList imageUrls, String currentUrl, List imageList) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.currentUrl = currentUrl;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.activity, PhotoGallyActivity.class);
        // indexOf gives the first match for duplicate URLs and -1 if currentUrl is absent.
        intent.putExtra("data", imageUrls.indexOf(currentUrl));
        // The cast holds because SupportListAdapter always builds this list as an ArrayList.
        intent.putExtra("list", (ArrayList) imageList);
        adapter.activity.startActivity(intent);

    }
}
