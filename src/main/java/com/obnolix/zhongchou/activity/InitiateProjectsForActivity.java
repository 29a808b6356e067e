/*
 * Collects the new project's title and target amount as the first step of starting a project. Both
 * fields are prefilled from the InitiateProjectsVo held by app, and a live character count is
 * shown for the title. On "next step" the fields are validated and saved into that vo, then
 * InitiateProjectsMoreActivity opens. The amount field carries a "¥" prefix, which is inserted on
 * focus when the field is empty and is watched by MoneyTextWatcher. The back button, the back key
 * and finish() all lead to a give-up confirmation dialog unless canFinish is set.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.umeng.analytics.MobclickAgent;

/**
 * 发起项目 1
 * 
 */
public class InitiateProjectsForActivity extends BaseActivity implements
		TextWatcher, View.OnFocusChangeListener {

	private TextView titleView, funcTextView;
	private View backButton;
	private EditText projectTitleEdit;

	EditText moneyEdit;
	private TextView currentNumView;
	private InitiateProjectsVo vo;

	/**
	 * Amount text keeps this one-character prefix, and validateAndNext strips it with
	 * substring(1), so it must stay exactly one character long.
	 */
	private final String currencyPrefix = "¥";

	/**
	 * Field text as last reported; compared on next step so each change sends its analytics event
	 * once.
	 */
	private String savedTitle, savedMoney;

	private final int maxAmount = (int) 1e8;
	/**
	 * Smallest accepted target: "¥499" is rejected and "¥500" passes; this value replaces "MIN" in
	 * the error text.
	 */
	private final int minAmount = 500;

	boolean canFinish;

	@Override
	protected void initData() {
		// Set before the form loads and cleared again in onDestroy.
		app.setInitiatingProject(true);
		setContentView(R.layout.initiate_project_for_activity);
		app.prepareInitiateProject();
		// Read after prepareInitiateProject; its title and amount prefill the form in initViews.
		vo = app.getInitiateProjectsVo();
	}

	@Override
	protected void initViews() {

		backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.initiate_projects);

		funcTextView = (TextView) findViewById(R.id.func_text);
		funcTextView.setText(R.string.initiate_project_nextstep);
		funcTextView.setVisibility(View.VISIBLE);

		projectTitleEdit = (EditText) findViewById(R.id.initiate_for_edit);
		moneyEdit = (EditText) findViewById(R.id.initiate_num_edit);
		currentNumView = (TextView) findViewById(R.id.initiate_for_current_num);

		String title = vo.getTitle();
		if (!TextUtils.isEmpty(title)) {
			projectTitleEdit.setText(title);
			// Shows the same count that afterTextChanged would show for the restored title.
			currentNumView.setText(new StringBuilder(String.valueOf(title
					.length())).toString());
		}
		String money = vo.getTargetAmount();
		if (!TextUtils.isEmpty(money)) {
			// The vo stores the amount without the prefix, so it is added back here; "500" shows
			// as "¥500".
			moneyEdit.setText(currencyPrefix + money);
		}
		// Taken after prefilling, so restored values are not counted as user edits.
		savedTitle = projectTitleEdit.getText().toString();
		savedMoney = moneyEdit.getText().toString();
	}

	@Override
	protected void setListeners() {
		backButton.setOnClickListener(this);
		funcTextView.setOnClickListener(this);
		projectTitleEdit.addTextChangedListener(this);
		moneyEdit.setOnFocusChangeListener(this);
		bindMoneyWatcher();
	}

	private void bindMoneyWatcher() {
		moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MobclickAgent.onEvent(this, "check321");
			confirmGiveUp();
			break;
		case R.id.func_text:
			// A field's event fires only when its text differs from the last snapshot, which is
			// then updated.
			if (!savedTitle.equals(projectTitleEdit.getText().toString())) {
				MobclickAgent.onEvent(this, "initproj_title");
				savedTitle = projectTitleEdit.getText().toString();
			}
			if (!savedMoney.equals(moneyEdit.getText().toString())) {
				MobclickAgent.onEvent(this, "initproj_money");
				savedMoney = moneyEdit.getText().toString();
			}

			MobclickAgent.onEvent(this, "initiateproject_nextstep");

			validateAndNext();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDataReady() {
	}

	private void validateAndNext() {

		String title = projectTitleEdit.getEditableText().toString();
		if (title != null) {
			title = title.trim();
		}
		// Not trimmed, and still includes the prefix.
		String targetAmount = moneyEdit.getEditableText().toString();
		// The title is checked first; an empty or whitespace-only title stops here. A valid title
		// is stored in the vo even when the amount then fails.
		if (TextUtils.isEmpty(title)) {
			showMessage(R.string.money_todo_notnull);
			return;
		} else {
			vo.setTitle(title);
			// A field holding only "¥", as left by onFocusChange, counts as empty.
			if (TextUtils.isEmpty(targetAmount)
					|| currencyPrefix.equals(targetAmount)) {
				showMessage(R.string.money_not_zero);
			} else {
				// the amount text starts with the currency prefix
				int i = Integer.parseInt(targetAmount.substring(1));
				if (i < minAmount) {
					showMessageText(getString(R.string.money_not_ok).replace("MIN",
							String.valueOf(minAmount)));
				} else {
					// The vo gets digits only; "¥2000" is stored as "2000".
					vo.setTargetAmount(targetAmount.substring(1));
					startActivity(new Intent(this,
							InitiateProjectsMoreActivity.class));
				}
			}
		}
	}

	@Override
	public void afterTextChanged(Editable st) {
		// Counts the untrimmed title, spaces included.
		int num = st.toString().length();
		currentNumView.setText(new StringBuilder(String.valueOf(num)).toString());

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key is consumed so that the confirmation dialog shows instead of the screen
		// closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmGiveUp();
			handled = true;
		}
		if (!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	private void confirmGiveUp() {
		String message = getString(R.string.give_up);
		// GiveUpListener receives this activity; the other dialog texts are passed as empty
		// strings.
		LoadingDialogUtil.showStandardDialog(this, message, "", "", "", new GiveUpListener(this), null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		app.setInitiatingProject(false);
	}

	@Override
	public void onFocusChange(View v, boolean isFocused) {
		switch (v.getId()) {
		case R.id.initiate_num_edit:
			// Runs both when focus is gained and when it is lost, but acts only on an empty field:
			// it puts in the prefix, places the caret after it and turns off long-click.
			if (TextUtils.isEmpty(moneyEdit.getEditableText().toString())) {
				moneyEdit.setText(currencyPrefix);
				moneyEdit.setSelection(currencyPrefix.length());
				moneyEdit.setLongClickable(false);
			}
			break;
		}
	}

	@Override
	public void finish() {
		// Every finish() call, the base class's included, goes through the dialog unless canFinish
		// is true.
		if (canFinish)
			super.finish();
		else {
			confirmGiveUp();
		}
	}
}
