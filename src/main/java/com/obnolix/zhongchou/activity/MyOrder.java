/*
 * Shows a user's supported orders in four tabs: all, unpaid, waiting to ship and waiting to
 * receive. Each tab has its own pull-to-refresh list, adapter, backing list and loaded flag. A tab
 * is fetched from "user/getsupport" with its type code when it is selected while its flag is
 * false, and later pages of ten use the backing list's size as offset. When the viewed user is not
 * the signed-in account, the tab bar is hidden, requests add userID, and a row click opens the
 * project instead of the order. Network results, row clicks, refresh gestures and broadcasts are
 * handled by separate listener and callback objects, each given this activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.MyOrderAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.Order;
import com.obnolix.zhongchou.vo.ProjectList;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Support;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PtrSlideListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class MyOrder extends BaseActivity implements AdapterView.OnItemClickListener,
        RadioGroup.OnCheckedChangeListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<PtrSlideListView> {

    /**
     * Account id whose orders are shown, read from the "user" extra; it is compared with the
     * signed-in id to set isSelf, and sent as userID when they differ.
     */
    private String userName;

    /**
     * Order id of the last row the owner opened in openOrderDetail.
     */
    private String clickedOrderId;

    private RadioGroup tabRadioGroup;

    private RadioButton allRadio;

    private RadioButton payRadio;

    private RadioButton sendRadio;

    private RadioButton getRadio;

    private RelativeLayout topBarLayout;

    RelativeLayout tabLayout1;
    RelativeLayout tabLayout2;
    RelativeLayout tabLayout3;

    PullToRefreshSlideListView allListView;

    PullToRefreshSlideListView payListView;

    PullToRefreshSlideListView sendListView;

    PullToRefreshSlideListView getListView;
    boolean isSelf;

    MyOrderAdapter allAdapter;

    MyOrderAdapter payAdapter;

    MyOrderAdapter sendAdapter;

    MyOrderAdapter getAdapter;

    ArrayList<ProjectList> allList = new ArrayList<ProjectList>();

    ArrayList<ProjectList> payList = new ArrayList<ProjectList>();

    ArrayList<ProjectList> sendList = new ArrayList<ProjectList>();

    ArrayList<ProjectList> getList = new ArrayList<ProjectList>();

    TextView countText1;
    TextView countText2;
    TextView countText3;

    /** 0:全部 */
    String typeAll = "0";

    /** 1:全部_未支付 */
    String typeNoPay = "1";

    /** 2:全部_待发货 */
    String typeWaitSend = "2";

    /** 3:全部_待收货 */
    String typeWaitGet = "3";

    /**
     * Type code of the tab in view. It starts from the "order_type_extra" extra, is updated by
     * onCheckedChanged, and processLogic uses it to pick the starting tab.
     */
    private String currentType = typeAll;

    private View backView;

    private TextView titleView;

    /**
     * Handles the three actions added to the first filter in loadViewLayout; it is registered per
     * instance and must be unregistered in onDestroy.
     */
    private BroadcastReceiver refreshReceiver = new OrderStatusReceiver(MyOrder.this);

    /**
     * Handles "com.zhongchou.order.delete" broadcasts, using the second filter in loadViewLayout.
     */
    private BroadcastReceiver deleteReceiver = new OrderIdReceiver(MyOrder.this);

    private boolean needRefresh = false;

    private MessageDialog dialog;

    /**
     * Set by openOrderDetail: false when the opened order's status is "2", true for any other
     * status.
     */
    boolean canOpenDetail;

    /**
     * Only read in onCheckedChanged: while a flag is false, selecting its tab issues a fresh
     * first-page load.
     */
    boolean allLoaded;
    boolean payLoaded;
    boolean sendLoaded;
    boolean getLoaded;

    /**
     * Index into the backing list, not the list view position, of the row the owner last opened.
     */
    int clickedPosition;

    /**
     * Unregisters both receivers from loadViewLayout. Unregistering a receiver that was never
     * registered throws IllegalArgumentException, so registration and removal must stay paired.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.usercenter_myorder);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {

                // Both values come from the launching intent; getString with a default falls back
                // to the all tab when "order_type_extra" is absent.
                userName = extras.getString("user");
                currentType = extras.getString("order_type_extra", typeAll);
            }
        }
        // userName must be non-null here. isSelf drives tab bar visibility, the title, request
        // URLs and the click target, and findViews reads it, so it has to be set before the views
        // are bound.
        isSelf = userName.equals(AccountHelper.getUserId());
        // One filter covers three actions. onOrderDeleted itself sends "com.zhongchou.message", so
        // this activity also receives its own broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zhongchou.downdata");
        filter.addAction("com.zhongchou.message");
        filter.addAction("com.zhongchou.getgoods");
        registerReceiver(refreshReceiver, filter);
        IntentFilter filter2 = new IntentFilter("com.zhongchou.order.delete");
        registerReceiver(deleteReceiver, filter2);
    }

    @Override
    protected void findViews() {
        titleView = (TextView) findViewById(R.id.title);
        topBarLayout = (RelativeLayout) findViewById(R.id.order_topbar);
        // Viewing someone else hides the tab bar and switches the title to the other-user string.
        if (!isSelf) {
            topBarLayout.setVisibility(View.GONE);
            titleView.setText(R.string.he_support);
        } else {
            titleView.setText(R.string.my_order);
        }
        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        allListView = (PullToRefreshSlideListView) findViewById(R.id.usercenter_myorder_lv);
        // The all list only pulls from the start and begins with loading more turned off; the
        // other three lists only lose fling-back here.
        allListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        allListView.setLoadAvailable(false);
        allListView.setFlingBackEnable(false);
        payRadio = (RadioButton) findViewById(R.id.topbar_radio1);
        sendRadio = (RadioButton) findViewById(R.id.topbar_radio2);
        getRadio = (RadioButton) findViewById(R.id.topbar_radio3);
        allRadio = (RadioButton) findViewById(R.id.topbar_radio);
        allRadio.setText(R.string.count_all);
        payRadio.setText(R.string.no_pay);
        sendRadio.setText(R.string.wait_sendgoods);
        getRadio.setText(R.string.wait_getgoods);
        tabRadioGroup = (RadioGroup) findViewById(R.id.top_radiogroup);
        payListView = (PullToRefreshSlideListView) findViewById(R.id.myorder_nopay);
        sendListView = (PullToRefreshSlideListView) findViewById(R.id.myorder_nosendgoods);
        getListView = (PullToRefreshSlideListView) findViewById(R.id.myorder_nogetgoods);
        payListView.setFlingBackEnable(false);
        sendListView.setFlingBackEnable(false);
        getListView.setFlingBackEnable(false);
        tabLayout1 = (RelativeLayout) findViewById(R.id.topbar_rl1);
        tabLayout2 = (RelativeLayout) findViewById(R.id.topbar_rl2);
        tabLayout3 = (RelativeLayout) findViewById(R.id.topbar_rl3);
        countText1 = (TextView) findViewById(R.id.topbar_nuber1);
        countText2 = (TextView) findViewById(R.id.topbar_nuber2);
        countText3 = (TextView) findViewById(R.id.topbar_nuber3);
    }

    /**
     * Each branch records the type, logs an analytics event, loads the tab if it is not yet
     * loaded, and shows only that tab's list. Any id other than the first three radios falls into
     * the waiting-to-receive branch.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.logInfo("MyOrder", "onCheckedChanged...");
        if (checkedId == R.id.topbar_radio) {
            MobclickAgent.onEvent(MyOrder.this, "check3402");
            currentType = typeAll;
            if (!allLoaded) {
                loadSupport(allListView, allList, typeAll);
            }
            allListView.setVisibility(View.VISIBLE);
            payListView.setVisibility(View.GONE);
            sendListView.setVisibility(View.GONE);
            getListView.setVisibility(View.GONE);
        } else if (checkedId == R.id.topbar_radio1) {
            currentType = typeNoPay;
            MobclickAgent.onEvent(MyOrder.this, "check3403");
            if (!payLoaded) {
                loadSupport(payListView, payList, typeNoPay);
            }
            allListView.setVisibility(View.GONE);
            payListView.setVisibility(View.VISIBLE);
            sendListView.setVisibility(View.GONE);
            getListView.setVisibility(View.GONE);
        } else if (checkedId == R.id.topbar_radio2) {
            currentType = typeWaitSend;
            MobclickAgent.onEvent(MyOrder.this, "check3404");
            if (!sendLoaded) {
                loadSupport(sendListView, sendList, typeWaitSend);
            }
            allListView.setVisibility(View.GONE);
            payListView.setVisibility(View.GONE);
            sendListView.setVisibility(View.VISIBLE);
            getListView.setVisibility(View.GONE);
        } else {
            currentType = typeWaitGet;
            MobclickAgent.onEvent(MyOrder.this, "check3405");
            if (!getLoaded) {
                loadSupport(getListView, getList, typeWaitGet);
            }
            allListView.setVisibility(View.GONE);
            payListView.setVisibility(View.GONE);
            sendListView.setVisibility(View.GONE);
            getListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches a tab's first page: no offset or count is sent, and loading more is turned off on
     * that list before the request. The callback gets the list view, its backing list and the
     * type, so one method serves all four tabs.
     */
    void loadSupport(PullToRefreshSlideListView listView, ArrayList<ProjectList> list, String type) {
        listView.setLoadAvailable(false);
        RequestVo vo = new RequestVo();

        if (!isSelf) {
            // Example: type "2" for another user gives "user/getsupport?type=2&userID=" plus the
            // id; for the owner, userID is left out.
            vo.requestUrl = "user/getsupport?type=" + type + "&userID=" + userName;
        } else {
            vo.requestUrl = "user/getsupport?" + "type=" + type;
        }

        vo.obj = Support.class;
        vo.version = "2";
        vo.context = context;
        NetRequest.submitTask(vo, new OrderTabLoadCallback(MyOrder.this, listView, list, type), "get");
    }

    /**
     * Sets a badge's right margin from its value: above 99 gives 7dp, 10 to 99 gives 10dp, and 9
     * or less, including zero and negatives, gives 12dp. For 42 the margin is dipToPx(10). The
     * other three margins become zero, and the view's layout params must be
     * RelativeLayout.LayoutParams or the cast fails.
     */
    final void setBadgeMargin(View view, int number) {
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (number > 9) {
            if (number > 99) {
                layout.setMargins(0, 0, AppUtils.dipToPx(MyOrder.this, 7), 0);
            } else {
                layout.setMargins(0, 0, AppUtils.dipToPx(MyOrder.this, 10), 0);
            }
        } else {
            layout.setMargins(0, 0, AppUtils.dipToPx(MyOrder.this, 12), 0);
        }
        view.setLayoutParams(layout);
    }

    /**
     * Requests the next page of ten, using the backing list's current size as offset; with 20 rows
     * loaded it asks for offset=20&count=10. Pulling is disabled on that list before the request
     * is sent, and the callback gets the same list, view and type.
     */
    final void loadMoreSupport(PullToRefreshSlideListView listView, ArrayList<ProjectList> list, String type) {
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        RequestVo vo = new RequestVo();
        if (!isSelf) {
            vo.requestUrl = "user/getsupport?" + "offset=" + list.size()
                    + "&count=10&type=" + type + "&userID=" + userName;

        } else {
            vo.requestUrl = "user/getsupport?" + "offset=" + list.size()
                    + "&count=10&type=" + type;
        }
        vo.obj = Support.class;
        vo.version = "2";
        vo.context = context;

        NetRequest.submitTask(vo, new OrderTabRefreshCallback(MyOrder.this, listView, list, type), "get");
    }

    /**
     * Besides the back button and the tab group, each list gets its own item-click listener object
     * rather than this activity.
     */
    @Override
    protected void setListeners() {
        bindRefreshListeners();
        backView.setOnClickListener(this);
        tabRadioGroup.setOnCheckedChangeListener(this);
        allListView.setOnItemClickListener(new FirstTabItemClickListener(MyOrder.this));
        payListView.setOnItemClickListener(new SecondTabItemClickListener(MyOrder.this));
        sendListView.setOnItemClickListener(new ThirdTabItemClickListener(MyOrder.this));
        getListView.setOnItemClickListener(new FourthTabItemClickListener(MyOrder.this));
    }

    /**
     * Each of the four lists gets its own pull listener and its own last-item listener, each built
     * with this activity. The activity's own onRefresh and onLastItemVisible are not registered on
     * any list.
     */
    private void bindRefreshListeners() {
        allListView.setOnRefreshListener(new OrderFirstTabPullListener(MyOrder.this));
        allListView.setOnLastItemVisibleListener(new OrderTopRefreshListener(MyOrder.this));
        payListView.setOnRefreshListener(new OrderFirstTabLoadListener(MyOrder.this));
        payListView.setOnLastItemVisibleListener(new OrderFirstTabTopListener(MyOrder.this));
        sendListView.setOnRefreshListener(new OrderSecondTabLoadListener(MyOrder.this));
        sendListView.setOnLastItemVisibleListener(new OrderSecondTabTopListener(MyOrder.this));
        getListView.setOnRefreshListener(new OrderThirdTabLoadListener(MyOrder.this));
        getListView.setOnLastItemVisibleListener(new OrderThirdTabTopListener(MyOrder.this));
    }

    /**
     * 显示删除订单窗口
     */
    public void showDeleteDialog(String id, int position, String type,
            boolean isDelete) {
        // A new two-button dialog replaces the stored one on each call. Only the OK listener is
        // set, and it carries the order id, position and isDelete flag.
        dialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
        dialog.setTitleRes(R.string.prompt);
        dialog.setContentRes(R.string.dele_order);
        dialog.setOkListener(new OrderDeleteClickListener(MyOrder.this, id, position, isDelete));
        dialog.show();
    }

    /**
     * 删除订单成功，重新加载全部订单消息，待付款订单消息，更新数目
     */
    void onOrderDeleted(final int position, final boolean isDelete, String id) {
        // "0" and "1" are the all and unpaid type codes; both lists are refetched from the first
        // page, and the owner's counts are reloaded.
        loadSupport(allListView, allList, "0");
        loadSupport(payListView, payList, "1");
        loadCount();
        // This broadcast also reaches this activity's refresh receiver, because its filter
        // includes the same action.
        Intent intent = new Intent("com.zhongchou.message");
        Bundle bundle = new Bundle();
        bundle.putString("type", "DeleOrder");
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
        showToast(R.string.dele_success);
    }

    @Override
    protected void onViewClick(View view) {

        switch (view.getId()) {
        case R.id.back:
            finish();
            break;
        default:
            break;
        }

    }

    /**
     * The all tab is loaded directly. For other types, checking the matching radio fires
     * onCheckedChanged through the group listener, which sets currentType and loads that tab. An
     * unknown type code loads nothing.
     */
    @Override
    protected void processLogic() {
        if (typeAll.equals(currentType)) {
            loadSupport(allListView, allList, typeAll);
        } else if (typeNoPay.equals(currentType)) {
            payRadio.setChecked(true);
        } else if (typeWaitSend.equals(currentType)) {
            sendRadio.setChecked(true);
        } else if (typeWaitGet.equals(currentType)) {
            getRadio.setChecked(true);
        }
    }

    /**
     * Counts are reloaded every time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCount();
    }

    /**
     * Counts are fetched only for the owner, as a type 0 request with no offset, and handled by
     * OrderCountCallback. For another user, nothing is sent.
     */
    private void loadCount() {
        if (isSelf) {
            RequestVo vo = new RequestVo();
            vo.requestUrl = "user/getsupport?type=0";
            vo.obj = Support.class;
            vo.version = "2";
            vo.context = MyOrder.this;
            NetRequest.submitTask(vo, new OrderCountCallback(MyOrder.this), "get");
        }
    }

    /**
     * The lists are bound to their own click listeners in setListeners, so this body is empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }

    /**
     * 点击订单项：本人打开订单详情，他人打开项目详情
     */
    void openOrderDetail(ArrayList<ProjectList> list, int position, PullToRefreshSlideListView listView, String type) {
        // Position 0 and empty lists are ignored, and the row index is the position minus one, so
        // position 3 opens list item 2. A row whose slide menu is open is not opened. The owner
        // gets OrderDetailsActivity with role "1", order id, product id and tab type; others get
        // ProductDetailsActivity with the project id.
        if (list.size() > 0 && position > 0 && !listView.isSlideOpenAt(position)) {
            if (isSelf) {
                Order o = list.get(position - 1).getOrder();
                String orderID = o.getOrderID();
                Intent intent = new Intent(MyOrder.this, OrderDetailsActivity.class);
                intent.putExtra("role", "1");
                intent.putExtra("OrderID", orderID);
                intent.putExtra("productID", list.get(position - 1).getProjectID());
                intent.putExtra("OrderType", type);
                clickedPosition = position - 1;
                clickedOrderId = orderID;
                // "2".equals never throws, so a null status also sets this to true.
                canOpenDetail = !"2".equals(o.getOrderStatus());
                startActivity(intent);
            } else {
                Intent intent = new Intent(MyOrder.this, ProductDetailsActivity.class);
                intent.putExtra("pid", list.get(position - 1)
                        .getProjectID());
                startActivity(intent);
            }
        }
    }

    /**
     * POSTs the order id to "order/receipt". The list and position go to OrderRemoveCallback
     * rather than into the request, so the row it acts on is fixed when the call is made.
     */
    public void confirmReceipt(String orderId, final ArrayList<ProjectList> list, final int position) {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "order/receipt";
        vo.version = "2";
        vo.context = context;
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("orderID", orderId);
        vo.obj = Object.class;
        NetRequest.submitTask(vo, new OrderRemoveCallback(MyOrder.this, list, position), "post");

    }

    /**
     * Pull and last-item events for the lists go to the listeners bound in bindRefreshListeners;
     * these two bodies are empty.
     */
    @Override
    public void onLastItemVisible() {
    }

    @Override
    public void onRefresh(PullToRefreshBase<PtrSlideListView> refreshView) {
    }
}
