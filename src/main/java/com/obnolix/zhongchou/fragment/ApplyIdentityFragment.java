/*
 * Lets the user submit a real name and ID card number. Views are bound in onViewCreated, and a
 * click on the apply button runs submit. Submit checks that both fields are non-blank, otherwise
 * showing a hint toast. If both are filled, it shows a loading dialog and calls
 * RequestFactory.authUser with this fragment as the callback. On a USER_APPLY success it asks the
 * host IdentityActivity to reload the auth state; on an error it dismisses the dialog and shows
 * the server's message.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.IdentityActivity;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.ToastUtil;

public class ApplyIdentityFragment extends Fragment implements View.OnClickListener, ResponseCallback {

	/**
	 * Set in onAttach; used for the keyboard, toasts and the dialog, and cast to IdentityActivity
	 * on success.
	 */
	private Activity activity;
	private EditText nameEdit;
	private EditText cardEdit;
	private Button applyButton;

	/**
	 * Defaults to 0 and changes only through setMode.
	 */
	private int mode;

	public ApplyIdentityFragment() {
		mode = 0;
	}

	public void setMode(int index) {
		mode = index;
	}

	@Override
	public void onAttach(android.app.Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apply_identity, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding here uses the view just inflated in onCreateView, so the click listener is in
		// place before the user can press the button.
		bindViews(view);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void bindViews(View view) {
		nameEdit = (EditText) view.findViewById(R.id.name_edit);
		cardEdit = (EditText) view.findViewById(R.id.card_edit);
		applyButton = (Button) view.findViewById(R.id.apply_btn);

		bindListeners();
	}

	private void bindListeners() {
		applyButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view ID, so the fragment can be the listener for further buttons.
		switch (v.getId()) {
		case R.id.apply_btn:
			submit();
			break;

		default:
			break;
		}
	}

	private void submit() {
		// The keyboard is hidden on every click, even when validation then fails.
		AppUtils.hideSoftKeyboard(activity);

		String realName = nameEdit.getText().toString();
		String identityNumber = cardEdit.getText().toString();
		// The name is checked first, so with both fields blank only the name hint is shown.
		if (AppUtils.isBlank(realName)) {
			ToastUtil.showToastRes(activity, R.string.input_name_hint);
		} else if (AppUtils.isBlank(identityNumber)) {
			ToastUtil.showToastRes(activity, R.string.input_id_card_hint);

		} else {
			// onError dismisses this dialog; onSuccess does not dismiss it itself.
			LoadingDialogUtil.showLoadingWithText((Context) activity, getString(R.string.applying));
			requestApply(realName, identityNumber);
		}
	}

	private void requestApply(String names, String cardIDs) {
		// The card number is passed before the name, the reverse of this method's parameter order;
		// only these two fields and "0" are set, and every other argument is null.
		RequestFactory.authUser(activity, this, "0",
				cardIDs, names, null,
				null,
				null,
				null,
				null,
				null,
				null);
	}

	/**
	 * 提交成功
	 */
	@Override
	public void onSuccess(ApiEndpoint endpoint, Result data) {		
		// Only USER_APPLY responses are acted on; other endpoints are ignored.
		switch (endpoint) {
		// The host activity must be an IdentityActivity, or the cast below throws
		// ClassCastException.
		case USER_APPLY:

			((IdentityActivity) activity).reloadAuth();
			
			break;

		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult result) {
		// Dismissed before the switch, so an error from any endpoint closes the dialog.
		LoadingDialogUtil.dismissLoadingSafely(); // 请求失败

		switch (endpoint) {
		case USER_APPLY:
			ToastUtil.showToast(activity, result.getMessage());
			break;

		default:
			break;
		}

	}

}
