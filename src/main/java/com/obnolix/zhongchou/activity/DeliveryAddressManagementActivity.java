/*
 * Manages the user's delivery addresses. initData fetches user/getaddresslist, and
 * SupporterAddressCallback, built with this activity, receives the result. The func text toggles
 * edit mode on every address. Both add buttons open AddSupporterAddress for a result, and
 * RESULT_OK reloads the list. setDefaultAddress posts the chosen id, and onDestroy broadcasts
 * "com.zhongchou.deleteAddress" when a loaded list is empty.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.DeliveryAddressAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;
import com.obnolix.zhongchou.widget.UIListView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class DeliveryAddressManagementActivity extends BaseActivity {

    View emptyView;
    private View backView;
    TextView funcTextView;
    private TextView titleView;
    private View addAddressButton;

    /**
     * Footer with a second add button, placed after the last address row.
     */
    LinearLayout footerView;
    private View footerAddButton;
    UIListView addressListView;

    DeliveryAddressAdapter addressAdapter;
    List<SupporterAddressInfo> addressList;
    MessageDialog dialog;

    @Override
    protected void initLayout() {
        setContentView(R.layout.delivery_address_management_activity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A null list, never loaded, sends nothing; only a loaded list with zero entries triggers
        // the broadcast.
        if (this.addressList != null && this.addressList.size() == 0) {
            Intent sendIntent = new Intent("com.zhongchou.deleteAddress");
            Bundle b = new Bundle();
            b.putString("type", "DeleteAddress");
            sendIntent.putExtras(b);
            this.sendBroadcast(sendIntent);
        }

    }

    @Override
    protected void initViews() {
        footerView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.delivery_address_bottom, null);
        addressListView = (UIListView) findViewById(R.id.support_address_list);
        footerAddButton = footerView.findViewById(R.id.addAddress);
        addressListView.addFooterView(footerView);
        funcTextView = (TextView) findViewById(R.id.func_text);
        emptyView = findViewById(R.id.no_address);
        addAddressButton = findViewById(R.id.add_address_btn);
        titleView = (TextView) findViewById(R.id.title);
        funcTextView.setText(R.string.edit);
        titleView.setText(R.string.delivery_address);
        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
    }

    /**
     * Built with this activity when the activity is constructed, and reused for every list reload.
     */
    private com.obnolix.zhongchou.ApiCallback<List<SupporterAddressInfo>> addressListCallback = new SupporterAddressCallback(this);


    @Override
    protected void initListeners() {
        // Needs launch extras with an "activity" value, since handleClick calls equals on it.
        // "addressId" falls back to "" when absent.
        Bundle b = getIntent().getExtras();
        sourceActivity = b.getString("activity");
        selectedAddressId = b.getString("addressId", "");
        footerAddButton.setOnClickListener(this);
        addAddressButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        funcTextView.setOnClickListener(this);
        addressListView.setOnItemClickListener(new AddressItemClickListener(this));
    }

    /**
     * Posts addressID to user/setdefaultaddr with no response type; AddressAdapterCallback handles
     * the result.
     */
    void setDefaultAddress(String addressId) {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "user/setdefaultaddr";
        rv.obj = null;
        rv.context = context;
        rv.requestDataMap = new HashMap<String, String>();
        rv.requestDataMap.put("addressID", addressId);
        NetRequest.submitTask(rv, new AddressAdapterCallback(this), "post");
    }

    String sourceActivity;

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.func_text:
                toggleEditMode();
                break;
            // Both add buttons share this branch. The analytics event is "my_add_address" when
            // launched from "UserCenter" and "add_address" otherwise.
            case R.id.add_address_btn:
            case R.id.addAddress:
                if (sourceActivity.equals("UserCenter")) {
                    MobclickAgent.onEvent(context, "my_add_address");
                } else {
                    MobclickAgent.onEvent(context, "add_address");
                }

                addressIntent = new Intent(DeliveryAddressManagementActivity.this,
                        AddSupporterAddress.class);
                addressIntent.putExtra("loadingDate", "notloadingDate");
                // The request code is 0, but onActivityResult does not check it: any RESULT_OK
                // reloads.
                startActivityForResult(addressIntent, 0);
                break;
        }
    }

    boolean editMode = false;
    private Intent addressIntent;

    /**
     * Flips the flag and copies it to every address, so addressList must already be loaded. For
     * example, two addresses outside edit mode both get setEdit(true).
     */
    private void toggleEditMode() {
        editMode = !editMode;
        for (SupporterAddressInfo address : addressList) {
            address.setEdit(editMode);
        }
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        loadAddressList();
    }

    /**
     * 获取地址列表
     */
    private void loadAddressList() {
        RequestVo rv = new RequestVo();
        rv.requestUrl = "user/getaddresslist";
        rv.context = context;
        rv.obj = SupporterAddressInfo.class;
        NetRequest.submitTask(rv, addressListCallback, "get");
    }

    String selectedAddressId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Resetting the flag keeps it matching the refetched list, so the next toggle turns
            // edit mode on.
            editMode = false;
            loadAddressList();
        }
    }
}
