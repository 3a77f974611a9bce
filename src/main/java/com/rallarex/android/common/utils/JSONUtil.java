/*
 * Wraps fastjson parsing so callers get null for a bad object, and an empty collection for a bad
 * array or map, instead of an exception.
 */
package com.rallarex.android.common.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON工具类 (fastjson): 数字按原文转为字符串, 嵌套对象/数组转为JSON文本, null仍为null
 */
public class JSONUtil {

	/**
	 * JSON转对象, 内容为空或无法解析时返回null
	 */
	public static <T> T getObj(String json, Class<T> cls) {
		try {
			return JSON.parseObject(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * JSON数组转List, 不会返回null
	 */
	public static <T> List<T> getListObj(String json, Class<T> cls) {
		List<T> list = null;
		try {
			list = JSON.parseArray(json, cls);
		} catch (Exception e) {
			// 无法解析时返回空结果
		}
		// The fallback is a new list each time, so callers may add to it without affecting others.
		return list != null ? list : new ArrayList<T>();
	}

	/**
	 * JSON对象转Map, 不会返回null
	 */
	public static Map<String, String> getMapStr(String json) {
		Map<String, String> map = null;
		try {
			// The anonymous TypeReference subclass keeps the generic type at runtime, so values
			// come back as String.
			map = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
			});
		} catch (Exception e) {
			// 无法解析时返回空结果
		}
		return map != null ? map : new HashMap<String, String>();
	}

	/**
	 * JSON数组转List<Map>, 不会返回null
	 */
	public static List<Map<String, String>> getListMapStr(String json) {
		List<Map<String, String>> list = null;
		try {
			// A JSON array is parsed through parseObject, with the list type given by the
			// TypeReference.
			list = JSON.parseObject(json, new TypeReference<ArrayList<Map<String, String>>>() {
			});
		} catch (Exception e) {
			// 无法解析时返回空结果
		}
		return list != null ? list : new ArrayList<Map<String, String>>();
	}

	public static String toString(Object o) {
		return JSON.toJSONString(o);
	}
}
