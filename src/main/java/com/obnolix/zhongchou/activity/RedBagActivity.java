/*
 * Hosts a CouponFragment in center_layout under a title bar showing the red_bag string, with a
 * back button that finishes the activity. onCreate sets the layout, then wires the title bar and
 * fragment manager, then commits the fragment.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.fragment.CouponFragment;

/**
 * 红包列表
 */
public class RedBagActivity extends BaseFragmentActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageView backButton;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		initSocialSdk();
		// Runs on every onCreate, including recreation, and replace swaps whatever is in
		// center_layout for a new CouponFragment.
		showRedBagFragment();
	}

	/**
	 * Stores the fragment manager that showRedBagFragment needs, then sets up the title bar and
	 * back listener.
	 */
	private void initSocialSdk() {
		fragmentManager = getSupportFragmentManager();
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.red_bag);
		bindListeners();
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void showRedBagFragment() {
		CouponFragment f = new CouponFragment();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.center_layout, f).commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
