/*
 * Registers each screen with EaseUI while it is in the foreground: it is pushed in onResume after
 * the base class runs and popped in onPause.
 */
package com.rallarex.android.wedding.client.controller;

import com.easemob.easeui.controller.EaseUI;
import com.rallarex.android.common.BaseActivity;

/**
 * 所有界面的父类
 */
public class AppBaseActivity extends BaseActivity {

	@Override
	protected void onResume() {
		super.onResume();
		// 在前台时不弹聊天通知
		EaseUI.getInstance().pushActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EaseUI.getInstance().popActivity(this);
	}
}
