/*
 * One-shot layout listener for the detail screen. Once the company info block is measured, it
 * sizes the blurred background to cover the block and sets the scroll view's fade range to the
 * block's height. A zero height leaves both unchanged.
 */
package com.obnolix.zhongchou.activity;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.obnolix.zhongchou.util.AppUtils;

class DetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final YSHDetailActivity activity;

    DetailLayoutListener(YSHDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        ViewTreeObserver vto = activity.companyInfoLayout.getViewTreeObserver();
        // The listener is removed first, under the API 16 name or the older one, so this runs only
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            vto.removeOnGlobalLayoutListener(this);
        } else {
            vto.removeGlobalOnLayoutListener(this);
        }

        activity.companyInfoHeight = activity.companyInfoLayout.getHeight();

        if (activity.companyInfoHeight == 0) {
            return;
        }

        // 第一在设置scrollview的背景图片高度:详投资的高度+最上面marginTop的高度+titlebar的高度
        FrameLayout.LayoutParams bgIvParams = (FrameLayout.LayoutParams) activity.bgIvLayout.getLayoutParams();
        // E.g. a 300 px block, 50 dp as 100 px at density 2, and a 50 px status bar give 450 px.
        bgIvParams.height = activity.companyInfoHeight + AppUtils.dpToPx(activity.getResources(), 50) + AppUtils.getStatusBarHeight(activity);
        activity.bgIvLayout.setLayoutParams(bgIvParams);

        // 第二在设置渐变界限
        activity.gradualScrollView.setRangeHeight(activity.companyInfoHeight);
    }
}
