package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.Toast;

import com.obnolix.zhongchou.image.SelectionManager;

class ImageSelectToggle implements View.OnClickListener {
    final ImageWallActivity.ImageGridAdapter adapter;
    private final ImageSelectorActivity.ImageItem2 item;

    ImageSelectToggle(ImageWallActivity.ImageGridAdapter adapter, ImageSelectorActivity.ImageItem2 item) {
        this.adapter = adapter;
        this.item = item;
    }

    /**
     * Deselecting is always allowed; selecting is allowed only while already-selected images plus
     * userConfig.getCount() stay below 1. The clicked view's tag is the overlay whose visibility
     * follows item.selected.
     */
    public void onClick(View view) {
        // Only one image may be selected in total
        if (item.selected
                || SelectionManager.getInstance().getSelectedImages().size()
                + adapter.activity.userConfig.getCount() < 1) {
            item.selected = !item.selected;
            (
                    (View) view.getTag()).setVisibility(
                    !item.selected ? View.GONE : View.VISIBLE);
            if (item.selected) {
                SelectionManager.getInstance()
                        .selectImage(item);
            } else {
                SelectionManager.getInstance().deselectImage(
                        item);
            }
            adapter.activity.updateButtons();
        }else {
            // Shown when selecting is refused because the limit is already reached.
            Toast.makeText(adapter.context, "最多可上传1张图片", Toast.LENGTH_SHORT).show();
        }

    }
}
