/*
 * A ViewPager whose scroll position can be frozen through a flag.
 */
package com.obnolix.zhongchou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * @FileName: com.obnolix.zhongchou.widget.HomeViewPager.java
 * 可启用关闭scroll事件，使其关闭滑动焕版
 */
public class HomeViewPager extends ViewPager {

    private boolean scrollEnabled = true;
    
    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeViewPager(Context context) {
        super(context);
    }

    /**
     * While disabled, every scrollTo call is dropped, so neither drags nor page switches that move
     * content through scrollTo shift the visible page. Touch events are still handled.
     */
    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    public void setScrollEnable(boolean enableScroll){
        scrollEnabled = enableScroll;
    }
    
}
