package com.rallarex.android.wedding.client.utils;

import android.text.TextUtils;

import com.rallarex.android.common.utils.PrintUtil;

/**
 * 验证
 * 
 */
public class Validate {

	/**
	 * 电话验证 为true时 显示提示
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean isInvalidMobileNoHint(String phone) {
		// A true result means invalid. The number must be 11 digits starting with 1, and the user
		// is shown a toast that explains why.
		boolean result = false;
		if (TextUtils.isEmpty(phone)) {
			PrintUtil.ToastMakeText("请输入手机号码");
			result = true;
		} else if (!phone.matches("^(1)\\d{10}$")) {// 以1开头的11位数字
			PrintUtil.ToastMakeText("请输入正确的手机号码");
			result = true;
		}
		return result;
	}

	/**
	 * 电话验证 为true时 号码无效
	 * 
	 * @param phone
	 * @return
	 */
	public static boolean isInvalidMobileNo(String phone) {
		// Same rule as isInvalidMobileNoHint but with no toast. A true result means invalid.
		boolean result = false;
		if (TextUtils.isEmpty(phone)) {
			result = true;
		} else if (!phone.matches("^(1)\\d{10}$")) {// 以1开头的11位数字
			result = true;
		}
		return result;
	}
	/**
	 * 标题验证
	 * 
	 * @param title
	 * @return
	 */
	public static boolean isEmpty(String title) {
		boolean result = false;
		if (TextUtils.isEmpty(title)) {
			result = true;
		}
		return result;
	}
}
