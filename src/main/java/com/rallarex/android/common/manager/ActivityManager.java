/*
 * Keeps open activities in creation order so the newest is treated as the current one and all can
 * be closed together.
 */
package com.rallarex.android.common.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理所有打开的Activity (BaseActivity在onCreate注册, onDestroy注销)
 */
public class ActivityManager {

	private static ActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * 当前(最上层)的Activity, 没有时返回null
	 */
	public Activity getActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * 关闭当前Activity
	 */
	public void finish() {
		Activity activity = getActivity();
		if (activity != null) {
			// Removed before finish so getActivity moves on at once; the later onDestroy removal
			// then finds nothing.
			activities.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 关闭所有Activity
	 */
	public void finishAll() {
		List<Activity> copy = new ArrayList<Activity>(activities);
		// Cleared before any finish call, so onDestroy removals run on the empty list; the copy is
		// finished newest first.
		activities.clear();
		for (int i = copy.size() - 1; i >= 0; i--) {
			copy.get(i).finish();
		}
	}
}
