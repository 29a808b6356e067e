/*
 * Lets the user edit a personal signature of up to 50 characters and returns it to the caller.
 * start launches the page for a result, with the current text as an extra. onCreate shows that
 * text, cut to 50 characters, with a count such as 12/50, and attaches a text watcher for edits.
 * Tapping the action label sends the edited text back under the same extra key with RESULT_OK and
 * finishes.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

public class PersonalSignatureActivity extends BaseActivity {

	private TextView titleView;

	private ImageView backButton;

	private TextView confirmView;

	private EditText signatureEdit;

	private String signature;

	TextView wordCountView;

	/**
	 * The same extra key carries the text in here and, from saveSignature, back out to the caller.
	 */
	public static void start(Activity activity, int requestCode,
			String signature) {
		Intent intent = new Intent(activity, PersonalSignatureActivity.class);
		intent.putExtra("extra_signature", signature);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_signature);

		doInitViews();
		loadSignature();
		doBindListeners();
	}

	private void doInitViews() {
		backButton = (ImageView) findViewById(R.id.back);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.user_intr);

		confirmView = (TextView) findViewById(R.id.func_text);
		confirmView.setText(R.string.finish);
		confirmView.setVisibility(View.VISIBLE);

		signatureEdit = (EditText) findViewById(R.id.signature_et);
		wordCountView = (TextView) findViewById(R.id.words_tv);

	}

	private void loadSignature() {
		signature = getIntent().getStringExtra("extra_signature");
		// Text over 50 characters keeps only its first 50, so a 60-character text is cut to 50 and
		// the counter shows 50/50.
		if (!AppUtils.isBlank(signature) && signature.length() > 50){
			signature = signature.subSequence(0, 50).toString();
		}

		// A blank or missing signature leaves the field and the counter as laid out.
		if (!AppUtils.isBlank(signature)) {
			signatureEdit.setText(signature);
			// Places the cursor at the end of the loaded text.
			signatureEdit.setSelection(signature.length());
			wordCountView.setText(signatureEdit.getText().length() +"/50");
		}
	}

	private void doBindListeners() {
		backButton.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		signatureEdit.addTextChangedListener(new SignatureCounterWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.func_text:
			saveSignature();
			break;
		default:
			break;
		}

		// The base class's click handling still runs after the local cases, even after
		// saveSignature has called finish.
		super.onClick(v);
	}

	private void saveSignature() {
		Intent intent = new Intent();
		// Returns whatever is in the field, including an empty string, with no trimming or length
		// check here.
		intent.putExtra("extra_signature", signatureEdit.getEditableText()
				.toString());
		setResult(RESULT_OK, intent);
		finish();
	}

}
