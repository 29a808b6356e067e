/*
 * The support form: loads the user's reservation detail for projectId, shows the target and
 * minimum amounts with red highlights, fills the contact fields in advance, and offers income and
 * wealth pickers built from the server's key/value maps. The chosen keys are kept in incomeKey and
 * roeKey. The submit button opens FirstSuccessActivity; its handler does not read the form fields.
 */
package com.obnolix.zhongchou.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.YSHUserDetail;

import com.obnolix.zhongchou.util.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class FirstSupportActivity extends BaseActivity {
	EditText moneyEdit;
	EditText nameEdit;
	EditText emailEdit;
	EditText companyEdit;
	EditText positionEdit;

	TextView incomeText;
	TextView wealthText;

	String projectId;
	private TextView moneyText;
	/**
	 * Zero or less means no minimum; the fallback string is then shown instead of an amount.
	 */
	long limitPrice;
	ArrayList<String> incomeKeys;
	ArrayList<String> incomeValues;
	ArrayList<String> roeKeys;
	ArrayList<String> roeValues;
	YSHUserDetail userDetail;

	/**
	 * The red spans use fixed offsets, which assumes ysh_total_money is 5 characters long and
	 * ysh_min_money is 6. For the " ..." placeholders, the spans cover characters 5–9 and 15–19,
	 * and changing either string's length moves the highlights.
	 */
	private void updateTotalText(String total, String limit) {
		StringBuffer buffer = new StringBuffer(
				getString(R.string.ysh_total_money));
		buffer.append(total).append(getString(R.string.ysh_min_money))
				.append(limit);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				buffer);
		int color = getResources().getColor(R.color.ysh_red);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(color), 5, 5
				+ total.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.setSpan(new ForegroundColorSpan(color),
				11 + total.length(), 11 + total.length() + limit.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyText.setText(spannableStringBuilder);
	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void loadData() {
		loadUserDetail();
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			projectId = (String) bundle.get("projectId");
		}
		setContentView(R.layout.first_support_activity);
	}

	@Override
	protected void initView() {
		findViewById(R.id.back_bt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FirstSupportActivity.this.finish();
			}
		});

		moneyEdit = (EditText) findViewById(R.id.ysh_support_money);
		moneyEdit.setLongClickable(false);
		nameEdit = (EditText) findViewById(R.id.ysh_support_name);
		emailEdit = (EditText) findViewById(R.id.ysh_support_email);
		companyEdit = (EditText) findViewById(R.id.ysh_support_company);
		positionEdit = (EditText) findViewById(R.id.ysh_support_pos);

		incomeText = (TextView) findViewById(R.id.ysh_support_income);
		wealthText = (TextView) findViewById(R.id.ysh_support_wealth);
		moneyText = (TextView) findViewById(R.id.ysh_money);

		// Placeholder values shown until loadUserDetail's callback runs.
		updateTotalText(" ...", " ...");

		incomeLayout = (LinearLayout) findViewById(R.id.ysh_income);
		wealthLayout = (LinearLayout) findViewById(R.id.ysh_wealth);
		submitButton = (Button) findViewById(R.id.ysh_submit);

		bindSubmit();
	}

	@Override
	protected void initListeners() {
	}

	private void bindSubmit() {
		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FirstSupportActivity.this,
						FirstSuccessActivity.class);
				startActivity(intent);
			}
		});

	}

	private LinearLayout incomeLayout;
	private LinearLayout wealthLayout;
	private Button submitButton;
	String incomeKey;
	String roeKey;

	/**
	 * Requests the reservation detail for projectId; the callback stores it and calls
	 * bindUserDetail.
	 */
	private void loadUserDetail() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "reserve" + "?dealId=" + projectId;
		requestVo.obj = YSHUserDetail.class;
		requestVo.isYSH = true;
		requestVo.context = context;
		ApiClient.request(requestVo, new ApiClient.RequestCallback() {
			@Override
			public void onComplete(Object result) {
				userDetail = (YSHUserDetail) result;
				bindUserDetail();
			}
		}, "get");
	}

	final void bindUserDetail() {
		limitPrice = userDetail.getLimitPrice();
		// Amounts are divided by 10000 with the remainder dropped; for example, a limitPrice of
		// 50000 is shown as 5 plus the ten-thousand unit.
		updateTotalText(
				userDetail.getTargetFund() / 10000l
						+ getString(R.string.ten_thousand),
				limitPrice > 0 ? limitPrice / 10000l
						+ getString(R.string.ten_thousand)
						: getString(R.string.initiate_return_person_limite1));
		HashMap<String, String> info = userDetail.getInfo();
		incomeKeys = new ArrayList<String>();
		incomeValues = new ArrayList<String>();
		Object[] keys = userDetail.getIncome().keySet().toArray();
		// Keys are sorted as strings, so "10" comes before "2". Keys and values are copied into
		// parallel lists so a dialog's index maps back to its key.
		Arrays.sort(keys);
		for (int i = 0; i < keys.length; i++) {
			incomeKeys.add((String) keys[i]);
			incomeValues.add(userDetail.getIncome().get(keys[i]));
		}
		roeKeys = new ArrayList<String>();
		roeValues = new ArrayList<String>();
		Object[] keys1 = userDetail.getRoe().keySet().toArray();
		Arrays.sort(keys1);
		for (int i = 0; i < keys1.length; i++) {
			roeKeys.add((String) keys1[i]);
			roeValues.add(userDetail.getRoe().get(keys1[i]));
		}
		// Fields are only filled in advance when the server sent an info map; otherwise they stay
		// blank.
		if (info != null) {
			nameEdit.setText(info.get("userName"));
			emailEdit.setText(info.get("email"));
			companyEdit.setText(info.get("company"));
			positionEdit.setText(info.get("position"));
			incomeKey = info.get("income");
			incomeText.setText(userDetail.getIncome().get(incomeKey));
			roeKey = info.get("roe");
			wealthText.setText(userDetail.getRoe().get(roeKey));
		}
		// A picker is attached only when there are options, so an empty map leaves the row inert.
		if (incomeValues.size() > 0) {
			incomeLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(FirstSupportActivity.this)
							.setItems(incomeValues.toArray(new String[incomeValues.size()]),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// which indexes the same sorted order used to build
											// the list of values.
											incomeKey = incomeKeys.get(which);
											incomeText.setText(userDetail.getIncome().get(incomeKey));
										}
									}).show();
				}
			});
		}
		if (roeValues.size() > 0) {
			wealthLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(FirstSupportActivity.this)
							.setItems(roeValues.toArray(new String[roeValues.size()]),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											roeKey = roeKeys.get(which);
											wealthText.setText(userDetail.getRoe().get(roeKey));
										}
									}).show();
				}
			});
		}
	}

}
