/*
 * A terms-agreement step in the support flow: the user toggles an agreement box, can open the
 * agreement page, and continues with the projectId it was started with. Each tap on the box flips
 * agreed and keeps the box image and the Next button's enabled state in step with it. Next
 * forwards projectId to FirstSupportActivity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.StorageUtil;

public class FirstDealActivity extends BaseActivity {
	/**
	 * Starts false and is flipped by every tap on selectLayout.
	 */
	boolean agreed;
	Button nextButton;

	String projectId;

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// projectId stays null when the intent carries no extras, and null is then forwarded
			// unchanged.
			projectId = (String) bundle.get("projectId");
		}
		setContentView(R.layout.first_deal_activity);
	}

	@Override
	protected void initView() {
		findViewById(R.id.back_bt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FirstDealActivity.this.finish();
			}
		});
		findViewById(R.id.ysh_deal).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FirstDealActivity.this,
						FirstWebActivity.class);
				startActivity(intent);
			}
		});
		selectLayout = (RelativeLayout) findViewById(R.id.ysh_select);
		selectLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// nextButton is assigned further down in initView, which finishes before any tap
				// can be delivered.
				agreed = !agreed;
				if (agreed) {
					selectLayout.setBackgroundResource(R.drawable.select_box_a);
					nextButton.setEnabled(true);
				} else {
					selectLayout.setBackgroundResource(R.drawable.selected_box);
					nextButton.setEnabled(false);
				}
			}
		});

		LinearLayout touchLayout = (LinearLayout) findViewById(R.id.ysh_touch);
		// Posted so that it runs after the view is attached. It then sets the box's width to
		// StorageUtil.getImageSize and asks for a new layout.
		touchLayout.post(new Runnable() {

			@Override
			public void run() {
				selectLayout.getLayoutParams().width = StorageUtil
						.getImageSize(FirstDealActivity.this);
				selectLayout.requestLayout();
			}
		});

		nextButton = (Button) findViewById(R.id.ysh_next);
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FirstDealActivity.this,
						FirstSupportActivity.class);
				intent.putExtra("projectId", projectId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initListeners() {

	}

	/**
	 * Shared by the toggle listener and the posted width change.
	 */
	RelativeLayout selectLayout;

}
