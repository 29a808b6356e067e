/*
 * Lists a project's supporters page by page and lets the user send one message to all of them. The
 * project id comes from the "pid" extra. loadCustomers asks user/getcustomerlist for 20 rows from
 * offset, and CustomerListCallback, built with this activity, receives the result. Pull-to-refresh
 * restarts at offset 0; reaching the last row asks from the current list size. The func text opens
 * a group-send dialog whose text comes back through notifyRangeWithLabel and is posted to
 * user/sendgroup.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.CustomerListAdapter;
import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Customer;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerListActivity extends BaseActivity implements ValueCallback,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView backView;
    private TextView titleView;
    private TextView funcTextView;

    PullToRefreshListView customerListView;
    CustomerListAdapter customerAdapter;
    private String currentUserId;

    private int offset = 0;
    boolean hasMore = true;
    /**
     * The adapter is built with this same list instance, so the list must be changed in place;
     * reassigning the field would leave the adapter showing the old list.
     */
    ArrayList<Customer> customers = new ArrayList<Customer>();
    private String projectId = "";

    /**
     * Each callback is created once per activity and reused for every request of its kind.
     */
    private ApiCallback<ArrayList<Customer>> customerListCallback = new CustomerListCallback(this);
    private ApiCallback<Object> sendMessageCallback = new SendSuccessCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sponsor);
        doInitViews();
        loadCustomers();
    }

    private void doInitViews() {
        currentUserId = application.getLoginUserId();
        backView = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.supporter_list);
        funcTextView = (TextView) findViewById(R.id.func_text);
        funcTextView.setText(R.string.group_sending_message);

        customerListView = (PullToRefreshListView) findViewById(R.id.list_view);
        customerAdapter = new CustomerListAdapter(this, customers);
        customerListView.setAdapter(customerAdapter);

        customerListView.setLoadAvailable(false);
        doReadIntentExtras();
        doBindListeners();
    }

    private void doReadIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when "pid" is absent, which replaces the empty default.
            projectId = intent.getStringExtra("pid");
        }
    }

    private void doBindListeners() {
        backView.setOnClickListener(this);
        funcTextView.setOnClickListener(this);
        customerListView.setOnRefreshListener(this);
        customerListView.setOnLastItemVisibleListener(this);
    }

    public void loadCustomers() {
        RequestVo rv = new RequestVo();
		rv.version = "2";
		rv.context = this;
		// E.g. offset 40 and project "p1" give
		// "user/getcustomerlist?offset=40&count=20&projectID=p1".
		rv.requestUrl = "user/getcustomerlist?offset=" + offset + "&count=20&projectID=" + projectId;
		rv.obj = Customer.class;
		NetRequest.submitTask(rv, customerListCallback, "get");
    }

    /**
     * The send button is hidden when there are no customers or when the only customer is the
     * logged-in user. For example, [me] hides it and [me, other] shows it.
     */
    final void updateSendButtonVisibility() {
        if (customers == null || customers.isEmpty()) {
            funcTextView.setVisibility(View.GONE);
        } else {
            if (customers.size() == 1 && currentUserId != null && currentUserId.equals(customers.get(0).getUserID())) {
                funcTextView.setVisibility(View.GONE);
            } else {
                funcTextView.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.func_text:
                Logger.logInfo("CustomerListActivity", "群发消息clicked...");
                // 1001 comes back as both notifyId and parentId; notifyRangeWithLabel and
                // onGroupMessageEntered each act only on that value.
                LoadingDialogUtil.showGroupSendDialog(this, getString(R.string.group_sending_message),
                        getString(R.string.group_send_message_hint), this, 1001);
                break;
        }
    }


    @Override
    public void notifyValues(int paramInt, String... values) {

    }

    /**
     * The next page starts at the current count; for example, 20 rows loaded gives offset 20. Pull
     * mode is disabled before the request goes out.
     */
    @Override
    public void onLastItemVisible() {
        offset = customers.size();
        hasMore = false;
        customerListView.setMode(PullToRefreshBase.Mode.DISABLED);

        loadCustomers();
    }


    @Override
    public void notifyRange(int notifyId, int parentId) {

    }

    /**
     * Resets paging to the first page before reloading.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        offset = 0;
        hasMore = true;

        loadCustomers();
        customerListView.setLoadAvailable(false);
    }

    @Override
    public void notifyRangeWithLabel(int notifyId, int parentId, String label) {
        switch (notifyId) {
            case 1001: // 群发消息弹出框返回
                onGroupMessageEntered(parentId, label);
                break;
        }
    }

    private void onGroupMessageEntered(int parentId, String message) {
        switch (parentId) {
            case 1001: // 群发消息文本编辑框返回
                Logger.logInfo("CustomerListActivity", "群消息->" + message);
                sendGroupMessage(message);
                break;

        }
    }

    /**
     * Posts projectID and content as form fields; the response is mapped to Object and handled by
     * SendSuccessCallback.
     */
    private void sendGroupMessage(String message) {
        RequestVo rv = new RequestVo();
		rv.version = "2";
		rv.context = this;
		rv.requestDataMap = new HashMap<String, String>();
		rv.requestDataMap.put("projectID", projectId);
		rv.requestDataMap.put("content", message);
		rv.requestUrl = "user/sendgroup";
		rv.obj = Object.class;
		NetRequest.submitTask(rv, sendMessageCallback, "post");
    }
}
