/*
 * Shows the signed-in user's deals in a pull-to-refresh list and reloads them on each pull.
 * onCreate builds the views and starts the first request through RequestFactory, whose reply comes
 * back to onSuccess or onError. A successful reply either fills the shared userDeals list, which
 * the adapter also holds, or swaps the list for the empty layout. Tapping a deal opens one of two
 * detail screens depending on its deal type. A labelled value callback can also post text to the
 * addProcess endpoint for the current projectId.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.UserDealAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.callback.ValueCallback;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserDeal;
import com.obnolix.zhongchou.vo.UserDealEntity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is itself the click, item, adapter, response, value and refresh listener, so every
 * callback lands in one of the methods below.
 */
public class NewMySponsorActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, UserDealAdapter.ItemListener,
        UserDealAdapter.FooterListener, ResponseCallback, ValueCallback , PullToRefreshBase.OnRefreshListener<ListView>
{

    private ImageView backButton;

    private TextView titleView , howToView;

    private RelativeLayout emptyLayout;

    private PullToRefreshListView listView;

    private UserDealAdapter adapter;

    private String projectId;

    /**
     * The same list object is given to the adapter and is later refilled in place rather than
     * replaced, so notifyDataSetChanged sees the new rows.
     */
    private ArrayList<UserDeal> userDeals = new ArrayList<UserDeal>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sponsor);
        doInitViews();
        // Runs after doInitViews because the response handlers use listView, emptyLayout and
        // adapter.
        loadData();
    }
    private void doInitViews()
    {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.me_intent);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        howToView = (TextView) findViewById(R.id.how_to_tv);

        adapter = new UserDealAdapter(this, userDeals);
        listView.setAdapter(adapter);
        listView.setLoadAvailable(false);
        adapter.setItemListener(this);
        adapter.setFooterListener(this);
        // Only pulling down from the top triggers onRefresh.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        doBindListeners();
    }
    private void doBindListeners()
    {
        backButton.setOnClickListener(this);
        howToView.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
    }
    public void loadData()
    {
        // This activity is passed both as the context and as the ResponseCallback, so the reply is
        // routed by endpoint to onSuccess or onError.
        RequestFactory.getUserDeals(this, this);
    }
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.how_to_tv:
                openUserQuestion();
                break;
        }
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData();
        listView.setLoadAvailable(false);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id)
    {
        // The item is read from the parent's adapter at the clicked position instead of from
        // userDeals, so the position is resolved by whatever adapter the list actually uses.
        UserDeal UserDeal = (UserDeal) ((Adapter) parent.getAdapter())
                .getItem(position);
        if (UserDeal != null)
        {
            String dealType = UserDeal.getDeal_type();
            //项目类型为 5 时打开 FriendDetailActivity，否则打开商品详情
            if("5".equals(dealType)){
                FriendDetailActivity.start(this, UserDeal.getProjectID());
            }else{
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.putExtra("pid", UserDeal.getProjectID());
                startActivity(intent);
            }
        }
    }
    @Override
    public void notifyRange(int color, int size)
    {

    }
    @Override
    public void notifyRangeWithLabel(int color, int size, String value)
    {
        // Only 1002 is handled; size is then used as a request code and value as its text, so
        // notifyRangeWithLabel(1002, 1001, "text") ends in submitProcess("text"). Other colors do
        // nothing.
        switch (color){
            case 1002:
                dispatchRequestResult(size,value);
                break;
        }
    }
    @Override
    public void notifyValues(int errorCode, String... errorMsg) {

    }
    private void dispatchRequestResult(int requestCode,String requestString){
        switch (requestCode){
            case 1001:
                submitProcess(requestString);
                break;
        }
    }
    /**
     * Sends a POST to user/addProcess with version "2", carrying projectId and the given text, and
     * hands the reply to a NewMySponsorCallback for this activity.
     */
    private void submitProcess(String process){
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "user/addProcess";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("projectID", projectId);
        requestVo.requestDataMap.put("content", process);
        requestVo.obj = Object.class;
        requestVo.version = "2";
        requestVo.context = context;
        NetRequest.submitTask(requestVo, new NewMySponsorCallback(this), "post");
    }
    private void openUserQuestion(){
        Intent intent = new Intent(this,UserQuestionActivity.class);
        startActivity(intent);
    }
    @Override
    public void onSuccess(RequestFactory.ApiEndpoint apiEndpoint, Result result) {
        switch (apiEndpoint){
            case USER_DEAL:
                showUserProjects(result);
                break;
        }
    }
    @Override
    public void onError(RequestFactory.ApiEndpoint apiEndpoint, ErrorResult errorResult) {
        switch (apiEndpoint){
            case USER_DEAL:
                // On failure only the refresh indicator is stopped; the rows already shown stay as
                // they were.
                listView.onRefreshComplete();
                break;
        }
    }
    private void showUserProjects(Result result){
        // The refresh is completed before the null checks, so the indicator stops even when the
        // result or its data is null, in which case the visible views are left unchanged.
        listView.onRefreshComplete();
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if(result==null){
            return;
        }
        UserDealEntity entity = (UserDealEntity) result.getData();
        if(entity==null){
            return;
        }
        ArrayList<UserDeal> myProjectLists = entity.getUser_project();
        // For a null or empty list, userDeals is not cleared, so earlier rows stay in the adapter
        // while the list view is hidden.
        if(myProjectLists==null||myProjectLists.isEmpty()){
            Logger.logInfo("NewMySponsorActivity","没有发起项目");
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            Logger.logInfo("NewMySponsorActivity","有发起项目");
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // Clear, refill, then notify, so the adapter never mixes old and new rows.
            userDeals.clear();
            userDeals.addAll(myProjectLists);
            adapter.notifyDataSetChanged();
        }
    }
}
