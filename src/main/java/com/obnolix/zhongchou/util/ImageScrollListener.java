/*
 * Pauses and resumes image loading as a list scrolls, then passes every scroll event on to an
 * optional wrapped listener. Loading is paused during touch scrolling or flinging only when the
 * matching flag is set. It is resumed whenever the list comes to rest.
 */
package com.obnolix.zhongchou.util;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageScrollListener implements OnScrollListener {
	private ImageLoader			imageLoader;
	private final boolean		pauseOnTouchScroll;
	private final boolean		pauseOnFling;
	private final OnScrollListener	scrollListener;

	/**
	 * 添加图片滚动事件监听器
	 * 
	 * @param imageLoader
	 *            UIL.ImageLoader
	 * 
	 */
	public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnTouchScroll, boolean pauseOnFling) {
		// Passing null as the wrapped listener means scroll events are used only for pausing and
		// resuming.
		this(imageLoader, pauseOnTouchScroll, pauseOnFling, null);
	}

	public ImageScrollListener(ImageLoader imageLoader, boolean pauseOnTouchScroll, boolean pauseOnFling,
			OnScrollListener customListener) {
		this.imageLoader = imageLoader;
		this.pauseOnTouchScroll = pauseOnTouchScroll;
		this.pauseOnFling = pauseOnFling;
		this.scrollListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Resume runs on every idle state regardless of the flags, so it also undoes a
				// pause made elsewhere on the same ImageLoader.
				imageLoader.resume();
				Logger.logInfo("当前ListView停止滚动，加载图片开始......................");
				break;
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				if (pauseOnTouchScroll) {
					imageLoader.pause();
					Logger.logInfo("当前ListView被触摸滚动，暂停加载......................");
				}
				break;
			case OnScrollListener.SCROLL_STATE_FLING:
				if (pauseOnFling) {
					imageLoader.pause();
					Logger.logInfo("当前ListView被手势离开滚动，暂停加载......................");
				}
				break;
		}
		// Forwarding happens after the loader is paused or resumed, and for every state, including
		// ones the switch does not handle.
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

}
