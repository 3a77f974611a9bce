package com.rallarex.android.common.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.rallarex.android.common.manager.ActivityManager;

import net.tsz.afinal.http.AjaxParams;

public class PrintUtil {
	/**
	 * Toast显示
	 * @param activity
	 * @param message
	 */
	public static void ToastMakeText(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Toast显示
	 * @param message
	 */
	public static void ToastMakeText(String message) {
		// Uses whatever activity the manager currently holds; with none, the toast is silently
		// dropped.
		Activity activity = ActivityManager.getInstance().getActivity();
		if(activity != null){
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Log.d 显示
	 * @param message
	 */
	public static void log(Object message) {
		// String.valueOf turns a null message into the text "null" rather than throwing.
		log("--->",String.valueOf(message));
	}
	/**
	 * Log.d 显示
	 * @param tag
	 * @param message
	 */
	public static void log(String tag,String message) {
		Log.d(tag, message);
	}
	/**
	 * Log.d 显示请求地址和参数
	 * @param url
	 * @param params
	 */
	public static void httpParam(String url,AjaxParams params) {
		if (params != null) {
			// Logs the full request line, including every parameter value, at debug level.
			log(url+"?"+params.toString());
		}else {
			log(url);
		}
	}
}
