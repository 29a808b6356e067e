/*
 * Shows GuideActivity's prebuilt pageViews list in a ViewPager, using each View as its own page
 * key object.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
	
	final GuideActivity activity;
	
	GuidePagerAdapter(GuideActivity activity){
		this.activity = activity;
	}
	
	//销毁position位置的界面
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }
    //获得当前界面数
    @Override
    public int getCount() {
        // The page count follows pageViews, so by the PagerAdapter contract the list must not
        // change without notifyDataSetChanged.
        return activity.pageViews.size();
    }
    //初始化position位置的界面
    @Override
    public Object instantiateItem(View container, int position) {
    	((ViewPager) container).addView(activity.pageViews.get(position));
          
        // Returning the added View lets the identity check in isViewFromObject match it to its
        // page.
        return activity.pageViews.get(position);
    }
    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
    
}
