/*
 * Turns the choice made in OptionsDialog into an activity launch for InitiateNextFragment, reading
 * and writing that fragment's fields directly. The fragment's onActivityResult handles the results
 * under request code 0 for the camera and 1 for the album.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obnolix.zhongchou.multialbum.AlbumActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

class ImageSourceListener2 implements OptionsDialog.OptionsListener {
	final InitiateNextFragment fragment;
	
	ImageSourceListener2(InitiateNextFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancelled() {	
	}

	@Override
	public void onCameraSelected() {
		long ms = System.currentTimeMillis();
		// The millisecond timestamp names the file, and the fragment keeps the File so it can read
		// the photo back under request code 0.
		fragment.photoFile = new File(fragment.cacheDir, ms + ".jpg");
		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fragment.photoFile));
		fragment.startActivityForResult(i, 0);
	}

	@Override
	public void onAlbumSelected() {
		Intent intent = new Intent(fragment.activity, AlbumActivity.class);
		ArrayList<String> selectedPath = fragment.selectedPaths;

		// Removes the grid's null add cell from the fragment's own list, not from a copy, before
		// the list is sent.
		Iterator<String> iterator = selectedPath.iterator();
		while (iterator.hasNext()) {
			String str = iterator.next();
			if (str == null) {
				iterator.remove();
			}
		}

		intent.putExtra("selected_path_extra", selectedPath);
		intent.putExtra("from_publish", true);
		// Passes a limit of 3, the same size at which refreshGrid stops adding an add cell.
		intent.putExtra("album_images_limit", 3);
		fragment.startActivityForResult(intent, 1);
	}
}
