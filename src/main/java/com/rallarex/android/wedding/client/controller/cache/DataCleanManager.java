/*
 * Measures and empties three cache locations: the app's internal cache dir, the image cache path,
 * and the external cache dir when storage is mounted. Both public methods cover the same set, so
 * the shown size matches what clearing removes.
 */
package com.rallarex.android.wedding.client.controller.cache;

import android.content.Context;
import android.os.Environment;

import com.rallarex.android.common.utils.IMGUtil;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小计算和清理 (内部缓存目录, 外部缓存目录和图片缓存目录)
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir()) + getFolderSize(new File(IMGUtil.IMGPATH));
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(new File(IMGUtil.IMGPATH));
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	/**
	 * 删除目录下的所有内容 (目录本身保留)
	 */
	private static void deleteDir(File dir) {
		File[] files = dir != null ? dir.listFiles() : null;
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteDir(file);
			}
			// Children go first because File.delete fails on a non-empty directory.
			file.delete();
		}
	}

	private static long getFolderSize(File file) {
		File[] files = file != null ? file.listFiles() : null;
		if (files == null) {
			// listFiles gives null for a plain file or a missing path; length() then gives the
			// file size, or 0 when absent.
			return file != null ? file.length() : 0;
		}
		long size = 0;
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/**
	 * 格式化大小: 小于1K为"0K", 否则 x.xxKB/MB/GB
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0K";
		}
		String[] units = { "KB", "MB", "GB" };
		int i = 0;
		// Stops at GB, so a huge size stays in GB: 2 TB shows as 2048.00GB.
		while (kiloByte >= 1024 && i < units.length - 1) {
			kiloByte /= 1024;
			i++;
		}
		// E.g. 1536 bytes gives 1.5 KB, shown as 1.50KB; 5242880 bytes gives 5120 KB, then 5,
		// shown as 5.00MB; 500 bytes is under 1 KB and takes the 0K branch.
		return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
