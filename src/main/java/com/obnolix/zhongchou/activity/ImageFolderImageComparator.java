/*
 * Sorts ImageItem2 entries newest first by their int time for a Folder.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.activity.ImageSelectorActivity.Folder;
import com.obnolix.zhongchou.activity.ImageSelectorActivity.ImageItem2;

import java.util.Comparator;

class ImageFolderImageComparator implements Comparator {
	
	final Folder folder;
	
	ImageFolderImageComparator(Folder folder){
		this.folder = folder;
	}
	
	@Override
	public int compare(Object image1, Object image2) {
		return compareByDate((ImageItem2)image1, (ImageItem2)image2);
	}
	
	public int compareByDate(ImageItem2 image1, ImageItem2 image2){
		// Computes image2.time minus image1.time: compare with times 500 and 300 returns 300 - 500
		// = -200, which puts the image at 500 first.
		return image2.time-image1.time;
	}
}
