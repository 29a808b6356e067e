/*
 * Shows a pull-to-refresh ranking list loaded from "index/gettop". onActivityCreated binds an
 * adapter over the still-null items and starts the first GET; RankListCallback stores the returned
 * items and calls setupAdapter again, and each pull-to-refresh repeats the request. Tapping a row
 * opens SupporterInfoActivity for that person, except in the cases handled in openSupporterInfo.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.adapter.RankPersonAdapter;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RankPersonItem;
import com.obnolix.zhongchou.vo.RankPersonList;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RankFragment extends Fragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Null until the first successful response; RankListCallback replaces the whole list.
	 */
	ArrayList<RankPersonItem> items;
	private MobileApplication app;
	private Activity activity;
	private RankPersonAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_rank, container,false);
		return view;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app= (MobileApplication)activity.getApplication();
		// Runs after initViews has found listView; the first adapter is built over null items.
		setupAdapter();
		loadRankData();
	}

	PullToRefreshListView listView;

    private void initViews(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        initListView();
    }
	private void initListView() {
		listView.setOnItemClickListener(this);
	}
	private void loadRankData(){
		RequestVo requestVo=new RequestVo();
		requestVo.context=activity;
		requestVo.requestUrl= "index/gettop";
		// The version "2" and type "2" values are sent as they are, and the response is parsed
		// into RankPersonList.
		requestVo.version="2";
		requestVo.obj= RankPersonList.class;
		String type="2";
		requestVo.requestDataMap=buildParams(type);
		NetRequest.submitTask(requestVo,new RankListCallback(this),"get");
	}

	private HashMap<String,String> buildParams(String type) {
		HashMap<String,String> params=new HashMap<>();
		params.put("type", type);
		return params;
	}

	/**
	 * Builds a new adapter over the current items each time, re-attaches the refresh listener and
	 * ends any refresh in progress, so a successful reload both replaces the rows and stops the
	 * pull indicator.
	 */
	final void setupAdapter() {
		adapter = new RankPersonAdapter(activity,items);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(this);
        listView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadRankData();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the item from the clicked AdapterView's adapter rather than from items, so the
		// position is resolved by the adapter the list actually uses.
		RankPersonItem item = (RankPersonItem)parent.getAdapter().getItem(position);
		if (item!=null){
			openSupporterInfo(item);
			Logger.logInfo("RankPersonFragment","item clicked->"+item);
		}
	}

	private void openSupporterInfo(RankPersonItem item) {
		// A logged-in user with no stored id, or one tapping their own row, gets nothing; when
		// logged out, every row opens.
		if(app.isLogin()&&(app.getLoginUserId()==null||app.getLoginUserId().equals(item.getUserID()))){
			return;
		}
		Intent supporterIntent = new Intent(activity,SupporterInfoActivity.class);
		supporterIntent.putExtra("uid",item.getUserID());
		supporterIntent.putExtra("name",item.getUserName());
		supporterIntent.putExtra("url",item.getHeaderUrl());
		startActivity(supporterIntent);
	}
}
