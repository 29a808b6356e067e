package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;

/**
 * Lets the API base URL be replaced at runtime.
 */
public class EnvironmentalSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private TextView titleView;
	private EditText inputEdit;
	private View sureButton;
	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_environment_layout);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText("环境切换");
		inputEdit = (EditText) findViewById(R.id.input_edit);
		backButton = findViewById(R.id.back);
		sureButton = findViewById(R.id.sure);
		initSocialSdk();
	}

	private void initSocialSdk() {
		sureButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			saveUrl();
			break;
		case R.id.back:
			finish();
			break;
		}
	}

	private void saveUrl() {
		String url = inputEdit.getText().toString();
		if (AppUtils.isEmptyOrNull(url)) {
			ToastUtil.showCenteredToast(application, "请输入url");
		} else {
			AppConfig.apiUrl = "http://" + url + "/";
			this.finish();
		}
	}
}
