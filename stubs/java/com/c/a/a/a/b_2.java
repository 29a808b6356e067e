// Stand-in for xUtils 2's BitmapLoadFrom (com.lidroid.xutils.bitmap.callback.BitmapLoadFrom; not
// served by any registry), under the obfuscated name the app's code uses: where BitmapUtils
// (com.c.a.a_2) found a bitmap.
package com.c.a.a.a;

public enum b_2 {
	MEMORY_CACHE, DISK_CACHE, URI
}
