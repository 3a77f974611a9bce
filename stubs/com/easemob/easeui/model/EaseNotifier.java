// Replacement for the chat UI library's EaseNotifier (outside library, not served): posts an Android notification for new messages when switched on, texts and tap intent from the app's provider.
package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {

	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		Intent getLaunchIntent(EMMessage message);
	}

	public static final int NOTIFY_ID = 341;
	private static final String CHANNEL = "chat";

	private Context appContext;
	private EaseNotificationInfoProvider provider;
	private boolean notify = true;

	public void init(Context context) {
		appContext = context;
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		this.provider = provider;
	}

	/** Switches the notifications on or off (on by default). */
	public void setisNotifier(boolean notify) {
		this.notify = notify;
	}

	public synchronized void onNewMsg(EMMessage message) {
		if (message != null)
			onNewMesg(java.util.Collections.singletonList(message));
	}

	/**
	 * One notification (id NOTIFY_ID) for the last message: ticker = displayed text, text = latest
	 * text (or the displayed text for one message, else a count), tap = the launch intent.
	 */
	public synchronized void onNewMesg(List<EMMessage> messages) {
		if (!notify || appContext == null || messages == null || messages.isEmpty())
			return;
		EMMessage message = messages.get(messages.size() - 1);
		Set<String> froms = new HashSet<String>();
		for (EMMessage m : messages)
			froms.add(m.getFrom());
		String shown = provider == null ? null : provider.getDisplayedText(message);
		if (shown == null)
			shown = EaseCommonUtils.getMessageDigest(message, appContext);
		String text = provider == null ? null : provider.getLatestText(message, froms.size(), messages.size());
		if (text == null)
			text = messages.size() == 1 ? shown : froms.size() + "个联系人发来" + messages.size() + "条消息";
		String title = provider == null ? null : provider.getTitle(message);
		if (title == null)
			title = appContext.getPackageManager().getApplicationLabel(appContext.getApplicationInfo()).toString();
		int icon = provider == null ? 0 : provider.getSmallIcon(message);
		if (icon == 0)
			icon = appContext.getApplicationInfo().icon != 0 ? appContext.getApplicationInfo().icon
					: android.R.drawable.stat_notify_chat;
		Intent intent = provider == null ? null : provider.getLaunchIntent(message);
		if (intent == null)
			intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
		NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(appContext, CHANNEL);
		} else {
			builder = new Notification.Builder(appContext);
		}
		// Unlike the library's notifier, which also vibrates and plays a tone for a new message,
		// this replacement only posts the notification and sets no sound or vibration on it.
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(shown)
				.setWhen(message.getMsgTime()).setAutoCancel(true);
		if (intent != null)
			builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		nm.notify(NOTIFY_ID, builder.build());
	}
}
