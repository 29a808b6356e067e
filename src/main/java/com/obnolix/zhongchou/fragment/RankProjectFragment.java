/*
 * Shows the project ranking in a pull-to-refresh list and opens a project's detail screen on tap.
 * After the host activity is created it builds the list from items, which is still null at that
 * point, and requests the ranking. Each pull to refresh repeats the request. RankProjectCallback
 * writes the response into items and calls setupList, which replaces the adapter and ends the
 * refresh animation.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.adapter.RankProjectAdapter;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RankProjectItem;
import com.obnolix.zhongchou.vo.RankProjectList;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 项目排行榜
 * 
 */
public class RankProjectFragment extends Fragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    
    /**
     * Host activity from onAttach. It is the Context for the adapter, the requests and the
     * intents.
     */
    private Activity activity;
    
    /**
     * Package-private so RankProjectCallback can stop its refresh animation on failure.
     */
    PullToRefreshListView listView;
    
    private RankProjectAdapter adapter;
    
    /**
     * Package-private so RankProjectCallback can replace it with the response data.
     */
    ArrayList<RankProjectItem> items;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupList();
        requestRankData();
    }
    
    private void bindViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        setListeners();
    }
    
    private void setListeners() {
        listView.setOnItemClickListener(this);
    }
    
    /**
     * 请求各人气数据
     */
    private void requestRankData() {
        RequestVo vo = new RequestVo();
        vo.context = activity;
        vo.requestUrl = "index/gettop";
        vo.version = "2";
        vo.obj = RankProjectList.class;
        // The ranking type is always "1" here, sent as the "type" request parameter.
        vo.requestDataMap = buildRankParams("1");
        NetRequest.submitTask(vo, new RankProjectCallback(this), "get");
    }
    
    private HashMap<String, String> buildRankParams(String selectedTabKey) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", selectedTabKey);
        return map;
    }
    
    /**
     * Called once at start with items still null, and again after each successful response. Every
     * call creates a new adapter, reattaches the refresh listener and stops any running refresh.
     */
    final void setupList() {
        adapter = new RankProjectAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        listView.onRefreshComplete();
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestRankData();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item through the clicked list's own adapter, so the position is resolved
        // against the adapter the list actually holds, not the adapter field.
        Adapter adapter = (Adapter) parent.getAdapter();
        
        RankProjectItem item = (RankProjectItem) adapter.getItem(position);
        // A null item is skipped and nothing opens.
        if (item != null) {
            openProjectDetails(item);
            Logger.logInfo("RankProjectFragment", "item clicked->" + item);
        }
    }
    
    /**
     * 打开项目详情页
     * 
     * @param item
     */
    private void openProjectDetails(RankProjectItem item) {
        // The detail screen receives the project's ID under the "pid" extra.
        Intent intent = new Intent(activity, ProductDetailsActivity.class);
        intent.putExtra("pid", item.getProjectID());
        startActivity(intent);
    }
    
}
