/*
 * Lists vouchers fetched from "user/getvouchers" and works in one of two modes, chosen by whether
 * the launching intent carries a "projectID" extra. With a project id, the request sends that id
 * and the screen lets the user pick one usable voucher for the project. A "more" link opens this
 * same activity in the other mode. Without a project id, the screen shows the user's vouchers
 * under an extra header view. Both the back button and the hardware back key go through
 * returnSelectedVoucher, so a current selection is handed back whenever one exists.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.VoucherAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Voucher;
import com.obnolix.zhongchou.vo.VoucherUrl;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectVoucherActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	String projectId;
	private TextView title;

	private TextView funcText;
	ListView voucherList;
	VoucherUrl voucherUrl;
	/**
	 * May come preset from the caller's "voucher" extra, so leaving without tapping anything still
	 * returns the earlier choice.
	 */
	Voucher selectedVoucher;
	View headerView;

	ArrayList<Voucher> vouchers = new ArrayList<Voucher>();
	VoucherAdapter voucherAdapter = null;
	private View backButton;

	@Override
	protected void setupWindow() {
		super.setupWindow();
		setWindowFeatureEnabled(false);
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.select_voucher_activity);
	}

	@Override
	protected void initViews() {
		super.initViews();
		title = (TextView) findViewById(R.id.title);
		voucherList = (ListView) findViewById(R.id.voucher_list);
		funcText = (TextView) findViewById(R.id.func_text);
		backButton = findViewById(R.id.back);
	}

	@Override
	protected void initData() {
		super.initData();
		projectId = getIntent().getStringExtra("projectID");
		backButton.setVisibility(View.VISIBLE);
		voucherList.setOnItemClickListener(this);
		selectedVoucher = (Voucher) getIntent().getSerializableExtra("voucher");
		if (projectId != null) {
			title.setText(R.string.can_use_voucher);
			funcText.setText(R.string.more);
			funcText.setVisibility(View.VISIBLE);
		} else {
			title.setText(R.string.my_voucher);
			// The header exists only in this mode, where item clicks are ignored. So onItemClick's
			// `vouchers.get(position)` is never shifted by a header row.
			headerView = View.inflate(this, R.layout.voucher_list_header, null);
			voucherList.addHeaderView(headerView);
			headerView
					.setOnClickListener(new VoucherSelectClickListener(this));
		}
		voucherAdapter = new VoucherAdapter(this, vouchers);
		voucherList.setAdapter(voucherAdapter);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		funcText.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View view) {
		super.handleClick(view);
		switch (view.getId()) {
		case R.id.back:
			returnSelectedVoucher();
			break;
		case R.id.func_text:
			openMyVouchers();
			break;
		}
	}

	@Override
	protected void loadData() {
		super.loadData();
		loadVouchers();
	}

	private void loadVouchers() {
		RequestVo req = new RequestVo();
		req.requestUrl = "user/getvouchers";
		req.context = context;
		req.version = "2";
		req.obj = VoucherUrl.class;
		// Only project mode sends a data map; in the other mode the request has no parameters.
		if (projectId != null) {
			req.requestDataMap = new HashMap<String, String>();
			req.requestDataMap.put("projectID", projectId);
		}
		LoadingDialogUtil.showLoading(this);
		NetRequest.submitTask(req, new VoucherCallback(this), "get");
	}

	private void openMyVouchers() {
		// No "projectID" extra is set, so the new instance opens in my-voucher mode, and no result
		// is requested from it.
		Intent intent = new Intent(this, SelectVoucherActivity.class);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (projectId != null) {
			selectedVoucher = vouchers.get(position);
			// Only vouchers with status "0" respond to a tap; taps on any other status are
			// ignored.
			if ("0".equals(selectedVoucher.getStatus())) {
				// `b` keeps the old state before every flag is cleared. Tapping an unselected
				// voucher makes it the only selected one and returns it at once. Tapping the
				// selected one deselects it and sets `selectedVoucher` to null, so a later back
				// press returns nothing.
				boolean b = selectedVoucher.isHasSelect();
				for (Voucher tmp : vouchers) {
					tmp.setHasSelect(false);
				}
				if (!b) {
					selectedVoucher.setHasSelect(true);
					returnSelectedVoucher();
				} else {
					selectedVoucher = null;
				}
				voucherAdapter.notifyDataSetChanged();
			}
		}
	}

	private void returnSelectedVoucher() {
		// With no selection, no result is set, so the caller receives Android's default
		// RESULT_CANCELED.
		if (selectedVoucher != null) {
			Intent intent = new Intent();
			intent.putExtra("voucher", selectedVoucher);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Returning true consumes the back key, so the default back handling does not run in
		// addition to returnSelectedVoucher's finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnSelectedVoucher();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	final void openCouponRule() {
		// Does nothing when no voucher URL object is held or its URL is blank; otherwise opens the
		// URL in CommonWebActivity under the coupon-rule title.
		if (voucherUrl != null) {
			String url = voucherUrl.getUrl();
			if (!AppUtils.isBlank(url)) {
				Intent intent = new Intent(this, CommonWebActivity.class);
				intent.putExtra("common_url", url);
				intent.putExtra("title_extra",
						getString(R.string.coupon_use_role));
				startActivity(intent);
			}
		}
	}
}
