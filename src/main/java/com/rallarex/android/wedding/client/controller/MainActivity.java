/*
 * Hosts the four bottom tabs (home, photography, chat, my) in one content container, and swaps in
 * a new fragment each time a radio button is checked. The chat and my tabs need a cached user.
 * Without one, the listener opens the login screen for a result and checks the previous tab again,
 * and onActivityResult checks the wanted tab once a user is cached. currentFragment holds the
 * index of the shown tab, and it is what the login branches and onRestart fall back on. Back on
 * any other tab returns home, and on home two presses within two seconds close every activity.
 */
package com.rallarex.android.wedding.client.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;

import com.easemob.chat.EMConversation;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.chat.ChatActivity;
import com.rallarex.android.wedding.client.controller.home.HomeFragment;
import com.rallarex.android.wedding.client.controller.home.MyFragment;
import com.rallarex.android.wedding.client.controller.home.PortfolioFragment;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;
import com.rallarex.android.wedding.client.entity.Key;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 主界面
 * 
 */
public class MainActivity extends AppBaseActivity {

	/**
	 * Request codes for the login screen opened from the chat and my tabs; onActivityResult tells
	 * them apart from Key.SELECT_ADDRESS.
	 */
	private static final int CHAT = 0X42;// 聊天标识
	
	private static final int MY = 0X58;// 我标识
	
	@FindViewById(id = R.id.option)
	private RadioGroup optionRg;// 选项组

	@FindViewById(id = R.id.city)
	private CheckBox cityCb;// 城市

	EaseConversationListFragment conversationListFragment;

	/**
	 * Set by the first back press on the home tab and cleared by a Handler 2000 ms later; a second
	 * press while it is set closes the app.
	 */
	private boolean isExit = false;// 是否两次退出

	/**
	 * Index of the tab whose fragment is shown, from 0 (home) to 3 (my). It changes only when a
	 * fragment is really swapped in, so a refused chat or my tap leaves it pointing at the old
	 * tab.
	 */
	private int currentFragment = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ShareSDK.initSDK(this);
		// The listener is attached before the first button is checked, so checking it runs the
		// home branch and puts the first fragment in place.
		optionRg.setOnCheckedChangeListener(checkedChangeListener);
		RadioButton rb = (RadioButton) optionRg.getChildAt(0);
		rb.setChecked(true);
		setNotifier();
	}

	/**
	 * Chat notifications are on only when a user is cached and its chatPush is exactly "Y"; with
	 * no user they stay off. Applied at start and after a login.
	 */
	public static void setNotifier() {
		if (UserCache.getUser() == null) {
			EaseUI.getInstance().getNotifier().setisNotifier(false);
		} else {
			String chatPush = UserCache.getUser().getChatPush();
			if ("Y".equals(chatPush)) {
				EaseUI.getInstance().getNotifier().setisNotifier(true);
			} else {
				EaseUI.getInstance().getNotifier().setisNotifier(false);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from a login screen that an expired login opened, without logging in: the chat and
		// "my" tabs need a user, so the home tab is shown instead.
		if (currentFragment > 1 && UserCache.getUser() == null) {
			((RadioButton) optionRg.getChildAt(0)).setChecked(true);
		}
	}
	
	/**
	 * 提供给外部调用的刷新方法
	 */
	public void updateView() {
		// Acts only while the chat tab at child index 2 is checked; the refresh goes to the
		// conversation list the chat branch created last.
		if (optionRg.getCheckedRadioButtonId() == optionRg.getChildAt(2)
				.getId())// 聊天
			conversationListFragment.refresh();
	}

	/**
	 * Finds which of the four children was checked by comparing ids, then replaces the content
	 * container with a newly built fragment for it and commits at once.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			if (optionRg.getChildAt(0).getId() == checkedId) {// 首页
				currentFragment = 0;
				HomeFragment home = new HomeFragment();
				replaceFragment(R.id.content, home, HomeFragment.TAG, false)
						.commit();
			} else if (optionRg.getChildAt(1).getId() == checkedId) {// 摄影
				currentFragment = 1;
				PortfolioFragment portfolioFragment = new PortfolioFragment();
				replaceFragment(R.id.content, portfolioFragment,
						PortfolioFragment.TAG, false).commit();
			} else if (optionRg.getChildAt(2).getId() == checkedId) {// 聊天
				// Without a user, the login screen opens with CHAT, and the button at
				// currentFragment is checked again. This runs the listener once more and rebuilds
				// that tab: on photography (1), a chat tap opens login and a new photography
				// fragment replaces the old one.
				if (UserCache.getUser() == null) {
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivityForResult(intent, CHAT);
					RadioButton rb = (RadioButton) optionRg
							.getChildAt(currentFragment);
					rb.setChecked(true);
				} else {
					currentFragment = 2;
					// A new list fragment is made on each selection; updateView refreshes
					// whichever one was made last.
					conversationListFragment = new EaseConversationListFragment();
					conversationListFragment
							.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
								@Override
								public void onListItemClicked(
										EMConversation conversation) {
									startActivity(new Intent(MainActivity.this,
											ChatActivity.class)
											.putExtra("userId",
													conversation.getUserName()));
								}
							});
					replaceFragment(R.id.content, conversationListFragment,
							EaseConversationListFragment.TAG, false).commit();
				}
			} else if (optionRg.getChildAt(3).getId() == checkedId) {// 我
				// Same flow as the chat branch, but with MY as the request code, so a good login
				// checks the my tab afterwards.
				if (UserCache.getUser() == null) {
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivityForResult(intent, MY);
					RadioButton rb = (RadioButton) optionRg
							.getChildAt(currentFragment);
					rb.setChecked(true);
				} else {
					currentFragment = 3;
					MyFragment myFragment = new MyFragment();
					replaceFragment(R.id.content, myFragment, MyFragment.TAG,
							false).commit();
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are dropped, so a cancelled login leaves the previous tab
		// checked.
		if (resultCode == Activity.RESULT_OK) {
			// PLOTID must be a numeric string, and the home fragment must still be attached under
			// HomeFragment.TAG.
			if (requestCode == Key.SELECT_ADDRESS) {
				String cityName = data.getStringExtra("CITY_NAME");
				int plotid = Integer.valueOf(data.getStringExtra("PLOTID"));
				HomeFragment home = (HomeFragment) manager
						.findFragmentByTag(HomeFragment.TAG);
				home.setCity(cityName, plotid);
			} else if (requestCode == MY) {// 返回我
				// After a good login the "my" tab is checked again.
				if (UserCache.getUser() != null) {
					RadioButton rb = (RadioButton) optionRg.getChildAt(3);
					rb.setChecked(true);
				}
			} else if (requestCode == CHAT) {// 返回聊天
				// Checking the chat button here runs the listener's chat branch, which now finds
				// the user and builds the conversation list.
				if (UserCache.getUser() != null) {
					RadioButton rb = (RadioButton) optionRg.getChildAt(2);
					rb.setChecked(true);
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down of a back press is handled here; repeats from a held key go to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			RadioButton radioBtm = (RadioButton) optionRg.getChildAt(0);
			if (optionRg.getCheckedRadioButtonId() == radioBtm.getId()) {// 退出应用
				if (this.isExit) {
					ActivityManager.getInstance().finishAll();// 通过activityManager退出所有的activiti 才能够真正退出应用
				} else {
					this.isExit = true;
					PrintUtil.ToastMakeText(mActivity, "再按一次,退出应用");
					// The delayed Runnable clears isExit after 2000 ms, so the second press must
					// come within that window to close everything.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							isExit = false;
						}
					}, 2000);
				}
			} else {
				// On any other tab, back switches to home instead of leaving.
				radioBtm.setChecked(true);
			}
			// Returning true consumes the back key, so the default back handling never finishes
			// this activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
