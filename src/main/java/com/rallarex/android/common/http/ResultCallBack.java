/*
 * Turns every FinalHttp outcome into one onSuccess(Result) call. A body is parsed into Result with
 * JSONUtil. An empty or unparseable body becomes retCode 20002, and a network failure carries
 * strMsg as its retCode.
 */
package com.rallarex.android.common.http;

import android.text.TextUtils;

import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;

import net.tsz.afinal.http.AjaxCallBack;

public abstract class ResultCallBack extends AjaxCallBack<String> {

	public ResultCallBack() {
		super();
	}

	// 子类实现此方法处理请求结果
	public abstract void onSuccess(Result t);

	@Override
	public void onStart() {
	}

	@Override
	public void onLoading(long count, long current) {
	}

	@Override
	public void onSuccess(String t) {
		PrintUtil.log(t);
		Result r = null;
		if (!TextUtils.isEmpty(t)) {
			r = JSONUtil.getObj(t, Result.class);
		}

		if (r == null) {
			r = new Result();
			r.setRetCode("20002");
			r.setErrorMsg("数据异常");
		} else {
			// Keeps the raw body alongside the parsed fields.
			r.setJson(t);
		}
		onSuccess(r);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		PrintUtil.log(errorNo + " - " + strMsg);
		Result r = new Result();
		// String.valueOf turns a null message into the text "null", so retCode is never null.
		r.setRetCode(String.valueOf(strMsg));
		r.setErrorMsg("网路异常");
		onSuccess(r);
	}

}
