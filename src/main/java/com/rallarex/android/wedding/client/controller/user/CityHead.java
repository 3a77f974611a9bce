package com.rallarex.android.wedding.client.controller.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;

import java.util.Map;

/**
 * 城市选择的头部: 当前定位城市
 */
public class CityHead extends LinearLayout {

	private TextView locationTv;
	private LocationClient locClient;

	public CityHead(Context context) {
		super(context);
		// Attached to this layout, so findViewById on this finds head_city's views.
		LayoutInflater.from(context).inflate(R.layout.head_city, this, true);
		locationTv = (TextView) findViewById(R.id.location);
		// Location starts as soon as the head is built; closeLocation must be called to stop and
		// unregister it.
		setLocationClient(context);
	}

	private BDLocationListener locListener = new BDLocationListener() {

		public void onReceiveLocation(BDLocation bdLocation) {
			// A failed fix comes back without a city.
			if (bdLocation == null || bdLocation.getCity() == null) {
				// The client is not stopped here, so every failed fix shows a toast and it keeps
				// trying.
				PrintUtil.ToastMakeText("获取定位失败");
				return;
			}
			// Only the first fix is used.
			locClient.stop();
			locationTv.setText(bdLocation.getCity());
			// The area whose name contains the located city (the last match wins, as on the home tab),
			// among all of area.json as the city page has read it.
			for (final Map<String, String> city : ((CityActivity) getContext()).areaList) {
				if (city.get("areaName").contains(bdLocation.getCity())) {
					locationTv.setText(city.get("areaName"));
					locationTv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same result as a tap on a list row in CityActivity.
							Activity activity = (Activity) getContext();
							Intent data = activity.getIntent();
							data.putExtra("CITY_NAME", city.get("areaName"));
							data.putExtra("PLOTID", city.get("areaId"));
							activity.setResult(Activity.RESULT_OK, data);
							activity.finish();
						}
					});
				}
			}
		}
	};

	private void setLocationClient(Context context) {
		locClient = new LocationClient(context);
		locClient.registerLocationListener(locListener);
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A fix every 1000 ms until the first one with a city stops the client.
		option.setScanSpan(1000);
		locClient.setLocOption(option);
		locClient.start();
	}

	/**
	 * 关闭定位 (CityActivity.onStop)
	 */
	public void closeLocation() {
		// After this the listener receives no more fixes.
		locClient.stop();
		locClient.unRegisterLocationListener(locListener);
	}
}
