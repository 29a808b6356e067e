/*
 * Keeps MyFavorableActivity in step with its ViewPager: each page selection stores the new index
 * in currentTab and then updates the tab selection and the help visibility.
 */
package com.obnolix.zhongchou.activity;

class FavorablePageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    final MyFavorableActivity activity;

    FavorablePageChangeListener(MyFavorableActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        activity.currentTab = i;
        activity.updateTabSelection();
        activity.updateHelpVisibility();
    }
}
