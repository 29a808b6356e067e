/*
 * Hosts CouponFragment2 in the center container under a title bar: back closes the screen and the
 * help icon opens a web page. The help address starts empty until setHelpUrl supplies one, and
 * setFuncImageVisible shows or hides that icon.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.fragment.CouponFragment2;
import com.obnolix.zhongchou.util.AppUtils;

public class CouponActivity extends BaseFragmentActivity implements View.OnClickListener {

    private android.support.v4.app.FragmentManager fragmentManager;

    private ImageView backView;
    private TextView titleView;
    private ImageView funcImageView;

    private String helpUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // initSocialSdk must run first because it assigns fragmentManager, which
        // addContentFragment uses.
        initSocialSdk();
        addContentFragment();

    }

    private void initSocialSdk() {
        fragmentManager = getSupportFragmentManager();
        backView = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);

        titleView.setText(R.string.coupon);

        funcImageView = (ImageView) findViewById(R.id.func_img);
        funcImageView.setImageResource(R.drawable.coupon_help_icon);
        bindListeners();
    }

    private void bindListeners() {
        backView.setOnClickListener(this);
        funcImageView.setOnClickListener(this);
    }

    private void addContentFragment() {
        CouponFragment2 f = new CouponFragment2();
        // replace rather than add, so the container holds only this fragment.
        fragmentManager.beginTransaction().replace(R.id.center_layout, f).commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.func_img:
                openHelpPage();
                break;
        }
    }

    public void setHelpUrl(String url) {
        this.helpUrl = url;
    }

    /**
     * 功能按钮显示和隐藏
     */
    public void setFuncImageVisible(boolean visible) {
        funcImageView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Does nothing while helpUrl is blank, so the icon has no effect until setHelpUrl gives it a
     * non-blank address.
     */
    private void openHelpPage() {
        if (!AppUtils.isBlank(helpUrl)) {
            Intent intent = new Intent(this, CommonWebActivity.class);
            intent.putExtra("common_url", helpUrl);
            intent.putExtra("title_extra", getString(R.string.coupon_use_role));
            startActivity(intent);
        }
    }

}
