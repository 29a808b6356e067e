/*
 * Orders folder names for ImageSelectorActivity by looking each one up in the given map of Folder
 * objects. The "最近图片" folder comes first, and the rest follow by latest time, newest first.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.activity.ImageSelectorActivity.Folder;

import java.util.Comparator;
import java.util.Map;

class FolderNameComparator implements Comparator {
	
	final ImageSelectorActivity activity;
	private final Map folderMap;

    FolderNameComparator(ImageSelectorActivity activity, Map folderMap) {
        this.activity = activity;
		this.folderMap = folderMap;
	}
	
	/**
	 * Raw Comparator entry point: both arguments must be String keys present in folderMap, or the
	 * cast or the later field access fails.
	 */
	@Override
	public int compare(Object folder1, Object folder2) {
		return compareFolders((String)folder1, (String)folder2);
	}
	
	public int compareFolders(String folderName1, String folderName2){
		// A folder named "最近图片" always sorts first.
		boolean recent1 = "最近图片".equals(((Folder)folderMap.get(folderName1)).name);
		boolean recent2 = "最近图片".equals(((Folder)folderMap.get(folderName2)).name);
		if(recent1 != recent2){
        	return recent1 ? -1 : 1;
        }
		// Subtracting folder1's time from folder2's sorts in descending order: latest times 200
		// and 150 give 150 - 200 = -50, so the folder at 200 comes first.
		return ((Folder)folderMap.get(folderName2)).getLatestTime()-((Folder)folderMap.get(folderName1)).getLatestTime();
	}
}
