/*
 * Changes the user's password. The confirm button first checks both trimmed fields locally, then
 * modifyPassword posts the old and new values to "user/modifypwd" over HTTPS and passes the reply
 * to ModifyPswCallback with this activity. Because the screen has a single new-password field,
 * that value is sent both as newPwd and as newPwdConfirm.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

public class ModifyPsw extends BaseActivity {

	View backButton;
	TextView titleView;
	EditText oldPswEdit;
	EditText newPswEdit;
	Button confirmButton;

	@Override
	protected void setupLayout() {
		super.setupLayout();
		setContentView(R.layout.modifypsw);
	}

	@Override
	protected void bindViews() {
		super.bindViews();
		backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		oldPswEdit = (EditText) findViewById(R.id.oldpsw);
		newPswEdit = (EditText) findViewById(R.id.newpsw);
		confirmButton = (Button) findViewById(R.id.confirm);
		titleView.setText(R.string.modifypsw);
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.confirm:
			// Emptiness is tested before length, so a blank field gives nullpsw even if the other
			// is short; for example, "abc" and "abcdef" give verifypsw because one is under 6
			// characters.
			if (oldPswEdit.getText().toString().trim().length() == 0
					|| newPswEdit.getText().toString().trim().length() == 0) {
				showToast(R.string.nullpsw);
			} else if (oldPswEdit.getText().toString().trim().length() < 6
					|| newPswEdit.getText().toString().trim().length() < 6) {
				showToast(R.string.verifypsw);
			} else {
				// There is no upper length limit and no check that old and new differ; trimmed
				// values are what the server receives.
				modifyPassword(oldPswEdit.getText().toString().trim(), newPswEdit
						.getText().toString().trim());
			}
			break;

		default:
			break;
		}
	}

	private void modifyPassword(String oldPsw, String newPsw) {
		LoadingDialogUtil.showLoadingDialog(this);
		RequestVo requestVo = new RequestVo();
		// Unlike the phone requests, no API version is set on this request.
		requestVo.requestUrl = "user/modifypwd";
		requestVo.context = context;
		requestVo.isHttps = true;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("oldPwd", oldPsw);
		requestVo.requestDataMap.put("newPwd", newPsw);
		// The same new password fills the confirm field, since the user enters it only once.
		requestVo.requestDataMap.put("newPwdConfirm", newPsw);
		requestVo.obj = Object.class;
		NetRequest.submitTask(requestVo, new ModifyPswCallback(ModifyPsw.this),
				"post");
	}
}
