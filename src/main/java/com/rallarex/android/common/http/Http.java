/*
 * Process-wide wrapper around one FinalHttp client with a 10000 ms timeout. Each call logs the URL
 * and parameters through PrintUtil, then passes the request and callback to FinalHttp.
 */
package com.rallarex.android.common.http;

import com.rallarex.android.common.utils.PrintUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class Http {

	private static Http httpUtil;

	public static Http getHttp() {
		if (httpUtil == null) {
			synchronized (Http.class) {
				if (httpUtil == null) {
					httpUtil = new Http();
				}
			}
		}
		return httpUtil;
	}

	private Http() {
		// finalHttp is always null here, since field initializers have left it unset. The lock in
		// getHttp builds only one Http, so only one client is made.
		if (finalHttp == null) {
			finalHttp = new FinalHttp();
			finalHttp.configTimeout(10000);
		}
	}

	private FinalHttp finalHttp;

	public void get(String URL, AjaxCallBack<? extends Object> callBack) {
		// Logged with null parameters, as the request carries none.
		PrintUtil.httpParam(URL, null);
		finalHttp.get(URL, callBack);
	}

	public void get(String URL, AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		PrintUtil.httpParam(URL, params);
		finalHttp.get(URL, params, callBack);
	}

	public void post(String URL, AjaxCallBack<? extends Object> callBack) {
		PrintUtil.httpParam(URL, null);
		finalHttp.post(URL, callBack);
	}

	public void post(String URL, AjaxParams params,
			AjaxCallBack<? extends Object> callBack) {
		PrintUtil.httpParam(URL, params);
		finalHttp.post(URL, params, callBack);
	}
}
