/*
 * Shows an order's summary and lets the user settle it with account balance, a voucher and one
 * external payment method, then posts the choice to the "order/pay" endpoint. initData reads the
 * intent extras, findViews and setupViews bind and fill the layout, and refreshBalanceState, run
 * from refreshOnResume, sets the starting balance and voucher flags before recalculateAmounts
 * splits the total into a balance part, a voucher part and a remainder. The balance toggle, the
 * voucher picker result and list clicks change those shared flags and call recalculateAmounts
 * again, which then refreshes the method list. The begin-pay button hands the selected method to a
 * request builder; each sends the order ID and, when present, the balance part and voucher ID, and
 * all but the balance-only builder add a payment ID.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.PayTypeAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DialogUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.PayUtils;
import com.obnolix.zhongchou.util.WeixinUtils;
import com.obnolix.zhongchou.vo.AliPayData;
import com.obnolix.zhongchou.vo.No3Pay;
import com.obnolix.zhongchou.vo.PayUrl;
import com.obnolix.zhongchou.vo.Payment;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Voucher;
import com.obnolix.zhongchou.vo.WeiXinPayData;
import com.obnolix.zhongchou.widget.ScrollListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/** 选择支付方式 */
public class PayActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {
    /** 是否已发起微信支付 */
    boolean weixinPending = false;

    /** 订单编号 */
    String orderId;
    /**
     * Static copy of the order ID, assigned at the end of initData, so the order in progress can
     * be read without a reference to this activity.
     */
    public static String currentOrderId;

    /** 标题 */
    private View backBtn;
    private TextView titleTv;

    /** 收货地址 */
    private View addressLayout;
    private TextView orderNumberTv;
    private TextView addressTv;
    private TextView supportMoneyTv;

    /** 开始支付 */
    private View beginPayBtn;

    /** 抵用券布局 */
    private View voucherLayout;

    /** 抵用券状态 */
    private TextView voucherStatusTv;

    /** 余额布局 */
    private View balanceLayout;

    /** 余额线 */
    private View balanceLine;

    /** 余额 */
    private TextView balanceTv;

    /** 余额支付开关 */
    private ImageView balanceToggleImg;

    /** 仍需支付金额 */
    private TextView remainingAmountTv;

    /** 支付方式列表 */
    private ScrollListView payWaysListView;

    /** 支付方式适配器 */
    private PayTypeAdapter payTypeAdapter;

    /** 用户信息布局 */
    private View userInfoLayout;

    /** 姓名 */
    private TextView nameTv;
    /** 手机号码 */
    private TextView mobileTv;

    /** 支持金额 */
    private String supportMoneyText;

    /** 虚拟回报的基本信息 */
    private View normalAddressInfoLayout;
    /**
     * Virtual-return views, shown instead of the normal address block when returnType is "2"; each
     * of the three rows is hidden on its own when its value is empty.
     */
    private View virtualAddressInfoLayout;
    private TextView virtualNameTv;
    private TextView virtualMobileTv;
    private TextView virtualEmailTv;
    private TextView virtualSupportMoneyTv;
    private View nameLayout;
    private View mobileLayout;
    private View emailLayout;

    /** 用户名 */
    private String username;

    /** 手机 */
    private String phone;

    /** 邮箱 */
    private String email;
    /**
     * voucherValid defaults to true when the extra is absent; when it is false,
     * refreshBalanceState drops the voucher entirely and hides its row.
     */
    private String returnType;
    private String address;
    private String projectId;
    private boolean voucherValid;

    /** 记录可用的支付方式列表 */
    private ArrayList<Payment> payments;

    /** 抵用券实体 */
    private Voucher voucher;

    /** 用户的账户余额 */
    private double balanceMoney;

    /** 抵用券金额 */
    private double voucherMoney;

    /** 抵用券金额 */
    private String voucherAmountText;

    /** 项目支持金额 */
    private double totalMoney;

    /** 抵扣后剩余需支付的金额 */
    private double remainingMoney;

    /** 是否使用余额支付的标识 */
    private boolean useBalance = true;

    /** 是否使用抵用券的标识 */
    private boolean voucherUsed = false;

    /** 余额支付开关是否可以切换的标识 */
    private boolean balanceSelectable = false;

    /** 用户选择的支付方式 */
    private int selectedPayType = -1;

    /** 三种支付类型支付的金额 */
    private double[] payAmounts = new double[3];

    /** true代表用户选择了支付方式 false代表用户没有选择支付方式 */
    private boolean userSelectedPayType = false;

    @Override
    protected void initBeforeView() {
        super.initBeforeView();
        setFeatureEnabled(false);
    }

    @Override
    protected void initData() {
        super.initData();
        // Writes "no" to the leave flag when the page starts; onDestroy writes "yes", so the pair
        // records whether the user has left this page.
        recordLeaveFromPay(false);

        setContentView(R.layout.activity_pay);

        // Every extra is read once here; totalMoney below is parsed without a guard, so a missing
        // or non-numeric "totalMoney" extra throws and aborts initData.
        username = getIntent().getStringExtra("extra_username");
        phone = getIntent().getStringExtra("extra_phone");
        returnType = getIntent().getStringExtra("extra_return_type");
        email = getIntent().getStringExtra("extra_email");
        orderId = getIntent().getStringExtra("orderID");

        // 之前的地址信息
        address = getIntent().getStringExtra("address");

        // 获取项目编号
        projectId = getIntent().getStringExtra("projectID");

        voucherValid = getIntent().getBooleanExtra("vouchersIsValid", true);

        // 支持金额
        supportMoneyText = getIntent().getStringExtra("supportmoney");

        // 总共需付金额
        totalMoney = Double.valueOf(getIntent().getStringExtra("totalMoney"));

        // 可用的支付方式列表
        payments = (ArrayList<Payment>) getIntent().getSerializableExtra(
                "payType");

        // Balance and voucher share one try block: if "yue" is missing or not a number, the
        // exception also skips the voucher lines, leaving balanceMoney 0 and voucher null. A
        // voucher whose amount fails to parse keeps voucher set but leaves voucherMoney at 0.
        try {
            // 账户余额
            balanceMoney = Double.parseDouble((getIntent()
                    .getStringExtra("yue")));
            // 传入的抵用券实体
            voucher = (Voucher) getIntent().getSerializableExtra("voucher");
            if (voucher != null) {
                voucherAmountText = voucher.getAmount();
                voucherMoney = Double.parseDouble(voucherAmountText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        currentOrderId = orderId;
    }

    @Override
    protected void findViews() {
        super.findViews();
        backBtn = findViewById(R.id.back);
        backBtn.setVisibility(View.VISIBLE);

        payWaysListView = (ScrollListView) findViewById(R.id.pay_ways_lv);
        titleTv = (TextView) findViewById(R.id.title);
        orderNumberTv = (TextView) findViewById(R.id.order_number);
        addressTv = (TextView) findViewById(R.id.address);
        supportMoneyTv = (TextView) findViewById(R.id.support_money);

        addressLayout = findViewById(R.id.select_paytype_address_layout);

        beginPayBtn = findViewById(R.id.begin_pay);

        voucherStatusTv = (TextView) findViewById(R.id.select_pay_type_voucher_status);

        balanceTv = (TextView) findViewById(R.id.select_pay_type_balance);
        voucherLayout = findViewById(R.id.select_pay_type_voucher_layout);
        balanceLayout = findViewById(R.id.select_pay_type_balance_layout);
        balanceLine = findViewById(R.id.balance_line);
        balanceToggleImg = (ImageView) findViewById(R.id.select_pay_type_balance_img);
        remainingAmountTv = (TextView) findViewById(R.id.select_pay_type_last);

        userInfoLayout = findViewById(R.id.user_info_layout);
        nameTv = (TextView) findViewById(R.id.name_tv);
        mobileTv = (TextView) findViewById(R.id.mobile_tv);

        // 虚拟回报相关组件
        normalAddressInfoLayout = findViewById(R.id.normal_address_info_layout);
        virtualAddressInfoLayout = findViewById(R.id.virtual_return_address_info_layout);
        virtualNameTv = (TextView) findViewById(R.id.virtual_name_tv);
        virtualMobileTv = (TextView) findViewById(R.id.virtual_mobile_tv);
        virtualEmailTv = (TextView) findViewById(R.id.virtual_email_tv);

        nameLayout = findViewById(R.id.name_layout);
        mobileLayout = findViewById(R.id.mobile_layout);
        emailLayout = findViewById(R.id.email_layout);

        virtualSupportMoneyTv = (TextView) findViewById(R.id.virtual_return_support_money_tv);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        titleTv.setText(R.string.pay_page);

        // Chooses the visible address block before any text is filled in.
        showAddressInfo();

        orderNumberTv.setText(orderId); // 订单编号

        // Concatenating with "" turns a null address into the text "null"; in the normal layout
        // that row is already hidden by showAddressInfo when the address is null or empty.
        addressTv.setText("" + address); // 收货地址

        // Both amount views format supportMoneyText to two decimals, so "50" becomes "¥50.00"; a
        // missing or non-numeric extra throws here.
        supportMoneyTv.setText("¥"
                + new DecimalFormat("0.00").format(Double.valueOf(supportMoneyText))); // 支持金额

        // 虚拟回报项目支持金额
        virtualSupportMoneyTv.setText("¥"
                + new DecimalFormat("0.00").format(Double.valueOf(supportMoneyText)));

        // The adapter is built from the payments list; later selection and remaining-amount
        // changes go through its setters, followed by setting the adapter again.
        payTypeAdapter = new PayTypeAdapter(PayActivity.this, payments);
        payWaysListView.setAdapter(payTypeAdapter);
    }

    private void showAddressInfo() {
        // 显示收货地址和个人信息的布局
        if ("2".equals(returnType)) { // 如果是虚拟回报
            // A virtual return shows no address; name, phone and email rows are filled or hidden
            // one by one.
            virtualAddressInfoLayout.setVisibility(View.VISIBLE);
            normalAddressInfoLayout.setVisibility(View.GONE);

            // 虚拟回报不显示地址
            // 判断名字是否为空，赋值
            if (!AppUtils.isEmptyOrNull(username)) {
                virtualNameTv.setText(username);
                nameLayout.setVisibility(View.VISIBLE);
            } else {
                nameLayout.setVisibility(View.GONE);
            }

            // 判断手机是否为空，赋值
            if (!AppUtils.isEmptyOrNull(phone)) {
                virtualMobileTv.setText(phone);
                mobileLayout.setVisibility(View.VISIBLE);
            } else {
                mobileLayout.setVisibility(View.GONE);
            }

            // 判断邮箱是否为空，赋值
            if (!AppUtils.isEmptyOrNull(email)) {
                virtualEmailTv.setText(email);
                emailLayout.setVisibility(View.VISIBLE);
            } else {
                emailLayout.setVisibility(View.GONE);
            }
        } else { // 普通回报
            virtualAddressInfoLayout.setVisibility(View.GONE);
            normalAddressInfoLayout.setVisibility(View.VISIBLE);
            // 收货地址
            if (TextUtils.isEmpty(address)) {
                addressLayout.setVisibility(View.GONE);
            }

            // 联系人姓名和电话
            if (AppUtils.isEmptyOrNull(username)
                    || AppUtils.isEmptyOrNull(phone)) {
                // Name and phone are only shown as a pair; if either is empty, the whole contact
                // row is hidden.
                userInfoLayout.setVisibility(View.GONE);
            } else {
                nameTv.setText(username); // 姓名
                mobileTv.setText(phone); // 联系电话
            }
        }
    }

    @Override
    public void setListeners() {
        super.setListeners();
        payWaysListView.setOnItemClickListener(this);
        backBtn.setOnClickListener(this);
        beginPayBtn.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        balanceToggleImg.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        super.handleClick(v);
        // The back check sits outside the switch, so R.id.back falls through to the default case
        // there.
        if (v.getId() == R.id.back) {
            onBackPressed();
        }

        switch (v.getId()) {
            case R.id.select_pay_type_balance_img: // 余额支付开关
                // When the voucher already covers the total, balanceSelectable is false and the
                // toggle only shows a toast. Otherwise the new image is chosen from the state
                // before the flip, so "on" shows the off image, and the amounts are then
                // recalculated.
                if (balanceSelectable) {
                    // 如果余额支付开关可以点击
                    if (useBalance) {
                        balanceToggleImg
                                .setImageResource(R.drawable.balance_toggle_off);
                    } else {
                        balanceToggleImg
                                .setImageResource(R.drawable.balance_toggle_on);
                    }
                    useBalance = !useBalance;
                    // 重新计算各种支付类型的支付金额
                    recalculateAmounts();
                } else {
                    showToast("抵用券金额已足够支付");
                }
                break;

            case R.id.select_pay_type_voucher_layout: // 抵用券点击事件监听
                selectVoucher();
                break;

            case R.id.begin_pay: // 开始支付按钮
                // selectedPayType is -1 when no method fits the remainder, which reaches the
                // default toast in payWithType.
                payWithType(selectedPayType);
                break;

            default:
                break;
        }
    }

    @Override
    protected void refreshOnResume() {
        super.refreshOnResume();
        // Each call rebuilds useBalance and balanceSelectable from balanceMoney and voucherMoney,
        // replacing the earlier toggle state.
        refreshBalanceState();
    }

    /**
     * 根据支付方式来确定支付
     */
    private void payWithType(int payWay) {
        // A zero remainder always takes the balance-only request, whatever payWay is. The exact
        // comparison holds because recalculateAmounts stores 0.0 directly when it clamps, and an
        // exact BigDecimal zero converts to 0.0.
        if (0.0 == remainingMoney) { // 如果实际支付金额是0
            payWithBalance(); // 使用余额支付
            return;
        }

        // payWay is a type from PayUtils.getPayType; each case sends a paymentID one higher than
        // its case value (0→1, 1→2, 2→3, 3→4, 4→5). -1 and any other value only show a toast.
        switch (payWay) {
            case 0: // 支付宝支付方式
                payWithAlipay();
                break;

            case 1:
                payWithChannelTwo();
                break;

            case 2:
                payWithChannelThree();
                break;

            case 3: //微信支付方式
                payWithWeixin();
                break;

            case 4:
                payWithChannelFive();
                break;

            default:
                showToast("请选择支付方式");
                break;
        }
    }

    /**
     * 余额支付
     */
    private void payWithBalance() {
        // Balance-only settlement sends no paymentID and maps the response to No3Pay. "yue"
        // carries payAmounts[0] as a double string, so 30.0 is sent as "30.0". It is left out when
        // zero, so a voucher alone can cover the order.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "order/pay";
        requestVo.isHttps = true;
        requestVo.context = context;
        requestVo.version = "2";
        requestVo.obj = No3Pay.class;
        requestVo.requestDataMap = new HashMap<>();
        // 添加要提交的参数
        requestVo.requestDataMap.put("orderID", orderId);

        if (payAmounts[0] > 0.0) {
            requestVo.requestDataMap.put("yue", payAmounts[0] + "");
        }
        // A voucherID is only added when a voucher with a non-empty ID is held; after
        // refreshBalanceState drops an invalid voucher, or the picker is cancelled, none is sent.
        if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
            requestVo.requestDataMap.put("voucherID", voucher.getVoucherID());
        }

        DialogUtils.showProgressDialog(PayActivity.this);

        NetRequest.submitTask(requestVo,
                new BalancePayCallback(PayActivity.this), "post");
    }

    /**
     * 刷新余额开关
     */
    private void refreshBalanceState() {
        // A balance of exactly 0 forces useBalance off and hides the balance row; otherwise the
        // starting toggle depends on whether a voucher amount is present.
        if (0.0 == balanceMoney) { // 如果余额是0
            useBalance = false;
            balanceLayout.setVisibility(View.GONE);
            balanceLine.setVisibility(View.GONE);
        } else { // 余额不等于0
            // With no voucher amount, balance starts on and can be switched. With one, balance
            // starts off and is locked only when the voucher covers the total: a 100 voucher on a
            // 100 order locks it, while an 80 voucher leaves it switchable.
            if (0.0 == voucherMoney) { // 如果抵用券金额是0
                useBalance = true;
                balanceSelectable = true;
                balanceToggleImg
                        .setImageResource(R.drawable.toggle_btn_checked);
            } else {
                useBalance = false;
                balanceToggleImg
                        .setImageResource(R.drawable.toggle_btn_unchecked);
                // 已选抵用券
                voucherStatusTv.setText("已使用" + voucherAmountText
                        + "元抵用券");
                voucherStatusTv.setTextColor(getResources().getColor(
                        R.color.voucher_item_textcolor1));

                if (voucherMoney >= totalMoney) {
                    balanceSelectable = false;
                } else {
                    balanceSelectable = true;
                }
            }

            balanceLayout.setVisibility(View.VISIBLE);
            balanceLine.setVisibility(View.VISIBLE);
            // Uses plain double concatenation, so 12.5 shows as "¥12.5", not with the two decimals
            // used for other amounts.
            balanceTv.setText("¥" + balanceMoney);
        }

        if (0.0 == voucherMoney) {
            voucherStatusTv.setText("无抵用券可用");
            voucherStatusTv.setTextColor(getResources().getColor(
                    R.color.voucher_item_textcolor1));
        } else {
            // Any nonzero voucher amount marks the voucher as used; the block below can still undo
            // this.
            voucherUsed = true;
            voucherStatusTv.setTextColor(getResources().getColor(
                    R.color.voucher_item_textcolor1));
            voucherStatusTv.setText("已使用" + voucherAmountText + "元抵用券");
        }

        // A negative balance is clamped to 0 and its row hidden, after the row was made visible
        // above. useBalance keeps its earlier value, but a zero balance deducts nothing and yields
        // no "yue" parameter.
        if (balanceMoney < 0) {
            balanceMoney = 0;
            balanceLayout.setVisibility(View.GONE);
            balanceLine.setVisibility(View.GONE);
        }

        // Runs after the status text is set. An absent or invalid voucher then deducts 0, is not
        // sent and does not lock the balance.
        if (voucher == null || !voucherValid) {
            voucher = null;
            voucherMoney = 0;
            voucherUsed = false;
            balanceSelectable = true;
            voucherLayout.setVisibility(View.GONE);
        }

        // 重新计算各种支付类型的支付金额
        recalculateAmounts();

    }

    /**
     * 计算支付金额
     */
    private void recalculateAmounts() {
        // The amounts go through BigDecimal built from Double.toString, so subtraction is exact in
        // decimal: 0.3 minus 0.1 gives 0.2 rather than the double result 0.19999999999999998.
        BigDecimal balanceBigDecimal = new BigDecimal(
                Double.toString(balanceMoney));
        BigDecimal totalMoneyBigDecimal = new BigDecimal(
                Double.toString(totalMoney));
        BigDecimal voucherBigDecimal = new BigDecimal(
                Double.toString(voucherMoney));

        // The four branches cover every combination of the two flags, and each stores the balance
        // part, voucher part and remainder in that order.
        if (!useBalance && !voucherUsed) {
            // 抵用余额开关关闭, 抵用券开关关闭
            remainingMoney = totalMoney;
            setPayAmounts(0.0, 0.0, remainingMoney);
        } else if (useBalance && voucherUsed) {
            // 抵用余额开关打开, 抵用券开关打开
            remainingMoney = totalMoneyBigDecimal.subtract(balanceBigDecimal)
                    .subtract(voucherBigDecimal).doubleValue();
            // Example: total 100, balance 30 and voucher 50 give a remainder of 20 and parts 30,
            // 50, 20. With a balance of 80 the difference is −30, so the remainder becomes 0 and
            // the balance part is cut to total minus voucher, which is 50.
            if (remainingMoney >= 0) {
                setPayAmounts(balanceMoney, voucherMoney, remainingMoney);
            } else {
                remainingMoney = 0.0;
                setPayAmounts(totalMoneyBigDecimal.subtract(voucherBigDecimal)
                        .doubleValue(), voucherMoney, remainingMoney);
            }
        } else if (useBalance) {
            // 抵用余额开关打开, 抵用券开关关闭
            remainingMoney = totalMoneyBigDecimal.subtract(balanceBigDecimal)
                    .doubleValue();
            // Balance only: a total of 100 with a balance of 120 gives −20, which clamps to 0, and
            // the balance part becomes the whole total of 100.
            if (remainingMoney <= 0) {
                remainingMoney = 0.0;
                setPayAmounts(totalMoney, 0.0, remainingMoney);
            } else {
                setPayAmounts(balanceMoney, 0.0, remainingMoney);
            }
        } else if (voucherUsed) {
            // 抵用余额开关关闭, 抵用券开关打开
            remainingMoney = totalMoneyBigDecimal.subtract(voucherBigDecimal)
                    .doubleValue();
            // Voucher only: a remainder at or below 0 becomes 0; the balance part is 0 either way,
            // and the voucher part is the full voucher amount even when it exceeds the total.
            if (remainingMoney <= 0) {
                remainingMoney = 0.0;
                setPayAmounts(0.0, voucherMoney, remainingMoney);
            } else {
                setPayAmounts(0, voucherMoney, remainingMoney);
            }
        }

        // With nothing left to pay, the method list is hidden and not refreshed, and payWithType
        // goes straight to balance payment.
        if (0.0 == remainingMoney) { // 如果仍需支付金额为0，则隐藏支付方式列表
            payWaysListView.setVisibility(View.GONE);
        } else {
            payWaysListView.setVisibility(View.VISIBLE);
            // 刷新支付方式列表
            refreshPayTypeList();
        }

        remainingAmountTv.setText("¥"
                + new DecimalFormat("0.00").format(remainingMoney)); // 仍需支付
    }

    /** 设置三种支付方式需要支付的金额 */
    private void setPayAmounts(double balance, double voucher, double remaining) {
        // Index 0 is the balance part, sent as "yue" by every request builder; 1 is the voucher
        // part and 2 the remainder.
        payAmounts[0] = balance;
        payAmounts[1] = voucher;
        payAmounts[2] = remaining;
    }

    /**
     * 显示未完成订单
     */
    private void showUnfinishedOrderDialog() {
        // Shown from onBackPressed once a WeChat request has started; the button handling is in
        // UnfinishedOrderDialogListener, which receives this activity.
        DialogUtils.showDialog(PayActivity.this, "",
                getString(R.string.has_not_finish_order),
                getString(R.string.btn_str_ok),
                getString(R.string.btn_str_cancel),
                new UnfinishedOrderDialogListener(PayActivity.this), null);
    }

    /**
     * 跳转到订单详情页
     */
    final void gotoOrderDetails() {
        // Opens the order details with role "1" and the order and project IDs. The outgoing key
        // "OrderID" differs in case from the incoming "orderID". finish() removes this page, so
        // going back from the details does not land here.
        Intent intent = new Intent(PayActivity.this,
                OrderDetailsActivity.class);
        intent.putExtra("role", "1");
        intent.putExtra("OrderID", "" + orderId);
        intent.putExtra("productID", projectId);
        startActivity(intent);
        finish();
    }

    /**
     * 支付宝支付
     */
    private void payWithAlipay() {
        // Alipay sends paymentID "1" and maps the response to AliPayData; the other parameters
        // follow the balance-only request.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "order/pay";
        requestVo.isHttps = true;
        requestVo.context = context;
        requestVo.version = "2";
        requestVo.obj = AliPayData.class;
        requestVo.requestDataMap = new HashMap<>();
        // 添加要提交的参数
        requestVo.requestDataMap.put("paymentID", "1");
        requestVo.requestDataMap.put("orderID", orderId);

        if (payAmounts[0] > 0.0) {
            requestVo.requestDataMap.put("yue", payAmounts[0] + "");
        }

        if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
            requestVo.requestDataMap.put("voucherID", voucher.getVoucherID());
        }

        DialogUtils.showProgressDialog(PayActivity.this);

        NetRequest.submitTask(requestVo, new AliPayCallback(
                PayActivity.this), "post");
    }

    private void payWithChannelTwo() {
        // These wrappers supply paymentID 2, 3 and 5 for list cases 1, 2 and 4.
        payWithChannel(2);
    }

    private void payWithChannelThree() {
        payWithChannel(3);
    }

    private void payWithChannelFive() {
        payWithChannel(5);
    }

    /**
     * 微信支付
     */
    private void payWithWeixin() {
        // The install and version checks run before any request; only when both pass is
        // weixinPending set, so a failed check leaves back navigation going to the order details.
        final WeixinUtils weixinUtils = new WeixinUtils(PayActivity.this);

        if (!weixinUtils.isWeixinInstalled()) { // 判断微信客户端是否安装
            Toast.makeText(this, R.string.not_install_weixin,
                    Toast.LENGTH_SHORT).show();
        } else if (!weixinUtils.isPaySupported()) { // 判断微信客户端版本是否支持
            Toast.makeText(this, R.string.not_support_weixin_version,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Set before the request is submitted, so once it has started, back shows the
            // unfinished-order dialog instead of leaving.
            weixinPending = true;
            RequestVo requestVo = new RequestVo();
            requestVo.requestUrl = "order/pay";
            requestVo.isHttps = true;
            requestVo.context = context;
            requestVo.version = "2";
            requestVo.obj = WeiXinPayData.class;
            requestVo.requestDataMap = new HashMap<>();
            // 添加要提交的参数
            requestVo.requestDataMap.put("paymentID", "4");
            requestVo.requestDataMap.put("orderID", orderId);

            if (payAmounts[0] > 0.0) {
                requestVo.requestDataMap.put("yue", payAmounts[0] + "");
            }

            if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
                requestVo.requestDataMap.put("voucherID", voucher.getVoucherID());
            }

            DialogUtils.showProgressDialog(PayActivity.this);

            // The same WeixinUtils instance that passed the checks above is handed to the
            // callback.
            NetRequest.submitTask(requestVo, new WeixinPayCallback(
                    PayActivity.this, weixinUtils), "post");
        }
    }

    /**
     * 支付渠道支付
     *
     * @param payWay 支付方式编号
     */
    private void payWithChannel(int payWay) {
        // Generic channel request: paymentID is the number passed in, the response maps to PayUrl,
        // and the callback also receives payWay.
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "order/pay";
        requestVo.isHttps = true;
        requestVo.context = context;
        requestVo.version = "2";
        requestVo.obj = PayUrl.class;
        requestVo.requestDataMap = new HashMap<>();
        // 添加要提交的参数
        requestVo.requestDataMap.put("paymentID", payWay + "");
        requestVo.requestDataMap.put("orderID", orderId);

        if (payAmounts[0] > 0.0) {
            requestVo.requestDataMap.put("yue", payAmounts[0] + "");
        }

        if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
            requestVo.requestDataMap.put("voucherID", voucher.getVoucherID());
        }

        DialogUtils.showProgressDialog(PayActivity.this);

        NetRequest.submitTask(requestVo, new ChannelPayCallback(
                PayActivity.this, payWay), "post");
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Reports every touch that reaches the activity as unhandled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back normally goes to the order details; after a WeChat payment has started, it first
        // asks through the unfinished-order dialog.
        if (weixinPending) {
            showUnfinishedOrderDialog();
        } else {
            gotoOrderDetails();
        }
    }

    /** 用户离开了支付界面 */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recordLeaveFromPay(true);
    }

    /** 记录用户是否离开支付界面 */
    private void recordLeaveFromPay(boolean isLeaveFromPay) {
        // Stored as the string "yes" or "no" under "leavefromselectpay" in the "config"
        // preferences.
        AppUtils.putStringPref(context, "config",
                "leavefromselectpay", isLeaveFromPay ? "yes" : "no");
    }

    /**
     * 选择抵用券
     */
    private void selectVoucher() {
        // The picker only opens when a nonzero voucher amount is known, and it receives the
        // current voucher; request code 0 matches the check in onActivityResult.
        if (voucherMoney != 0.0) { // 如果抵用券金额不为0
            // 跳转到抵用券列表界面
            Intent intent = new Intent(PayActivity.this,
                    SelectVoucherActivity.class);
            intent.putExtra("projectID", projectId);
            intent.putExtra("voucher", voucher);
            startActivityForResult(intent, 0);
        } else {
            showToast("无可用抵用券");
        }
    }

    /**
     * 处理选择抵用券界面返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the voucher picker started by selectVoucher.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // 选中了抵用券
                voucher = (Voucher) data
                        .getSerializableExtra("voucher");
                // RESULT_OK requires data to carry a Voucher under "voucher" whose amount parses
                // as a number; it replaces the current voucher.
                voucherAmountText = voucher.getAmount();
                voucherMoney = Double
                        .parseDouble(voucherAmountText);
                voucherUsed = true;

                voucherStatusTv.setText("已使用"
                        + voucherAmountText + "元抵用券");

                // Same locking rule as refreshBalanceState: a voucher worth at least the total
                // forces balance off and locks the toggle, for example a 100 voucher on a 100
                // order.
                if (voucherMoney >= totalMoney) { // 如果抵用券金额抵用完成
                    balanceToggleImg
                            .setImageResource(R.drawable.toggle_btn_unchecked);
                    balanceSelectable = false;
                    useBalance = false;
                } else {
                    balanceSelectable = true;
                }

                // 重新计算各个支付方式的支付金额
                recalculateAmounts();
            } else {
                // Any other result drops the voucher. voucherMoney keeps its old value, but with
                // voucherUsed false, recalculateAmounts ignores it and selectVoucher can still
                // open the picker.
                voucher = null;
                voucherUsed = false;
                balanceSelectable = true;
                voucherStatusTv.setText("可使用");
                // 重新计算
                recalculateAmounts();
            }
        }
    }

    /** 刷新支付方式列表 */
    private void refreshPayTypeList() {
        // 如果默认选中的支付类型不可用，则找到第一个可用的支付方式作为默认选中支付方式
        if (!isPayTypeAvailable(selectedPayType) || !userSelectedPayType) {
            // Keeps the user's pick only while PayUtils.isOverLimit still accepts it for the
            // current remainder; otherwise, or before any pick, the first accepted method becomes
            // the selection.
            selectedPayType = findFirstAvailablePayType();
        }
        payTypeAdapter.setSelectedPayType(selectedPayType);
        // 刷新Adapter的仍需支付金额属性
        payTypeAdapter.setRemainingMoney(remainingMoney);
        // Setting the adapter again makes the list redraw with the new selection and amount.
        payWaysListView.setAdapter(payTypeAdapter);
    }

    /** 用户点击支付方式Item的事件处理 */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // 找到用户点中的支付方式对象
        Payment payment = payments.get(position);
        // Clicks on methods that PayUtils.isOverLimit rejects for the remainder are ignored with
        // no message; an accepted click sets userSelectedPayType, so refreshPayTypeList keeps the
        // pick.
        int payType = PayUtils.getPayType(payment.getPaymentID());
        // 判断用户点中的支付方式是否可用
        if (!PayUtils.isOverLimit(remainingMoney,
                payment.getLimitAmount())) { // 支付方式可用
            // 将用户点中的支付方式记为当前
            payTypeAdapter.setSelectedPayType(payType);
            // 刷新Adapter的仍需支付金额属性
            payTypeAdapter.setRemainingMoney(remainingMoney);
            // 重新切换Adapter
            payWaysListView.setAdapter(payTypeAdapter);
            // 记录用户当前选中的支付方式
            selectedPayType = payType;
            userSelectedPayType = true;
        }
    }

    /** 找到第一个可用的支付方式 */
    private int findFirstAvailablePayType() {
        // Returns the type of the first payment, in list order, that passes the limit check, or -1
        // when the list is null or none passes.
        if (payments != null) { // 判断支付方式是否为空
            for (Payment p : payments) {
                int currentPayType = PayUtils.getPayType(p.getPaymentID());
                String limitAmount = p.getLimitAmount();
                if (!PayUtils.isOverLimit(remainingMoney, limitAmount)) {
                    // 当前的支付方式可用
                    return currentPayType;
                }
            }
        }

        return -1;
    }

    /** 判断选中的支付方式是否可用 */
    private boolean isPayTypeAvailable(int payType) {
        // -1 is never available; any other type counts as available only if some payment maps to
        // it and passes the limit check for the current remainder.
        if (payType != -1) {
            for (Payment p : payments) {
                int currentPayType = PayUtils.getPayType(p.getPaymentID());
                if (payType == currentPayType
                        && !PayUtils.isOverLimit(
                                remainingMoney, p.getLimitAmount())) {
                    return true; // 该支付方式可用
                }
            }
        }
        return false; // 不可用
    }
}
