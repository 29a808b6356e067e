/*
 * Collects a bank card binding: the fragment loads the bank and location lists when its data is
 * initialised, lets the user pick a bank and a location through dialogs whose callbacks write back
 * into its package-visible fields, fetches branches for that bank and place and hands them to
 * BankBranchActivity, then validates the form and sends it. Every server reply arrives through
 * onSuccess or onError, switched on the endpoint, so the picked bankName, province, city and their
 * ids are shared state read by later requests. Branch lookup and submission both need a bank and a
 * location picked first.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.BankBranchActivity;
import com.obnolix.zhongchou.activity.WithDrawalsActivity;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.AuthenticationInfo;
import com.obnolix.zhongchou.vo.Bank;
import com.obnolix.zhongchou.vo.BankBranch;
import com.obnolix.zhongchou.vo.BankLocation;
import com.obnolix.zhongchou.vo.BindBank;
import com.obnolix.zhongchou.view.BankPickerDialog;
import com.obnolix.zhongchou.view.LocationPickerDialog;

import java.util.ArrayList;

public class BindBankCardFragment extends BaseFragment implements OnClickListener,ResponseCallback{
	private View sureButton;
	Activity  activity;
	private TextView nameView;
	private EditText cardNumberEdit;
	EditText bankNameEdit;
	private EditText branchEdit;
	EditText locationEdit;
	/**
	 * Replaced as a whole by storeBankList rather than refilled, unlike locationList and
	 * branchList, which are cleared and refilled in place.
	 */
	private ArrayList<Bank> bankList = new ArrayList<Bank>();
	/**
	 * These location and bank fields are set by BankPickerCallback and LocationPickerCallback and
	 * stay null until a choice is made, which the isEmptyOrNull checks in requestBankBranches and
	 * submitBindBank rely on.
	 */
	String bankName;//开户行
	String province;//省
	String city;//市 
	String provinceId;
	String cityId;
	private String branchName;//支行名称
	private String branchId;//支行ID
	private AuthenticationInfo authInfo;
	ArrayList<BankLocation> locationList = new ArrayList<BankLocation>();
	private ArrayList<BankBranch> branchList = new ArrayList<BankBranch>();
	

	/**
	 * authInfo may be null; initViews then shows an empty name.
	 */
	public BindBankCardFragment(AuthenticationInfo authInfo) {
		super();
		this.authInfo = authInfo;
	}

	public BindBankCardFragment() {
		this(null);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for dialogs, toasts and requests, and read directly by the picker callbacks for
		// logging.
		this.activity=activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return View.inflate(activity, R.layout.fragment_bindbankcard, null);
	}
	
	@Override
	protected void initViews(View view) {
		sureButton = view.findViewById(R.id.sure);
		locationEdit=(EditText)view.findViewById(R.id.blank_location);
		bankNameEdit=(EditText) view.findViewById(R.id.select_bank);
		branchEdit=(EditText) view.findViewById(R.id.bank_position);
		
		
		nameView=(TextView) view.findViewById(R.id.username);
		cardNumberEdit=(EditText) view.findViewById(R.id.card_number);
		setListeners();
		String name = authInfo!=null?authInfo.getTrue_name():"";
		nameView.setText(name);
	}

	private void setListeners() {
		sureButton.setOnClickListener(this);
		locationEdit.setOnClickListener(this);
		bankNameEdit.setOnClickListener(this);
		branchEdit.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Both requests go out together, each calling showProgress; their replies come back
		// separately through onSuccess or onError under BANK_LIST and BANK_LOCATION.
		requestBankList();
		requestBankInfo();
	}

	private void requestBankInfo() {
		showProgress();
		RequestFactory.getBankLocations(activity, this);
	}


	private void requestBankList() {
		showProgress();
		RequestFactory.getBankList(activity, this);
	}
	/**
	 * Fetches branches only once a bank and both province and city are chosen; otherwise a centred
	 * toast names what is missing and no request is made. The reply is handled by storeBranchList.
	 */
	private void requestBankBranches() {
		if(AppUtils.isEmptyOrNull(bankName)){
			ToastUtil.showCenteredToast(activity, "请选择开户行名称");
		}else if(AppUtils.isEmptyOrNull(province)||AppUtils.isEmptyOrNull(city)){
			ToastUtil.showCenteredToast(activity, "请选择开户行所在地");
		}else{
			showProgress();
			RequestFactory.getBankBranchList(activity, this, bankName, province, city);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_position:
			requestBankBranches();
			break;
		case R.id.sure:
			submitBindBank();
			break;
		case R.id.select_bank:
			AppUtils.hideSoftKeyboard(activity);
			showBankPicker();
			break;
		case R.id.blank_location:
			AppUtils.hideSoftKeyboard(activity);
			showLocationPicker();
			break;
		default:
			break;
		}
	}
	
	private void showBankPicker() {
		// Built each time from the current bankList, so banks loaded after this point only appear
		// in the next picker opened.
		final BankPickerDialog bankPicker = new BankPickerDialog(activity, bankList);
		bankPicker.show();
		// The callback is attached after show(); it dismisses the dialog and copies the chosen
		// bank into this fragment.
		bankPicker.setCallback(new BankPickerCallback(this, bankPicker));
		
	}
	private void showLocationPicker() {
		final LocationPickerDialog locationPicker = new LocationPickerDialog(activity,locationList);
		locationPicker.show();
		locationPicker.setCallback(new LocationPickerCallback(this, locationPicker));
		
	}

	/**
	 * Checks run in order and stop at the first failure with a toast: name, bank, province, card
	 * number present, then length. City and branch are not checked, so cityId and branchName are
	 * sent as they stand, possibly null.
	 */
	private void submitBindBank() {
		String name = nameView.getText().toString().trim(); //锁定，现在的名字是从本地取得
		String cardNumber = cardNumberEdit.getText().toString().trim();
		
		if(AppUtils.isEmptyOrNull(name)){
			ToastUtil.showToast(activity, "请输入姓名");
		}else if (AppUtils.isEmptyOrNull(bankName)){
			ToastUtil.showToast(activity, "请选择银行");
		}else if (AppUtils.isEmptyOrNull(province)){
			ToastUtil.showToast(activity, "开户行所在地");
		}else if(AppUtils.isEmptyOrNull(cardNumber)){
			ToastUtil.showToast(activity, "请输入卡号");
		}else if(cardNumber.length()<16){
			ToastUtil.showToast(activity, "请输入正确卡号");
		}else{
			
			// No showProgress here, so the BIND_BANK branches of onSuccess and onError do not call
			// hideProgress.
			RequestFactory.bindBank(activity, this, name, provinceId, cityId,branchName, cardNumber,bankName);
		}
	}
	
	/**
	 * 网络链接回调函数
	 * @param apiEndpoint
	 * @param result
	 */
	@Override
	public void onSuccess(ApiEndpoint apiEndpoint, Result result) {
		// BANK_LIST hides the progress here, while the branch and location cases hide it inside
		// their store methods.
		switch (apiEndpoint) {
		case BANK_LIST:
			hideProgress();
			storeBankList(result);
			break;
		case BANK_BRANCH_LIST:
			storeBranchList(result);
			break;
		case BANK_LOCATION:
			storeLocations(result);
			break;
		case BIND_BANK:
			// The reply's result string picks the outcome: "ok" moves on, "noauth" asks for
			// identity verification, anything else shows the server message.
			BindBank bind = (BindBank) result.getData();
			String data = bind.getResult();
			if("ok".equals(data)){
				// This cast requires the fragment to be hosted by WithDrawalsActivity; any other
				// host throws ClassCastException.
				WithDrawalsActivity winActivity = (WithDrawalsActivity)activity;
				winActivity.startAuthentication();
			}else if("noauth".equals(data)){
				ToastUtil.showToast(activity, "请先认证身份信息");
			}else{
				ToastUtil.showToast(activity, result.getMessage());
			}
			break;
		default:
			break;
		}
	}
	
	private void storeLocations(Result result) {
		hideProgress();
		
		ArrayList<BankLocation> list = (ArrayList<BankLocation>) result.getData();
		// A null or empty reply leaves the previous locations in place instead of clearing them.
		if(list!=null&&list.size()>0){
			locationList.clear();
			locationList.addAll(list);
		}
		Logger.logDebug("BindBankCardFragment", String.valueOf(list));
	}
	private void storeBranchList(Result result) {
		hideProgress();
		ArrayList<BankBranch> list = (ArrayList<BankBranch>) result.getData();
		// The branch screen opens only when at least one branch came back; an empty reply just
		// closes the progress.
		if(list!=null&&list.size()>0){
			this.branchList.clear();
			this.branchList.addAll(list);
			openBranchPicker();
		}
		Logger.logDebug("BindBankCardFragment", String.valueOf(result.getData()));
	}

	private void openBranchPicker() {
		Intent intent = new Intent(activity,BankBranchActivity.class);
		intent.putExtra("data", branchList);
		// Request code 1001 is matched in onActivityResult.
		startActivityForResult(intent, 1001);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1001:
			// Only an OK result updates branchId and branchName, so a cancel keeps any earlier
			// choice; a missing name extra shows as empty text.
			if(resultCode == Activity.RESULT_OK){
				branchId = data.getStringExtra("selectedBranchID");
				branchName = data.getStringExtra("selectedBranch");
				branchEdit.setText(branchName==null?"":branchName);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Unlike storeLocations and storeBranchList, this does not call hideProgress; onSuccess does
	 * that before calling it.
	 */
	private void storeBankList(Result result) {
		ArrayList<Bank> list = (ArrayList<Bank>) result.getData();
		if(list!=null&&list.size()>0){
			bankList = list;
		}
	}
	/**
	 * 网络链接回调函数
	 * @param apiEndpoint
	 * @param result
	 */
	@Override
	public void onError(ApiEndpoint apiEndpoint, ErrorResult result) {
		// Each request that showed progress hides it here too; BIND_BANK showed none, so it only
		// toasts.
		switch (apiEndpoint) {
		case BANK_LIST:
			hideProgress();
			ToastUtil.showToast(activity, result.getMessage());
			break;
		case BANK_BRANCH_LIST:
			hideProgress();
			ToastUtil.showToast(activity, result.getMessage());
			break;
			case BANK_LOCATION:
				hideProgress();
			ToastUtil.showToast(activity, result.getMessage());
			break;
		case BIND_BANK:
			ToastUtil.showToast(activity, result.getMessage());
			break;
		default:
			break;
		}
	}


	

}
