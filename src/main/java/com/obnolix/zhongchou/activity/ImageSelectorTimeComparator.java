package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.activity.ImageSelectorActivity.SelectableImage;

import java.util.Comparator;

class ImageSelectorTimeComparator implements Comparator {
	
	final ImageSelectorActivity activity;
	
	ImageSelectorTimeComparator(ImageSelectorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public int compare(Object image1, Object image2) {
		return compareByDate((SelectableImage)image1,(SelectableImage) image2);
	}
	
	public int compareByDate(SelectableImage image1, SelectableImage image2){
		// Newest first: times 100 and 200 give 100, so image2 comes first.
		return image2.time-image1.time;
	}
}
