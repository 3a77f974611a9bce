/*
 * Splash screen that starts the push helpers and the share SDK, waits, then picks the next screen.
 * On first launch it opens the intro for a result and makes the same choice again once the intro
 * returns OK. On later launches, a cached user with a non-empty access token is logged into chat
 * first, and every other case opens the main screen directly. Each path that reaches the main
 * screen then finishes this activity.
 */
package com.rallarex.android.wedding.client.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.igexin.sdk.PushManager;
import com.rallarex.android.common.cache.BooleanCache;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.chat.push.PushHelper;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.entity.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends AppBaseActivity {

	public static final int INTRO_CODE = 2;

	private List<Map<String, String>> priveList;
	private String[] prices;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		PushHelper.getInstance().init(mActivity);
		ShareSDK.initSDK(this);
		priveList = new ArrayList<Map<String, String>>();
		PushManager.getInstance().initialize(this.getApplicationContext());
		// The welcome screen stays for 1500 ms before choosing the next screen; once it was left with
		// back, nothing opens.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!isFinishing()) nextActivity();
			}
		}, 1500);
	}

	private void nextActivity() {
		if (BooleanCache.isDefTrue(Key.APP_FIRST)) {// 第一次打开
			Intent intent = new Intent(mActivity, IntroActivity.class);
			startActivityForResult(intent, INTRO_CODE);
		} else {// 第N次使用
			// A cached user alone is not enough: its access token must also be non-empty before
			// the chat login is tried.
			if (UserCache.getUser() != null
					&& !TextUtils.isEmpty(UserCache.getUser().getAccessToken())) {
				hxLogin();
			} else {
				startActivity(new Intent(mActivity, MainActivity.class));
				finish();
			}
		}
	}

	/** 环信登陆 */
	private void hxLogin() {
		User user = UserCache.getUser();
		// Logs in with the chat id and password stored on the cached user. Both callbacks lead to
		// the main screen, so the outcome only decides whether chat is signed in.
		EMChatManager.getInstance().login(user.getHxId(),
				user.getHxPassword(), new EMCallBack() {
					@Override
					public void onSuccess() {
						// 登陆成功，进入主界面
						startActivity(new Intent(mActivity, MainActivity.class));
						finish();
					}

					@Override
					public void onProgress(int progress, String status) {
					}

					// A refused chat login still opens the main screen.
					@Override
					public void onError(int code, String message) {
						startActivity(new Intent(mActivity, MainActivity.class));
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only an OK result from the intro runs nextActivity again; any other result leaves
			// this screen open with no further step.
			if (requestCode == INTRO_CODE) {// 第一次打开
				nextActivity();
			}
		}
	}

}
