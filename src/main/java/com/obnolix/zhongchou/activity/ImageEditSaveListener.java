/*
 * Saves the text for the selected image into descriptions. It then returns the descriptions as
 * "deslist" and the image files as "filelist" to the caller with RESULT_OK and finishes.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

class ImageEditSaveListener implements View.OnClickListener {
	
	final ImageEditActivity activity;
	
	ImageEditSaveListener(ImageEditActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onClick(View v) {
        // The size check guards the index. Removing and then adding at the same index replaces the
        // entry in place, and here the text is stored untrimmed.
        if(activity.descriptions!=null && activity.descriptions.size()>activity.selectedIndex){
            String desc = activity.descText.getText().toString();
            activity.descriptions.remove(activity.selectedIndex);
            activity.descriptions.add(activity.selectedIndex, desc);
        }
        Intent intent = new Intent();
        intent.putExtra("deslist", activity.descriptions);
        intent.putExtra("filelist", activity.imageFiles);
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }
}
