/*
 * Callback for the image loader that sizes the target ImageView once its bitmap has loaded. The
 * start, failure and cancel callbacks do nothing. A bitmap at least 500 pixels high keeps its own
 * pixel height. A shorter one gets a height scaled from the drawable's size so that its aspect
 * ratio holds at the view's current width. The view is cast to ImageView, so this listener only
 * works with image views.
 */
package com.obnolix.zhongchou.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obnolix.zhongchou.util.LogUtil;

class IntroduceImageLoadingListener implements ImageLoadingListener{
	final ProjectFriendAdapter adapter;

	IntroduceImageLoadingListener(ProjectFriendAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null view or null bitmap skips the resize entirely, leaving the view's visibility and
		// size unchanged.
		if (view != null && loadedImage != null) {
			view.setVisibility(View.VISIBLE);
			BitmapDrawable drawable = new BitmapDrawable(loadedImage);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int drawableImageHeight = loadedImage.getHeight();
			// small images are scaled to the view's width
			if (drawableImageHeight < 500) {
				int width = view.getWidth();
				int drawableImageWidth = drawable
						.getMinimumWidth();
				drawableImageHeight = (int) (drawable
						.getMinimumHeight() * ((float) width / (float) drawableImageWidth));
			}
			// The params object is changed in place and then passed back through setLayoutParams,
			// so the new height triggers a layout pass.
			lp.height = drawableImageHeight;
			((ImageView) view).setImageBitmap(loadedImage);
			view.setLayoutParams(lp);
			LogUtil.debug("InitiateListAdapter", "disPlay bitmapheight"
					+ loadedImage.getHeight());
			LogUtil.debug("InitiateListAdapter", "disPlay height"
					+ drawableImageHeight);
			LogUtil.debug("InitiateListAdapter", "disPlay width"
					+ loadedImage.getWidth());
		}

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
