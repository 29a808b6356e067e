/*
 * Form for applying to close out a project with payout details, where the "style" extra picks a
 * bank form or an Alipay form. Each time onResumeCallback runs, the stored bank info is requested
 * from "deal/getbankinfo" for the project ID. The submit button first runs validateInput, which
 * also copies the inputs into fields. submitApply then posts those fields with the project ID to
 * "deal/applyclosing" over HTTPS. The replies go to callback objects built with this activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.BankAlipay;
import com.obnolix.zhongchou.vo.PredataVo;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

public class BankAlipayInfoActivity extends BaseActivity {
	private View backView;
	private TextView titleView;
	Spinner bankSpinner;
	EditText bankAddressEdit;
	EditText bankNumberEdit;
	EditText bankAccountNameEdit;
	EditText idCardEdit;
	EditText phoneEdit;
	EditText alipayNumberEdit;
	private Button submitButton;
	static String[] bankList;
	private String selectedBankName;
	private String subBranch;
	private String cardNumber;
	private String alipayAccount;
	private LinearLayout bankInfoLayout;
	private LinearLayout alipayInfoLayout;
	EditText alipayNameEdit;
	private String style;
	private String productId;

	@Override
	protected void initData() {
		setContentView(R.layout.getcash);
		Intent intent = getIntent();
		// style must be non-null, because initViews and later steps call equals on it; any value
		// other than "bank" selects the Alipay section.
		style = intent.getStringExtra("style");
		productId = intent.getStringExtra("productID");
		// The spinner choices come from the banks string array resource.
		bankList = getResources().getStringArray(R.array.banks);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.getcash_title);
		bankSpinner = (Spinner) findViewById(R.id.bank_name);
		bankAddressEdit = (EditText) findViewById(R.id.bank_address);
		bankNumberEdit = (EditText) findViewById(R.id.bank_number);
		bankAccountNameEdit = (EditText) findViewById(R.id.bank_number_name);
		idCardEdit = (EditText) findViewById(R.id.Id_card_number);
		phoneEdit = (EditText) findViewById(R.id.getcash_phone);
		submitButton = (Button) findViewById(R.id.submit_getcash);
		bankInfoLayout = (LinearLayout) findViewById(R.id.bank_info);
		alipayInfoLayout = (LinearLayout) findViewById(R.id.alipay_info);
		alipayNameEdit = (EditText) findViewById(R.id.alipay_name);
		alipayNumberEdit = (EditText) findViewById(R.id.alipay_number);
		// A raw ArrayAdapter shows each bank name as a simple spinner row.
		ArrayAdapter adapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, bankList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bankSpinner.setAdapter(adapter);
		if (style.equals("bank")) {
			bankInfoLayout.setVisibility(View.VISIBLE);
			alipayInfoLayout.setVisibility(View.GONE);
		} else {
			bankInfoLayout.setVisibility(View.GONE);
			alipayInfoLayout.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.submit_getcash:
				// validateInput must run before submitApply because it fills selectedBankName,
				// subBranch, cardNumber and alipayAccount, which submitApply sends.
				if (validateInput()) {
					submitApply();
				}
				break;
		}
	}

	private void submitApply() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "deal/applyclosing";
		vo.isHttps = true;
		vo.context = context;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("projectID", productId);
		// Only the fields of the chosen style are sent with the project ID.
		if (style.equals("bank")) {
			vo.requestDataMap.put("bankName", selectedBankName);
			vo.requestDataMap.put("subBranch", subBranch);
			vo.requestDataMap.put("bankCard", cardNumber);
		} else {
			vo.requestDataMap.put("alipay", alipayAccount);
		}

		vo.obj = Object.class;
		vo.version="2";
		vo.isHttps = true;
		NetRequest.submitTask(vo, new SubmitApplyCallback(this), "post");
	}

	@Override
	protected void onResumeCallback() {
		// The bank info is fetched again on every resume, not only on the first.
		loadBankInfo();
	}

	private void loadBankInfo() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = "deal/getbankinfo?projectID="
				+ productId;
		vo.version="2";
		vo.context = context;
		vo.isHttps = true;
		vo.obj = BankAlipay.class;
		NetRequest.submitTask(vo, new BankInfoCallback(this), "get");
	}

	/**
	 * Requests "deal/predata" and parses the reply as PredataVo.
	 */
	protected void loadPredata() {
		RequestVo vo = new RequestVo();
		vo.context = this;
		vo.requestUrl = "deal/predata";
		vo.version="2";
		vo.context = context;
		vo.obj = PredataVo.class;
		NetRequest.submitTask(vo, new BankPredataCallback(this), "get");
	}

	private boolean validateInput() {
		// All inputs are read and trimmed whatever the style, but only the fields of the chosen
		// style are checked.
		selectedBankName = bankSpinner.getSelectedItem()
				.toString();
		subBranch = bankAddressEdit.getText().toString().trim();
		cardNumber = bankNumberEdit.getText().toString().trim();
		alipayAccount = alipayNumberEdit.getText().toString().trim();
		if (style.equals("bank")) {
			// Checks run in order, and the first failure shows its toast and returns false.
			// Example: a branch "X" with card "123456789" passes the first two checks, but its 9
			// characters are fewer than 10, so the account-format message is shown.
			if (subBranch.length() == 0) {
				showToast(R.string.bank_subbranch_notnull);
				return false;
			} else if (cardNumber.length() == 0) {
				showToast(R.string.account_notnull);
				return false;
			} else if (cardNumber.length() < 10) {
				showToast(R.string.account_style_wrong);
				return false;
			}
		} else {
			if (alipayAccount.length() == 0) {
				showToast(R.string.please_alipay);
				return false;
			}
		}

		return true;
	}

}
