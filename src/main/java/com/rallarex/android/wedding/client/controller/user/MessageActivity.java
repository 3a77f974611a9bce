/*
 * Shows and changes the user's two push settings, reply push and chat push, as toggle buttons.
 * onCreate fills the toggles from the cached User, where "Y" means on. Any handled tap then sends
 * the current state of both toggles through UserBo.push, and only a successful result updates the
 * chat notifier and the cached User.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.easemob.easeui.controller.EaseUI;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.entity.User;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 消息
 *
 */
public class MessageActivity extends AppBaseActivity {
	@FindViewById(id = R.id.reply)
	private ToggleButton replyBtn;
	@FindViewById(id = R.id.chat)
	private ToggleButton chatBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_message);
		replyBtn.setOnClickListener(clickListener);
		chatBtn.setOnClickListener(clickListener);
		userData();
	}

	/**
	 * 获取用户信息(推送模式)
	 */
	private void userData() {
		User user = UserCache.getUser();
		// Only the exact string "Y" checks a toggle and any other value leaves it unchecked; the
		// cached user and both flags must be non-null because equals is called on them.
		if (user.getReplyPush().equals("Y")) {
			replyBtn.setChecked(true);
		} else {
			replyBtn.setChecked(false);
		}
		if (user.getChatPush().equals("Y")) {
			chatBtn.setChecked(true);
		} else {
			chatBtn.setChecked(false);
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every handled id runs the same push(), which always sends both toggles together.
			switch (v.getId()) {
			case R.id.reply:
				push();
				break;

			case R.id.chat:
				push();
				break;

			case R.id.comment:
				push();
				break;

			default:
				break;
			}
		}
	};

	private void push() {
		final String replyPush;
		final String chatPush;
		// A ToggleButton flips its state before onClick runs, so isChecked gives the new state;
		// e.g. turning chat off sends the reply flag unchanged and chatPush "N".
		if (replyBtn.isChecked()) {
			replyPush = "Y";
		} else {
			replyPush = "N";
		}
		if (chatBtn.isChecked()) {
			chatPush = "Y";
		} else {
			chatPush = "N";
		}
		UserBo.push(replyPush, chatPush, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// The chat flag also switches the EaseUI notifier on or off.
					if(chatPush.equals("Y")){
						EaseUI.getInstance().getNotifier().setisNotifier(true);
					} else {
						EaseUI.getInstance().getNotifier().setisNotifier(false);
					}
					// The cache changes only after the server confirms; on failure only the error
					// is printed and the cached flags stay as they were.
					User user = UserCache.getUser();
					user.setReplyPush(replyPush);
					user.setChatPush(chatPush);
					UserCache.putUser(user);
					PrintUtil.ToastMakeText("修改成功");
				} else {
					result.printError();
				}
			}
		});
	}
}
