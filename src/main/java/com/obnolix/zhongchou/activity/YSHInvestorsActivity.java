/*
 * Shows the investors of one deal, whose id comes from the launching intent under the key
 * "extra_deal_id". onCreate binds the views, reads the id, shows a progress dialog and sends one
 * request, and this activity is the callback for it. Both callback methods close the dialog before
 * anything else. On success, the payload decides the adapter: a non-null order list gets
 * InvestorAdapter, and otherwise a non-null reserve list gets InvestorListAdapter. The
 * pull-to-refresh handlers have empty bodies.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.InvestorAdapter;
import com.obnolix.zhongchou.adapter.InvestorListAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.YSHInvestorList;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class YSHInvestorsActivity extends BaseFragmentActivity implements View.OnClickListener,
        ResponseCallback, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView backButton;
    private TextView titleView;
    private PullToRefreshListView listView;

    private BaseAdapter adapter;
    private List<YSHInvestorList.YSHInvestor> investors;
    private List<YSHInvestorList.YSHReserver> reserves;

    private String dealId;

    private com.lidroid.xutils.BitmapUtils imageLoader;

    public static void launch(Context context, String dealId) {
        Intent intent = new Intent(context, YSHInvestorsActivity.class);
        // The key must match the one read in initData, or dealId ends up null.
        intent.putExtra("extra_deal_id", dealId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh_investors);
        initViews();
        // Must run before loadInvestors, because the request uses dealId.
        initData();
        initListeners();
        showProgressDialog();
        loadInvestors();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView) findViewById(R.id.ptr_lv);
        // The mode is DISABLED and no refresh listener is registered, so the list is loaded only
        // once, from onCreate.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);

        // 设置标题
        titleView.setText("投资人");
    }

    private void initData() {
        dealId = getIntent().getStringExtra("extra_deal_id");
        imageLoader = com.lidroid.xutils.BitmapUtils.getInstance(this);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
    }

    private void loadInvestors() {
        // This activity is passed both as the Context and as the ResponseCallback, so replies come
        // back through onSuccess or onError tagged with the endpoint.
        RequestFactory.getDealInvestors(this, this, dealId);
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint api, Result result) {
        // The dialog is closed before the switch, so it closes for any endpoint, not just
        // YSH_DEAL_INVEST.
        dismissProgressDialog();
        switch (api) {
            case YSH_DEAL_INVEST:
                showInvestors(result);
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint api, ErrorResult result) {
        dismissProgressDialog();
        switch (api) {
            case YSH_DEAL_INVEST:
                // Concatenating with "" turns a null message into the text "null" instead of
                // passing null to the toast.
                ToastUtil.showToast(this, ""+result.getMessage());
                break;
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    private void showInvestors(Result data) {
        // The instanceof test also rejects a null payload; any other payload type leaves the list
        // unchanged.
        if (data != null && data.getData() != null && data.getData() instanceof YSHInvestorList) {
            YSHInvestorList list = (YSHInvestorList) data.getData();
            if (list.getOrderList() != null) {
                // The data is copied into a new list, which the adapter gets instead of the
                // response's own list.
                investors = new ArrayList<YSHInvestorList.YSHInvestor>();
                investors.addAll(list.getOrderList());
                adapter = new InvestorAdapter(this, imageLoader, investors);
            } else if (list.getReserveList() != null) {
                reserves = new ArrayList<YSHInvestorList.YSHReserver>();
                reserves.addAll(list.getReserveList());
                adapter = new InvestorListAdapter(this, imageLoader, reserves);
            }

            // When both lists are null, the adapter field keeps whatever value it already had.
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
