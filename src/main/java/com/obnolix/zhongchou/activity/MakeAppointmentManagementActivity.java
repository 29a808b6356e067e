/*
 * Shows the supporters of one project, whose id comes from the "projectid" intent extra, in a
 * pull-to-refresh XListView. The supporters list is created once in the constructor and the same
 * instance is handed to SupporterAdapter, so the adapter reads whatever that list holds. findViews
 * must run before initData, because initData writes to titleView and listView. Refresh and the
 * initial load both request the first page of ten orders, and load-more stays turned off. Each
 * request goes through NetRequest with a callback that holds this activity and the requested
 * offset.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SupporterAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SupportProjecter;
import com.obnolix.zhongchou.widget.XListView;

import java.util.ArrayList;

public class MakeAppointmentManagementActivity extends BaseActivity implements XListView.XListViewListener{
	
	XListView listView;
	/**
	 * Start index that onLoadMore passes to loadOrders.
	 */
	int offset;
	SupporterAdapter adapter;
	/**
	 * Created in the constructor so it already exists when initData gives this same list instance
	 * to SupporterAdapter.
	 */
	ArrayList<SupportProjecter> supporters;
	private String projectId;
	private final int pageSize = 10;
	private View backView;
	private TextView titleView;
	
	public MakeAppointmentManagementActivity(){
		supporters = new ArrayList<SupportProjecter>();
	}

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.make_appointment_management_activity);
	}

	@Override
	protected void findViews() {
		super.findViews();
		backView=findViewById(R.id.back);
		titleView=(TextView) findViewById(R.id.title);
		listView=(XListView)findViewById(R.id.make_appointment_management_listview);
		

	}

	@Override
	protected void initData() {
		super.initData();
		// If the extra is missing, projectId is null and string concatenation puts the text "null"
		// into the request URL.
		projectId=getIntent().getStringExtra("projectid");
		titleView.setText(R.string.makeappointment_management);
		backView.setVisibility(View.VISIBLE);
		adapter=new SupporterAdapter(context,supporters,projectId);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Only pull-to-refresh can trigger a reload; the footer load-more action stays off.
		listView.setPullLoadEnable(false);
		

	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		backView.setOnClickListener(this);
		listView.setXListViewListener(this);
		
	}

	@Override
	protected void handleClick(View v) {
		super.handleClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		default:
			break;
		}
		
	}

	@Override
	protected void loadData() {
		super.loadData();
		// The first screen load and onRefresh make the same first-page request, offset 0 and count
		// 10.
		loadOrders(0,pageSize);
	}

	@Override
	public void onRefresh() {
		loadOrders(0,pageSize);
	}

	@Override
	public void onLoadMore() {
		loadOrders(offset,pageSize);
	}


	/**
	 * Builds a version "2" GET request; for example, project id 42 on the first page gives
	 * "order/list?projectID=42&offset=0&count=10".
	 */
	private void loadOrders(final int offset,int count){
		RequestVo vo=new RequestVo();
		vo.requestUrl="order/list?projectID="+projectId+"&offset="+offset+
				"&count="+count;
		vo.version="2";
		vo.context=context;
		vo.obj=SupportProjecter.class;
		// The callback receives this activity and the offset it asked for; the offset parameter
		// shadows the field of the same name.
		NetRequest.submitTask(vo, new MakeAppointmentManagementCallback(this,offset), "get");
	}
	
}
