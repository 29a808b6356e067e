/*
 * Loads the balance once and fills the header and the record list from the reply. loadData shows
 * the progress dialog and calls RequestFactory.getBalance with this screen as the callback, and
 * both onSuccess and onError dismiss that dialog. The views change only for a BANLANCE_DETAIL
 * reply whose data is a Balance.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.BalanceAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.Balance;

/**
 * 余额明细: the wallet's balance and its records (income, withdrawals, failed withdrawals), as
 * user/balance reports them, newest first.
 */
public class BanlanceDetailActivity extends BaseActivity implements ResponseCallback {
	private View backView;
	private TextView titleText;
	private TextView balanceText;
	private ListView recordList;

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_banlance_detail);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("余额明细");
		balanceText = (TextView) findViewById(R.id.balance_tv);
		recordList = (ListView) findViewById(R.id.banlance_list);
	}

	@Override
	protected void bindListeners() {
		// This screen is the click listener, and onViewClick reacts to the back id.
		backView.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		if (view.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	protected void loadData() {
		showProgressDialog();
		RequestFactory.getBalance(this, this);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		dismissProgressDialog();
		// A reply for another endpoint, or with other data, leaves the views as they were; the
		// dialog is already gone.
		if (endpoint == ApiEndpoint.BANLANCE_DETAIL && result.getData() instanceof Balance) {
			Balance balance = (Balance) result.getData();
			// A yue that AppUtils.isEmptyOrNull rejects shows as "￥0.00"; a yue of "12.50" shows
			// as "￥12.50".
			String yue = AppUtils.isEmptyOrNull(balance.getYue()) ? "0.00" : balance.getYue();
			balanceText.setText("￥" + yue);
			// Each reply gets a new adapter over its own list.
			recordList.setAdapter(new BalanceAdapter(this, balance.getList()));
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		dismissProgressDialog();
		// The server's message is shown as it is, and the header and list keep what they showed
		// before.
		ToastUtil.showToast(this, error.getMessage());
	}
}
