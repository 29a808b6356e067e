/*
 * Shows a screen with a back button and two entries that each open BankAlipayInfoActivity, one
 * with a "style" extra of "bank" and the other with "alipay", and both pass on the "productID"
 * this activity was started with. While the activity exists it listens for "com.zhongchou.message"
 * broadcasts. The receiver is registered in initData and released in onDestroy. initViews must run
 * before initListeners, because the listeners are attached to the layouts it looks up.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;

public class CollectMoneyInfoActivity extends BaseActivity {

	private TextView titleView;
	private RelativeLayout backLayout, bankLayout, alipayLayout;
	private Intent intent;
	private String productId;

	/**
	 * Created along with the activity and given a reference to it; it stays registered from
	 * initData until onDestroy.
	 */
	private BroadcastReceiver receiver = new CollectMessageReceiver(this);

	@Override
	protected void initData() {
		setContentView(R.layout.collectmoneyinfo);
		// This may be null if the caller gave no "productID"; it is forwarded unchanged in both
		// outgoing intents.
		productId = getIntent().getStringExtra("productID");
		registerReceiver(receiver, new IntentFilter(
				"com.zhongchou.message"));
	}

	@Override
	protected void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.back);
		backLayout.setVisibility(View.VISIBLE);

		bankLayout = (RelativeLayout) findViewById(R.id.tobankapliy);
		alipayLayout = (RelativeLayout) findViewById(R.id.toapliay);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.getcash_title);

	}

	@Override
	protected void initListeners() {
		backLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.tobankapliy:
				// Both branches reuse the intent field and differ only in the "style" value, which
				// is the only thing telling BankAlipayInfoActivity which form to show.
				intent = new Intent(CollectMoneyInfoActivity.this,
						BankAlipayInfoActivity.class);
				intent.putExtra("style", "bank");
				intent.putExtra("productID", productId);
				startActivity(intent);
				break;
			case R.id.toapliay:
				intent = new Intent(CollectMoneyInfoActivity.this,
						BankAlipayInfoActivity.class);
				intent.putExtra("style", "alipay");
				intent.putExtra("productID", productId);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onDestroy() {
		// This undoes the registration made in initData, so the activity does not keep receiving
		// broadcasts after it is destroyed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
