// Stand-in for the Baidu location SDK (outside SDK, not served): one location report.
package com.baidu.location;

public class BDLocation {

	private final double latitude, longitude;
	private final String city;

	BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** e.g. "杭州市"; null when the setting gives none. */
	public String getCity() {
		return city;
	}
}
