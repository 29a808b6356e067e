/*
 * Order list screen with two tabs, reserve and invest, drawn over a ViewPager whose pages come
 * from TabPagerAdapter. Tapping a tab moves the pager to page 0 for reserve or page 1 for invest.
 * Page changes go to an OrderListPageListener that holds this activity, and selectTab redraws the
 * tab state for a given position. Activity results are passed on to every fragment the support
 * fragment manager holds.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.TabPagerAdapter;

import java.util.List;

public class YSHOrderListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private ViewPager pager;
    private TabPagerAdapter adapter;

    private CheckedTextView reserveTab, investTab;
    private View reserveLine, investLine;

    public static void launch(Context context) {
        Intent intent = new Intent(context, YSHOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh_order_list);
        // Despite its name, this binds the views, so it must run before initPager and
        // initListeners, which use pager and the tabs.
        initSocialSdk();
        initPager();
        initListeners();
    }

    private void initSocialSdk() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        // 设置标题
        titleView.setText(R.string.ysh_order_label);

        reserveTab = (CheckedTextView)findViewById(R.id.reserve_cktv);
        investTab = (CheckedTextView)findViewById(R.id.invest_cktv);
        reserveLine = findViewById(R.id.reserve_line);
        investLine = findViewById(R.id.invest_line);
        pager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initPager() {
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        reserveTab.setOnClickListener(this);
        investTab.setOnClickListener(this);
        // The listener gets this activity so that it can reach package-visible members such as
        // selectTab.
        pager.setOnPageChangeListener(new OrderListPageListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;
            case R.id.reserve_cktv:
                // Page indices here must match the cases in selectTab: 0 is reserve and 1 is
                // invest.
                pager.setCurrentItem(0);
                break;
            case R.id.invest_cktv:
                pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getFragments can return null when no fragments are attached, hence the check before the
        // loop.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment: fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Both tabs and lines are cleared first, so positions 0 and 1 leave exactly one tab checked
     * and underlined, and any other position leaves none.
     */
    final void selectTab(int position) {
        reserveTab.setChecked(false);
        investTab.setChecked(false);
        reserveLine.setVisibility(View.INVISIBLE);
        investLine.setVisibility(View.INVISIBLE);

        switch (position) {
            case 0:
                reserveTab.setChecked(true);
                reserveLine.setVisibility(View.VISIBLE);
                break;
            case 1:
                investTab.setChecked(true);
                investLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
