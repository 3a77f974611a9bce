/*
 * Wraps ResultCallBack so that every response is first checked for the return code 10002, which
 * subclasses never see. Any other code clears the ISRETURN flag in BooleanCache and is passed to
 * onResultSuccess. On 10002, the flag lets only the first such response clear UserCache, open
 * LogingActivity from the current activity and show a toast.
 */
package com.rallarex.android.wedding.client.bo;

import android.content.Intent;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.cache.BooleanCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.http.ResultCallBack;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;

/**
 * 继承的ResultCallBack, 验证用户是否登录
 *
 */
public abstract class NewResultCallBack extends ResultCallBack {
	private static final String KEY = "ISRETURN";
	
	/**
	 * result 回调
	 */
	@Override
	public void onSuccess(Result result) {
		if("10002".equals(result.getRetCode())){
			// Later 10002 responses do nothing while the flag stays true; only a response with
			// another code resets it.
			if(!BooleanCache.is(KEY, false)){
				BooleanCache.put(KEY, true);
				UserCache.clean();
				BaseActivity mActivity = (BaseActivity) ActivityManager.getInstance().getActivity();
				Intent intent = new Intent(mActivity, LogingActivity.class);
				mActivity.startActivity(intent);
				PrintUtil.ToastMakeText("请重新登录");
			}
		}else{
			BooleanCache.put(KEY, false);
			onResultSuccess(result);
		}
	}
	
	public abstract void onResultSuccess(Result result);

}
