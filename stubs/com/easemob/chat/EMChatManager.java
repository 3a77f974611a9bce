// Replacement for the chat SDK's EMChatManager (outside SDK, not served): login checked against the backend replacement, an in-process message store of every account's conversations, events on the main thread.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMNotifierEvent.Event;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	/** The backend replacement's check of an hx account (reached through https.proxyHost/https.proxyPort). */
	static final String LOGIN_URL = "https://api.bridal.example/common/hx/login.htm";

	private static final EMChatManager instance = new EMChatManager();

	/** account -> peer -> conversation */
	private static final Map<String, Map<String, EMConversation>> store = new HashMap<String, Map<String, EMConversation>>();
	/** account -> messages that reached it while it was not logged in */
	private static final Map<String, List<EMMessage>> offline = new HashMap<String, List<EMMessage>>();

	private final List<EMEventListener> listeners = new CopyOnWriteArrayList<EMEventListener>();
	private volatile String currentUser;

	public static EMChatManager getInstance() {
		return instance;
	}

	/**
	 * Checks the account with the backend on a worker thread; calls back on the main thread, then
	 * hands the messages that arrived while the account was away to the listeners
	 * (EventOfflineMessage with a List, CMD messages one by one as EventNewCMDMessage).
	 */
	public void login(final String username, final String password, final EMCallBack callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String error = check(username, password);
				if (error == null)
					currentUser = username;
				post(new Runnable() {
					@Override
					public void run() {
						if (error != null) {
							callBack.onError(-1005, error);
							return;
						}
						callBack.onSuccess();
						List<EMMessage> away;
						synchronized (store) {
							away = offline.remove(username);
						}
						if (away == null)
							return;
						List<EMMessage> list = new ArrayList<EMMessage>();
						for (EMMessage m : away) {
							if (m.getType() == EMMessage.Type.CMD)
								fire(Event.EventNewCMDMessage, m);
							else
								list.add(m);
						}
						if (!list.isEmpty())
							fire(Event.EventOfflineMessage, list);
					}
				});
			}
		}, "chat-login").start();
	}

	/** null when the backend accepts username/password, else the reason. */
	private static String check(String username, String password) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(LOGIN_URL).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			String form = "username=" + URLEncoder.encode(username == null ? "" : username, "UTF-8")
					+ "&password=" + URLEncoder.encode(password == null ? "" : password, "UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; in != null && (n = in.read(buf)) > 0;)
				bytes.write(buf, 0, n);
			conn.disconnect();
			JSONObject json = JSON.parseObject(bytes.toString("UTF-8"));
			if (json != null && "200".equals(json.getString("retCode")))
				return null;
			return json == null ? "empty answer" : json.getString("retCode") + " " + json.getString("errorMsg");
		} catch (Exception e) {
			return e.toString();
		}
	}

	public String getCurrentUser() {
		return currentUser;
	}

	/**
	 * Ignored, so no push is set up; the SDK registers Xiaomi push with these keys.
	 */
	public void setMipushConfig(String appId, String appKey) {
	}

	public void registerEventListener(EMEventListener listener) {
		listeners.add(listener);
	}

	public void unregisterEventListener(EMEventListener listener) {
		listeners.remove(listener);
	}

	/** The logged-in account's conversation with username (made when new). */
	public EMConversation getConversation(String username) {
		return conversation(currentUser, username);
	}

	/** The logged-in account's conversations by peer. */
	public Map<String, EMConversation> getAllConversations() {
		synchronized (store) {
			Map<String, EMConversation> map = store.get(currentUser);
			return map == null ? new HashMap<String, EMConversation>() : new HashMap<String, EMConversation>(map);
		}
	}

	/** Sends from the logged-in account to message.getTo(). */
	public void sendMessage(EMMessage message) {
		message.setFrom(currentUser);
		deliver(message);
	}

	/**
	 * Delivers a message from message.getFrom() to message.getTo(), as the other side's device
	 * would (this is how a test plays another account). Text messages land in both parties'
	 * conversations (unread for the receiver). If the receiver is logged in, the listeners hear
	 * EventNewMessage / EventNewCMDMessage; otherwise it waits for the receiver's next login.
	 */
	public static void deliver(EMMessage message) {
		if (message.getType() != EMMessage.Type.CMD) {
			conversation(message.getFrom(), message.getTo()).addMessage(message, false);
			conversation(message.getTo(), message.getFrom()).addMessage(message, true);
		}
		if (message.getTo() != null && message.getTo().equals(instance.currentUser)) {
			instance.fire(message.getType() == EMMessage.Type.CMD ? Event.EventNewCMDMessage
					: Event.EventNewMessage, message);
		} else {
			synchronized (store) {
				List<EMMessage> list = offline.get(message.getTo());
				if (list == null)
					offline.put(message.getTo(), list = new ArrayList<EMMessage>());
				list.add(message);
			}
		}
	}

	/**
	 * The receiver of message acknowledges it (read = true: read, else delivered), as its device
	 * would; if the sender is logged in, the listeners hear EventReadAck / EventDeliveryAck with
	 * the message.
	 */
	public static void ack(EMMessage message, boolean read) {
		if (message.getFrom() != null && message.getFrom().equals(instance.currentUser))
			instance.fire(read ? Event.EventReadAck : Event.EventDeliveryAck, message);
	}

	private static EMConversation conversation(String owner, String peer) {
		synchronized (store) {
			Map<String, EMConversation> map = store.get(owner);
			if (map == null)
				store.put(owner, map = new HashMap<String, EMConversation>());
			EMConversation conversation = map.get(peer);
			if (conversation == null)
				map.put(peer, conversation = new EMConversation(peer));
			return conversation;
		}
	}

	private void fire(final Event event, final Object data) {
		post(new Runnable() {
			@Override
			public void run() {
				for (EMEventListener l : listeners)
					l.onEvent(new EMNotifierEvent(event, data));
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
