/*
 * Shows the user's coupon list in a pull-to-refresh list and lets the user share a coupon to
 * WeChat. Once the host activity is created it draws the list, which is the empty state while no
 * data exists, and requests the data. Each pull to refresh repeats that request, and
 * CouponCallback writes the result into hongbaos and calls setupList or showDefaultList. Sharing
 * runs from the adapter to onShare, which stores shareInfo and opens a bottom popup, then a popup
 * row click calls shareWithImage, which builds shareHelper and loads the image.
 * ShareImageLoadListener then reads shareInfo and shareHelper from this fragment to send the
 * share.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.adapter.HongbaoAdapter;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ShareHelper;
import com.obnolix.zhongchou.vo.Hongbao;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.ShareInfo;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 红包（优惠券）
 * 
 */
public class CouponFragment extends Fragment implements View.OnClickListener, HongbaoAdapter.HongbaoShareListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Host activity captured in onAttach. It is the Context for the adapters, the requests, the
     * popup inflater and ShareHelper.
     */
    private Activity activity;

    private LinearLayout container;

    private PullToRefreshListView listView;

    private HongbaoAdapter adapter;

    /**
     * Package-private so CouponCallback can replace it. It stays null until the first successful
     * non-empty response.
     */
    ArrayList<Hongbao> hongbaos;

    private PopupWindow sharePopup;

    /**
     * The coupon being shared. onShare sets it, and shareWithImage and ShareImageLoadListener read
     * it.
     */
    ShareInfo shareInfo;

    /**
     * Rebuilt from shareInfo on every share attempt. ShareImageLoadListener uses it once the image
     * load ends.
     */
    ShareHelper shareHelper;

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
        bindViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the request, so the list shows the empty state (hongbaos is still null)
        // until the response arrives.
        setupList();
        requestHongbao();
    }

    private void bindViews(View view) {
        container = (LinearLayout) view.findViewById(R.id.container);
        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
    }

    /**
     * Builds a new adapter from hongbaos, or falls back to the empty-state adapter when the list
     * is null or empty, then ends any running pull-to-refresh animation. The refresh listener is
     * attached only here, so pull to refresh is wired by the call in onActivityCreated.
     */
    final void setupList() {
        if (hongbaos == null || hongbaos.isEmpty()) {
            // 空态
            showDefaultList();
        } else {
            // The share listener is attached so that the adapter's share action reaches onShare.
            adapter = new HongbaoAdapter(activity, hongbaos);
            listView.setAdapter(adapter);
            adapter.setShareListener(this);
        }
        listView.setOnRefreshListener(this);
        listView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        requestHongbao();
    }

    /**
     * 请求红包数据
     */
    private void requestHongbao() {
        // Each call builds a fresh request and a fresh callback. Results arrive through
        // CouponCallback, not through a return value.
        RequestVo vo = new RequestVo();
        vo.requestUrl = "user/gethongbao";
        vo.context = activity;
        vo.version = "2";
        vo.obj = Hongbao.class;
        NetRequest.submitTask(vo, new CouponCallback(this), "get");
    }

    /**
     * Serves both empty data and failures. It also stops the refresh animation, so a failed pull
     * does not leave the indicator spinning.
     */
    final void showDefaultList() {
        listView.setAdapter(new EmptyStateAdapter(activity, "16"));
        listView.onRefreshComplete();
    }

    /**
     * 底部弹出分享菜单
     */
    private void showSharePopup() {
        // The popup and its click bindings are built once and reused for later shares.
        if (sharePopup == null) {
            // 分享菜单
            View popupMenu = LayoutInflater.from(activity).inflate(R.layout.layout_share_red_envelope, null);
            // 分享到微信
            popupMenu.findViewById(R.id.share_to_wx_layout).setOnClickListener(this);
            // 分享到朋友圈
            popupMenu.findViewById(R.id.share_to_wx_friends_layout).setOnClickListener(this);

            sharePopup = new PopupWindow(popupMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopup.setAnimationStyle(R.style.bottom_up_down_style);
            // A transparent background combined with focusable and outside-touchable lets a tap
            // outside the popup or the back key dismiss it.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            sharePopup.setBackgroundDrawable(dw);
            sharePopup.setFocusable(true);
            sharePopup.setOutsideTouchable(true);
        }

        // Anchored to the fragment's root container and pinned to the bottom edge with no offset.
        sharePopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onShare(ShareInfo data) {
        // A null share payload is ignored, so the popup opens only when there is something to
        // share.
        if (data != null) {
            this.shareInfo = data;
            showSharePopup();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Opens the popup with whatever shareInfo was last stored.
        case R.id.share_btn:
            showSharePopup();
            break;
        case R.id.share_to_wx_layout:
            // 分享到微信
            shareWithImage(false);
            break;
        case R.id.share_to_wx_friends_layout:
            // 分享到朋友圈
            shareWithImage(true);
            break;
        default:
            break;
        }
    }

    /**
     * 加载图片之后分享
     * 
     * @param shareToTimeline
     *            是否分享到朋友圈
     */
    private void shareWithImage(boolean shareToTimeline) {
        // Without a stored shareInfo nothing happens. The helper is created before the image load
        // starts, so the listener finds it ready.
        if (shareInfo != null) {
            createShareHelper();
            // 加载图片
            ImageLoader.getInstance().loadImage(shareInfo.getImg(), new ShareImageLoadListener(this, shareToTimeline));
        }
    }

    /**
     * 创建一个ShareHelper
     */
    private void createShareHelper() {
        // Takes the URL, title and description from the current shareInfo. The image is supplied
        // later by the load listener.
        shareHelper = new ShareHelper(activity, shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getDesc());
    }
}
