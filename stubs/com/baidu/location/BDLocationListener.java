// Stand-in for the Baidu location SDK (outside SDK, not served): receives location reports.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
