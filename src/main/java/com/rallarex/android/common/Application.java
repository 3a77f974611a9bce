/*
 * Keeps the process-wide application context and package name, captured in onCreate, and offers
 * static string storage in a private SharedPreferences file named by APP_NAME. Every static
 * storage call needs onCreate to have run first, because getSp reads the stored context.
 */
package com.rallarex.android.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Application extends android.app.Application {

	public static final String APP_NAME = "Wedding";
	public static final String USER_CONTENT = "USER_CONTENT";

	private static Context context;
	private static String packageName;

	@Override
	public void onCreate() {
		super.onCreate();

		context = getApplicationContext();
		packageName = getPackageName();
	}

	public static Context getContext() {
		return context;
	}

	public static String getPackage() {
		return packageName;
	}

	// 配置文件

	private static SharedPreferences sp;

	private static SharedPreferences getSp() {
		if (sp == null) {
			// Opened on first use and reused afterwards; called before onCreate, context is still
			// null and this throws NullPointerException.
			sp = context.getSharedPreferences(APP_NAME, MODE_PRIVATE);
		}
		return sp;
	}

	public static void put(String key, String value) {
		SharedPreferences.Editor edit = getSp().edit();
		edit.putString(key, value).commit();
	}

	public static String get(String key, String value) {
		return getSp().getString(key, value);
	}

	public static String get(String key) {
		return get(key, "");
	}

	public static boolean isEmpty(String key) {
		return TextUtils.isEmpty(get(key));
	}

	public static void remove(String key) {
		// Removal is skipped when the value is missing or empty, so an entry holding an empty
		// string stays in the file.
		if (!isEmpty(key)) {
			getSp().edit().remove(key).commit();
		}
	}

}
