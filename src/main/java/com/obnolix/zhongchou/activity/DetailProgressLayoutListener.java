/*
 * One-shot layout listener that measures how far the rate text may slide across its own view. It
 * stores that per-percent distance in alphaOffset, then starts the progress animation by posting
 * step 0 with what 16 to handler2.
 */
package com.obnolix.zhongchou.activity;

import android.os.Message;
import android.text.TextPaint;
import android.view.ViewTreeObserver;

import com.obnolix.zhongchou.vo.YSHDetail;

class DetailProgressLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final YSHDetailActivity activity;
    private final YSHDetail detail;

    DetailProgressLayoutListener(YSHDetailActivity activity, YSHDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        activity.subscribeRateTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int parentWidth = activity.subscribeRateTv.getWidth();
        TextPaint paint = activity.subscribeRateTv.getPaint();
        // The default width measures the status text plus "100%" and is kept when the finance
        // status matches none of the four codes below.
        int textWidth = (int) paint.measureText(activity.statusText + "100%");

        if ("0".equals(detail.getFinance_status())) {
            textWidth = (int) paint.measureText("已完成0%");
        }

        if ("0".equals(detail.getFinance_status())) {// 成功0
            textWidth = (int) paint.measureText("已完成0%");
        } else if ("1".equals(detail.getFinance_status())) {// 融资中1
            textWidth = (int) paint.measureText(activity.statusText + activity.dealDetail.getReserveRate() + "%");
        } else if ("2".equals(detail.getFinance_status())) {// 未融到2
            textWidth = (int) paint.measureText(activity.statusText + activity.dealDetail.getSubsribeRate() + "%");
        } else if ("3".equals(detail.getFinance_status())) {// 筹备中3
            textWidth = (int) paint.measureText(activity.statusText + activity.dealDetail.getSubsribeRate() + "%");
        }

        float alphaWidth = parentWidth - textWidth;
        // Dividing by 100 gives the padding per percent, e.g. a 600 px view and 200 px text allow
        // 4 px per step.
        activity.alphaOffset = alphaWidth / 100;

        /*向Handler发送消息*/
        Message message = Message.obtain();
        message.what = 16;
        message.obj = 0;
        activity.handler2.sendMessage(message);
    }
}
