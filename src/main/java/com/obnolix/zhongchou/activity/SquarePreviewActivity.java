/*
 * Shows a full-screen pager of photos whose paths arrive in the intent, opening at the given
 * position, with a PointView dot indicator that follows the current page. Each page is a
 * BigPhotoFragment that receives its index and the full path list. The adapter registers itself as
 * the pager's page listener, so the ViewPager has to be looked up before the adapter is built.
 * Tapping a photo or pressing back closes the screen with a slide-out animation.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.fragment.BigPhotoFragment;
import com.obnolix.zhongchou.view.PointView;

import java.util.ArrayList;

public class SquarePreviewActivity extends FragmentActivity implements BigPhotoFragment.OnPhotoTapListener {

	private ViewPager viewPager;
	private ArrayList<String> paths;
	private int position = 0;
	private PreviewPagerAdapter adapter;
	private PointView pointView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_square_preview);
		initViews();
		// readIntent may already have called finish, and in that case paths is null or empty, so
		// the pager is not set up.
		if (isFinishing()) {
			return;
		}
		setupPager();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		pointView = (PointView) findViewById(R.id.point_view);
		// viewPager must already be set on the line above, because the adapter constructor calls
		// setOnPageChangeListener on it.
		adapter = new PreviewPagerAdapter(getSupportFragmentManager());
		readIntent();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is missing or empty the activity finishes, and onCreate stops before
			// setupPager.
			paths = (ArrayList<String>) intent.getSerializableExtra("selected_path_extra");
			// Falls back to page 0 when no position extra is present.
			position = intent.getIntExtra("position_extra", 0);
			if (paths == null || paths.isEmpty()) {
				finish();
			}
		}
	}

	private void setupPager() {
		viewPager.setAdapter(adapter);
		viewPager.invalidate();
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(position);
		pointView.setVisibility(View.VISIBLE);
		pointView.invalidate();
		pointView.setTotalPoint(paths.size());
		pointView.setFocusPoint(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPhotoTap() {
		finish();
		// An enter animation of 0 means no animation for the screen underneath, while this one
		// leaves with push_top_out.
		overridePendingTransition(0, R.anim.push_top_out);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.push_top_out);
	}

	private class PreviewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

		public PreviewPagerAdapter(FragmentManager fm) {
			super(fm);
			viewPager.setOnPageChangeListener(this);
		}

		@Override
		public Fragment getItem(int position) {
			// The fragment is created with no arguments, and its index and paths are set directly
			// on the instance.
			BigPhotoFragment fragment = (BigPhotoFragment) (Fragment.instantiate(SquarePreviewActivity.this,
					BigPhotoFragment.class.getName()));
			fragment.setIndex(position);
			fragment.setImagePaths(paths);
			return fragment;
		}

		@Override
		public int getCount() {
			// Gives zero pages while paths is null.
			return (paths == null) ? 0 : paths.size();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Moves the indicator dot to the page just selected by a swipe.
			pointView.setFocusPoint(arg0);
			pointView.invalidate();
		}
	}
}
