/*
 * Loads the project categories from the server into a grid and returns the chosen category's id
 * and name to the caller as the activity result. The adapter is built over the shared `categories`
 * list before the request is sent. The success callback then only has to refill that list and
 * notify the adapter. A failed load shows the error message as a toast and leaves the grid as it
 * was.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.PurposeAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.ProjectCategory;

import java.util.ArrayList;

public class SelectPurposeActivity extends BaseFragmentActivity implements
		View.OnClickListener, ResponseCallback {

	private GridView gridSelect;
	private PurposeAdapter categoryAdapter;
	/**
	 * The adapter keeps this same list instance, so it is changed in place with clear and addAll
	 * and must not be reassigned, or the grid would stop seeing updates.
	 */
	private ArrayList<ProjectCategory> categories = new ArrayList<ProjectCategory>();

	private View backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_purpose);

		initViews();
	}

	private void loadCategories() {
		RequestFactory.getProjectCategories(this, this);
	}

	private void initViews() {
		gridSelect = (GridView) findViewById(R.id.grid_select);
		backButton = findViewById(R.id.back);
		TextView name = (TextView) findViewById(R.id.title);
		name.setText(getResources().getString(R.string.select_purpose));
		categoryAdapter = new PurposeAdapter(this, categories);
		gridSelect.setAdapter(categoryAdapter);

		setListeners();
		// Called only after the adapter is set, so `categoryAdapter` is non-null when onSuccess
		// notifies it.
		loadCategories();
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	/**
	 * Puts the result extras "id" and "categoryName" on the launching intent itself, sets
	 * RESULT_OK and closes the screen.
	 */
	public void returnResult(String id, String categoryName) {
		Intent intent = getIntent();
		intent.putExtra("id", id);
		intent.putExtra("categoryName", categoryName);
		this.setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(RequestFactory.ApiEndpoint type, Result result) {
		switch (type) {
		case PROJECT_CATEGORY:
			ArrayList<ProjectCategory> temps = (ArrayList<ProjectCategory>) result
					.getData();
			// Clearing first makes each response replace the list instead of appending to it, so a
			// repeated load does not duplicate categories.
			categories.clear();
			categories.addAll(temps);
			categoryAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint type, ErrorResult error) {
		switch (type) {
		case PROJECT_CATEGORY:
			ToastUtil.showToast(this, error.getMessage());
			break;
		default:
			break;
		}
	}
}
