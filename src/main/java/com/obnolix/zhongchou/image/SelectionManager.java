/*
 * Process-wide holder for an image picker's state: the folders of images keyed by name, and the
 * list of images the user has selected. selectImage and deselectImage keep each image's checked
 * flag in step with its membership in that list, and clearSelection resets both.
 */
package com.obnolix.zhongchou.image;

import com.obnolix.zhongchou.activity.ImageSelectorActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectionManager {

    /**
     * 单例对象
     */
    private static SelectionManager instance;

    Map<String, ImageSelectorActivity.Folder> folders;

    List<ImageSelectorActivity.ImageItem2> selectedImages = new ArrayList<ImageSelectorActivity.ImageItem2>();

    public static synchronized SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /**
     * Linear scan comparing keys with equals; an unknown name gives null, and if folders was never
     * set the loop throws NullPointerException.
     */
    public ImageSelectorActivity.Folder getFolder(String folder) {
        ImageSelectorActivity.Folder result = null;
        for (Map.Entry<String, ImageSelectorActivity.Folder> e : folders.entrySet()) {
            if (e.getKey().equals(folder)) {
                result = e.getValue();
                break;
            }
        }
        return result;
    }

    /**
     * The previous map is emptied before it is replaced, so code still holding that map sees it
     * empty.
     */
    public void setFolders(Map<String, ImageSelectorActivity.Folder> folders) {
        if (this.folders != null) {
            this.folders.clear();
        }
        this.folders = folders;
    }

    /**
     * Returns the first image in any folder whose mediaId equals path, or null; a null path or
     * unset folders also give null.
     */
    public ImageSelectorActivity.ImageItem2 findImageByPath(String path) {
        if (folders != null) {
            for (Map.Entry<String, ImageSelectorActivity.Folder> e : folders.entrySet()) {
                List<ImageSelectorActivity.ImageItem2> imgs = e.getValue().images;
                for (ImageSelectorActivity.ImageItem2 img : imgs) {
                    if (path != null && path.equals(img.mediaId)) {
                        return img;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Keeps the given list itself, so later selections change the caller's list.
     */
    public void setSelectedImages(List<ImageSelectorActivity.ImageItem2> selectedImages) {
        this.selectedImages = selectedImages;
    }

    public void selectImage(ImageSelectorActivity.ImageItem2 img) {
        img.checked = true;
        // contains uses ImageItem2 equality, so an item already in the list is not added twice,
        // though its flag is still set.
        if (!selectedImages.contains(img)) {
            selectedImages.add(img);
        }
    }

    public void deselectImage(ImageSelectorActivity.ImageItem2 img) {
        img.checked = false;
        selectedImages.remove(img);
    }

    public void clearSelection() {
        for (ImageSelectorActivity.ImageItem2 img : selectedImages) {
            img.checked = false;
        }
        selectedImages.clear();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ImageSelectorActivity.ImageItem2> getSelectedImages() {
        return selectedImages;
    }
}
