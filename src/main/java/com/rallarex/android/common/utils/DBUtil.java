/*
 * Lazily creates one FinalDb for the "Wedding" database, using double-checked locking on
 * FinalDb.class so that every caller shares the instance.
 */
package com.rallarex.android.common.utils;

import com.rallarex.android.common.Application;

import net.tsz.afinal.FinalDb;

public class DBUtil {
	private static FinalDb finalDb;
	/**
	 * 获取FinalDb实例
	 * @return
	 */
	public static FinalDb getDb() {
		if (finalDb == null) {
			synchronized (FinalDb.class) {
				if (finalDb == null) {
					finalDb = FinalDb.create(Application.getContext(), "Wedding", true);
				}
			}
		}
		return finalDb;
	}
}
