// Stand-in for Baidu location's BDLocationListener (com.baidu.location; not served by any
// registry): receives the results of a LocationClient on the Android main thread.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
