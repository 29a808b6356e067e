/*
 * Lists the signed-in user's launched projects from "user/getlaunch" in a pull-to-refresh list,
 * ten per page. A refresh sends offset 0 with isRefreshing true. Reaching the last row sends the
 * current list size with isRefreshing false and pulling disabled. One callback object handles
 * every page. Rows open a draft, a project page or nothing depending on their state, and a row's
 * customer action opens an input dialog whose text is posted to "user/addProcess" for that
 * project.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProjectListAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DraftManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.vo.Product;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MySponsorActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        ProjectListAdapter.CustomerListener, ProjectListAdapter.ShareListener,
        ValueCallback,
        PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    private ImageView backView;

    private TextView titleView;

    RelativeLayout emptyLayout;

    private TextView howToText;

    PullToRefreshListView listView;

    private String projectId;

    ProjectListAdapter sponsorAdapter;

    /**
     * Offset sent with the next request: 0 after a refresh, or the loaded row count after reaching
     * the end.
     */
    private int offset = 0;

    /**
     * True for a first-page or refresh request, false for a next-page request; it starts true for
     * the load made in onCreate.
     */
    boolean isRefreshing = true;

    ArrayList<Product> productList = new ArrayList<Product>();

    /**
     * Created with the activity and reused for every request from loadProducts.
     */
    private ApiCallback<ArrayList<Product>> productCallback = new SponsorListCallback(
            MySponsorActivity.this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_sponsor);
        doInitViews();
        // The first page is requested right after views and listeners are bound, with offset still
        // 0.
        loadProducts();
    }

    private void doInitViews() {
        backView = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.me_intent);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        howToText = (TextView) findViewById(R.id.how_to_tv);
        sponsorAdapter = new ProjectListAdapter(this, productList);
        listView.setAdapter(sponsorAdapter);
        // Loading more starts off, and the adapter reports customer and share actions back to this
        // activity.
        listView.setLoadAvailable(false);
        sponsorAdapter.setCustomerListener(this);
        sponsorAdapter.setShareListener(this);
        doBindListeners();
    }

    private void doBindListeners() {
        backView.setOnClickListener(this);
        howToText.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * Uses the offset field as it stands, so callers set offset first. For example, with 30 rows
     * loaded, onLastItemVisible sends offset=30&count=10.
     */
    public void loadProducts() {
        RequestVo vo = new RequestVo();
        vo.version = "2";
        vo.context = this;
        vo.requestUrl = "user/getlaunch?" + "offset=" + offset + "&count=10";
        vo.obj = Product.class;
        NetRequest.submitTask(vo, productCallback, "get");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.how_to_tv:
            openUserQuestion();
            break;
        default:
            break;
        }
    }

    @Override
    public void onLastItemVisible() {
        // The next page starts after the loaded rows. Pulling is disabled before the request, so a
        // refresh gesture cannot start alongside it.
        offset = productList.size();
        isRefreshing = false;
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        loadProducts();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A refresh rewinds to the first page and turns loading more off.
        offset = 0;
        isRefreshing = true;
        loadProducts();
        listView.setLoadAvailable(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The item is read through the list view's adapter, and a null item is ignored.
        Product item = (Product) parent.getAdapter().getItem(position);

        if (item != null) {
            Logger.logInfo("MySponsorActivity", "click->" + item.getName());
            // Drafts reopen through DraftManager with the item key. Status "1" with pre-status "0"
            // does nothing, and any other project opens its detail page by project id.
            if (item.isDraft()) {
                DraftManager.getInstance().openDraftActivities(this,
                        item.getKey());
            } else if ("1".equals(item.getStatus())
                    && "0".equals(item.getPreStatus())) {

            } else {
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.putExtra("pid", item.getProjectID());
                startActivity(intent);
            }

        }
    }

    @Override
    public void onCustomerListClick(String id) {
        if (!AppUtils.isBlank(id)) {
            projectId = id;
            LoadingDialogUtil.showGroupSendDialog(this,
                    getString(R.string.publish_state),
                    getString(R.string.publish_state_hint), this,
                    1002);
        }
    }

    @Override
    public void notifyRange(int type, int number) {

    }

    @Override
    public void notifyRangeWithLabel(int type, int number, String label) {
        // Only code 1002 is handled; its number is passed on as the action and its label as the
        // entered text.
        switch (type) {
        case 1002:
            handleDialogResult(number, label);
            break;
        default:
            break;
        }
    }

    @Override
    public void notifyValues(int action, String... values) {

    }

    /**
     * Only action 1001 posts the text; other actions do nothing.
     */
    private void handleDialogResult(int action, String label) {
        switch (action) {
        case 1001:
            addProcess(label);
            break;
        default:
            break;
        }

    }

    /**
     * POSTs projectId, stored by the last customer click, with the text as content to
     * "user/addProcess"; SponsorPublishCallback handles the reply.
     */
    private void addProcess(String label) {
        final RequestVo vo = new RequestVo();
        vo.requestUrl = "user/addProcess";
        vo.requestDataMap = new HashMap<>();
        vo.requestDataMap.put("projectID", projectId);
        vo.requestDataMap.put("content", label);
        vo.obj = Object.class;
        vo.version = "2";
        vo.context = context;
        NetRequest.submitTask(vo, new SponsorPublishCallback(
                MySponsorActivity.this), "post");
    }

    private void openUserQuestion() {
        Intent intent = new Intent(MySponsorActivity.this,
                UserQuestionActivity.class);
        startActivity(intent);
    }

    @Override
    public void onShare(Product item) {
        // The share dialog is built first. The item's image is then loaded through ImageLoader,
        // whose listener receives both the item and the dialog.
        ShareDialog dialog = new ShareDialog(this, true, titleView, false, null);
        ImageLoader.getInstance().loadImage(item.getImageUrl(),
                new ProductShareImageListener(this, item,dialog));
    }

}
