/*
 * Runs the first-launch guide: a ViewPager of four full-screen images with a row of dots marking
 * the current page, leading into MainTabsActivity. setupLayout creates pageViews; loadData fills
 * it with one ImageView per drawable, builds the dots and attaches GuidePagerAdapter.
 * GuidePageChangeListener then updates the dots and the enter button on each page change. Reaching
 * the last page writes the config preferences that mark the guide as seen and lets the back key
 * work again.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GuideActivity extends BaseActivity {

	public static void launch(Context context) {
		context.startActivity(new Intent(context, MainTabsActivity.class));
	}

	private ViewPager viewPager;
	// 引导的图片
	private int[] guideImages = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3,
			R.drawable.guide4 };
	List<View> pageViews;
	// 页面底部的引导圆点
	private ImageView[] dots;
	// 当前圆点所在页 默认第一个
	private int currentPage;
	private final int startPage = 1;
	private boolean guideFinished;
	// 点击进入按钮
	private View goLoginView;
	private Intent intent;
	// 逛逛众筹
	private LinearLayout goLookLayout;
	private Button loginButton;
	Handler handler = new GuideHandler(this);

	@Override
	protected void preInit() {
		super.preInit();
		app.setGuideShowing(false);
	}

	@Override
	protected void setupLayout() {
		app.setGuideShowing(true);
		setContentView(R.layout.guide_page);
		pageViews = new ArrayList<View>();
	}

	private void createDots() {
		// Each dot is 30 by 30 pixels with 5 pixels on either side; LayoutParams take raw pixels,
		// so the size does not scale with screen density.
		LinearLayout.LayoutParams layoutParara = new LinearLayout.LayoutParams(30, 30);
		layoutParara.setMargins(5, 0, 5, 0);
		LinearLayout dotContainer = (LinearLayout) findViewById(R.id.guide_dots);
		dots = new ImageView[guideImages.length];
		for (int i = 0; i < guideImages.length; i++) {
			dots[i] = new ImageView(this);
			dots[i].setLayoutParams(layoutParara);
			dots[i].setBackgroundResource(R.drawable.dot);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
			dotContainer.addView(dots[i]);
		}
		currentPage = 0;
		// A disabled dot marks the current page, the same convention selectDot keeps; page 0
		// starts as current.
		dots[currentPage].setEnabled(false);
	}

	@Override
	protected void bindViews() {
		goLookLayout = (LinearLayout) findViewById(R.id.zhongchou_golook);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		goLoginView = findViewById(R.id.guide_gologin);
		loginButton = (Button) findViewById(R.id.bt);
	}

	@Override
	protected void bindListeners() {
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
		goLoginView.setOnClickListener(this);
		goLookLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击进入首页
		case R.id.guide_gologin:
		case R.id.zhongchou_golook:
		case R.id.bt:
			// All three entry views lead to the main tabs and finish the guide, so back does not
			// return to it.
			intent = new Intent(GuideActivity.this, MainTabsActivity.class);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onViewClick(View v) {
	}

	@Override
	protected void loadData() {
		try {
			LinearLayout.LayoutParams layoutParams;
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// One full-screen page per drawable in array order, so page i shows guideImages[i] and
			// lines up with dot i.
			for (int i = 0; i < guideImages.length; i++) {
				ImageView view = new ImageView(this);
				view.setLayoutParams(layoutParams);
				view.setBackgroundResource(guideImages[i]);
				pageViews.add(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 创建引导圆点
		createDots();
		// 填充ViewPager的数据适配器
		GuidePagerAdapter mPagerAdapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(mPagerAdapter);
	}

	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// 进入按钮只在最后一页可见
			if (arg0 == guideImages.length - 1) {
				AppUtils.putStringPref(context, "config", "showGuide", "noShow");
				guideFinished = true;
				goLoginView.setVisibility(View.VISIBLE);
				// 记录当前版本号
				AppUtils.putStringPref(context, "config", "version", SplashActivity.appVersion);
			} else {
				// 非最后一页隐藏进入按钮
				goLoginView.setVisibility(View.GONE);
			}
			// 设置底部小点选中状态
			selectDot(arg0);
		}
	}

	/**
	 * 当前页小点提示选择
	 * 
	 * @param position
	 */
	private void selectDot(int position) {
		// Out-of-range positions and reselection of the current page are ignored, so currentPage
		// stays a valid index into dots. For example, moving from page 0 to 2 disables dot 2,
		// re-enables dot 0 and stores 2.
		if (position < 0 || position > guideImages.length - 1 || currentPage == position) {
			return;
		}

		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);
		currentPage = position;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Until the last page has been reached, the back key skips the default handling and
		// reports it unhandled, so it does not leave the guide.
		if (keyCode == KeyEvent.KEYCODE_BACK && !guideFinished) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
