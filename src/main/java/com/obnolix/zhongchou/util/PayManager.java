/*
 * Drives the payment of one order. startPay records the order in SessionPrefs and asks the server
 * for payment data through RequestFactory.payOrder. The ORDER_PAY_JSON response is dispatched by
 * its data type to WeChat, Alipay, UnionPay SDK, web-page or balance handling. Alipay runs on a
 * worker thread through AliPayTask and comes back through handleAliResult, which either treats
 * status 6001 as a cancel or asks the server to confirm the result (ORDER_ALI_RETURN_JSON).
 * UnionPay SDK outcomes arrive through onActivityResult, which the hosting Activity has to
 * forward. Success and failure paths notify the optional PayCallback and, unless notifyFlag is
 * "1", open a PayNavigator screen.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.SessionPrefs;
import com.obnolix.zhongchou.vo.OrderPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class PayManager implements ResponseCallback {
    /**
     * Sent with orderNumber in the payOrder request.
     */
    private String orderId;
    private String payChannel;
    /**
     * Set once in the constructor; stored as the current pay order in SessionPrefs and passed to
     * every navigation call.
     */
    private String orderNumber;
    private String payMode;
    private String payExtra;
    private String payWay = "0";
    private String notifyFlag = "0";//为"1"时支付结束后不跳转页面
    private PayCallback callback;
    /**
     * Package-private so AliPayTask can reach it; the Alipay and UnionPay paths cast it to
     * Activity.
     */
    Context context;

    /**
     * Created lazily by showProgress and reused for every later request by this manager.
     */
    private ProgressDialog progressDialog;

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.createLoadingDialog(context);
        }
        progressDialog.show();
    }

    /**
     * The null and isShowing guards let every result path call this whether or not the dialog was
     * ever shown.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public PayManager(Context context, String payChannel, String orderNumber) {
        this.context = context;
        this.payChannel = payChannel;
        this.orderNumber = orderNumber;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    /**
     * Besides storing the value, this hands it to PayNavigator together with the orderNumber fixed
     * in the constructor.
     */
    public void setPayWay(String payWay) {
        this.payWay = payWay;
        PayNavigator.setPayInfo(payWay, context, this.orderNumber);
    }

    public void setNotifyFlag(String notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    /**
     * The SessionPrefs writes happen before any channel check, so they stay in place even when the
     * WeChat checks return early.
     */
    public void startPay() {
        SessionPrefs sessionPrefs = SessionPrefs.getInstance(context);
        sessionPrefs.setCurrentPayOrderId(this.orderNumber);
        sessionPrefs.setEnabled(false);
        if ("55".equals(payChannel)) {

        } else if ("60".equals(payChannel)) {
            // For channel "60", the WeChat app must be installed and must support the API;
            // otherwise a toast is shown and no request or progress dialog follows.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
            if (!msgApi.isWXAppInstalled()) {
                ToastUtil.showToastRes(context, R.string.not_install_weixin);
                return;
            } else if (!msgApi.isWXAppSupportAPI()) {
                ToastUtil.showToastRes(context, R.string.not_support_weixin_version);
                return;
            }
        } else if ("27".equals(payChannel) ||
                "36".equals(payChannel) ||
                "61".equals(payChannel) ||
                "62".equals(payChannel) ||
                "44".equals(payChannel)) {

        }
        // Shown before the request; handlePayResult or onError dismisses it.
        showProgress();
        if ("1".equals(payWay)) {
            // payExtra has no setter in this class, so it is always sent as null.
            RequestFactory.payOrder(context, this, Object.class, payChannel, orderNumber, orderId, payMode, payExtra, payWay, notifyFlag);
        } else {
            RequestFactory.payOrder(context, this, Object.class, payChannel, orderNumber, orderId, payMode, payExtra,
                    payWay, notifyFlag);
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        // ORDER_PAY_JSON answers the initial payOrder request, and ORDER_ALI_RETURN_JSON answers
        // the server confirmation sent after Alipay; other endpoints are ignored.
        switch (endpoint) {
            case ORDER_PAY_JSON:
                handlePayResult(result);
                break;
            case ORDER_ALI_RETURN_JSON:
                handleBalanceResult(result);
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        // A failed payOrder request only shows a toast and reaches no callback, while a failed
        // Alipay confirmation counts as a payment failure.
        switch (endpoint) {
            case ORDER_PAY_JSON:
                dismissProgress();
                // The concatenation turns a null message into the text "null" instead of passing
                // null.
                ToastUtil.showToast(context, "" + error.getMessage());
                break;
            case ORDER_ALI_RETURN_JSON:
                dismissProgress();
                onPayFailed();
                break;
        }
    }

    /**
     * The branch is chosen by the runtime type of the data; a null result or an unmatched type
     * ends here with only the dialog dismissed.
     */
    private void handlePayResult(Result result) {
        dismissProgress();
        if (result == null || result.getData() == null) {

        } else {
            Object data = result.getData();
            if (data instanceof OrderPay.OrderPayWeiXinMobile) {
                handleWeiXinPay((OrderPay.OrderPayWeiXinMobile) data);
            } else if (data instanceof OrderPay.OrderPayAliPay) {
                handleAliPay((OrderPay.OrderPayAliPay) data);
            } else if (data instanceof OrderPay.OrderPayWapUnion) {
                handleWapUnionPay((OrderPay.OrderPayWapUnion) data);
            } else if (data instanceof OrderPay.OrderPayBalance) {
                handleBalancePay((OrderPay.OrderPayBalance) data);
            } else if (data instanceof OrderPay.OrderPayUnionSDK) {
                startUnionPay((OrderPay.OrderPayUnionSDK) data);
            } else if (data instanceof OrderPay.OrderPayWap) {

            }
        }
    }

    /**
     * 开始支付
     *
     * @param orderPayUnionSDK
     */
    private void startUnionPay(OrderPay.OrderPayUnionSDK orderPayUnionSDK) {
        // Returns silently when there is no tn; getData() itself is expected to be non-null.
        if (orderPayUnionSDK == null || AppUtils.isBlank(orderPayUnionSDK.getData().getTn())) {
            return;
        }
        String tn = orderPayUnionSDK.getData().getTn();
        UPPayAssistEx.startPayByJAR((Activity) context, PayActivity.class, null, null,
                tn, "00");
    }

    /**
     * 处理银联支付页面返回的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads the "pay_result" extra case-insensitively; requestCode and resultCode are not
        // checked, and values other than the three listed do nothing.
        if (data != null) {
            String result = data.getExtras().getString("pay_result");
            if (result.equalsIgnoreCase("success")) {
                onPaySuccess();
            } else if (result.equalsIgnoreCase("fail")) {
                onPayFailed();
            } else if (result.equalsIgnoreCase("cancel")) {
                onPayCancel();
            }
        }
    }

    private void handleBalancePay(OrderPay.OrderPayBalance payBalance) {
        // Both "offline" and "success" count as paid; any other type does nothing.
        if ("offline".equals(payBalance.getType())) {
            onPaySuccess();
        } else if ("success".equals(payBalance.getType())) {

            onPaySuccess();
        }
    }

    private void handleAliPay(OrderPay.OrderPayAliPay payAliPay) {
        startAliPay(payAliPay.getData());
    }

    private void handleWeiXinPay(OrderPay.OrderPayWeiXinMobile payWX) {
        // Every PayReq field except appId comes from the server response, and the request is sent
        // with the same app id that was registered just before.
        OrderPay.WeiXinMobile data = payWX.getData();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WEIXIN_APP_ID");
        PayReq request = new PayReq();
        request.appId = "YOUR_WEIXIN_APP_ID";
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackage();
        request.nonceStr = data.getNonceStr();
        request.timeStamp = data.getTimeStamp();
        request.sign = data.getSign();
        msgApi.sendReq(request);
    }

    private void handleWapUnionPay(OrderPay.OrderPayWapUnion payWapUnion) {
        // The type decides which of the two string arguments after it receives the server data;
        // the other gets an empty string.
        if ("form".equals(payWapUnion.getType())) {
            com.obnolix.zhongchou.activity.DealPaymentActivity.startPayment(context, this.orderNumber,
                    "form", "", payWapUnion.getData(), this.payWay);
        } else if ("url".equals(payWapUnion.getType())) {
            com.obnolix.zhongchou.activity.DealPaymentActivity.startPayment(context, this.orderNumber,
                    "url", payWapUnion.getData(), "", this.payWay);
        }
    }

    /**
     * The callback runs before navigation; -1 is passed here, while the Alipay confirmation path
     * passes 0.
     */
    private void onPaySuccess() {
        if (callback != null) {
            callback.onPaySuccess();
        }
        if (!"1".equals(notifyFlag)) {

            PayNavigator.navigateToPaySuccess(context, -1, this.orderNumber);
        }
    }

    private void onPayFailed() {
        if (callback != null) {
            callback.onPayFailed();
        }
        if (!"1".equals(notifyFlag)) {
            PayNavigator.openOrderDetails(context, this.orderNumber, this.payWay);
        }
    }

    /**
     * Cancel skips the callback and ignores notifyFlag, so it opens the alternative order details
     * screen every time.
     */
    private void onPayCancel() {
        PayNavigator.openOrderDetailsAlt(context, this.orderNumber, this.payWay);
    }


    /**
     * A new thread is started for each call because PayTask.pay blocks; AliPayTask posts the
     * result back to the main thread.
     */
    private void startAliPay(String data) {
        Runnable payRunnable = new AliPayTask(this, data);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 处理支付宝返回的结果
     */
    final void handleAliResult(String str) {
        // Status 6001 is reported through onPayFailed rather than onPayCancel. Any other status,
        // including failures, is forwarded to the server for confirmation.
        final AlipayResult result = new AlipayResult(str);
        if (TextUtils.equals(result.resultStatus, "6001")) {
            Toast.makeText(context, "已取消支付", Toast.LENGTH_SHORT).show();
            onPayFailed();
        } else {
            showProgress();
            RequestFactory.aliPayReturn(context, this, result.getResult());
        }
    }

    /**
     * 处理后台对支付宝支付结果的确认
     */
    private void handleBalanceResult(Result result) {
        // Any non-null data counts as a confirmed payment, whatever it contains.
        dismissProgress();
        if (result == null || result.getData() == null) {
            onPayFailed();
            return;
        }
        if (callback != null) {
            callback.onPaySuccess();
        }
        // Also dismisses the shared loading dialog, in addition to this manager's own dialog.
        LoadingDialogUtil.dismissLoadingSafely();
        if (!"1".equals(notifyFlag)) {
            PayNavigator.navigateToPaySuccess(context, 0, this.orderNumber);
        }
    }

    /**
     * Implemented by the caller; success fires from balance, UnionPay and confirmed Alipay
     * payments, and failure fires from UnionPay, cancelled or unconfirmed Alipay payments.
     */
    public interface PayCallback {
        void onPaySuccess();
        void onPayFailed();
    }
}
