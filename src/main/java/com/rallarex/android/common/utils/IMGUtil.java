/*
 * Loads network images into ImageViews through a FinalBitmap whose disk cache sits under the
 * Wedding folder on external storage. getUtils hands out one shared IMGUtil. Each displayImage
 * overload and clearCache goes through getFinalBitmap, which builds and configures the loader the
 * first time it is called.
 */
package com.rallarex.android.common.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import com.rallarex.android.common.Application;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

/**
 * 显示图片工具类
 * 
 * 
 */
public class IMGUtil {
	public static final String FILEPATH = Environment
			.getExternalStorageDirectory() + "/Wedding";
	private static IMGUtil imgUtils;
	private FinalBitmap finalBitmap;
	public static final String IMGPATH = FILEPATH + "/cache/imageCache";

	/**
	 * Creates the folder and any missing parents before returning the path, so path should begin
	 * with a separator; "/photos" gives <external storage>/Wedding/photos.
	 */
	public static String path(String path){
		File file = new File(FILEPATH + path);
		if (!file.exists()) file.mkdirs();
		return FILEPATH + path;
	}
	
	public static IMGUtil getUtils() {
		if (imgUtils == null) {
			synchronized (IMGUtil.class) {
				if (imgUtils == null) {
					imgUtils = new IMGUtil();
				}
			}
		}
		return imgUtils;
	}

	/**
	 * 显示网络图片
	 * 
	 */
	public void displayImage(String uri, ImageView imageView, int errorImgRes) {
		// A null or empty uri shows the fallback resource and is never passed to FinalBitmap.
		if (TextUtils.isEmpty(uri)) {
			imageView.setImageResource(errorImgRes);
		}else{
			displayImage(uri, imageView);
		}
	}
	/**
	 * 显示网络图片
	 * 
	 */
	public void displayImage(String uri, ImageView imageView) {
		getFinalBitmap().display(imageView, uri);
	}
	
	/**
	 * 显示网络图片
	 * 
	 */
	public void displayImage(String uri, ImageView imageView, int width,
			int height) {
		getFinalBitmap().display(imageView, uri, width, height);
	}

	/**
	 * 清除指定的网络图片缓存
	 * 
	 * @param uri
	 */
	public void clearCache(String uri) {
		getFinalBitmap().clearCache(uri);
	}

	/**
	 * 获取FinalBitmap
	 * 
	 * @return
	 */
	public FinalBitmap getFinalBitmap() {
		// The configuration below runs only on the first call, and later calls reuse the same
		// loader.
		if (finalBitmap == null) {
			finalBitmap = FinalBitmap
					.create(Application.getContext());
			// This resolves to <external storage>/Wedding/cache/imageCache.
			finalBitmap.configDiskCachePath(IMGPATH);
			finalBitmap.configDiskCacheSize(50); // 设置硬盘缓存容量
			finalBitmap.configMemoryCachePercent(0.3f);// 设置内存缓存占运行内存的比例
			finalBitmap.configMemoryCacheSize(5);// 设置内存缓存大小
			finalBitmap.configRecycleImmediately(false);// 是否立即回收
		}
		return finalBitmap;
	}
}
