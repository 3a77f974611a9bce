// Replacement for the chat UI library's EaseUI (outside library, not served): holds the notifier and which of the app's screens are in front.
package com.easemob.easeui.controller;

import android.app.Activity;
import android.content.Context;

import com.easemob.easeui.model.EaseNotifier;

import java.util.ArrayList;
import java.util.List;

public class EaseUI {

	private static EaseUI instance;

	private final EaseNotifier notifier = new EaseNotifier();
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized EaseUI getInstance() {
		if (instance == null)
			instance = new EaseUI();
		return instance;
	}

	/** Called at each app start: the notifier posts with this context; no screen is in front yet. */
	public synchronized boolean init(Context context) {
		notifier.init(context.getApplicationContext());
		activityList.clear();
		return true;
	}

	public EaseNotifier getNotifier() {
		return notifier;
	}

	/** true while one of the app's screens is resumed (between pushActivity and popActivity). */
	public synchronized boolean hasForegroundActivies() {
		return !activityList.isEmpty();
	}

	public synchronized void pushActivity(Activity activity) {
		if (!activityList.contains(activity))
			activityList.add(0, activity);
	}

	public synchronized void popActivity(Activity activity) {
		activityList.remove(activity);
	}
}
