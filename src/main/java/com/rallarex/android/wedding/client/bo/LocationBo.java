/*
 * Builds a reverse-geocoding GET request by appending the location's latitude, then longitude, to
 * URL.BAIDU, and passes the response straight to the caller's callback.
 */
package com.rallarex.android.wedding.client.bo;

import com.baidu.location.BDLocation;
import com.rallarex.android.common.http.Http;
import com.rallarex.android.common.http.ResultCallBack;

/**
 * 经纬度信息
 *
 */
public class LocationBo {
	
	/**
	 * 获得城市信息
	 * @param location 经纬度
	 * @param callBack 回调函数
	 */
	public static void getCity(BDLocation location,ResultCallBack callBack){
		String url = URL.BAIDU+"&location="+location.getLatitude()+","+ location.getLongitude()+"&ak=YOUR_BAIDU_MAP_AK";
		Http.getHttp().get(url,callBack);
	}
	
}
