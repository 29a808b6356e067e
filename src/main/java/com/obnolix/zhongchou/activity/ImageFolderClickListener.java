/*
 * When a folder row in FolderAdapter is clicked, opens ImageWallActivity for that folder, passing
 * its name as "foldername" and starting it for a result with request code 2.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

import com.obnolix.zhongchou.activity.ImageSelectorActivity.Folder;
import com.obnolix.zhongchou.activity.ImageSelectorActivity.FolderAdapter;

class ImageFolderClickListener implements View.OnClickListener {
	
	final FolderAdapter adapter;
	private final Folder folder;
	
	ImageFolderClickListener(FolderAdapter adapter, Folder folder){
		this.adapter = adapter;
		this.folder = folder;
	}
	
	@Override
	public void onClick(View v) {
        // adapter.context must be an Activity, because startActivityForResult is called on it
        // through a cast.
        Intent intent = new Intent(adapter.context, ImageWallActivity.class);
        intent.putExtra("foldername", folder.name);
        ((android.app.Activity) adapter.context).startActivityForResult(intent, 2);
    }
	
}
