/*
 * Turns ShareSDK's user-info callback into a simpler onComplete(unique, type, nickname) for
 * subclasses, using the platform's stored user id as unique; cancel and error do nothing.
 */
package com.rallarex.android.sharesdk;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public abstract class PlatformActionCallBack implements PlatformActionListener{
	
	private String type;
	
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		
	}

	@Override
	public void onComplete(Platform platform, int action,
			final HashMap<String, Object> res) {
		String unique = platform.getDb().getUserId();
		Log.d("--->", res.toString());
		String nickname = null;
		// Call setType before the callback. "weiboUid" reads screen_name, and any other value,
		// including null, reads nickname; a missing key throws NullPointerException.
		if ("weiboUid".equals(type)) {
			nickname = res.get("screen_name").toString();
		}else {
			nickname = res.get("nickname").toString();
		}
		onComplete(unique, type, nickname);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		
	}
	
	public abstract void onComplete(String unique, String type, String nickname);
}
