// Replacement for afinal's FinalBitmap (outside library, not served): loads an image URL or local path on a worker thread, decodes it and sets it on the view on the main thread, with a memory cache and a disk cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class FinalBitmap {

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** The uri each view waits for, so a late result does not overwrite a newer request (main thread only). */
	private final Map<View, String> pending = new WeakHashMap<View, String>();
	private String diskCachePath;
	private long diskCacheBytes = 50L * 1024 * 1024;
	private int memoryCacheBytes = 8 * 1024 * 1024;
	private LruCache<String, Bitmap> memoryCache;

	private FinalBitmap(Context context) {
		this.context = context;
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap(ctx);
	}

	public FinalBitmap configDiskCachePath(String path) {
		diskCachePath = path;
		return this;
	}

	/** Size in MB. */
	public FinalBitmap configDiskCacheSize(int size) {
		diskCacheBytes = size * 1024L * 1024L;
		return this;
	}

	/** Share of the VM's maximum memory; the last of the two memory settings wins. */
	public FinalBitmap configMemoryCachePercent(float percent) {
		memoryCacheBytes = (int) (Runtime.getRuntime().maxMemory() * percent);
		return this;
	}

	/** Size in MB; the last of the two memory settings wins. */
	public FinalBitmap configMemoryCacheSize(int size) {
		memoryCacheBytes = size * 1024 * 1024;
		return this;
	}

	/** Bitmaps are left to the garbage collector either way. */
	public FinalBitmap configRecycleImmediately(boolean recycleImmediately) {
		return this;
	}

	public void display(View imageView, String uri) {
		display(imageView, uri, 0, 0);
	}

	public void display(final View view, final String uri, final int width, final int height) {
		final String key = width > 0 && height > 0 ? uri + "#" + width + "x" + height : uri;
		Bitmap cached = memory().get(key);
		if (cached != null) {
			pending.remove(view);
			show(view, cached);
			return;
		}
		pending.put(view, key);
		FinalHttp.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null) memory().put(key, bitmap);
						if (key.equals(pending.get(view))) {
							pending.remove(view);
							if (bitmap != null) show(view, bitmap);
						}
					}
				});
			}
		});
	}

	public void clearCache(String uri) {
		for (String k : memory().snapshot().keySet()) {
			if (k.equals(uri) || k.startsWith(uri + "#")) memory().remove(k);
		}
		File f = diskFile(uri);
		if (f != null) f.delete();
	}

	private synchronized LruCache<String, Bitmap> memory() {
		if (memoryCache == null) {
			memoryCache = new LruCache<String, Bitmap>(Math.max(memoryCacheBytes, 1)) {
				@Override
				protected int sizeOf(String key, Bitmap value) {
					return value.getByteCount();
				}
			};
		}
		return memoryCache;
	}

	private void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		} else {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		}
	}

	private File diskFile(String uri) {
		return diskCachePath == null || uri == null ? null
				: new File(diskCachePath, Integer.toHexString(uri.hashCode()) + "_" + uri.length());
	}

	/** Worker thread: http(s) URLs go through the disk cache; anything else is a local path (file:// allowed). */
	private Bitmap load(String uri, int w, int h) {
		try {
			String path;
			if (uri.startsWith("http")) {
				File f = diskFile(uri);
				if (f == null || !f.exists()) {
					HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					if (conn.getResponseCode() / 100 != 2) return null;
					byte[] data = FinalHttp.readAll(conn.getInputStream());
					conn.disconnect();
					if (f == null || !(f.getParentFile().exists() || f.getParentFile().mkdirs())) {
						return decode(data, null, w, h);
					}
					// Written aside and renamed, so a load of the same URL reads no file or a whole one.
					File tmp = File.createTempFile(f.getName(), ".tmp", f.getParentFile());
					FileOutputStream out = new FileOutputStream(tmp);
					out.write(data);
					out.close();
					tmp.renameTo(f);
					trimDisk(f.getParentFile());
				}
				path = f.getPath();
			} else {
				path = uri.startsWith("file://") ? uri.substring(7) : uri;
			}
			return decode(null, path, w, h);
		} catch (Exception e) {
			return null;
		}
	}

	private static Bitmap decode(byte[] data, String path, int w, int h) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		if (w > 0 && h > 0) {
			o.inJustDecodeBounds = true;
			if (data != null) BitmapFactory.decodeByteArray(data, 0, data.length, o);
			else BitmapFactory.decodeFile(path, o);
			o.inSampleSize = 1;
			while (o.outWidth / (o.inSampleSize * 2) >= w && o.outHeight / (o.inSampleSize * 2) >= h) {
				o.inSampleSize *= 2;
			}
			o.inJustDecodeBounds = false;
		}
		return data != null ? BitmapFactory.decodeByteArray(data, 0, data.length, o)
				: BitmapFactory.decodeFile(path, o);
	}

	/** Drops the oldest files while the folder is over the configured size. */
	private synchronized void trimDisk(File dir) {
		File[] files = dir.listFiles();
		if (files == null) return;
		long total = 0;
		// Each time is read once: other loads write, rename and delete files here while this sorts.
		final Map<File, Long> times = new HashMap<File, Long>();
		for (File f : files) {
			total += f.length();
			times.put(f, f.lastModified());
		}
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(times.get(a), times.get(b));
			}
		});
		for (int i = 0; total > diskCacheBytes && i < files.length; i++) {
			total -= files[i].length();
			files[i].delete();
		}
	}
}
