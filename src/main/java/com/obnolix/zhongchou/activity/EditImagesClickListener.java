/*
 * Opens ImageEditActivity with the selected files and their descriptions, and waits for a result.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;

class EditImagesClickListener
    implements android.view.View.OnClickListener
{

    final ProjectDesActivity activity;

    EditImagesClickListener(ProjectDesActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // With no images selected, the click does nothing.
        if(activity.selectedFiles.size() > 0)
        {
            Intent intent = new Intent(activity, ImageEditActivity.class);
            intent.putExtra("filelist", activity.selectedFiles);
            intent.putExtra("deslist", activity.descriptionList);
            // Request code 4 lets the activity's result handler recognise the edited lists coming
            // back.
            activity.startActivityForResult(intent, 4);
        }
    }
}
