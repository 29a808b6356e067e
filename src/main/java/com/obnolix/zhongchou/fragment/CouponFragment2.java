/*
 * Shows the user's vouchers in a pull-to-refresh list and keeps the host CouponActivity's help
 * button in step with the server response. onActivityCreated first draws the list with no data,
 * which shows the empty-state adapter, then requests vouchers; a pull also requests them.
 * VoucherCallback writes voucherUrl and vouchers back into this fragment and calls updateList,
 * which rebuilds the adapter and the help button from those fields.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CouponActivity;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.VoucherAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Voucher;
import com.obnolix.zhongchou.vo.VoucherUrl;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 优惠券
 */
public class CouponFragment2 extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView> {
    private Activity activity;

    PullToRefreshListView listView;
    private VoucherAdapter adapter;

    VoucherUrl voucherUrl;
    /**
     * Set only by VoucherCallback; null until the first successful response.
     */
    ArrayList<Voucher> vouchers;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before any data exists, so the list first shows the empty state and gets its
        // refresh listener.
        updateList();
        loadVouchers();
    }

    private void initView(View rootView) {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
    }

    final void updateList() {
        // A null list and an empty list both show EmptyStateAdapter; otherwise a new
        // VoucherAdapter is built on each call rather than updating the old one.
        if (vouchers == null || vouchers.isEmpty()) {
            listView.setAdapter(new EmptyStateAdapter(activity, "15"));
        } else {
            adapter = new VoucherAdapter(activity, vouchers);
            listView.setAdapter(adapter);
        }
        listView.setOnRefreshListener(this);
        listView.onRefreshComplete();

        // While voucherUrl is null the help button is left untouched; a blank URL hides it, and
        // any other URL is passed to the activity and the button shown. These casts need the host
        // to be a CouponActivity.
        if (voucherUrl != null) {
            String helpUrl = voucherUrl.getUrl();
            if (AppUtils.isBlank(helpUrl)) {
                ((CouponActivity) activity).setFuncImageVisible(false);
            } else {
                ((CouponActivity) activity).setHelpUrl(helpUrl);
                ((CouponActivity) activity).setFuncImageVisible(true);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        loadVouchers();
    }

    private void loadVouchers() {
        RequestVo vo = new RequestVo();
        vo.requestUrl = "user/getvouchers";
        vo.context = activity;
        // Requests user/getvouchers by GET with version "2" and parses the reply as VoucherUrl;
        // the same call serves the first load and every pull-to-refresh.
        vo.version = "2";
        vo.obj = VoucherUrl.class;
        NetRequest.submitTask(vo, new VoucherCallback(this), "get");
    }
}
