/*
 * Lists the products followed by a given user from "user/getfocus" in an XListView, ten per
 * request. Pull-to-refresh asks from offset 0 and load-more asks from the current list size.
 * Before each request, loadFavorites records which of the two is running in loadMode, and one
 * callback object serves both. A receiver for "com.zhongchou.refesh" is registered when the layout
 * loads and unregistered in onDestroy.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.NewProduct;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.XListView;

import java.util.ArrayList;

public class Myfavo extends BaseActivity implements
        XListView.XListViewListener {

    XListView listView;
    ProductAdapter favoriteAdapter;
    ArrayList<NewProduct> favoriteList = new ArrayList<NewProduct>();
    /**
     * "onRefresh" when the latest request started at offset 0, "onLoadMore" otherwise.
     */
    String loadMode;
    String userName;
    private boolean isSelf;
    private View backView;
    private TextView titleView;
    private int favoriteType;
    private TextView funcText;

    private BroadcastReceiver refreshReceiver = new FavoriteRefreshReceiver(Myfavo.this);

    @Override
    protected void loadViewLayout() {
        // The launching intent must carry extras; the type and user id are read before the layout
        // is set.
        Bundle extras = getIntent().getExtras();
        favoriteType = extras.getInt("type");
        userName = extras.getString("user");
        setContentView(R.layout.usercenter_relationproject);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zhongchou.refesh");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void findViews() {
        funcText = (TextView) findViewById(R.id.func_text);
        funcText.setVisibility(View.GONE);
        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        listView = (XListView) findViewById(R.id.usercenter_relationproject_lv);
        // Pull-to-refresh starts on, and loading more starts off.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        titleView = (TextView) findViewById(R.id.title);
        // userName must be non-null here; comparing it with the signed-in id sets isSelf and
        // chooses the title.
        if (!userName.equals(AccountHelper.getUserId())) {
            isSelf = false;
            titleView.setText(R.string.he_like);
        } else {
            isSelf = true;
            titleView.setText(R.string.me_like);
        }
    }

    @Override
    protected void setListeners() {
        funcText.setOnClickListener(this);
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(new FavoriteItemClickListener(
                Myfavo.this));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish(); // 返回
            break;

        default:
            break;
        }
    }

    @Override
    protected void processLogic() {
        // The first page is requested only when a user id was passed in.
        if (userName != null) {
            loadFavorites(0, 10, userName);
        }
    }

    /**
     * Initialized with the instance, so it exists before processLogic starts the first load, even
     * though it is declared below that method.
     */
    private ApiCallback<ArrayList<NewProduct>> favoriteCallback = new FavoriteListCallback(
            Myfavo.this);

    /**
     * For example, with 20 items loaded, onLoadMore calls this with offset 20 and count 10. That
     * sets loadMode to "onLoadMore" and requests "user/getfocus?offset=20&count=10&userID=" plus
     * the id.
     */
    public void loadFavorites(int offset, int count, String userName) {

        if (offset == 0) {
            loadMode = "onRefresh";
        } else {
            loadMode = "onLoadMore";
        }
        RequestVo vo = new RequestVo();
        vo.version = "2";
        vo.context = context;
        vo.requestUrl = "user/getfocus?" + "offset=" + offset + "&count="
                + count + "&userID=" + userName;
        vo.obj = NewProduct.class;
        NetRequest.submitTask(vo, favoriteCallback, "get");
    }

    @Override
    public void onRefresh() {

        loadFavorites(0, 10, userName);
    }

    @Override
    public void onLoadMore() {

        loadFavorites(favoriteList.size(), 10, userName);
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in loadViewLayout; the receiver must be removed before the
        // activity is destroyed.
        unregisterReceiver(refreshReceiver);
        super.onDestroy();

    }

}
