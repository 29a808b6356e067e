/*
 * Pay handler attached to every order-mode state label. It acts only on order type "1" with a
 * captured status of 1 or 8, which are the rows the adapter labels as payable. It then closes the
 * list's slide and starts an OrderPayHandler request.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.util.OrderPayHandler;
import com.obnolix.zhongchou.vo.ProjectList;
import com.umeng.analytics.MobclickAgent;

class PayOrderClickListener implements View.OnClickListener {

    final MyOrderAdapter adapter;
    private final int status;
    private final ProjectList projectList;

    PayOrderClickListener(MyOrderAdapter adapter, int status, ProjectList projectList) {
        this.adapter = adapter;
        this.status = status;
        this.projectList = projectList;
    }

    @Override
    public void onClick(View v) {
        // The status was parsed when the row was bound, so the click acts on the status the row
        // was drawn with.
        if ("1".equals(adapter.orderType)
                && (status == 1 || status == 8)) {
            MobclickAgent.onEvent(adapter.activity, "check3406");
            adapter.listView.closeSlide();
            new OrderPayHandler(adapter.activity, projectList.getProjectID(), projectList.getOrder().getOrderID()).requestPay();
        }
    }
}
