// Stand-in for the Getui push SDK (outside SDK, not served): initialize() delivers the client-id broadcast (action 10002) to the app's receiver of "com.igexin.sdk.action.<PUSH_APPID>"; client id from setting stub.getui.clientId, else a random UUID kept for the process.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {

	private static final PushManager instance = new PushManager();
	private static final String randomId = UUID.randomUUID().toString();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		String appId;
		try {
			appId = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("PUSH_APPID");
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		Intent intent = new Intent("com.igexin.sdk.action." + appId);
		intent.setPackage(context.getPackageName());
		intent.putExtra("action", 10002);
		intent.putExtra("clientid", System.getProperty("stub.getui.clientId", randomId));
		context.sendBroadcast(intent);
	}
}
