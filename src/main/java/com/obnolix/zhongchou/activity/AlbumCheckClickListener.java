/*
 * Toggles the selection flag of the preview page now shown, mirrors it on the checkbox, then
 * refreshes the confirm button.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class AlbumCheckClickListener implements View.OnClickListener {
    final AlbumPreview albumPreview;

    AlbumCheckClickListener(AlbumPreview albumPreview)
    {
      this.albumPreview = albumPreview;
    }

    public void onClick(View view)
    {
      // A flag of 0 means selected and shows as checked, so clicking a selected page stores 1 and
      // unchecks the box.
      if (this.albumPreview.selectedFlags[this.albumPreview.previewPager.getCurrentItem()] == 0)
      {
    	  this.albumPreview.selectCheckBox.setChecked(false);
    	  this.albumPreview.selectedFlags[this.albumPreview.previewPager.getCurrentItem()] = 1;
      }
      else
      {
    	  this.albumPreview.selectCheckBox.setChecked(true);
    	  this.albumPreview.selectedFlags[this.albumPreview.previewPager.getCurrentItem()] = 0;
      }
      this.albumPreview.updateConfirmButton();
    }
  }
