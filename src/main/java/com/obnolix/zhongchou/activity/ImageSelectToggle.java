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
     * follows item.checked.
     */
    public void onClick(View view) {
        // Only one image may be selected in total
        if (item.checked
                || SelectionManager.getInstance().getSelectedImages().size()
                + ((ImageWallActivity) adapter.context).userConfig.getCount() < 1) {
            item.checked = !item.checked;
            (
                    (View) view.getTag()).setVisibility(
                    !item.checked ? View.GONE : View.VISIBLE);
            if (item.checked) {
                SelectionManager.getInstance()
                        .selectImage(item);
            } else {
                SelectionManager.getInstance().deselectImage(
                        item);
            }
            ((ImageWallActivity) adapter.context).updateButtons();
        }else {
            // Shown when selecting is refused because the limit is already reached.
            Toast.makeText(adapter.context, "最多可上传1张图片", Toast.LENGTH_SHORT).show();
        }

    }
}
