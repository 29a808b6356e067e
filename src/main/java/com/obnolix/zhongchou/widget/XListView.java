/*
 * ListView with pull-down refresh and pull-up load-more. onTouchEvent follows the finger's raw Y:
 * dragging at the top grows the XListViewHeader and dragging at the last row grows the
 * XListViewFooter's bottom margin. On release, a header taller than refreshThreshold calls
 * onRefresh and a margin over 50 px calls onLoadMore on the XListViewListener. A Scroller then
 * springs the header or footer back, with computeScroll applying each step. The view is its own
 * scroll listener: it records totalItemCount and forwards to the listener given to
 * setOnScrollListener, and callers end the busy states with stopRefresh and stopLoadMore.
 */
package com.obnolix.zhongchou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

import java.util.Date;

public class XListView extends ListView implements AbsListView.OnScrollListener {

  /**
   * -1 means no gesture is being tracked. It is reset on release and seeded again by the next
   * touch event.
   */
  private float lastY = -1;
  private Scroller scroller;
  /**
   * The client's listener. setOnScrollListener stores it here instead of on ListView, so an
   * OnXScrollListener also gets onXScroll during header drags and spring-back steps.
   */
  private OnScrollListener scrollListener;
  private XListViewListener listener;

  private boolean pullRefreshEnabled = true;
  /**
   * False by default, so load-more stays off until setPullLoadEnable(true) is called.
   */
  private boolean pullLoadEnabled;

  private XListViewHeader headerView;
  private XListViewFooter footerView;

  /**
   * Its height becomes refreshThreshold after the first layout.
   */
  RelativeLayout headerContent;
  private TextView headerTime;

  /** 列表尾是否被添加 */
  private boolean footerAdded = false;

  /**
   * Set when a release starts a refresh and cleared only by stopRefresh. While it is set, a
   * further release cannot start another refresh.
   */
  private boolean refreshing = false;
  /**
   * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable(true). While it is set,
   * the footer state is frozen and a release cannot start another load.
   */
  private boolean loadingMore;

  /**
   * Header height in pixels that must be exceeded on release to start a refresh. It stays 0 until
   * the header's first global layout.
   */
  int refreshThreshold;

  /**
   * Saved on detach and restored on reattach, so the list state survives the view leaving its
   * window.
   */
  private Parcelable savedState;

  /**
   * Count from the last onScroll. ListView counts the header and footer rows as items, so
   * totalItemCount - 1 is the footer row.
   */
  private int totalItemCount;

  /** 是否允许具有"顺滑"效果的触摸事件，默认为true */
  private boolean flingBackEnabled = true;

  //滚动过程中，手指一共水平滑过的距离
  private float horizontalDistance;

  //滚动过程中，手指一共垂直滑过的距离
  private float verticalDistance;

  //DOWN事件产生时刻，手指所在位置的X坐标
  private float downX;

  //DOWN事件产生时刻，手指所在位置的Y坐标
  private float downY;

  /**
   * Picks what the running Scroller drives: 0 for the header height, 1 for the footer bottom
   * margin.
   */
  private int scrollTarget;

  public XListView(Context context) {
    super(context);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public XListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    scroller = new Scroller(context, new DecelerateInterpolator());

    // XListView need the scroll event, and it will dispatch the event to
    // user's listener (as a proxy).
    super.setOnScrollListener(this);

    // init header view
    headerView = new XListViewHeader(context);
    headerContent = (RelativeLayout) headerView
        .findViewById(R.id.xlistview_header_content);
    headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
    // The header is added in init, before any adapter, so it is always row 0, which the
    // getFirstVisiblePosition() == 0 checks rely on.
    addHeaderView(headerView);

    // init footer view
    footerView = new XListViewFooter(context);

    // One-shot listener: it removes itself on the first layout pass and then reads the measured
    // content height. Releases before that compare against a threshold of 0.
    headerView.getViewTreeObserver().addOnGlobalLayoutListener(
        new OnGlobalLayoutListener() {
          @Override
          @SuppressWarnings("deprecation")
          @SuppressLint("NewApi")
          public void onGlobalLayout() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
              headerView.getViewTreeObserver()
                  .removeGlobalOnLayoutListener(this);
            } else {
              headerView.getViewTreeObserver()
                  .removeOnGlobalLayoutListener(this);
            }
            refreshThreshold = headerContent.getHeight();
          }
        });
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    // make sure XListViewFooter is the last footer view, and only add once.
    if (!footerAdded) {
      // The flag keeps a second setAdapter call from adding the footer again.
      footerAdded = true;
      footerView.setOnClickListener(null);
      addFooterView(footerView);
    }
    super.setAdapter(adapter);
  }

  /**
   * enable or disable pull down refresh feature.
   *
   * @param enable
   */
  public void setPullRefreshEnable(boolean enable) {
    pullRefreshEnabled = enable;
    if (!pullRefreshEnabled) {
      // INVISIBLE rather than GONE, so headerContent keeps its measured size. Drags still change
      // the header height, but the disabled flag blocks the READY state and the refresh trigger.
      headerContent.setVisibility(INVISIBLE);
    } else {
      headerContent.setVisibility(VISIBLE);
    }
  }

  /**
   * enable or disable pull up load more feature.
   *
   * @param enable
   */
  public void setPullLoadEnable(boolean enable) {
    pullLoadEnabled = enable;
    if (!pullLoadEnabled) {
      // hide collapses the footer content to height 0. Enabling restores it and also clears
      // loadingMore, dropping any load still in progress.
      footerView.hide();
    } else {
      loadingMore = false;
      footerView.show();
      footerView.setState(XListViewFooter.STATE_NORMAL);
    }
  }

  /**
   * stop refresh, reset header view.
   */
  public void stopRefresh() {
    // Does nothing unless a refresh is running. Because refreshing is cleared first,
    // resetHeaderHeight springs the header all the way to 0 instead of to the threshold.
    if (refreshing) {
      refreshing = false;
      resetHeaderHeight();
      setRefreshTime(new Date().toLocaleString());
    }
  }

  public boolean isRefreshing(){
    return refreshing;
  }

  /**
   * stop load more, reset footer view.
   */
  public void stopLoadMore() {
    // Only the footer state is reset here; the margin was already sprung back on release.
    if (loadingMore) {
      loadingMore = false;
      footerView.setState(XListViewFooter.STATE_NORMAL);
    }
  }

  /**
   * set last refresh time
   *
   * @param time
   */
  public void setRefreshTime(String time) {
    headerTime.setText(time);
  }

  /**
   * Only an OnXScrollListener is told; a plain OnScrollListener gets nothing from this call.
   */
  private void notifyOnScroll() {
    if (scrollListener instanceof OnXScrollListener) {
      OnXScrollListener l = (OnXScrollListener) scrollListener;
      l.onXScroll(this);
    }
  }

  /**
   * delta is already damped by the caller. Example: threshold 120, visible height 100, delta 30
   * gives 130, which is above 120, so the header shows READY. setSelection(0) keeps the list
   * pinned to the top while the header grows.
   */
  private void updateHeaderHeight(float delta) {
    headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
    if (pullRefreshEnabled && !refreshing) {
      if (headerView.getVisiableHeight() > refreshThreshold) {
        headerView.setState(XListViewHeader.STATE_READY);
      } else {
        headerView.setState(XListViewHeader.STATE_NORMAL);
      }
    }
    setSelection(0);
  }

  /**
   * The target is 0, except while refreshing with a header taller than the threshold, where it
   * settles at the threshold to keep the refresh row visible. Example: refreshing, height 200,
   * threshold 120 scrolls by -80 over 400 ms. While refreshing at or below the threshold, the
   * height is left as it is.
   */
  private void resetHeaderHeight() {
    int height = headerView.getVisiableHeight();
    if (height == 0)
      return;
    if (refreshing && height <= refreshThreshold) {
      return;
    }
    int finalHeight = 0;
    if (refreshing && height > refreshThreshold) {
      finalHeight = refreshThreshold;
    }
    scrollTarget = 0;
    scroller.startScroll(0, height, 0, finalHeight - height,
        400);

    // invalidate leads to computeScroll, which applies each Scroller step.
    invalidate();
  }

  /**
   * delta is positive when pulling up. A margin over 50 px shows READY, unless loading is disabled
   * or already running. A negative sum is ignored by setBottomMargin, so the previous margin
   * stays: margin 10 with delta -20 stays 10.
   */
  private void updateFooterHeight(float delta) {
    int height = footerView.getBottomMargin() + (int) delta;
    if (pullLoadEnabled && !loadingMore) {
      if (height > 50) {
        footerView.setState(XListViewFooter.STATE_READY);
      } else {
        footerView.setState(XListViewFooter.STATE_NORMAL);
      }
    }
    footerView.setBottomMargin(height);
  }

  private void resetFooterHeight() {
    int bottomMargin = footerView.getBottomMargin();
    // With no margin there is nothing to animate; otherwise the margin runs down to 0 over 400 ms.
    if (bottomMargin > 0) {
      scrollTarget = 1;
      scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
          400);
      invalidate();
    }
  }

  private void startLoadMore() {
    loadingMore = true;
    // The footer shows LOADING before the listener runs, so the listener may call stopLoadMore
    // right away.
    footerView.setState(XListViewFooter.STATE_LOADING);
    if (listener != null) {
      listener.onLoadMore();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // super runs on every event, so ordinary list scrolling keeps working. Its result is returned
    // only when flingBackEnabled is false.
    boolean handled = super.onTouchEvent(ev);

    if (lastY == -1) {
      // Seeds the position when the gesture reached this method without a DOWN here, so the first
      // MOVE gives a delta of 0 instead of a jump.
      lastY = ev.getRawY();
    }

    switch (ev.getActionMasked()) {
      // Secondary pointers are ignored so that lifting or adding a finger does not fall into the
      // release branch.
      case MotionEvent.ACTION_POINTER_DOWN:
      case MotionEvent.ACTION_POINTER_UP:
        break;
      case MotionEvent.ACTION_DOWN:
        lastY = ev.getRawY();

        if (flingBackEnabled) {
          verticalDistance = 0;
          horizontalDistance = 0;
          downX = ev.getX();
          downY = ev.getY();
          // Returning true on DOWN claims the gesture so its MOVE events keep coming here.
          return true;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // getRawY is in screen coordinates, so it does not shift as the list content moves under
        // the finger.
        final float deltaY = ev.getRawY() - lastY;
        lastY = ev.getRawY();
        // The header branch is checked first and wins when both ends are visible. The 1.8 damping
        // means 90 px of finger travel grows the header by 50 px.
        if (getFirstVisiblePosition() == 0
            && (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
          // the first item is showing, header has shown or pull down.
          updateHeaderHeight(deltaY / 1.8f);
          notifyOnScroll();
        } else if (getLastVisiblePosition() == totalItemCount - 1
            && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
          // last item, already pulled up or want to pull up.
          updateFooterHeight(-deltaY / 1.8f);
        }

        // Each MOVE adds its absolute offset from the DOWN point, not the step since the last
        // event. Example: DOWN at (0,0), then moves to (30,10) and (40,20) give 70 horizontal and
        // 30 vertical, so the gesture counts as sideways and false is returned.
        if (flingBackEnabled) {
          float moveX = ev.getX();
          float moveY = ev.getY();
          float offsetX = Math.abs(moveX - downX);
          float offsetY = Math.abs(moveY - downY);

          horizontalDistance += offsetX;
          verticalDistance += offsetY;
          if (horizontalDistance > verticalDistance) {
            return false;
          }
          return true;
        }
        break;
      // Covers UP, CANCEL and any other action except secondary pointers: the gesture ends, so release decides refresh or
      // load-more and both ends spring back.
      default:
        lastY = -1; // reset
        // On release at the top, the header always springs back, to the threshold if a refresh is
        // running.
        if (getFirstVisiblePosition() == 0) {
          // invoke refresh
          if (pullRefreshEnabled
              && headerView.getVisiableHeight() > refreshThreshold && ! refreshing) {
            refreshing = true;
            headerView.setState(XListViewHeader.STATE_REFRESHING);
            if (listener != null) {
              listener.onRefresh();
            }
          }
          resetHeaderHeight();
        }
        // Both branches can run on one release when every row fits on screen.
        if (getLastVisiblePosition() == totalItemCount - 1) {
          // invoke load more.
          if (pullLoadEnabled && footerView.getBottomMargin() > 50 && !loadingMore) {
            startLoadMore();
          }
          resetFooterHeight();
        }
        break;
    }
    // With flingBackEnabled set, every event that reaches this point returns false, whatever super
    // returned.
    if (!flingBackEnabled) {
      return handled;
    } else {
      return false;
    }
  }

  @Override
  public void computeScroll() {
    // While the Scroller runs, each frame applies its current Y to the view picked by scrollTarget
    // and posts another invalidate to continue the animation.
    if (scroller.computeScrollOffset()) {
      if (scrollTarget == 0) {
        headerView.setVisiableHeight(scroller.getCurrY());
      } else {
        footerView.setBottomMargin(scroller.getCurrY());
      }

      postInvalidate();
      notifyOnScroll();
    }
    super.computeScroll();
  }

  @Override
  public void setOnScrollListener(OnScrollListener l) {
    // The listener is only stored, so the ListView's own scroll listener stays this view, as set
    // in init.
    scrollListener = l;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (scrollListener != null) {
      scrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // The count is stored before forwarding so the touch handler's last-row checks use the latest
    // value.
    this.totalItemCount = totalItemCount;
    if (scrollListener != null) {
      scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
          totalItemCount);
    }
  }

  public void setXListViewListener(XListViewListener l) {
    listener = l;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (savedState != null) {
      onRestoreInstanceState(savedState);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // onSaveInstanceState captures the ListView state, which onAttachedToWindow restores.
    savedState = onSaveInstanceState();
  }

  /**
   * 如果允许使用"顺滑"的触摸事件，则水平滑过的距离大于垂直滑过的距离时不拦截触摸事件
   */
  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (flingBackEnabled) {
      // getAction is not masked here, so secondary-pointer events fall through to super unchanged.
      switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
          verticalDistance = 0;
          horizontalDistance = 0;
          downX = ev.getX();
          downY = ev.getY();
          break;

        case MotionEvent.ACTION_MOVE:
          float moveX = ev.getX();
          float moveY = ev.getY();
          float offsetX = Math.abs(moveX - downX);
          float offsetY = Math.abs(moveY - downY);

          horizontalDistance += offsetX;
          verticalDistance += offsetY;
          if (horizontalDistance > verticalDistance) {
            // Returning false leaves this MOVE with the touched child.
            return false;
          }
          break;
      }
    }
    return super.onInterceptTouchEvent(ev);
  }


  public void setFlingBackEnable(boolean enable) {
    // True by default. When disabled, onTouchEvent returns super's result and DOWN is no longer
    // claimed early.
    flingBackEnabled = enable;
  }

  /**
   * onXScroll fires on every header drag step and every spring-back frame.
   */
  public interface OnXScrollListener extends OnScrollListener {
    void onXScroll(View view);
  }

  public interface XListViewListener {
    void onRefresh();

    void onLoadMore();
  }
}
