/*
 * Shows a pull-to-refresh list of project items under a header that holds a play button and a
 * section layout. initViews builds the header, binds the adapter to the shared items list, wires
 * the listeners and sends the first request. Pulling down sends the same request again through
 * onRefresh. Replies come back through onSuccess and onError, which refill items, show or hide the
 * header section, end the refresh and redraw the list. Tapping a row opens a detail screen, and
 * the play button opens the initiate screen, or the login screen when no one is logged in.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FriendDetailActivity;
import com.obnolix.zhongchou.activity.InitiateActivity;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.adapter.ProjectAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.ClassicProjectItem;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends BaseFragment implements View.OnClickListener, ResponseCallback, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Set in onAttach and used as the context by every helper here, and by ShowMoreClickListener
     * through its host.
     */
    Activity activity;

    private PullToRefreshListView listView;
    private View headerView, footerView;
    private ProjectAdapter adapter;
    /**
     * The adapter holds this same list instance, so onSuccess changes it in place with clear and
     * addAll; assigning a new list would leave the adapter showing the old rows.
     */
    private ArrayList<ClassicProjectItem> items = new ArrayList<ClassicProjectItem>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_friend, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        // createHeader has to run before bindListeners, because it assigns playButton, which
        // bindListeners uses.
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // header
        headerView = createHeader();
        // end header
        // adapter
        adapter = new ProjectAdapter(activity, items);
        listView.setAdapter(adapter);
        listView.getRefreshableView().addHeaderView(headerView);
        // end adapter
        // footer
        footerView = View.inflate(activity, R.layout.home_list_footer, null);

        // end footer

        // setOnClickListener
        bindListeners();
        // end setOnClickListener

        loadData();
    }

    /**
     * Item clicks are routed back to openDetail through ListItemClickListener, and pull-down
     * refreshes go to onRefresh on this fragment.
     */
    private void bindListeners() {
        playButton.setOnClickListener(this);
        footerView.setOnClickListener(new ShowMoreClickListener(this));
        listView.setOnItemClickListener(new ListItemClickListener(this));
        listView.setOnRefreshListener(this);
    }

    /**
     * Item clicks count two leading rows ahead of the data, among them the header added in
     * initViews, so position 2 maps to items index 0. Rows with no deal id are ignored.
     */
    void openDetail(int position) {
        ClassicProjectItem item = items.get(position - 2);
        if (item != null && !AppUtils.isEmptyOrNull(item.getDeal_id())) {
            FriendDetailActivity.start(activity, item.getDeal_id());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Passes this fragment as the callback, so the reply arrives later in onSuccess or onError
     * rather than being returned here.
     */
    private void loadData() {
        RequestFactory.registerThirdParty(activity, this);
    }

    /**
     * Besides returning the header, this fills the playButton and classicLayout fields that
     * onClick and the response handlers rely on.
     */
    private View createHeader() {
        View header = View.inflate(activity, R.layout.fragment_friend_header, null);
        playButton = header.findViewById(R.id.play);
        classicLayout = header.findViewById(R.id.classic_layout);

        return header;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.play:
                openInitiate();
                break;

            default:
                break;
        }
    }

    private void openInitiate() {
        // Reads the login state from the application object at click time, so a login made after
        // the fragment was built is still seen.
        boolean logined = ((MobileApplication) activity.getApplication()).isLoggedIn();

        if (logined) {
            startActivity(new Intent(activity, InitiateActivity.class));
        } else {
            openLogin();
        }
    }

    private void openLogin() {
        // Without a login, the login screen opens with the extra index set to 1 instead of going
        // straight to the initiate screen.
        Intent intent = new Intent(activity, LoginNumberActivity.class);
        intent.putExtra("index", 1);// 发起
        startActivity(intent);
    }

    /**
     * Only FRIENDCIRCLE_CLASSIC replies are handled, and every other endpoint falls through. A
     * null or empty list hides classicLayout but leaves the rows already in items unchanged.
     */
    @Override
    public void onSuccess(final RequestFactory.ApiEndpoint action, final Result result) {
        switch (action) {
            case FRIENDCIRCLE_CLASSIC:
                List<ClassicProjectItem> tmpList = (List<ClassicProjectItem>) result.getData();
                if (tmpList != null && tmpList.size() > 0) {
                    items.clear();
                    items.addAll(tmpList);
                    classicLayout.setVisibility(View.VISIBLE);
                } else {
                    classicLayout.setVisibility(View.GONE);
                }

                // Fewer than 10 rows turns off loading more. For example, 7 rows set it to false
                // and 10 rows set it to true.
                if (items.size() < 10) {
                    listView.setLoadAvailable(false);
                } else {
                    listView.setLoadAvailable(true);
                }

                // Ends the refresh spinner, then puts the list back into pull-from-start mode, so
                // only a pull-down refresh is offered after each reply.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                adapter.notifyDataSetChanged();

                break;

            default:
                break;

        }
    }

    @Override
    public void onError(final RequestFactory.ApiEndpoint action, final ErrorResult errorResult) {
        switch (action) {
            case FRIENDCIRCLE_CLASSIC:

                // On failure the spinner is ended and the mode reset just as on success, the
                // server message is toasted and the header section is hidden, while the rows stay
                // as they were.
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

                ToastUtil.showToast(activity, errorResult.getMessage());
                classicLayout.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // Loading more is turned off while the reload is in flight; onSuccess decides again from
        // the new row count.
        listView.setLoadAvailable(false);
        loadData();
    }

    private View playButton, classicLayout;
}
