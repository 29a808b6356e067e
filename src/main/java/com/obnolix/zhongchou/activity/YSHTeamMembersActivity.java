/*
 * Shows the team members of one deal in a list: the deal id comes from the launching intent, one
 * request is sent on creation, and the response is appended to the list backing the adapter.
 * onCreate runs view lookup, data setup and listener setup in that order, then shows a progress
 * dialog that both API callbacks dismiss. Pull-to-refresh is turned off and the refresh and
 * last-item callbacks do nothing.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.TeamMemberAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.YSHTeamMemberList;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员列表
 */
public class YSHTeamMembersActivity extends BaseFragmentActivity implements View.OnClickListener,ResponseCallback,PullToRefreshBase.OnLastItemVisibleListener,PullToRefreshBase.OnRefreshListener<ListView> {

    private ImageView backButton;
    private TextView titleView;
    private PullToRefreshListView listView;

    private String dealId;
    private List<YSHTeamMemberList.TeamMember> members;
    private TeamMemberAdapter teamAdapter;

    private com.lidroid.xutils.BitmapUtils imageLoader;

    /**
     * Launch helper; initData reads the deal id back under the same extra key.
     */
    public static void start(Context context,String dealId){
        Intent intent = new Intent(context,YSHTeamMembersActivity.class);
        intent.putExtra("extra_deal_id",dealId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh_team_members);

        // initViews must run first, since initData sets the adapter on listView and initListeners
        // uses backButton.
        initViews();
        initData();
        initListeners();

        showProgressDialog();
        loadTeamMembers();

    }

    private void initViews(){
        backButton = (ImageView) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.team_member);

        listView = (PullToRefreshListView) this.findViewById(R.id.ptr_lv);
        // With pulling disabled, the list is filled only by the request made in onCreate.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initData(){
        this.dealId = this.getIntent().getStringExtra("extra_deal_id");

        imageLoader = com.lidroid.xutils.BitmapUtils.getInstance(this);

        members = new ArrayList<YSHTeamMemberList.TeamMember>();
        // The adapter is given the members list, which showTeamMembers later appends to.
        teamAdapter = new TeamMemberAdapter(this,this.imageLoader,members);
        listView.setAdapter(teamAdapter);
    }

    private void initListeners(){
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:{
                onBackPressed();
                break;
            }
        }
    }

    @Override
    public void onLastItemVisible() {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

    }


    /** Api related span **/
    @Override
    public void onSuccess(ApiEndpoint endpoint, Result result) {
        // Dismissed before dispatching, so the dialog closes for every endpoint.
        dismissProgressDialog();
        switch (endpoint){
            case YSH_DEAL_TEAM:{
                this.showTeamMembers(result);
                break;
            }
            default:break;
        }
    }

    @Override
    public void onError(ApiEndpoint endpoint, ErrorResult er) {
        dismissProgressDialog();
        switch (endpoint){
            case YSH_DEAL_TEAM:
                // Appending an empty string turns a null message into the text null instead of
                // passing null.
                ToastUtil.showToast(this, er.getMessage()+"");
                break;
            default:break;
        }
    }


    /**
     * Load team members.
     */
    private void loadTeamMembers(){
        // Passes this activity as both context and callback, so the response arrives in onSuccess
        // or onError.
        RequestFactory.getDealTeam(this, this, this.dealId);
    }

    /**
     * Show team members
     * @param result
     */
    private void showTeamMembers(Result result){
        // A null result, null data or any other data type leaves the list unchanged.
        if(result!=null && result.getData()!=null && result.getData() instanceof YSHTeamMemberList)
        {
            List<YSHTeamMemberList.TeamMember> temp = ((YSHTeamMemberList)result.getData()).getTeam_member();
            if(temp!=null && !temp.isEmpty())
            {
                this.members.addAll(temp);
            }
            // Called even when no members came back.
            this.teamAdapter.notifyDataSetChanged();
        }
    }
}
