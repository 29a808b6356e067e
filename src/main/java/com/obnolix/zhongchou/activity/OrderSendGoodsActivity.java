/*
 * Marks one order as shipped, either with a courier and a tracking number or without delivery.
 * loadData fetches the courier list into expresses through ExpressListCallback, for display by
 * ExpressGoodsAdapter, and validateInput reads the chosen courier id from the static
 * expressCompanyId. The tracking number can be typed, or filled from a barcode scan returned by
 * CaptureActivity. Submitting validates the input, shows a loading dialog and posts to
 * "order/addexpress" with SendGoodsCallback. sendUpdateBroadcast sends the "com.zhongchou.updata"
 * action that OrderManagementActivity registers for.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ExpressGoodsAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.Express;
import com.obnolix.zhongchou.vo.ExpressList;
import com.obnolix.zhongchou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;
import com.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderSendGoodsActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * Static, so the value is shared beyond this instance; onDestroy resets it to null so a later
	 * send screen does not start with the previous courier.
	 */
	public static String expressCompanyId;
	private LinearLayout expressArea;// 快递公司输入项
	private RadioButton expressRadio, noExpressRadio;
	private RelativeLayout expressLayout, noExpressLayout, closeLayout,
			backLayout;
	private EditText expressNumInput;// 快递单号输入
	ExpressGoodsAdapter goodsAdapter;
	private ListView goodsList;
	private ImageView scanButton;
	private String orderId;
	private String userId;
	private String expressNum;// 快递单号
	private TextView funcText;
	private TextView titleView;
	List<Express> expresses = new ArrayList<Express>();

	@Override
	protected void initLayout() {
		setContentView(R.layout.order_send_goods);
		// Both extras are expected here; orderId and userId go into every submission.
		orderId = getIntent().getExtras().getString("OrderID");
		userId = getIntent().getExtras().getString("userID");
	}

	@Override
	protected void onDestroy() {
		OrderSendGoodsActivity.expressCompanyId = null;
		super.onDestroy();
	}

	@Override
	protected void initViews() {

		expressLayout = (RelativeLayout) findViewById(R.id.is_express_rl);
		noExpressLayout = (RelativeLayout) findViewById(R.id.no_express_rl);
		closeLayout = (RelativeLayout) findViewById(R.id.close_send);
		closeLayout.setVisibility(View.VISIBLE);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setVisibility(View.VISIBLE);

		funcText = (TextView) findViewById(R.id.func_text);
		funcText.setText(R.string.go_send);
		funcText.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.send_goods);

		goodsList = (ListView) findViewById(R.id.order_goods_style);

		goodsAdapter = new ExpressGoodsAdapter(this, expresses);
		goodsList.setAdapter(goodsAdapter);

		expressNumInput = (EditText) findViewById(R.id.expressnum);
		expressRadio = (RadioButton) findViewById(R.id.is_express);
		noExpressRadio = (RadioButton) findViewById(R.id.no_express);
		scanButton = (ImageView) findViewById(R.id.to_scanning);
		expressArea = (LinearLayout) findViewById(R.id.show_express);
	}

	@Override
	protected void initListeners() {
		expressLayout.setOnClickListener(this);
		noExpressLayout.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		funcText.setOnClickListener(this);
		expressRadio.setOnCheckedChangeListener(this);
		noExpressRadio.setOnCheckedChangeListener(this);
		scanButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(this, "check3260");
			finish();
			break;

		case R.id.func_text:
			if (validateInput()) {
				MobclickAgent.onEvent(this, "check3258");
				submitExpress();
			}
			break;

		case R.id.close_send:
			MobclickAgent.onEvent(this, "check3270");
			// Close sends a close-order broadcast before finishing, while back only finishes.
			AppUtils.sendCloseOrderBroadcast(this);
			finish();
			break;

		case R.id.is_express_rl:
			// Tapping either row sets both radio buttons explicitly, so exactly one stays checked.
			expressRadio.setChecked(true);
			noExpressRadio.setChecked(false);
			break;
		case R.id.no_express_rl:
			expressRadio.setChecked(false);
			noExpressRadio.setChecked(true);
			break;
		case R.id.to_scanning:
			Intent intent = new Intent(OrderSendGoodsActivity.this,
					CaptureActivity.class);
			startActivityForResult(intent, 0);
			break;
		}
	}

	/**
	 * Trims the typed number into expressNum, which submitExpress then sends. Only courier mode is
	 * checked: the number must be non-empty after trimming and a courier id must be chosen. In
	 * no-delivery mode the input always passes.
	 */
	private boolean validateInput() {
		expressNum = expressNumInput.getText().toString().trim();
		if (expressRadio.isChecked()) {
			if (expressNum.isEmpty()) {
				showToast(R.string.courier_not_empty);
				return false;
			}

			if (expressCompanyId == null || expressCompanyId.length() == 0) {
				showToast(R.string.choose_courier);
				return false;
			}
		}
		return true;
	}

	private void submitExpress() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "order/addexpress";
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.requestDataMap = new HashMap<>();
		requestVo.requestDataMap.put("userID", userId);
		// The courier fields go only into courier-mode requests, so a no-delivery shipment carries
		// just userID and orderID.
		if (expressRadio.isChecked()) {
			requestVo.requestDataMap.put("expressNum", expressNum);
			requestVo.requestDataMap.put("expressCompanyID", expressCompanyId);
		}
		requestVo.requestDataMap.put("orderID", orderId);
		requestVo.obj = Object.class;
		LoadingDialogUtil.showLoading(this);
		NetRequest.submitTask(requestVo, new SendGoodsCallback(this), "post");
	}

	/**
	 * Sends the "com.zhongchou.updata" action with type "updata" in its extras, the action
	 * OrderManagementActivity's receiver is registered for.
	 */
	final void sendUpdateBroadcast() {
		Intent intent = new Intent("com.zhongchou.updata");
		Bundle bundle = new Bundle();
		bundle.putString("type", "updata");
		intent.putExtras(bundle);
		sendBroadcast(intent);
	}

	@Override
	protected void loadData() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "order/getexpresslist";
		requestVo.version = "2";
		requestVo.context = context;
		requestVo.obj = ExpressList.class;
		NetRequest.submitTask(requestVo, new ExpressListCallback(this), "get");

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The two radio buttons are kept exclusive by hand. Setting the partner re-enters this
		// method once for the partner, whose branch only sets states that already hold, so
		// setChecked reports no further change and the calls stop there. Checking courier mode
		// shows the number area and courier list, and checking no-delivery hides them.
		switch (buttonView.getId()) {
		case R.id.is_express:
			if (isChecked) {
				MobclickAgent.onEvent(this, "check3256");
				expressRadio.setChecked(true);
				noExpressRadio.setChecked(false);
				expressArea.setVisibility(View.VISIBLE);
				goodsList.setVisibility(View.VISIBLE);
			} else {
				expressRadio.setChecked(false);
				noExpressRadio.setChecked(true);
				expressArea.setVisibility(View.GONE);
				goodsList.setVisibility(View.GONE);
			}
			break;

		case R.id.no_express:
			if (isChecked) {
				MobclickAgent.onEvent(this, "check3257");
				// The keyboard is hidden only when the input method is active and a view has
				// focus, since the window token is taken from the focused view.
				if (((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.isActive() && getCurrentFocus() != null) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
				}
				noExpressRadio.setChecked(true);
				expressRadio.setChecked(false);
				expressArea.setVisibility(View.GONE);
				goodsList.setVisibility(View.GONE);
			} else {
				expressArea.setVisibility(View.VISIBLE);
				goodsList.setVisibility(View.VISIBLE);
				noExpressRadio.setChecked(false);
				expressRadio.setChecked(true);
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked: a successful scan's "result" extra replaces any number
		// already typed.
		if (resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String result = bundle.getString("result");
			expressNumInput.setText(result);
		}
	}
}
