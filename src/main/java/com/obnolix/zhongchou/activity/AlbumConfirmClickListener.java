/*
 * Confirms the album selection by setting RESULT_OK and then finishing through
 * finishWithSelection.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.view.View;

class AlbumConfirmClickListener implements View.OnClickListener {
    final AlbumPreview albumPreview;

    AlbumConfirmClickListener(AlbumPreview albumPreview)
    {
      this.albumPreview = albumPreview;
    }

    public void onClick(View view)
    {
      // Set before finishing so the caller receives RESULT_OK.
      this.albumPreview.setResult(Activity.RESULT_OK);
      this.albumPreview.finishWithSelection();
    }
  }
