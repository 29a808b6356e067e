/*
 * Shows a paged, pull-to-refresh list of growth entries for one deal and lets the matching
 * logged-in user post a new entry. onCreate sets up the views, reads the three intent extras and
 * requests page 1. Both list and add requests report back to onSuccess or onError, which branch on
 * the endpoint. The scroll and refresh listeners share pageIndex and refreshing with
 * handleGrowthList: a pull refresh reloads page 1 and replaces the list, while reaching the last
 * item appends the next page. A posted entry is inserted locally at the top instead of reloading
 * the list.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.GrowthAdapter;
import com.obnolix.zhongchou.api.ApiClient;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DateFormatType;
import com.obnolix.zhongchou.util.DateUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.YSHGrowth;
import com.obnolix.zhongchou.vo.YSHGrowthList;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnLastItemVisibleListener;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase.OnRefreshListener;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * YSH项目动态列表页        
 */
public class YSHDynamicListActivity extends BaseFragmentActivity implements View.OnClickListener,ResponseCallback, OnLastItemVisibleListener,OnRefreshListener<ListView>{

    
    private ImageView backButton;
    private TextView titleView;
    private ImageView funcImage;
    
	private PullToRefreshListView listView;

	private GrowthAdapter adapter;

	private String dealId;
	
	private String userId;
	
	private String userName;

	private ApiClient request;

	/**
	 * Next page to request when appending. It starts at 1, becomes 2 after a refresh and goes up
	 * by one after each appended page.
	 */
	private int pageIndex=1;
	
	private List<YSHGrowth> growthList;

	/**
	 * True while the pending list request came from pull-to-refresh, so handleGrowthList clears
	 * the list instead of appending. The first load in onCreate leaves it false, so page 1 is
	 * appended to the empty list.
	 */
	private boolean refreshing;
	
	/**
	 * Total count reported by the server. It stays at its last value, 0 at first, if parsing
	 * fails.
	 */
	private int total;
	
	private View emptyView;
	
	/**
	 * Holds the text being posted until the add response arrives, because addLocalGrowth builds
	 * the new row from it.
	 */
	private String pendingContent="";

	/**
	 * 启动当前页面
	 */
	public static void start(Activity activity, int requestCode, String dealId,String userId,String userName) {
		Intent intent = new Intent(activity, YSHDynamicListActivity.class);
		intent.putExtra("extra_deal_id", dealId);
		intent.putExtra("extra_user_id", userId);
		intent.putExtra("extra_user_name", userName);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysh_dynamic_list);
		
		initViews();
		// Must run after initViews, because it attaches the adapter to listView.
		initData();
		bindListeners();
		showProgressDialog();
		loadGrowth(pageIndex);
	}

	protected void initViews() {
		 backButton = (ImageView) findViewById(R.id.back);
		 titleView = (TextView) findViewById(R.id.title);
		 titleView.setText(R.string.ysh_project_dynamic2);
		 
		 funcImage = (ImageView) findViewById(R.id.func_img);
		 funcImage.setVisibility(View.VISIBLE);
		 funcImage.setImageResource(R.drawable.ic_edit);
		 
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		listView.setOnRefreshListener(this);
		
		listView.setOnLastItemVisibleListener(this);
		
		emptyView = findViewById(R.id.empty_view);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_tv);
		emptyText.setText(R.string.empty_dynamic);
		listView.setEmptyView(emptyView);
	}

	protected void initData() {
		dealId = getIntent().getStringExtra("extra_deal_id");
		userId = getIntent().getStringExtra("extra_user_id");
		userName = getIntent().getStringExtra("extra_user_name");
		growthList=new ArrayList<YSHGrowth>();
		adapter = new GrowthAdapter(this, growthList,userId,userName);
		listView.setAdapter(adapter);
	}

	protected void bindListeners() {
	    backButton.setOnClickListener(this);
	    funcImage.setOnClickListener(this);
	}
	
	/**
	 * Cancels any earlier list request so only one is in flight. For example, a pull refresh made
	 * while a next-page load is pending drops that append.
	 */
	private void loadGrowth(int page){
	    if(request!=null)
	        request.cancel();
	    request = RequestFactory.getGrowthList(this, this, dealId, page+"");
    }

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
	    dismissProgressDialog();
	    // Stops the refresh indicator for either endpoint.
	    listView.onRefreshComplete();
		switch (endpoint) {
		case YSH_GROWTH_LIST_JSON:
		    handleGrowthList(result);
			break;
		case YSH_GROWTH_ADD_JSON:
            addLocalGrowth(result);
            break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
	    listView.onRefreshComplete();
	    dismissProgressDialog();
		switch (endpoint) {
		case YSH_GROWTH_LIST_JSON:
		    ToastUtil.showToast(this, error.getMessage());
		    // After a failed load, loading more stays enabled only while entries remain and more
		    // than 10 are already shown.
		    listView.setLoadAvailable(growthList.size()<total&&growthList.size()>10?true:false);
			break;
        case YSH_GROWTH_ADD_JSON:
            dismissProgressDialog();
            ToastUtil.showToast(this, error.getMessage());
            break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.func_img:
		    checkPublishPermission();
		    break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
	    setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	public void onLastItemVisible() {
		// Marks the request as an append, so handleGrowthList keeps the current entries and moves
		// pageIndex forward.
		refreshing = false;
		loadGrowth(pageIndex);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshing = true;
		loadGrowth(1);
	}
	
	private void handleGrowthList(Result result){
	    if(result!=null && result.getData()!=null && result.getData() instanceof YSHGrowthList){
    		YSHGrowthList response = (YSHGrowthList) result.getData();	
    		List<YSHGrowth> growthItmes=response.getGrowth();	
    		try{
    			// If total cannot be parsed, it keeps its previous value and the list is still
    			// updated.
    			total=Integer.valueOf(response.getTotal());
    		}catch(Exception e){
    			e.printStackTrace();
    		}
    		// Example trace: the first load uses page 1 and sets pageIndex to 2. The next scroll
    		// requests page 2 and sets it to 3. A refresh requests page 1 and resets pageIndex to
    		// 2.
    		if(refreshing){
    			growthList.clear();
    			pageIndex=2;
    		}else{
    		    pageIndex++;
            }
    		growthList.addAll(growthItmes);	
    		adapter.notifyDataSetChanged();
    		// Example: with total 25 and 20 entries shown, loading more stays on. At 25 entries it
    		// turns off.
    		listView.setLoadAvailable(growthList.size()<total&&growthList.size()>0?true:false);
	    }else{
	        listView.setLoadAvailable(growthList.size()<total&&growthList.size()>10?true:false);
	    }
	}
	
	/**
     * 检查是否具有发布YSH动态的权限
     */
    private void checkPublishPermission() {
        // If no one is logged in, this opens login. If both ids are set but differ, it shows a
        // notice. If they match, it opens the posting dialog. If either id is blank, nothing
        // happens.
        if (!AppUtils.isLoggedIn(this)) {
            LoginNumberActivity.start(this);
        } else {
            if (!AppUtils.isBlank(userId) && !AppUtils.isBlank(AppUtils
                    .getUserID(this))) {
                if (!userId.equals(AppUtils.getUserID(this))) {
                    ToastUtil.showToastRes(this, R.string.only_starter_can_write_dynamic);
                } else {
                    // 具有发动态权限 ， 往下操作  
                    LoadingDialogUtil.showGroupSendDialog(this,
                            getString(R.string.publish_state),
                            getString(R.string.publish_state_hint),
                            new PublishStateListener(this),
                            1002);
                }
            }
        }
    }
    
    /**
     * 发表YSH动态
     * @param content 要发表的内容
     */
    void sendComment(String content) {
        pendingContent = content;
        showProgressDialog();
        // The response returns through onSuccess or onError under YSH_GROWTH_ADD_JSON.
        RequestFactory.addGrowth(this, this, dealId, content);
    }
    
    /**
     * 往本地增加一条YSH动态  
     * @param result 返回的结果
     */
    private void addLocalGrowth(Result result) {
        dismissProgressDialog();
        // Builds the row locally from pendingContent and the current time, without reading the
        // result. The other fields keep their defaults.
        YSHGrowth growth = new YSHGrowth();
        growth.setContent(pendingContent);
        growth.setCtime(DateUtils.formatTime(System.currentTimeMillis(), DateFormatType.YYYY_MM_DD_HH_MM_SS));
        // Index 0 shows the new entry first. Neither total nor pageIndex changes.
        growthList.add(0, growth);
        adapter.notifyDataSetChanged();
    }
}
