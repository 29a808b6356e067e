/*
 * Requests an order pay view through RequestFactory with this object as the response callback,
 * showing a loading dialog while waiting. A successful ORDER_PAY_VIEW response starts
 * NewPayActivity and then notifies the optional PayCallback; an error closes the dialog and shows
 * the message as a toast. Responses for other endpoints are ignored.
 */
package com.obnolix.zhongchou.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.obnolix.zhongchou.activity.NewPayActivity;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.vo.OrderPayView;

public class OrderPayHandler implements ResponseCallback {
    private Context context;
    private String projectId;
    private String orderParam;
    /**
     * Starts true, so requestPay launches with "0" unless an earlier requestPayConfirm(false) left
     * it false.
     */
    private boolean needConfirm = true;
    private ProgressDialog progressDialog;
    private PayCallback callback;

    public OrderPayHandler(Context context, String projectId, String orderParam) {
        this.projectId = projectId;
        this.orderParam = orderParam;
        this.context = context;
    }

    /**
     * The flag is kept for the response: true requests with a null extra argument and later
     * launches with "0", false requests with "1" and launches with "1".
     */
    public void requestPayConfirm(boolean fake) {
        this.needConfirm = fake;
        showProgress();
        if (fake) {
            RequestFactory.getOrderPayView(context, this, orderParam, null);
        } else {
            RequestFactory.getOrderPayView(context, this, orderParam, "1");
        }
    }

    public void requestPay() {
        showProgress();
        RequestFactory.getOrderPayView(context, this, orderParam, null);
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    protected void showProgress() {
        // The dialog is created once and reused on later requests.
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.createLoadingDialog(context);
        }
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        switch (endpoint) {
            case ORDER_PAY_VIEW:
                handlePayResult(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult result) {
        switch (endpoint) {
            case ORDER_PAY_VIEW:
                dismissProgress();
                // The empty-string prefix turns a null message into the text "null".
                ToastUtil.showToast(context, "" + result.getMessage());
                break;
            default:
                break;
        }
    }

    private void handlePayResult(Result result) {
        dismissProgress();
        // A null result or data of another type only closes the dialog; no activity starts and the
        // callback is not called.
        if (result != null && result.getData() instanceof OrderPayView) {
            OrderPayView payView = (OrderPayView) result.getData();
            if (needConfirm) {
                NewPayActivity.start(context, payView, projectId, "0");
            } else {
                NewPayActivity.start(context, payView, projectId, "1");
            }

            // The callback runs only after the pay activity has been started.
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public interface PayCallback {
        void onComplete();
    }
}
