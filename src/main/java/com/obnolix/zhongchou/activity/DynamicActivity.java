/*
 * Shows a project's progress entries in a pull-to-refresh list. start() puts the project id into
 * the Intent extra "projectID", and onCreate reads it back. initSocialSdk then binds the views,
 * attaches a ProcessAdapter over the shared processList and sends the first GET to
 * "deal/getprocess" with a loading dialog. The response goes to a DynamicListCallback built with
 * this activity. refreshList swaps the list contents in place, and pulling down repeats the same
 * request.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProcessAdapter;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.ProductDetailProcess;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DynamicActivity extends BaseFragmentActivity implements
        View.OnClickListener
       ,PullToRefreshBase.OnRefreshListener<ListView> {

    private Activity activity;

    private View backButton;
    private TextView titleView;
    
    PullToRefreshListView listView;
    private ProcessAdapter adapter;
    
    private String projectId;
    
	/**
	 * The adapter is built on this same list instance, so refreshList changes its contents and
	 * never reassigns it.
	 */
	private ArrayList<ProductDetailProcess> processList = new ArrayList<ProductDetailProcess>();
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_layout);
        activity = this;
        // The key must match the one start() writes. A missing extra gives null, which is then
        // passed as the projectID request value.
        projectId = getIntent().getStringExtra("projectID");
        initSocialSdk();
    }

    public static void start(Activity activity,String projectID){
    	Intent i = new Intent(activity,DynamicActivity.class);
    	i.putExtra("projectID", projectID);
    	activity.startActivity(i);
    }
    
    
    private void initSocialSdk() {

        backButton = findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        listView = (PullToRefreshListView)findViewById(R.id.dynamic_list);
        
        // The adapter is created before the first request so that refreshList can always call
        // notifyDataSetChanged on it.
        adapter = new ProcessAdapter(activity, processList);
        listView.setAdapter(adapter);

        titleView.setText("项目动态");
        
        setListeners();
        loadProcess(projectId);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        listView.setOnRefreshListener(this);
    }

    private void loadProcess(String projectId){
    	RequestVo request = new RequestVo();
    	request.requestUrl = "deal/getprocess";
    	request.requestDataMap = new HashMap<>();
    	request.requestDataMap.put("projectID", projectId);
    	request.obj = ProductDetailProcess.class;
    	request.version = "2";
    	request.context = this;
    	LoadingDialogUtil.showLoading(this);
    	NetRequest.submitTask(request, new DynamicListCallback(this),"get");
    }
    
    
    
    /**
     * Replaces the whole contents with data. A null data keeps the old rows but still notifies the
     * adapter. An empty data clears the list.
     */
    void refreshList(ArrayList<ProductDetailProcess> data){
    	if(data != null){
    		processList.clear();
    		processList.addAll(data);
    	}
    	adapter.notifyDataSetChanged();
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                this.finish();
                break;
        }
    }

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Load-more is switched off because this screen only reloads the full process list and has
		// no paging.
		listView.setLoadAvailable(false);
		loadProcess(projectId);
	}
}
