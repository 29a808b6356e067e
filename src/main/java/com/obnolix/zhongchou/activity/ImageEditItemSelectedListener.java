/*
 * Keeps ImageEditActivity's per-image descriptions in step with the gallery. On each selection it
 * stores the text being edited for the previous image, then loads the text of the new one.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageEditItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final ImageEditActivity activity;
	
	ImageEditItemSelectedListener(ImageEditActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onItemSelected(
            AdapterView<?> parent, View view, int position, long id) {
        // A selectedIndex of -1 means no image was selected yet, so there is no text to save back;
        // moving from 2 to 3 writes the trimmed text into descriptions[2].
        if(activity.selectedIndex>-1){
            activity.descriptions.set(activity.selectedIndex, activity.descText.getText().toString().trim());
        }

        activity.selectedIndex = position;
        activity.descText.setText(activity.descriptions.get(activity.selectedIndex));
        activity.galleryAdapter.setSelectedPosition(activity.selectedIndex);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
