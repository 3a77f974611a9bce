/*
 * Turns a file into bytes for upload, either decoded as an image and re-encoded as PNG, or read
 * raw in full.
 */
package com.rallarex.android.wedding.client.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传文件内容
 */
public class UploadUtil {

	/**
	 * 读取图片并压缩为PNG
	 */
	public static byte[] Bitmap2Bytes(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 100 has no effect, and the output can be larger
		// than a JPEG source.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * 读取整个文件, 失败返回null
	 */
	public static byte[] getBytesFromFile(File file) {
		try {
			InputStream in = new FileInputStream(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int n;
				// Reads in 8 KB chunks until read returns -1. Writing only n bytes keeps a short
				// last read from adding stale buffer bytes.
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toByteArray();
			} finally {
				// Closes the stream on success and on a read error alike; the outer catch turns a
				// failed open or read into null.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
