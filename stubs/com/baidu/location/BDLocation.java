// Stand-in for the Baidu location SDK (outside SDK, not served): one location report.
package com.baidu.location;

public class BDLocation {

	/** Location types: a network fix, or a failed location (no coordinates, no city). */
	static final int TYPE_NETWORK = 161, TYPE_SERVER_ERROR = 167;

	private final int locType;
	private final double latitude, longitude;
	private final String city;

	BDLocation(int locType, double latitude, double longitude, String city) {
		this.locType = locType;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** e.g. "杭州市"; null when the location failed. */
	public String getCity() {
		return city;
	}
}
