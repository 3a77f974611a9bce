// Stand-in for the ShareSDK social sign-in/share SDK (outside SDK, not served): sign-in answers with the account of setting stub.sharesdk.userId (nickname: stub.sharesdk.nickname, else the id); share logs what it was given and completes. Callbacks run on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Platform {

	/** The stand-in's record of the last ShareParams given to share(), on any platform (null before the first share). */
	public static volatile ShareParams lastShared;

	private static final int ACTION_USER_INFO = 8, ACTION_SHARE = 9;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * removeCookie is ignored and only the user id is cleared; ShareSDK's removeAccount also drops
	 * the stored authorization and, when true, the web cookies.
	 */
	public void removeAccount(boolean removeCookie) {
		db.userId = null;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Signs in (account from stub.sharesdk.userId) and answers the user's profile; unset setting -> onError. */
	public void showUser(String account) {
		final PlatformActionListener l = listener;
		final String id = System.getProperty("stub.sharesdk.userId");
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (id == null || id.length() == 0) {
					l.onError(Platform.this, ACTION_USER_INFO, new IllegalStateException("stub.sharesdk.userId not set"));
					return;
				}
				db.userId = id;
				String nickname = System.getProperty("stub.sharesdk.nickname", id);
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("nickname", nickname);
				res.put("screen_name", nickname);
				l.onComplete(Platform.this, ACTION_USER_INFO, res);
			}
		});
	}

	public void share(final ShareParams params) {
		final PlatformActionListener l = listener;
		Log.i("ShareSDK", "share to " + name + ": " + params);
		lastShared = params;
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		});
	}

	public static class ShareParams {
		private final Map<String, Object> values = new LinkedHashMap<String, Object>();

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setTitleUrl(String titleUrl) {
			values.put("titleUrl", titleUrl);
		}

		public void setText(String text) {
			values.put("text", text);
		}

		public void setImageUrl(String imageUrl) {
			values.put("imageUrl", imageUrl);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setSite(String site) {
			values.put("site", site);
		}

		public void setSiteUrl(String siteUrl) {
			values.put("siteUrl", siteUrl);
		}

		public void setShareType(int shareType) {
			values.put("shareType", shareType);
		}

		/** e.g. {shareType=4, title=..., text=..., imageUrl=..., url=...} in the order set. */
		@Override
		public String toString() {
			return values.toString();
		}
	}
}
