/*
 * Previews the project description as HTML in a Tencent X5 WebView. The summary comes from the vo,
 * and the paired description and image lists come from app's project detail map; they are merged
 * into an HTML template. "Edit" opens ProjectDesActivity for a result, and on RESULT_OK the data
 * is re-read and the page rebuilt. Leaving always reports RESULT_OK.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发起项目中，描述界面中的 编辑完成后，显示描述的
 * 
 */
public class InitiateProjectsH5DetailActivity extends BaseActivity {

	private WebView webView;
	private TextView titleView, funcTextView;
	private View backView;
	private String detailTemplate;

	private ArrayList<String> descriptions;
	private ArrayList<File> files;
	private HashMap<String, Object> extras;

	private InitiateProjectsVo vo;
	private String summary;

	@Override
	protected void initData() {
		setContentView(R.layout.initiate_project_detail_activity);
		vo = app.getInitiateProjectsVo();
		extras = app.getProjectDetailData();

		// The template is optional; without it renderDetailHtml loads nothing.
		detailTemplate = extras.get("detailTemplate") != null ? extras.get("detailTemplate").toString() : null;

		loadExtras();
	}

	/**
	 * Re-reads everything on each call so that onActivityResult picks up edits saved into the same
	 * map and vo.
	 */
	private void loadExtras() {
		// The i-th description is paired with the i-th file when rendering.
		descriptions = (ArrayList<String>) extras.get("deslist");
		files = (ArrayList<File>) extras.get("filelist");

		summary = vo.getSummary();
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(vo.getTitle());

		funcTextView = (TextView) findViewById(R.id.func_text);
		funcTextView.setText(R.string.edit);
		funcTextView.setVisibility(View.VISIBLE);

		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		renderDetailHtml();
	}

	@Override
	protected void setListeners() {
		funcTextView.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.func_text:
			openDescriptionEdit();
			break;
		}
	}

	private void openDescriptionEdit() {
		startActivityForResult(
				new Intent(this, ProjectDesActivity.class),
				0);
	}

	private void renderDetailHtml() {
		// The summary paragraph comes first, then each image followed by its description.
		StringBuilder sb = new StringBuilder("<p>" + summary + "</p>");
		int size;
		String baseUrl = null;
		if (descriptions != null && files != null) {
			baseUrl = "file:///mnt" + files.get(0).getParent() + "/";
			// The loop count follows descriptions, so files needs at least as many entries.
			size = descriptions.size();
			for (int i = 0; i < size; i++) {
				sb.append("<div>").append("<img align=\"absmiddle\" src=\"")
						.append(files.get(i).getAbsolutePath()).append("\"/>")
						.append("</div>");
				sb.append("<p>").append(descriptions.get(i)).append("</p>");
			}
		}

		String data;
		// The "{content}" placeholder in the template receives the built body.
		if (detailTemplate != null
				&& (data = detailTemplate.replace("{content}", sb.toString())) != null)
			webView.loadDataWithBaseURL(baseUrl, data, "text/html", "UTF-8",
					null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK triggers a rebuild; any other result leaves the page as it is.
		if (resultCode == RESULT_OK) {
			loadExtras();
			renderDetailHtml();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		}
		if (!handled)
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	private void goBack() {
		finish();
	}

	@Override
	public void finish() {
		// Every finish, back included, returns RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}

}
