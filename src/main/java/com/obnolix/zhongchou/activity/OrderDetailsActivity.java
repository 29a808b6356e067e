/*
 * Shows one order's details and drives the follow-up actions on it, for either the role given by
 * the "role" extra "1" or the other role. initData reads the extras and registers a close-order
 * receiver. loadData then fetches the order through NetRequest with OrderDetailsCallback, and
 * showOrderDetails fills every section before handing status-specific layout to updateStatusView
 * and its helpers. Clicks go through onViewClick into the pay, continue-support, confirm-receipt,
 * delete, ship and contact flows, and RequestFactory replies return through onSuccess and onError.
 * Fields such as orderDetails, orderStatus, expressState and the launcher fields are written by
 * showOrderDetails and read by the click handlers, so those handlers depend on the details having
 * loaded first.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.OrderDetailsVo;
import com.obnolix.zhongchou.vo.OrderDetialHongBao;
import com.obnolix.zhongchou.vo.OrderPayView;
import com.obnolix.zhongchou.vo.Project;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 订单详情; 包括支持者和发起人查看的详情;无私支持订单详情;预约订单详情
 *
 */
public class OrderDetailsActivity extends BaseActivity implements ResponseCallback{

    /**
     * Text colour for each order status, indexed by Integer.parseInt(orderStatus) in
     * showOrderDetails. Its ten entries cover statuses 0 through 9, so any other status throws
     * ArrayIndexOutOfBoundsException there. Only indices 0 and 2 use the gray colour.
     */
    public static int[] statusColors = {R.color.status_gray1, R.color.blue_32, R.color.status_gray1, R.color.blue_32, R.color.blue_32, R.color.blue_32, R.color.blue_32, R.color.blue_32, R.color.blue_32, R.color.blue_32};

    private View backView;
    private ImageView orderImage1;
    private ImageView orderImage2;
    private View orderLine1;
    private View orderLine2;
    private View expressIcon;
    private View getGoodsPeopleIcon;
    private TextView gotoSendPmText;
    private TextView gotoCallText;
    private TextView orderNumberText,totalPayLabelText;
    private TextView orderTimeText;
    private TextView remarkText;
    private TextView personPhoneText;
    private TextView initiatorNameText;
    private ImageView initiatorImage;
    private TextView expressInfoText, expressNumberText, expressTimeText;
    private LinearLayout goInitiatorPageLayout;
    private LinearLayout expressTimeLayout;
    private LinearLayout expressNumberLayout;
    private LinearLayout expressLayout;
    private RelativeLayout expressAllLayout;
    Button repayButton;
    private RelativeLayout closeLayout;
    private RelativeLayout initiatorSendMessLayout;
    private RelativeLayout initiatorCallLayout;
    View getGoodsStateView;
    private TextView functionText;
    private TextView totalPayText;
    private TextView yunFeiText;
    private TextView supportMoneyText;
    private TextView supportCountText;
    private TextView titleText;
    private View virtualLayout;
    private TextView nameText;
    private TextView mobileText;
    private TextView emailText;
    private View nameLayout;
    private View mobileLayout;
    private View emailLayout;


    private MessageDialog twoButtonDialog;

    private Button lookLogisticsButton;
    private Button cancelButton;
    private View bottomLayout;

    /**
     * 邮费布局
     */
    private View yunFeeLayout;

    /**
     * 邮费下面的分割线
     */
    private View yunFeeLine;

    /**
     * 支持信息布局
     */
    private View supportInfoLayout;

    /**
     * 抽奖码布局
     */
    private View lotteryLayout;

    /**
     * 抽奖码
     */
    private TextView lotteryCodeText;

    /**
     * 抽奖码状态
     */
    private TextView lotteryStatusText;

    /**
     * 回报时间布局
     */
    private View repayTimeLayout;

    /**
     * True only for the initiator role on an order whose status is not 0, 1 or 2 and whose
     * launcher is not the logged-in user. It is computed in showOrderDetails and checked before
     * messaging or dialling.
     */
    private boolean canContactLauncher;
    /**
     * Set when the "role" extra equals "1", which both start methods pass. It chooses which of
     * productID or userID is read, the request URL, and which controls appear.
     */
    private boolean isInitiator;
    /**
     * Id of the order being shown. onNewIntent replaces it only when the new intent carries a
     * non-empty id. It must be non-null when lottery codes are matched, because showLotteryInfo
     * calls equals on it.
     */
    String orderId;
    private String userId;
    private String productId;
    /**
     * Set when a reload with isNeed finds status "8"; onDestroy then sends the support broadcast
     * instead of it being sent at once.
     */
    private boolean needSupportBroadcast;
    /**
     * Latest details response; null until the first successful load. The repay, continue-support,
     * pay-view and broadcast paths all read it.
     */
    private OrderDetailsVo orderDetails;
    private String orderStatus;
    private String deliveryStatus;
    /**
     * Starts empty and is set to "noExpress" or "sendGoods" only for the non-initiator role.
     * closeOrder reads it to pick an analytics event, and logs none while it is empty.
     */
    private String expressState = "";
    /**
     * Defaults to empty rather than null so the equals calls in openLauncherPage and the
     * canContactLauncher check work before details arrive. The catch block in showOrderDetails
     * also resets it to empty.
     */
    private String launcherUserId = "";
    private String launcherMobile;
    private String launcherName;
    private String launcherAvatar;
    private DisplayImageOptions displayOptions;
    private boolean fromPaySuccess = false;
    /**
     * Holds the "anonymous" extra. "1" makes initData finish at once and makes loadOrderDetails
     * skip the request.
     */
    private String anonymousFlag = "0";
    /**
     * Gate checked by goBack; onResume sets it back to true every time the screen resumes.
     */
    private boolean canBack = true;
    /**
     * Cleared by finish(), so a repay tap handled after finishing has begun sends no pay-view
     * request.
     */
    private boolean canPay = true;
    TextView repayContentText;
    /**
     * 查看全部返回回报 箭头
     */
    ImageView returnShowAllImage;
    /**
     * 回报内容显示的最大行数
     */
    int returnExpandedState;

    /**
     * Posts the order id to "order/delete" while a progress dialog shows; DeleteOrderCallback
     * receives the reply.
     */
    final void deleteOrder() {
        showProgressDialog();
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "order/delete";
        requestVo.context = context;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orderID", orderId);
        NetRequest.submitTask(requestVo, new DeleteOrderCallback(OrderDetailsActivity.this), "post");
    }

    /**
     * Opens this screen in role "1" for an order and its product. An anonymous value of "1" makes
     * the new screen finish straight away in initData.
     */
    public static void start(Context context, String orderId, String productId, String anonymous) {
        Intent i = new Intent(context, OrderDetailsActivity.class);
        i.putExtra("role", "1");
        i.putExtra("productID", productId);
        i.putExtra("OrderID", orderId);
        i.putExtra("fromMakeOrderView", true);
        i.putExtra("anonymous", anonymous);
        context.startActivity(i);
    }

    /**
     * Same as the four-argument start but with no "anonymous" extra, so anonymousFlag becomes null
     * and the details load normally. handleMakeOrderViewResult uses this overload to open an order
     * that already exists.
     */
    public static void start(Context context, String orderId, String productId) {
        Intent i = new Intent(context, OrderDetailsActivity.class);
        i.putExtra("role", "1");
        i.putExtra("productID", productId);
        i.putExtra("OrderID", orderId);
        i.putExtra("fromMakeOrderView", true);
        context.startActivity(i);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void initViews() {
        orderImage1 = (ImageView) findViewById(R.id.order_image1);
        orderImage2 = (ImageView) findViewById(R.id.order_image2);
        orderLine1 = findViewById(R.id.order_line1);
        orderLine2 = findViewById(R.id.order_line2);
        expressIcon = findViewById(R.id.ic_myexpress);
        getGoodsPeopleIcon = findViewById(R.id.ic_getgoodspeople);
        gotoSendPmText = (TextView) findViewById(R.id.order_gotosenpm);
        gotoCallText = (TextView) findViewById(R.id.order_gotocall);
        orderNumberText = (TextView) findViewById(R.id.order_number1);
        orderTimeText = (TextView) findViewById(R.id.order_number1_time);
        remarkText = (TextView) findViewById(R.id.remark1);
        personPhoneText = (TextView) findViewById(R.id.person_phonenumber);
        initiatorNameText = (TextView) findViewById(R.id.initiatorinfo_name);
        initiatorImage = (ImageView) findViewById(R.id.initiatorinfo_image);
        expressAllLayout = (RelativeLayout) findViewById(R.id.express_all);
        goInitiatorPageLayout = (LinearLayout) findViewById(R.id.go_initiator_page);
        initiatorSendMessLayout = (RelativeLayout) findViewById(R.id.initiatorinfo_sendmess);
        initiatorCallLayout = (RelativeLayout) findViewById(R.id.initiatorinfo_callme);
        closeLayout = (RelativeLayout) findViewById(R.id.close);
        getGoodsStateView = findViewById(R.id.get_goods_state);
        expressLayout = (LinearLayout) findViewById(R.id.express_linerlt);
        titleText = (TextView) findViewById(R.id.title);
        // Default title; showMakeAppointmentLayout replaces it for appointment orders.
        titleText.setText(R.string.order_content);
        repayButton = (Button) findViewById(R.id.repay_button);
        repayContentText = (TextView) findViewById(R.id.order_Contentone);
        repayTimeText = (TextView) findViewById(R.id.repay_Time);
        addressText = (TextView) findViewById(R.id.order_Address);
        personNameText = (TextView) findViewById(R.id.person_Name);
        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        functionText = (TextView) findViewById(R.id.func_text);
        functionText.setText(R.string.go_product_page);
        sendGoodsButton = (Button) findViewById(R.id.manage_sendgoods);
        statusText = (TextView) findViewById(R.id.textStatus);
        expressInfoText = (TextView) findViewById(R.id.express_infos);
        expressNumberText = (TextView) findViewById(R.id.express_number);
        expressTimeText = (TextView) findViewById(R.id.express_time);
        expressTimeLayout = (LinearLayout) findViewById(R.id.express_time_ll);
        expressNumberLayout = (LinearLayout) findViewById(R.id.express_number_ll);
        supportInfoLayout = findViewById(R.id.order_information_supportinfo_layout);
        memoText = (TextView) findViewById(R.id.memo);
        repayTimeLayout = findViewById(R.id.order_information_repaytime_layout);

        getGoodsNamesText = (TextView) findViewById(R.id.getgoods_names);
        totalPayLabelText= (TextView) findViewById(R.id.total_pay_label_tv);
        returnShowAllImage = (ImageView) findViewById(R.id.order_information_return_show_all);
        lookLogisticsButton = (Button) findViewById(R.id.look_wu_liu_btn);
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        bottomLayout = findViewById(R.id.bottom_layout);

        totalPayText = (TextView) findViewById(R.id.total_pay_tv);
        yunFeiText = (TextView) findViewById(R.id.yun_fei_tv);
        supportMoneyText = (TextView) findViewById(R.id.support_money_tv);
        supportCountText = (TextView) findViewById(R.id.support_count_tv);
        virtualLayout = findViewById(R.id.virtual_layout);
        nameLayout = findViewById(R.id.name_layout);
        mobileLayout = findViewById(R.id.mobile_layout);
        emailLayout = findViewById(R.id.email_layout);
        nameText = (TextView) findViewById(R.id.name_tv);
        mobileText = (TextView) findViewById(R.id.mobile_tv);
        emailText = (TextView) findViewById(R.id.email_tv);

        yunFeeLayout = findViewById(R.id.yun_fei_layout);
        yunFeeLine = findViewById(R.id.yun_fei_line);

        lotteryLayout = findViewById(R.id.lottery_layout);
        lotteryCodeText = (TextView) findViewById(R.id.lottery_code_tv);
        lotteryStatusText = (TextView) findViewById(R.id.lottery_status_tv);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = this.getIntent();
        // getExtras is dereferenced with no null check, so the screen must be started with extras,
        // as both start methods do.
        Bundle bundle = intent.getExtras();
        isInitiator = "1".equals(bundle.getString("role"));
        if (isInitiator) {
            // The initiator role keeps the product id for the product-page link until
            // showOrderDetails overwrites it. The other role keeps the user id, which
            // buildDetailsRequest and goSendGoods send.
            productId = bundle.getString("productID");
        } else {
            userId = bundle.getString("userID");
        }
        orderId = bundle.getString("OrderID");

        // The receiver is registered before the anonymous check so that onDestroy's
        // unregisterReceiver has a matching registration even after the early finish.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zhongchou.close.order");
        registerReceiver(closeOrderReceiver, intentFilter);
        anonymousFlag = bundle.getString("anonymous");
        // An anonymous order stops here: image options and button visibility are never set up, and
        // loadOrderDetails also skips the request.
        if (anonymousFlag != null && "1".equals(anonymousFlag)) {
            finish();
            return;
        }
        intentFilter.addAction("com.zhongchou.message");
        fromPaySuccess = bundle.getBoolean("extra_from_pay_success", false) ;
        // Avatar options show the default header while loading and on failure, round the corners
        // with radius 10 and cache on disk.
        displayOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.default_header_ico)
                .showImageOnFail(R.drawable.default_header_ico)
                .displayer(new RoundedBitmapDisplayer(10))
                .cacheOnDisc(true).cacheOnDisc(true)
                .build();
        // The initiator role shows the product-page link and hides the ship button. The other role
        // hides the link and the repay button, then recomputes the bottom bar before showing the
        // ship and close controls.
        if (isInitiator) {
            functionText.setVisibility(View.VISIBLE);
            sendGoodsButton.setVisibility(View.GONE);
        } else {
            functionText.setVisibility(View.GONE);
            repayButton.setVisibility(View.GONE);
            updateBottomLayout();
            sendGoodsButton.setVisibility(View.VISIBLE);
            closeLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addLayoutListener() {
        // Called from showOrderDetails after the return content text is set; a new
        // DescriptionLayoutListener is added on each call.
        repayContentText.getViewTreeObserver().addOnGlobalLayoutListener(new DescriptionLayoutListener(this));
    }

    @Override
    protected void initListeners() {
        // Every control uses the activity itself as listener; onViewClick dispatches by view id.
        initiatorSendMessLayout.setOnClickListener(this);
        initiatorCallLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        repayButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        functionText.setOnClickListener(this);
        sendGoodsButton.setOnClickListener(this);
        goInitiatorPageLayout.setOnClickListener(this);
        returnShowAllImage.setOnClickListener(this);
        lookLogisticsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        // Ids not listed fall to default and are ignored.
        switch (v.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.close:
                closeOrder();
                break;
            case R.id.func_text:
                openProductDetails();
                break;
            case R.id.manage_sendgoods: // 发货
                goSendGoods();
                break;
            case R.id.look_wu_liu_btn: // 查看物流
                openLogistics();
                break;
            case R.id.order_information_return_show_all: // 查看全部
                toggleReturnInfo();
                break;
            case R.id.cancel_btn: // 删除
                showCancelDialog();
                break;
            case R.id.repay_button: // 重新支付、继续支持、确认收货
                onRepayClick();
                break;
            case R.id.go_initiator_page:
                openLauncherPage();
                break;
            case R.id.initiatorinfo_sendmess:
                sendMessageToLauncher();
                break;
            case R.id.initiatorinfo_callme:
                callLauncher();
                break;
            default:
                break;
        }
    }

    private void showCancelDialog() {
        // The delete prompt is built once and kept in twoButtonDialog, with ToggleClickListener as
        // its OK handler; later taps call show on the kept instance.
        if(null == twoButtonDialog) {
            twoButtonDialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
            twoButtonDialog.setTitleRes(R.string.prompt);
            twoButtonDialog.setContentRes(R.string.dele_order);
            twoButtonDialog.setOkListener(new ToggleClickListener(this));
        }else {
            twoButtonDialog.show();
        }
    }

    private void openLauncherPage() {
        // Opens the launcher's profile only for the initiator role and only when the launcher is
        // not the logged-in user. launcherUserId, launcherName and launcherAvatar all come from
        // showOrderDetails.
        if (isInitiator && !launcherUserId.equals(app.getLoginUserId())) {
            Intent i = new Intent(this, SupporterInfoActivity.class);
            i.putExtra("uid", launcherUserId);
            i.putExtra("name", launcherName);
            i.putExtra("url", launcherAvatar);
            startActivity(i);
        }
    }

    private void sendMessageToLauncher() {
        // The event is logged on every tap, but the message screen opens only when
        // canContactLauncher is true.
        MobclickAgent.onEvent(this, "check3408");
        if (canContactLauncher) {
            Intent i = new Intent(this, SendPrivateMessageActivity.class);
            i.putExtra("uid", launcherUserId);
            i.putExtra("name", launcherName);
            startActivity(i);
        }
    }

    private void callLauncher() {
        MobclickAgent.onEvent(this, "check3409");
        if (canContactLauncher) {
            // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
            // A blank launcherMobile gives a bare "tel:" URI.
            Intent intent = new Intent(android.content.Intent.ACTION_DIAL,
                    Uri.parse("tel:" + launcherMobile));
            startActivity(intent);
        }
    }

    private void closeOrder() {
        // Logs an event chosen by expressState, sends the close-order broadcast through AppUtils,
        // then finishes.
        if ("noExpress".equals(expressState)) {
            MobclickAgent.onEvent(this, "check3269");
        } else if ("sendGoods".equals(expressState)) {
            MobclickAgent.onEvent(this, "check3268");
        }
        AppUtils.sendCloseOrderBroadcast(OrderDetailsActivity.this);
        finish();
    }

    /**
     * 前往发货
     */
    private void goSendGoods() {
        MobclickAgent.onEvent(this, "check3255");
        Intent intent = new Intent(this, OrderSendGoodsActivity.class);
        intent.putExtra("userID", userId);
        intent.putExtra("OrderID", orderId);
        // Request code 0. onActivityResult reloads the details whenever this returns RESULT_OK.
        startActivityForResult(intent, 0);
    }

    private void onRepayClick() {
        // Statuses "1" and "8" pay, but only while canPay holds. Status "3" with item status "1"
        // and project can_be_support "1" continues support. Every other case, including a null
        // orderStatus before loading, asks to confirm receipt. Example: status "3" with item
        // status "0" falls through to the confirm dialog.
        if ("1".equals(orderStatus) || "8".equals(orderStatus)) { //支付
            MobclickAgent.onEvent(this, "myorder_repay");
            if (canPay) {
                repayOrder();
            }
        } else if ("3".equals(orderStatus) && "1".equals(orderDetails.getItemStatus()) && "1".equals(orderDetails.getProject().getCan_be_support())) {
            continueSupport(orderDetails.getItemID(), orderDetails.getProject().getProjectID());
        }else {
            // ActionClickListener handles the confirm button of the sure_getgoods dialog.
            LoadingDialogUtil.showStandardDialog(this, getString(R.string.sure_getgoods), "", "",
                    "", new ActionClickListener(this), null);
        }
    }

    private void toggleReturnInfo() {
        // returnExpandedState starts at 0, so the first tap takes the else branch and collapses
        // the text to 2 lines with the down arrow. The second tap sets Integer.MAX_VALUE and the
        // up arrow.
        if (returnExpandedState == 2) {
            returnShowAllImage.setImageResource(R.drawable.return_up);
            returnExpandedState = Integer.MAX_VALUE;
            repayContentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            returnShowAllImage.setImageResource(R.drawable.return_down);
            returnExpandedState = 2;
            repayContentText.setMaxLines(2);
        }
    }

    private void repayOrder() {
        showProgressDialog();
        // The activity is both context and callback; the reply returns to onSuccess or onError as
        // ORDER_PAY_VIEW.
        RequestFactory.getOrderPayView(this, this, orderId, null);
    }

    private void goBack() {
        // Analytics are logged only for the non-initiator role, keyed on deliveryStatus "1" or
        // "3".
        if (!isInitiator) {
            if ("1".equals(deliveryStatus)) {
                MobclickAgent.onEvent(this, "check3252");
            } else if ("3".equals(deliveryStatus)) {
                MobclickAgent.onEvent(this, "check3253");
            }
        }

        // The screen closes only while canBack is true.
        if (canBack) {
            finish();
        }
    }

    private void openProductDetails() {
        // productId holds the project id from the latest details, since showOrderDetails
        // overwrites the value taken from the intent.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("pid", productId);
        startActivity(intent);

    }

    final void confirmReceipt() {
        // Posts the order id to "order/receipt" with API version 2 while a loading indicator
        // shows. The response type is Object.class, and ReceiptCallback handles the reply.
        MobclickAgent.onEvent(this, "check3261");
        LoadingDialogUtil.showLoading(this);
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "order/receipt";
        requestVo.version = "2";
        requestVo.requestDataMap = new HashMap<>();
        requestVo.requestDataMap.put("orderID", orderId);
        requestVo.obj = Object.class;
        requestVo.context = context;
        NetRequest.submitTask(requestVo, new ReceiptCallback(OrderDetailsActivity.this), "post");
    }

    final void sendGetGoodsBroadcast() {
        // Broadcast action "com.zhongchou.getgoods" with extra type "GetGoods", sent through the
        // context field.
        Intent shareGetGoodsIntent = new Intent("com.zhongchou.getgoods");
        Bundle bb1 = new Bundle();
        bb1.putString("type", "GetGoods");
        shareGetGoodsIntent.putExtras(bb1);
        context.sendBroadcast(shareGetGoodsIntent);
    }

    @Override
    protected void loadData() {
        // The first load passes needUpdate false, so showOrderDetails sends or defers no support
        // broadcast.
        loadOrderDetails(false, orderId);
    }

    /**
     * Builds a GET for order/details with the id in the query string, adding userID for the
     * non-initiator role. The initiator URL does not depend on needUpdate. The request uses HTTPS
     * and API version 2, has an empty data map and is parsed into OrderDetailsVo.
     */
    private RequestVo buildDetailsRequest(boolean needUpdate, final String orderId) {
        RequestVo requestVo = new RequestVo();
        if (isInitiator) {
            if (needUpdate) {
                requestVo.requestUrl = "order/details?orderID=" + orderId;
            } else {
                requestVo.requestUrl = "order/details?orderID=" + orderId;
            }
        } else {
            requestVo.requestUrl = "order/details?orderID=" + orderId + "&userID="+userId;
        }
        requestVo.isHttps = true;
        requestVo.version = "2";
        requestVo.context = context;
        requestVo.requestDataMap = new HashMap<>();
        requestVo.obj = OrderDetailsVo.class;
        return requestVo;
    }

    /**
     * 获取订单详情
     */
    private void loadOrderDetails(boolean needUpdate, final String orderId) {
        // An anonymous order skips silently. A logged-out user gets a toast and no request is
        // sent, so the loading indicator is never shown.
        if (!"1".equals(anonymousFlag)) {
            if (!app.isLogin()) {
                showToast(R.string.no_login);
                return;
            }
            LoadingDialogUtil.showLoading(this);
            NetRequest.submitTask(buildDetailsRequest(needUpdate, orderId), new OrderDetailsCallback(this, needUpdate), "get");
        }
    }

    /**
     * Applies one details response to the whole screen in a fixed order: contact block, prices,
     * status colour and buttons, delivery or status layout, launcher info, broadcast, order-type
     * overrides, then red envelope and lottery. The order-type overrides run after the status
     * layout so they can hide what it showed. A null result changes nothing.
     */
    void showOrderDetails(boolean isNeed, OrderDetailsVo result) {

        if(null!=result) {
            orderDetails = result;
            // Later navigation to the product page uses the project id from the response.
            productId = orderDetails.getProject().getProjectID();
            // Return type "2" swaps the support info block for the virtual contact block.
            if ("2".equals(result.getReturn_type())) {
                // 虚拟回报
                virtualLayout.setVisibility(View.VISIBLE);
                supportInfoLayout.setVisibility(View.GONE);
            } else {
                // 非虚拟回报
                virtualLayout.setVisibility(View.GONE);
                supportInfoLayout.setVisibility(View.VISIBLE);
            }

            // Each virtual contact row is shown only when its value is non-blank.
            if ("2".equals(result.getReturn_type())) {
                if (!AppUtils.isBlank(result.getConsignee())) {
                    nameText.setText("" + result.getConsignee());
                    nameLayout.setVisibility(View.VISIBLE);
                } else {
                    nameLayout.setVisibility(View.GONE);
                }

                if (!AppUtils.isBlank(result.getMobile())) {
                    mobileText.setText("" + result.getMobile());
                    mobileLayout.setVisibility(View.VISIBLE);
                } else {
                    mobileLayout.setVisibility(View.GONE);
                }

                if (!AppUtils.isBlank(result.getEmail())) {
                    emailText.setText("" + result.getEmail());
                    emailLayout.setVisibility(View.VISIBLE);
                } else {
                    emailLayout.setVisibility(View.GONE);
                }

                // The whole virtual block hides when none of the three rows ended up visible, for
                // example when consignee, mobile and email are all blank.
                if (!(nameLayout.getVisibility() == View.VISIBLE || mobileLayout.getVisibility() == View.VISIBLE || emailLayout.getVisibility() == View.VISIBLE)) {
                    virtualLayout.setVisibility(View.GONE);
                }
            } else {
                // 非虚拟项目
                addressText.setText(getString(R.string.usercenter_myaddress) + "：" + orderDetails.getProvince() + orderDetails.getCity() + orderDetails.getAddress());
                // Consignee must be non-null here. Names longer than seven characters are cut to
                // their first six plus an ellipsis: "ABCDEFGH" (8) shows "ABCDEF…", while a
                // seven-character name stays whole.
                if(orderDetails.getConsignee().length()>7){
                    personNameText.setText(orderDetails.getConsignee().substring(0, 6) + "\u2026");
                }else {
                    personNameText.setText(orderDetails.getConsignee());
                }
                personPhoneText.setText(orderDetails.getMobile());
            }


            // Amounts are shown with a leading "¥" and no reformatting of the server string.
            totalPayText.setText("\u00A5" + orderDetails.getTotalPrice());

            // 邮费为零的时候，不显示邮费
            if ((AppUtils.parseFloatSafe(orderDetails.getDeliveryFee()) - 0) == 0) {
                // The delivery fee row and its divider line are hidden together when the fee
                // parses to zero.
                yunFeeLayout.setVisibility(View.GONE);
                yunFeeLine.setVisibility(View.GONE);
            } else {
                yunFeeLayout.setVisibility(View.VISIBLE);
                yunFeeLine.setVisibility(View.VISIBLE);
                //算每个回报的邮费
                String perPostage = "" + AppUtils.divideRounded(orderDetails.getDeliveryFee(),AppUtils.isBlank(result.getNum())?"1":result.getNum());
                // The shown fee is per return: AppUtils.divideRounded receives the total fee and
                // the count, with "1" used when the count is blank.
                yunFeiText.setText("\u00A5" + perPostage);
            }
            supportMoneyText.setText("\u00A5" + orderDetails.getDealPrice());
            supportCountText.setText(result.getNum());
            repayContentText.setText(orderDetails.getRepay());
            // The listener is added after the text is set, so it sees the new content's layout.
            addLayoutListener();
            // Order type "2" has no repay time row.
            if ("2".equals(result.getOrderType())) {
                repayTimeLayout.setVisibility(View.GONE);
            } else {
                repayTimeLayout.setVisibility(View.VISIBLE);
                repayTimeText.setText(orderDetails.getTime());
            }

            // Stored for onRepayClick, which is why that handler depends on a completed load.
            orderStatus = orderDetails.getOrderStatus();
            String orderStatusDesc = orderDetails.getOrderStatusDesc();
            String canDelete = orderDetails.getCanDelete();

            statusText.setText(orderStatusDesc);
            // orderStatus must be a numeric string from 0 to 9, or parsing or indexing throws.
            statusText.setTextColor(getResources().getColor(statusColors[Integer.parseInt(orderStatus)]));

            // The comparison ignores case, so "TRUE" also shows the button. Null or any other
            // value makes it INVISIBLE, which keeps its space, and updateBottomLayout counts only
            // VISIBLE.
            if (canDelete != null && "true".equals(canDelete.toLowerCase())) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.INVISIBLE);
            }

            // Same condition that onRepayClick uses for continuing support, so the orange button
            // and the click action agree.
            if ("3".equals(orderStatus) && "1".equals(orderDetails.getItemStatus()) && "1".equals(orderDetails.getProject().getCan_be_support())) {//可再次支持
                repayButton.setVisibility(View.VISIBLE);
                repayButton.setBackgroundResource(R.drawable.round_orange_btn);
                repayButton.setText(R.string.continue_support);
                updateBottomLayout();
            }
            // This only relabels the button. Its visibility comes from showPendingPayLayout for
            // the initiator role or from showPaidStatusLayout for status 8.
            if ("1".equals(orderStatus) || "8".equals(orderStatus)) {
                repayButton.setText(R.string.re_pay);

            }

            deliveryStatus = orderDetails.getDeliveryStatus();
            // Delivery status "3" takes precedence over the order status, so updateStatusView is
            // skipped entirely.
            if ("3".equals(deliveryStatus)) {
                getGoodsStateView.setVisibility(View.VISIBLE);
                sendGoodsButton.setVisibility(View.GONE);
                expressLayout.setVisibility(View.VISIBLE);
                expressTimeLayout.setVisibility(View.GONE);
                expressNumberLayout.setVisibility(View.GONE);
                lookLogisticsButton.setVisibility(View.GONE);

                if (!isInitiator) {
                    expressState = "noExpress";
                }
                expressInfoText.setText(R.string.no_goods_info);
                expressAllLayout.setBackgroundResource(R.color.black_32);
                expressAllLayout.setVisibility(View.VISIBLE);
            } else {
                // Integer.parseInt throws NumberFormatException for a non-numeric status.
                int status = Integer.parseInt(orderStatus);
                //显示每个订单状态
                updateStatusView(status);
            }

            orderNumberText.setText(getString(R.string.order_numbers)
                    + orderDetails.getOrderID());
            orderTimeText.setText(getString(R.string.order_time)
                    + orderDetails.getCreateTime());


            // getMemo must be non-null. A memo of only whitespace shows the no_have text.
            if (orderDetails.getMemo().trim().length() == 0) {
                remarkText.setText(R.string.no_have);
            } else {
                remarkText.setText(orderDetails.getMemo());
            }
            if (isInitiator) {
                // Any exception, such as a missing launcher object, resets all four fields to
                // empty strings. This keeps launcherUserId non-null for the equals checks below.
                try {
                    launcherAvatar = orderDetails.getLauncher().getAvatar();
                    launcherName = orderDetails.getLauncher().getName();
                    launcherMobile = orderDetails.getLauncher().getMobile();
                    launcherUserId = result.getLauncher().getUserID();
                } catch (Exception e) {
                    launcherAvatar = "";
                    launcherName = "";
                    launcherMobile = "";
                    launcherUserId = "";
                }
                ImageLoader.getInstance().displayImage(launcherAvatar, initiatorImage, displayOptions);
                initiatorNameText.setText(getString(R.string.launcher_name) + launcherName);
            } else {
                // The non-initiator role shows the values AppUtils.getString2 returns for keys
                // "headerUrl" and "name" under "config", and launcherUserId keeps its earlier
                // value.
                ImageLoader.getInstance().displayImage(AppUtils.getString2(app, "config", "headerUrl"), initiatorImage, displayOptions);
                initiatorNameText.setText(getString(R.string.launcher_name) + AppUtils.getString2(app, "config", "name"));
            }


            // Example: initiator role, status "3" and a launcher id different from the login id
            // gives true. Status "2", or the launcher being the logged-in user, gives false.
            canContactLauncher = isInitiator && !"0".equals(orderStatus)
                    && !"1".equals(orderStatus) && !"2".equals(orderStatus)
                    && !launcherUserId.equals(app.getLoginUserId());

            // When contact is not allowed the texts use color6 and the icons use their gray
            // variants; otherwise black text and normal icons.
            if (!canContactLauncher) {
                // 不能够进行联系发起人的操作
                gotoSendPmText.setTextColor(getResources().getColor(
                        R.color.color6));
                gotoCallText.setTextColor(getResources().getColor(
                        R.color.color6));

                orderImage1.setImageResource(R.drawable.emaila34hui);
                orderImage2.setImageResource(R.drawable.tel34hui);
            } else {
                gotoSendPmText.setTextColor(getResources().getColor(
                        R.color.black));
                gotoCallText.setTextColor(getResources().getColor(
                        R.color.black));
                orderImage1.setImageResource(R.drawable.emaila34);
                orderImage2.setImageResource(R.drawable.tel34);
            }

            // 广播支持状态
            if (isNeed) {
                // For status "8" the support broadcast is deferred to onDestroy; any other status
                // broadcasts immediately.
                if (orderDetails.getOrderStatus().equals("8"))
                    needSupportBroadcast = true;
                else {
                    broadcastSupportProject();
                }
            }
            // Selfless (type "2") and appointment (type "3") layouts run last and override
            // visibility set above.
            if ("2".equals(orderDetails.getOrderType())) {
                // 无私支持
                showSelflessSupportLayout();
            } else if ("3".equals(orderDetails.getOrderType())) {
                // 预约
                showMakeAppointmentLayout();
            }
            // The loading indicator is dismissed before the red envelope screen may be started.
            LoadingDialogUtil.dismissLoadingSafely();
            //领红包
            OrderDetialHongBao hongBaoInfo = orderDetails.getHongbaoInfo() ;
            // Only a null amount or the exact string "0" suppresses the red envelope screen.
            if(hongBaoInfo!=null && hongBaoInfo.getAmount()!=null && !"0".equals(hongBaoInfo.getAmount())){
                ShareRedEnvelopeActivity.start(this, hongBaoInfo);
            }
            // Runs on every load, so the lottery block is hidden again when codes disappear.
            showLotteryInfo(orderDetails);
        }
    }

    /**
     * 显示无私支持订单详情(相关ui变化)
     */
    private void showSelflessSupportLayout() {
        // Also hides the express section, overriding whatever the status layout showed.
        supportInfoLayout.setVisibility(View.GONE);
        memoText.setText(R.string.selfless_support_message1);
        expressAllLayout.setVisibility(View.GONE);
    }

    /**
     * 显示预约订单详情
     */
    private void showMakeAppointmentLayout() {
        // Relabels the order number, time, consignee, address and amount captions for
        // appointments, and hides the repay button, memo, remark and express section.
        titleText.setText(R.string.makeappointment_content);
        repayButton.setVisibility(View.GONE);
        updateBottomLayout();
        supportInfoLayout.setVisibility(View.VISIBLE);
        orderNumberText.setText(getString(R.string.make_appointment_numbers) + orderDetails.getOrderID());
        orderTimeText.setText(getString(R.string.make_appointment_time) + orderDetails.getCreateTime());
        getGoodsNamesText.setText(R.string.makeappointment_people);
        addressText.setText(getString(R.string.makeappointment_address) + "："
                + orderDetails.getProvince() + orderDetails.getCity() + orderDetails.getAddress());
        totalPayLabelText.setText(R.string.makeappointment_money);
        memoText.setVisibility(View.GONE);
        remarkText.setVisibility(View.GONE);
        expressAllLayout.setVisibility(View.GONE);
    }

    /**
     * 更新状态
     *
     * @param status
     */
    private void updateStatusView(int status) {
        // Statuses 1–2 pending payment, 3 awaiting shipment, 4–5 shipped, 6–7 no express section,
        // 8 paid. Any other value leaves the layout as it was.
        switch (status) {
            case 1:
            case 2:
                //待付款
                showPendingPayLayout();
                break;
            case 3:
                //待发货
                showNoSendLayout();
                break;
            case 4:
            case 5:
                //待收货(4;5)
                updateExpressView(status);
                break;
            case 6:
            case 7:
                hideExpressLayout();
                break;
            case 8:
                showPaidStatusLayout();
                break;
            default:
                break;
        }
    }

    private void showPaidStatusLayout() {
        // Status 8 shows the repay button, which showOrderDetails has labelled re_pay, for both
        // roles.
        repayButton.setVisibility(View.VISIBLE);
        updateBottomLayout();
        expressAllLayout.setVisibility(View.GONE);
    }

    private void hideExpressLayout() {
        expressAllLayout.setVisibility(View.GONE);
    }

    /**
     * 显示待收货(4,5)
     *
     * @param status
     */
    private void updateExpressView(int status) {
        // Shows the express number, company and delivery time, plus the logistics button.
        expressAllLayout.setVisibility(View.VISIBLE);
        expressLayout.setVisibility(View.VISIBLE);
        expressTimeLayout.setVisibility(View.VISIBLE);
        expressNumberLayout.setVisibility(View.VISIBLE);
        lookLogisticsButton.setVisibility(View.VISIBLE);
        expressNumberText.setText(orderDetails.getExpressNum());
        expressInfoText.setText(orderDetails.getExpressCompany());
        expressTimeText.setText(orderDetails.getDeliveryTime());
        sendGoodsButton.setVisibility(View.GONE);
        // For status 4 the initiator role gets the confirm-receipt button. The other role instead
        // records "sendGoods" for closeOrder's analytics.
        if (4 == status) {
            if (isInitiator) {
                repayButton.setText(R.string.sure_goods);
                repayButton.setBackgroundResource(R.drawable.dialog_blue_btn);
                expressAllLayout.setBackgroundResource(R.color.black_32);
                repayButton.setVisibility(View.VISIBLE);
                repayButton.setBackgroundResource(R.drawable.dialog_blue_btn);
                updateBottomLayout();
            } else {
                getGoodsStateView.setVisibility(View.VISIBLE);
                expressState = "sendGoods";
            }
        } else if (5 == status) {
            // Status 5 hides the repay button and also makes it non-clickable.
            getGoodsStateView.setVisibility(View.VISIBLE);

            repayButton.setVisibility(View.GONE);
            updateBottomLayout();
            repayButton.setClickable(false);
        }
    }

    private void showNoSendLayout() {
        // The ship button appears only for the non-initiator role; the express area shows the
        // no_send text without time or number rows.
        if (isInitiator) {
            sendGoodsButton.setVisibility(View.GONE);
        } else {
            sendGoodsButton.setVisibility(View.VISIBLE);
        }
        getGoodsStateView.setVisibility(View.VISIBLE);

        expressLayout.setVisibility(View.VISIBLE);
        expressTimeLayout.setVisibility(View.GONE);
        expressNumberLayout.setVisibility(View.GONE);
        lookLogisticsButton.setVisibility(View.GONE);
        expressInfoText.setText(R.string.no_send);
        expressAllLayout.setBackgroundResource(R.color.black_32);
        orderLine1.setVisibility(View.GONE);
        orderLine2.setVisibility(View.GONE);
        orderImage1.setImageResource(R.drawable.emaila34);
        orderImage2.setImageResource(R.drawable.tel34);
        expressAllLayout.setVisibility(View.VISIBLE);
    }

    private void showPendingPayLayout() {
        // Hides the express section and its icons for unpaid orders.
        expressAllLayout.setVisibility(View.GONE);
        getGoodsPeopleIcon.setVisibility(View.GONE);
        expressIcon.setVisibility(View.GONE);
        orderLine1.setVisibility(View.VISIBLE);
        orderLine2.setVisibility(View.VISIBLE);

        if (isInitiator) {
            repayButton.setVisibility(View.VISIBLE);
            repayButton.setBackgroundResource(R.drawable.dialog_blue_btn);
            updateBottomLayout();
            // The repay button is clickable only when project status is "4" or "2", item status is
            // "1" and can_be_support is "1". Otherwise it turns gray and ignores taps.
            if (("4".equals(orderDetails.getProject().getStatus()) || "2".equals(orderDetails.getProject().getStatus())) && "1".equals(orderDetails.getItemStatus()) && "1".equals(orderDetails.getProject().getCan_be_support())) {//可再次支持
                repayButton.setClickable(true);
                repayButton.setBackgroundResource(R.drawable.dialog_blue_btn);
            } else {
                repayButton.setBackgroundResource(R.drawable.dialog_gray_btn);
                repayButton.setClickable(false);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child returning RESULT_OK passes RESULT_OK on to
        // this screen's caller and reloads the details.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadOrderDetails(false, orderId);
        }
    }

    /**
     * 有其他订单则显示其他订单
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String orderId = intent.getStringExtra("OrderID");
        // An intent without an id keeps the current order, which is still reloaded.
        if (!TextUtils.isEmpty(orderId)) {
            this.orderId = orderId;
        }
        loadOrderDetails(false, this.orderId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables goBack each time the screen returns to the foreground.
        canBack = true;
    }

    @Override
    public void finish() {
        super.finish();

        // Runs after super.finish(), so any path that finishes this screen blocks further pay
        // requests.
        canPay = false;

    }

    /**
     * Created with this activity at field initialisation. It is registered in initData and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver closeOrderReceiver = new CloseOrderReceiver(this);

    @Override
    protected void onDestroy() {
        // Sends the support broadcast that showOrderDetails deferred for status "8".
        if (needSupportBroadcast) {
            broadcastSupportProject();
        }

        // Matches the registration in initData, which happens even for anonymous orders.
        unregisterReceiver(closeOrderReceiver);
        super.onDestroy();
    }

    private void broadcastSupportProject() {
        // orderDetails must be set; both callers run only after showOrderDetails has stored it.
        Project project = orderDetails.getProject();
        // Action "com.zhongchou.message" carrying type "SupportPorject", isPay true, and the
        // project id, name, image and order status.
        Intent intent = new Intent("com.zhongchou.message");
        Bundle bundle = new Bundle();
        bundle.putString("type", "SupportPorject");
        bundle.putBoolean("isPay", true);
        bundle.putString("ProjectID", project.getProjectID());
        bundle.putString("ProductName", project.getName());
        bundle.putString("ImageUrl", project.getImageUrl());
        bundle.putString("Status", orderDetails.getOrderStatus());
        intent.putExtras(bundle);
        sendBroadcast(intent);
    }


    private TextView repayTimeText;
    private TextView addressText;
    private TextView personNameText;
    TextView statusText;

    private TextView memoText;

    private TextView getGoodsNamesText;
    private Button sendGoodsButton;

    private void openLogistics() {
        // Nothing happens when orderId is blank.
        if (!AppUtils.isBlank(orderId)) {
            LogisticsActivity.start(this, orderId);
        }
    }

    final void updateBottomLayout() {
        // Must be called after either button's visibility changes. The bar shows when at least one
        // button is VISIBLE, and INVISIBLE counts as not shown.
        if (cancelButton.getVisibility() == View.VISIBLE || repayButton.getVisibility() == View.VISIBLE) {
            bottomLayout.setVisibility(View.VISIBLE);
        }else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void continueSupport(String itemId, String projectId){
        showProgressDialog();
        // The reply returns to onSuccess or onError as ORDER_MAKE_ORDER_VIEW.
        RequestFactory.getMakeOrderView(this, this,  projectId, itemId);

    }

    private void handleMakeOrderViewResult(Result result) {
        // The progress dialog is dismissed before any early return, so a null result still clears
        // it.
        dismissProgressDialog();
        if (result == null || result.getData() == null) {
            return;
        }

        Object data = result.getData();
        if (data == null || !(data instanceof MakeOrderview)) {
            return;
        }

        MakeOrderview makeOrderview = (MakeOrderview) data;
        // An existing order opens a new details screen for that order. A selfless order goes to
        // SelflessSupportActivity. Any other case prefills the support check screen from this
        // order.
        if (makeOrderview.getOrderObj() != null) { //去付款，订单已经存在
            OrderDetailsActivity.start(this, makeOrderview.getOrderObj().getOrder_id(), makeOrderview.getDealID());
        } else if ("2".equals(this.orderDetails.getOrderType())) {//无私支持，去付款
            Intent i = new Intent(this, SelflessSupportActivity.class);
            i.putExtra("itemid", this.orderDetails.getItemID());
            i.putExtra("projectid", this.orderDetails.getProject().getProjectID());
            startActivity(i);
        } else {//再次支持填充上次信息
            gotoSupportCheck(makeOrderview);
        }
    }

    private void gotoSupportCheck(MakeOrderview make) {

        // The deal price is parsed with parseFloatSafe and passed to AppUtils.formatAmount as a
        // BigDecimal.
        String money_str = "" + AppUtils.formatAmount(java.math.BigDecimal.valueOf(AppUtils.parseFloatSafe(orderDetails.getDealPrice())));

        String postage = orderDetails.getDeliveryFee();
        //算每个回报的邮费
        String perPostage = "" + AppUtils.divideRounded(postage, AppUtils.isBlank(orderDetails.getNum()) ? "1" : orderDetails.getNum());

        // Passes the per-return postage, computed the same way as in showOrderDetails, and a flag
        // that is true when return type is "2".
        ProductSupporterInfoCheckActivity.start(this, orderDetails.getItemID(), orderDetails.getRepay(), orderDetails.getTime(), perPostage,
                money_str, "", orderDetails.getProject().getName(), "targetMoney", orderDetails.getProject().getProjectID(), "2".equals(orderDetails.getReturn_type()),
                orderDetails.getReturn_type(), make.getVirtual_item_need());
    }

    private void handleOrderPayViewResult(Result result) {
        // Only an OrderPayView payload opens NewPayActivity with the project id and "0". The
        // screen then finishes, which also clears canPay.
        dismissProgressDialog();
        if (result == null) {
            return;
        }
        Object data = result.getData();
        if (data instanceof OrderPayView) {
            OrderPayView opv = (OrderPayView) data;
            NewPayActivity.start(OrderDetailsActivity.this, opv, orderDetails.getProject().getProjectID(), "0");
            finish();
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        // Routes each endpoint's success to its handler; other endpoints are ignored.
        switch (endpoint) {
            case ORDER_MAKE_ORDER_VIEW:
                handleMakeOrderViewResult(result);
                break;
            case ORDER_PAY_VIEW:
                handleOrderPayViewResult(result);
            default:
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        // "" + getMessage() shows the text "null" rather than throwing when the message is null;
        // the progress dialog is dismissed in both cases.
        switch (endpoint) {
            case ORDER_MAKE_ORDER_VIEW:
                ToastUtil.showToast(this, "" + error.getMessage());
                dismissProgressDialog();
                break;
            case ORDER_PAY_VIEW:
                ToastUtil.showToast(this, "" + error.getMessage());
                dismissProgressDialog();
            default:
                break;
        }
    }

    /**
     * 获取抽奖码
     *
     * @param orderDetails
     */
    private void showLotteryInfo(OrderDetailsVo orderDetails) {
        // The block hides when the details or the code list is null or empty.
        if(orderDetails==null || orderDetails.getLottery_codes()==null || orderDetails.getLottery_codes().size()==0){
            lotteryLayout.setVisibility(View.GONE);
            return;
        }
        List<OrderDetailsVo.LotteryCode> codes = orderDetails.getLottery_codes();
        StringBuilder sb=new StringBuilder();
        for (OrderDetailsVo.LotteryCode code:codes) {
            // Keeps only codes whose order id matches this order, each followed by two spaces;
            // codes "A" and "B" give "A  B  ". With no match the block hides.
            if(orderId.equals(code.getOrder_id())){
                sb.append(code.getLottery_code()).append("  ");
            }
        }
        if(sb.length()==0){
            lotteryLayout.setVisibility(View.GONE);
            return;
        }
        StringBuilder wins=new StringBuilder();
        // Winning codes are gathered from the whole list wherever is_win is "1".
        for (OrderDetailsVo.LotteryCode code:codes) {//中奖码
            if("1".equals(code.getIs_win())){
                wins.append(code.getLottery_code()).append("  ");
            }
        }
        lotteryCodeText.setText(sb.toString());
        OrderDetailsVo.LotteryConf lotteryConf=orderDetails.getLottery_conf();
        // A null config leaves the status text as it was, while the layout below is still shown.
        if(lotteryConf!=null){
            // Config status "0" means waiting for the draw. Any other status shows the winning
            // codes if any were found, or the no-win message.
            if("0".equals(lotteryConf.getStatus())){
                lotteryStatusText.setText("等待开奖");
            }else {
                if(wins.length()>0){
                    lotteryStatusText.setText("恭喜您,中奖了!中奖号:"+wins.toString());
                }else {
                    lotteryStatusText.setText("很遗憾,您未中奖!");
                }
            }
        }
        lotteryLayout.setVisibility(View.VISIBLE);
    }

}
