// Stand-in for the Baidu location SDK (outside SDK, not served): location request options; the stand-in reports the same fix whatever they are.
package com.baidu.location;

public class LocationClientOption {

	public void setIsNeedAddress(boolean isNeedAddress) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
