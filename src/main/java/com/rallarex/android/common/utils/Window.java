/*
 * Converts dp to pixels, rounding to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
 */
package com.rallarex.android.common.utils;

import com.rallarex.android.common.Application;

/**
 * 尺寸工具类
 */
public class Window {

	/**
	 * dp转px
	 */
	public static int toPx(float dp) {
		float density = Application.getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
