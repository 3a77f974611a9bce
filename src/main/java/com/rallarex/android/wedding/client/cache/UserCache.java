/*
 * Keeps the current user as one JSON string under a single fixed key of the inherited string
 * cache, and reads, writes and removes it only through that key.
 */
package com.rallarex.android.wedding.client.cache;

import android.text.TextUtils;

import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.wedding.client.entity.User;

public class UserCache extends StringCache {
	private static final String KEY = "USER_CONTENT";

	/**
	 * 将User对象转为String然后缓存
	 */
	public static void putUser(User user) {
		put(KEY, JSONUtil.toString(user));
	}

	/**
	 * 从缓存中获取User对象 如果没有返回 NULL
	 * 
	 * @return User
	 */
	public static User getUser() {
		String userStr = get(KEY);
		// An absent or empty string gives null, which the activities read as "no one logged in".
		return !TextUtils.isEmpty(userStr) ? JSONUtil.getObj(userStr,
				User.class) : null;
	}

	/**
	 * 清除用户对象的缓存
	 */
	public static boolean clean() {
		return remove(KEY);
	}
}
