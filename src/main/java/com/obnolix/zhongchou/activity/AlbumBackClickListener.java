/*
 * Click handler that leaves the album preview by calling its finishWithSelection, without setting
 * any result itself.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
    final AlbumPreview albumPreview;

    AlbumBackClickListener(AlbumPreview albumPreview)
    {
      this.albumPreview = albumPreview;
    }

    public void onClick(View view)
    {
      this.albumPreview.finishWithSelection();
    }
  }
