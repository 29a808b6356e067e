/*
 * Shows the delivery tracking history for one order. start puts the order ID into the
 * extra_order_id extra, and onCreate reads it and calls loadExpress. loadExpress shows a loading
 * dialog and sends a GET to order/getexpress version 2, parsed as OrderExpress, with the reply
 * going to LogisticsCallback. showExpress appends the returned entries to the list backing the
 * adapter and fills the company, tracking number and delivery time labels, and onDestroy dismisses
 * the loading dialog.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.LogisticsAdapter;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.OrderExpress;
import com.obnolix.zhongchou.vo.OrderExpressData;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.ArrayList;
import java.util.HashMap;

public class LogisticsActivity extends BaseActivity {

  private TextView companyText;
  private TextView numberText;
  private TextView titleText;
  private TextView timeText;

  private ListView logisticsList;
  private View emptyLayout;

  private String orderId;
  private LogisticsAdapter adapter;

  /**
   * This is the same list instance the adapter holds, so entries added here appear after
   * notifyDataSetChanged.
   */
  private ArrayList<OrderExpressData> expressData;

  public static void start(Context context, String orderId) {
    Intent i = new Intent(context, LogisticsActivity.class);
    i.putExtra("extra_order_id", orderId);
    context.startActivity(i);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Read after super.onCreate returns and before loadExpress, which puts it in the request as
    // orderID.
    orderId = getIntent().getStringExtra("extra_order_id");
    loadExpress();
  }

  @Override protected void setContentLayout() {
    super.setContentLayout();
    setContentView(R.layout.activity_logistics);
  }

  @Override protected void findViews() {
    super.findViews();
    titleText = (TextView) findViewById(R.id.title);
    logisticsList = (ListView) findViewById(R.id.logistics_lv);
    companyText = (TextView) findViewById(R.id.express_infos);
    numberText = (TextView) findViewById(R.id.express_number);
    timeText = (TextView) findViewById(R.id.express_time);
    emptyLayout = findViewById(R.id.no_logistics_layout);
  }

  @Override protected void setListeners() {
    super.setListeners();
    findViewById(R.id.back).setOnClickListener(this);
  }

  @Override protected void initData() {
    super.initData();
    titleText.setText(R.string.logistics_info);

    expressData = new ArrayList<>();
    adapter = new LogisticsAdapter(this, expressData);
    logisticsList.setAdapter(adapter);
  }

  private void loadExpress() {
    RequestVo vo = new RequestVo();
    vo.requestUrl = "order/getexpress";
    vo.context = context;
    vo.version = "2";
    vo.obj = OrderExpress.class;
    vo.requestDataMap = new HashMap<>();
    vo.requestDataMap.put("orderID", orderId);

    LoadingDialogUtil.showLoading(this);
    NetRequest.submitTask(vo, new LogisticsCallback(this), "get");
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Dismisses the loading dialog started in loadExpress in case it is still showing when the
    // screen closes.
    LoadingDialogUtil.dismissLoadingSafely();
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        onBackPressed();
        break;
    }
  }

  void showExpress(OrderExpress obj) {
    // Null data or an empty list changes nothing and leaves the empty layout as it was; otherwise
    // entries are appended, not replacing earlier ones.
    if (obj != null && obj.getData() != null && obj.getData().size() != 0) {
      emptyLayout.setVisibility(View.INVISIBLE);
      expressData.addAll(obj.getData());
      adapter.notifyDataSetChanged();
      // Appending an empty string turns each value into text, so a null value shows as null.
      companyText.setText(obj.getCom_name() + "");
      numberText.setText(obj.getNu() + "");
      timeText.setText(obj.getDelivery_time() + "");
    }
  }
}
