/*
 * Handles messages on the Looper of the thread that created it. For message 1 it takes the
 * BitmapData parcelable stored under "bitmap" and sets its bitmap as the background of the
 * ImageView paired with it; other message codes are ignored.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnolix.zhongchou.util.BitmapData;

class GuideHandler extends Handler {
	
	final GuideActivity activity;
	
	GuideHandler(GuideActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what){
	    case 1:
	        Bundle bundle = msg.getData();
	        BitmapData data = bundle.getParcelable("bitmap");
	        Drawable drawable = new BitmapDrawable(data.bitmap);
	        data.imageView.setBackgroundDrawable(drawable);
	        break;
	    }
	}
}
