/*
 * Keeps the checkbox in step when the preview pager moves to another page; scroll callbacks do
 * nothing.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
    final AlbumPreview albumPreview;

    AlbumPageChangeListener(AlbumPreview albumPreview)
    {
      this.albumPreview = albumPreview;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    public void onPageSelected(int position)
    {
      // Flag 0 at the new position shows as checked, the same mapping the check click handler
      // uses.
      this.albumPreview.selectCheckBox.setChecked(this.albumPreview.selectedFlags[position] == 0);
    }
  }
