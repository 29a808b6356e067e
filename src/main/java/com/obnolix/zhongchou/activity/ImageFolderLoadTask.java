/*
 * Loads the device's images from MediaStore off the UI thread and groups them into folders in
 * ImageSelectorActivity.folders. It then hands the sorted map to the activity, SelectionManager
 * and FolderAdapter on the UI thread. isLoaded is set to true before the work starts and to false
 * when the results arrive. ImageFolderRunnable checks it 300 ms after the start, so the loading
 * dialog appears only for slow loads.
 */
package com.obnolix.zhongchou.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.obnolix.zhongchou.activity.ImageSelectorActivity.Folder;
import com.obnolix.zhongchou.activity.ImageSelectorActivity.ImageItem2;
import com.obnolix.zhongchou.image.CacheDirectory;
import com.obnolix.zhongchou.image.SelectionManager;

import java.util.HashMap;
import java.util.Map;

class ImageFolderLoadTask extends AsyncTask<Void, Void, Map<String, Folder>> {
	
	final ImageSelectorActivity activity;
	
	ImageFolderLoadTask(ImageSelectorActivity activity){
		this.activity = activity;
	}

    @Override
    protected void onPreExecute() {
    	super.onPreExecute();
    	// isLoaded marks the load as running until onImagesLoaded clears it.
    	activity.isLoaded = true;
    	// The dialog is deferred by 300 ms, so a load that finishes sooner never shows it.
    	activity.getHandler().postDelayed(new ImageFolderRunnable(this), 300);
    }
    
    @Override
    protected Map<String, Folder> doInBackground(Void... voids) {
        return loadImages();
    }

    protected Map<String, Folder> loadImages() {
        Folder recentFolder = new Folder("最近图片");
        ContentResolver contentResolver = activity.getContentResolver();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.SIZE};
        // Queries id, path, modified date and size for external images with no filter and no sort
        // order; columns 0, 1 and 2 are read by index to match this projection.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        String chachePath = CacheDirectory.getCacheDir(activity).getAbsolutePath();
        while (cursor.moveToNext()) {
            String imageId = cursor.getString(0);
            String imagePath = cursor.getString(1);
            // skip the app's own cached images
            if(!TextUtils.isEmpty(imagePath)&&imagePath.contains(chachePath)){
            	continue;
            }
            // DATE_MODIFIED is read as an int and becomes the time that the date comparators sort
            // on.
            int time = cursor.getInt(2);
            // An image that SelectionManager already holds is reused instead of recreated, so the
            // folders hold the same object it tracks.
            ImageItem2 selectableImage = SelectionManager.getInstance().findImageByPath(imageId);
            if(selectableImage == null){
            	selectableImage = new ImageItem2(imageId, imagePath, time);
            }
            // Images are merged into the activity's existing folder map under each image's
            // folderName, and a folder's first image creates its entry.
            if (activity.folders.containsKey(selectableImage.folderName)) {
                activity.folders.get(selectableImage.folderName).addImage(selectableImage);
            } else {
                Folder folder = new Folder(selectableImage.folderName);
                folder.addImage(selectableImage);
                activity.folders.put(selectableImage.folderName, folder);
            }
            // Every kept image also goes into the "最近图片" folder.
            recentFolder.addImage(selectableImage);
        }
        cursor.close();
        Map<String, Folder> returnFolders = null;
        // With no images an empty HashMap is returned, which onImagesLoaded installs as the folder
        // list; otherwise the recent folder is trimmed and the activity's folders are sorted.
        if(recentFolder.images.size() <= 0){
        	returnFolders = new HashMap<String, Folder>();
        }else{
        	activity.trimFolderImages(recentFolder);
            returnFolders = activity.sortFolders(activity.folders);
        }
        return returnFolders;
    }

    @Override
    protected void onCancelled() {
        // do nothing.
    }

    @Override
    protected void onPostExecute(Map<String, Folder> folders) {
        onImagesLoaded(folders);
    }

    /**
     * Called on the UI thread from onPostExecute; clearing isLoaded first stops a pending
     * ImageFolderRunnable from showing the dialog after the load ends.
     */
    protected void onImagesLoaded(Map<String, Folder> folders) {
    	activity.isLoaded = false;
    	activity.folders = folders;
    	SelectionManager.getInstance().setFolders(folders);
    	activity.folderAdapter.setFolders(folders);
        activity.hideLoadingDialog();
    }
}
