/*
 * Pairs a bitmap with the ImageView meant to display it, in public fields that callers read and
 * set directly.
 */
package com.obnolix.zhongchou.util;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

public class BitmapData implements Parcelable {

	public Bitmap bitmap;
	public ImageView imageView;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
