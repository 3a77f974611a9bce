/*
 * String counterpart of BooleanCache, using the same baseCache file and key space, where a missing
 * key reads as the empty string.
 */
package com.rallarex.android.common.cache;

import android.text.TextUtils;

public class StringCache extends baseCache {

	public static final String USERID = "USERID";
	public static final String CLIENTID = "CLIENTID";
	public static final String ID = "ID";

	// *************************** 操作StringCache ***************************/

	public static void put(String key, String entity) {
		cache().edit().putString(key, entity).commit();
	}

	public static String get(String key, String defValues) {
		return cache().getString(key, defValues);
	}

	/** @see {@link #get(String key, String defValues)} **/
	public static String get(String key) {
		return get(key, "");
	}

	public static boolean isEmpty(String key) {
		return TextUtils.isEmpty(get(key));
	}

	/**
	 * 删除缓存数据
	 * 
	 * @param key
	 * @return 有值并已删除true 无值false
	 */
	public static boolean remove(String key) {
		boolean isRemove = false;
		// An empty stored value cannot be told from a missing key, so it is left in place and
		// false is returned.
		if (!isEmpty(key)) {
			cache().edit().remove(key).commit();
			isRemove = true;
		}
		return isRemove;
	}
}
