/*
 * Registration screen: one click listener routes the code button, register button and agreement
 * link. Requesting a code checks the mobile number, asks for a "signup" code and, if the server
 * accepts, starts a 60-second countdown that locks the button. Registering checks every field in
 * order, then sends the data under a wait dialog. On success it caches the returned user and id,
 * then logs into chat with that user's credentials. The shared timer is started by countdown and
 * cancelled in onDestroy.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.rallarex.android.common.BaseFragment;
import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.entity.User;
import com.rallarex.android.wedding.client.utils.Validate;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 
 *         <p>
 *         用户注册
 *         </p>
 * 
 */
public class RegisterFragment extends BaseFragment {

	public static final String TAG = "REGISTERFRAGMENT";
	/**
	 * These views are used straight after setContentView returns in onCreateView, so they must be
	 * bound by then.
	 */
	@FindViewById(id = R.id.send_mobile)
	private EditText mobileEt;
	@FindViewById(id = R.id.code)
	private EditText codeEt;
	@FindViewById(id = R.id.pwd)
	private EditText pwdEt;
	@FindViewById(id = R.id.confrim)
	private EditText confirmPwdEt;
	@FindViewById(id = R.id.get_verification_code)
	private TextView getCodeBtn;
	@FindViewById(id = R.id.register)
	private TextView registerBtn;
	@FindViewById(id = R.id.agreement)
	private TextView agreementBtn;

	/**
	 * Holds the latest countdown; countdown cancels and replaces it, and onDestroy cancels it and
	 * sets it to null.
	 */
	private CountDownTimer countDownTimer;
	/**
	 * Set just before the register request and dismissed in its callback.
	 */
	private WaitDialog waitDialog;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// initView attaches this one listener to three views, so the view id picks the action.
			switch (v.getId()) {
			case R.id.get_verification_code:// 获取验证码
				getCheckCode();
				break;
			case R.id.register: // 注册
				register();
				break;
			case R.id.agreement:
				Intent intent = new Intent(mActivity, WebViewActivity.class);
				intent.putExtra("URL", "http://shop.wedding.example/introduce/user_agreement.htm");
				intent.putExtra("TITLE", "用户使用协议");
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View viewRoot = setContentView(inflater, R.layout.fragment_register, container);
		initView();
		agreementBtn.setText(Html.fromHtml("<u>点击注册按钮，代表您已阅读并同意婚约用户协议</u>"));
		mobileEt.addTextChangedListener(new TextWatcher() {
			String tmp = "";
			// Punctuation, ASCII and full-width, that is stripped from the mobile field; each
			// typed character is tested with indexOf.
			String removedChars = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Keeps the cursor at the end, including after the cleaned text is written back.
				mobileEt.setSelection(s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				tmp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				// setText re-fires this watcher, and the tmp comparison ends the loop. Typing "#"
				// after "1": tmp "1", str "1#" differ, so "1" is set; beforeTextChanged makes tmp
				// "1#", so "1" is set again; now tmp "1" equals str and it stops.
				if (!str.equals(tmp)) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < str.length(); i++) {
						if (removedChars.indexOf(str.charAt(i)) < 0) {
							sb.append(str.charAt(i));
						}
					}

					tmp = sb.toString();
					mobileEt.setText(tmp);
				}
			}
		});
		return viewRoot;
	}

	private void initView() {
		getCodeBtn.setOnClickListener(clickListener);
		registerBtn.setOnClickListener(clickListener);
		agreementBtn.setOnClickListener(clickListener);
	}

	/**
	 * 倒计时
	 */
	private void countdown() {
		getCodeBtn.setClickable(false);
		// A second code's timer replaces the first, which must stop too.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		// Runs 60000 ms with a tick each 1000 ms; integer division shows whole seconds, so 59999
		// ms left reads "59秒".
		countDownTimer = new CountDownTimer(60 * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				getCodeBtn.setText(new StringBuilder(String.valueOf(millisUntilFinished / 1000)).append("秒").toString());
			}

			@Override
			public void onFinish() {
				getCodeBtn.setText("获取验证码");
				// The button is enabled again only here, after the full minute.
				getCodeBtn.setClickable(true);
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		// Cancelling stops onTick and onFinish from touching the button after the fragment is
		// destroyed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * 请求验证码
	 */
	private void getCheckCode() {
		String mobile = mobileEt.getText().toString().trim();
		// If the check reports the number invalid, no code is requested and this method shows no
		// message of its own.
		if (Validate.isInvalidMobileNoHint(mobile)) {

		} else {
			UserBo.getCode(mobile, "signup", new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						PrintUtil.ToastMakeText("验证码发送中");
						// The countdown starts only when the server reports success, so a failed
						// request leaves the button usable.
						countdown();
					} else {
						result.printError();
					}
				}
			});
		}
	}

	/**
	 * 注册
	 */
	private void register() {
		String mobile = mobileEt.getText().toString().trim();
		String checkCode = codeEt.getText().toString().trim();
		String pwd = pwdEt.getText().toString().trim();
		String confirmPwd = confirmPwdEt.getText().toString().trim();
		// Checks run in order and only the first failure is reported. Lengths are taken after
		// trim, so "abc12 " counts as 5 and is rejected.
		if (Validate.isInvalidMobileNoHint(mobile)) {

		} else if (Validate.isEmpty(checkCode)) {
			PrintUtil.ToastMakeText("请输入验证码");
		} else if (Validate.isEmpty(pwd)) {
			PrintUtil.ToastMakeText("请输入密码");
		} else if (pwd.length() < 6) {
			PrintUtil.ToastMakeText("密码不能小于6位");
		} else if (Validate.isEmpty(confirmPwd)) {
			PrintUtil.ToastMakeText("请输入确认密码");
		} else if (confirmPwd.length() < 6) {
			PrintUtil.ToastMakeText("密码不能小于6位");
		} else if (!pwd.equals(confirmPwd)) {
			PrintUtil.ToastMakeText("两次密码不一致，请重新输入");
		} else {
			waitDialog = WaitDialog.show(mActivity);
			// confirmPwd is sent; by this branch it equals pwd.
			UserBo.register(mobile, confirmPwd, checkCode, "ANDROID", new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						PrintUtil.ToastMakeText("注册成功");
						User user = JSONUtil.getObj(result.getData(), User.class);
						// hxLogin reads the user back from this cache, so it must be stored before
						// that call.
						UserCache.putUser(user);
						StringCache.put("ID", result.getMap().get("id"));
						hxLogin();
					} else {
						result.printError();
					}
					// The dialog is dismissed in both the success and the failure branch.
					waitDialog.dismiss();
				}
			});
		}

	}

	/**
	 * 环信登录
	 */
	private void hxLogin() {
		User user = UserCache.getUser();
		// Chat credentials come from the user cached during registration.
		EMChatManager.getInstance().login(user.getHxId(), user.getHxPassword(), new EMCallBack() {

			@Override
			public void onSuccess() {
				// Main screen is opened only after chat login succeeds. On error the user stays on
				// this screen and is told to log in with the account just made.
				startActivity(new Intent(mActivity, MainActivity.class));
				mActivity.finish();
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, String message) {
				// The toast is posted with runOnUiThread so it runs on the UI thread whatever
				// thread delivers this callback.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						PrintUtil.ToastMakeText("登录失败，请重新登录");
					}
				});
			}
		});
	}

}
