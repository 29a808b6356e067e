/*
 * Any click on its view finishes the photo gallery activity, closing that screen.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class PhotoGalleryCloseListener implements View.OnClickListener
{
  PhotoGallyActivity activity;

  PhotoGalleryCloseListener(PhotoGallyActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    this.activity.finish();
  }
}
