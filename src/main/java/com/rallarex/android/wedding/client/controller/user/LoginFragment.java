/*
 * Logs a user in either with mobile number and password or through a Weibo, WeChat or QQ account,
 * then signs the same user in to the Easemob chat service. Both paths parse the server's user
 * record into a User, store it in UserCache and store the returned "id" under "ID" in StringCache;
 * hxLogin then reads that cached user's chat credentials. The annotated views are bound when
 * setContentView runs in onCreateView, which also creates the Handler used by the platform
 * callback, so clicks and platform callbacks depend on onCreateView having run. When chat login
 * succeeds, the host activity finishes, either returning RESULT_OK or opening MainActivity.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.rallarex.android.common.Application;
import com.rallarex.android.common.BaseFragment;
import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.http.ResultCallBack;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.sharesdk.LoginUtils;
import com.rallarex.android.sharesdk.PlatformActionCallBack;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.entity.User;
import com.rallarex.android.wedding.client.utils.Validate;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 登录界面
 * 
 */
public class LoginFragment extends BaseFragment {

	public static final String TAG = "LOGINFRAGMENT";

	@FindViewById(id = R.id.mobile)
	private EditText mobileEt;

	@FindViewById(id = R.id.pwd)
	private EditText pwdEt;

	@FindViewById(id = R.id.login)
	private Button loginBtn;

	@FindViewById(id = R.id.forget_pwd)
	private TextView forgetPwdBtn;

	// 微博
	@FindViewById(id = R.id.weibo)
	private ImageView weiboBtn;
	// 微信
	@FindViewById(id = R.id.wechat)
	private ImageView wechatBtn;
	// QQ
	@FindViewById(id = R.id.qq)
	private ImageView qqBtn;

	/**
	 * Key of the last social button pressed ("weiboUid", "wxOpenid" or "qqOpenid"); the platform
	 * callback receives its own type argument, and that argument is what uniteLogin sends.
	 */
	String type;

	private WaitDialog waitDialog;

	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewRoot = setContentView(inflater, R.layout.fragment_login,
				container);

		// Html.fromHtml turns the <u> markup into underlined text, so the link-style label needs
		// no separate style.
		forgetPwdBtn.setText(Html.fromHtml("<u>忘记密码？</u>"));

		initView();

		handler = new Handler();

		return viewRoot;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// This dialog is only a placeholder; hxLogin replaces it with the one it shows, and
		// Login's callback dismisses whatever instance is current before that.
		waitDialog = new WaitDialog(mActivity);
		loginBtn.setOnClickListener(clickListener);
		forgetPwdBtn.setOnClickListener(clickListener);
		weiboBtn.setOnClickListener(clickListener);
		wechatBtn.setOnClickListener(clickListener);
		qqBtn.setOnClickListener(clickListener);
	}

	/**
	 * 环信登录
	 */
	private void hxLogin() {
		// Reads the user that Login or the platform callback cached just before, so
		// UserCache.putUser must run before this method is called.
		User user = UserCache.getUser();
		// The reference is reassigned on every call, so both chat callbacks dismiss the dialog
		// shown by the latest call.
		waitDialog = WaitDialog.show(mActivity);
		EMChatManager.getInstance().login(user.getHxId(),
				user.getHxPassword(), new EMCallBack() {// 回调
					@Override
					public void onSuccess() {
						waitDialog.dismiss();
						MainActivity.setNotifier();
						// The constant comes first in equals, so a missing extra counts as "not
						// EXIT": only an "EXIT" extra equal to "EXIT" opens MainActivity, and
						// every other case returns RESULT_OK to the caller.
						if ("EXIT".equals(mActivity.getIntent().getStringExtra("EXIT"))) {
							Intent intent = new Intent(mActivity,
									MainActivity.class);
							startActivity(intent);
							mActivity.finish();
						} else {
							mActivity.setResult(Activity.RESULT_OK);
							mActivity.finish();
						}
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						// On chat login failure the dialog closes and the user is told so; the
						// server login result stays in the cache.
						waitDialog.dismiss();
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								PrintUtil.ToastMakeText("登录失败，请重新登录");
							}
						});
					}
				});

	}

	/**
	 * 登录请求
	 */
	private void Login() {
		// Both fields are trimmed before any check, e.g. "  abc123 " becomes "abc123", which is 6
		// characters and passes the length check.
		String mobile = mobileEt.getText().toString().trim();
		String pwd = pwdEt.getText().toString().trim();
		// An invalid mobile number ends the attempt here without a toast from this method.
		if (Validate.isInvalidMobileNoHint(mobile)) {
			return;
		}
		// Example: "12345" has 5 characters and is rejected; an empty password also stops here
		// with this same message, since its length is 0.
		if (pwd.length() < 6) {
			PrintUtil.ToastMakeText("密码不能小于6位");
			return;
		}
		if (Validate.isEmpty(pwd)) {
			PrintUtil.ToastMakeText("请输入密码");
			return;
		}

		// Only the success callback is handled; the client type is sent as the fixed string
		// "ANDROID".
		UserBo.login(mobile, pwd, "ANDROID",
				new ResultCallBack() {

					@Override
					public void onSuccess(Result result) {
						waitDialog.dismiss();
						if (result.isSuccess()) {
							User user = JSONUtil.getObj(result.getData(),
									User.class);
							// The user must be cached before hxLogin, which reads its chat id and
							// password from UserCache.
							UserCache.putUser(user);
							hxLogin();
							// The id comes from the result's map, not the parsed User, and is
							// stored while the asynchronous chat login started by hxLogin is still
							// running.
							String id = result.getMap().get("id");
							StringCache.put("ID", id);
						} else {
							result.printError();
						}
					}
				});
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.weibo:
				type = "weiboUid";
				// Each social button records its key in type and passes it to the shared callback
				// before that platform's login begins.
				platformActionCallBack.setType(type);
				LoginUtils.weiboLogin(mActivity, platformActionCallBack);
				break;

			case R.id.wechat:
				type = "wxOpenid";
				platformActionCallBack.setType(type);
				LoginUtils.wechatLogin(mActivity, platformActionCallBack);
				break;

			case R.id.qq:
				type = "qqOpenid";
				platformActionCallBack.setType(type);
				LoginUtils.qqLogin(mActivity, platformActionCallBack);
				break;
			case R.id.login:
				Login();
				break;
			case R.id.forget_pwd:
				startActivity(new Intent(mActivity, ForgetPwdActivity.class));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One shared callback serves all three social logins; it sends the returned openId, type and
	 * nickname to the server and, on success, caches the user and starts the chat login.
	 */
	private PlatformActionCallBack platformActionCallBack = new PlatformActionCallBack() {
		@Override
		public void onComplete(final String openId, final String type,
				final String nickname) {
			PrintUtil.log(nickname);
			// The platform callback may run off the main thread, so the server request is posted
			// to the fragment's handler.
			handler.post(new Runnable() {
				@Override
				public void run() {
					// The server receives the platform key, the fixed client type "ANDROID", the
					// platform openId and the nickname.
					UserBo.uniteLogin(type, "ANDROID",
							openId, nickname, new ResultCallBack() {
								@Override
								public void onSuccess(Result result) {
									if (result.isSuccess()) {
										// The openId is kept as the USERNAME and the platform key
										// as the LOGINTYPE in Application.
										Application.put(
												Key.USERNAME,
												openId);
										Application.put(
												Key.LOGINTYPE,
												type);
										User user = JSONUtil.getObj(
												result.getData(), User.class);
										// On this path the cached user's phone is set to the
										// openId.
										user.setPhone(openId);
										UserCache.putUser(user);
										String id = result.getMap()
												.get("id");
										StringCache.put(
												"ID", id);
										// Unlike the password path, "ID" is already stored before
										// the chat login starts.
										hxLogin();
									} else {
										result.printError();
									}
								}
							});
				}
			});
		}
	};
}
