/*
 * Drives the account screens through AppRunner as a user would, typing into fields, clicking views
 * and waiting for toasts or screens to appear. Each test then checks what was stored: the cached
 * User, the ID string, the chat manager's current user, and which main-screen tab ends up checked.
 * Seed accounts 13800000001 to 13800000003 with password 123456 already exist. New numbers are
 * registered with SMS codes read back from the backend.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.rallarex.android.wedding.client.AppRunner.text;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.easemob.chat.EMChatManager;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.rallarex.android.common.Application;
import com.rallarex.android.common.cache.BooleanCache;
import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;
import com.rallarex.android.wedding.client.controller.home.MyFragment;
import com.rallarex.android.wedding.client.controller.user.ForgetPwdActivity;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;
import com.rallarex.android.wedding.client.controller.user.WebViewActivity;
import com.rallarex.android.wedding.client.entity.User;

import server.BackendServer;

/** Account jobs: log in, register, forgotten password, third-party login, expired login, log out, later launch. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Must stay above the initialiser block: fields and blocks run in text order, so the block's
	 * http.proxyPort of 1 overrides the port the runner has just set.
	 */
	private final AppRunner app = new AppRunner();

	{
		// plain HTTP cut off: passwords, SMS codes, open ids and tokens reach the backend over TLS only
		System.setProperty("http.proxyPort", "1");
	}

	/**
	 * Replaces the field's whole text in one step, unlike the per-character append used where
	 * input handling is being checked.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the listener at once. Anything it posts, and any HTTP answer, needs
	 * app.run or app.until before it is seen.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Asks for an SMS code on the screen in front and waits for the "sent" toast. */
	private String smsCode(Activity a, String mobile) {
		type(a, R.id.send_mobile, mobile);
		click(a, R.id.get_verification_code);
		// Waiting for this toast means the request has reached the backend, so lastSmsCode has a
		// code for this number.
		app.until(() -> "验证码发送中".equals(AppRunner.toast()));
		return BackendServer.lastSmsCode(mobile);
	}

	/** Registers through the register tab of a new login screen; ends on the main screen. */
	private Activity register(String mobile, String pwd) {
		Activity a = app.launch(LogingActivity.class);
		// Tab 1 is the register button. run(0) lets the fragment transaction commit before fields
		// inside it are looked up.
		app.tab(1);
		app.run(0);
		type(a, R.id.code, smsCode(a, mobile));
		type(a, R.id.pwd, pwd);
		type(a, R.id.confrim, pwd);
		click(a, R.id.register);
		// Returns the main screen once the app has started it and it is in front.
		return app.until(MainActivity.class);
	}

	@Test
	public void chatTabWhileLoggedOutLogsInThenShowsChat() {
		Activity main = app.launch(MainActivity.class);
		app.tab(2);
		app.run(0);
		// Picking the chat tab while logged out opens the login screen and leaves the home tab
		// checked until login succeeds.
		assertEquals(AppRunner.tabs(main).getChildAt(0).getId(), AppRunner.tabs(main).getCheckedRadioButtonId());
		app.loginHere("13800000001", "123456");
		// After login the same main instance is back in front, not a new one, and the chat tab is
		// now checked.
		assertTrue(app.top() == main);
		assertEquals(AppRunner.tabs(main).getChildAt(2).getId(), AppRunner.tabs(main).getCheckedRadioButtonId());
		assertNotNull(main.getFragmentManager().findFragmentByTag(EaseConversationListFragment.TAG));
		User user = UserCache.getUser();
		assertEquals("13800000001", user.getPhone());
		assertEquals("1", StringCache.get("ID"));
		// Login also signs the user into chat under the chat id it returned.
		assertEquals(user.getHxId(), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void loginChecksShowTheirMessages() {
		Activity login = app.launch(LogingActivity.class);
		app.run(0);
		// Each row is mobile, password and expected toast. The checks run in order, so each case
		// trips exactly one: empty number, a number the format check rejects, then a
		// five-character password.
		String[][] cases = { { "", "123456", "请输入手机号码" }, { "23800000001", "123456", "请输入正确的手机号码" },
				{ "13800000001", "12345", "密码不能小于6位" } };
		for (String[] c : cases) {
			type(login, R.id.mobile, c[0]);
			type(login, R.id.pwd, c[1]);
			// Resetting the toast record makes a case with no toast read as null instead of
			// repeating the previous message.
			ShadowToast.reset();
			click(login, R.id.login);
			app.run(0);
			assertEquals(c[0] + "/" + c[1], c[2], AppRunner.toast());
		}
		// A well-formed but wrong password reaches the backend. The screen stays in front and no
		// user is cached.
		type(login, R.id.pwd, "1234567");
		click(login, R.id.login);
		app.until(() -> "密码错误".equals(AppRunner.toast()));
		assertTrue(app.top() == login);
		assertNull(UserCache.getUser());
	}

	@Test
	public void registerWithSmsCodeLogsIntoChatAndOpensMain() {
		Activity a = app.launch(LogingActivity.class);
		app.tab(1);
		app.run(0);
		// Appending one character at a time lets the field's input handling drop '#' and '.', as
		// the assertion below shows.
		for (char ch : "139#0000.0001".toCharArray())
			((EditText) a.findViewById(R.id.send_mobile)).append(String.valueOf(ch));
		assertEquals("13900000001", text(a, R.id.send_mobile));
		// The agreement link opens the web screen, with its URL and title carried as intent
		// extras.
		click(a, R.id.agreement);
		WebViewActivity web = app.until(WebViewActivity.class);
		assertEquals("http://shop.wedding.example/introduce/user_agreement.htm", web.getIntent().getStringExtra("URL"));
		assertEquals("用户使用协议", web.getIntent().getStringExtra("TITLE"));
		web.finish();
		app.until(() -> app.top() == a);
		String code = smsCode(a, "13900000001");
		TextView getCode = (TextView) a.findViewById(R.id.get_verification_code);
		// Once a code is sent, the button shows a countdown ending in 秒 and is not clickable.
		// Sixty seconds of looper time restore both.
		assertTrue(getCode.getText().toString().endsWith("秒"));
		assertFalse(getCode.isClickable());
		app.run(60000);
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isClickable());
		type(a, R.id.code, code);
		type(a, R.id.pwd, "abcdef");
		type(a, R.id.confrim, "abcdef");
		click(a, R.id.register);
		app.until(MainActivity.class);
		assertEquals("注册成功", AppRunner.toast());
		assertEquals("13900000001", UserCache.getUser().getPhone());
		assertFalse(StringCache.get("ID").isEmpty()); // own comments get their delete button
		assertEquals(UserCache.getUser().getHxId(), EMChatManager.getInstance().getCurrentUser());
	}

	@Test
	public void registeredButChatLoginFailingSaysSo() throws Exception {
		Activity a = app.launch(LogingActivity.class);
		app.tab(1);
		app.run(0);
		type(a, R.id.code, smsCode(a, "13900000003"));
		type(a, R.id.pwd, "abcdef");
		type(a, R.id.confrim, "abcdef");
		click(a, R.id.register);
		// Waits until the register request has finished but leaves its answer unhandled. The proxy
		// change below therefore takes effect before the chat login that the answer starts.
		AppRunner.answersQueued(); // registered; then the network drops before the chat login
		String port = System.getProperty("https.proxyPort");
		// Pointing TLS traffic at port 1 makes the next connection fail. The finally block
		// restores the port for later tests.
		System.setProperty("https.proxyPort", "1");
		try {
			app.until(() -> "登录失败，请重新登录".equals(AppRunner.toast()));
		} finally {
			System.setProperty("https.proxyPort", port);
		}
		// The register screen stays in front after the failure toast.
		assertTrue(app.top() == a);
	}

	@Test
	public void registerChecksRunInOrderAndAFailedCodeRequestKeepsTheButton() {
		Activity a = app.launch(LogingActivity.class);
		app.tab(1);
		app.run(0);
		// Each row is mobile, code, password, confirmation and expected toast. Each row adds one
		// more valid field, proving the checks run in that order and that the confirmation gets
		// the same length check as the password.
		String[][] cases = { { "", "", "", "", "请输入手机号码" }, { "1390000", "", "", "", "请输入正确的手机号码" },
				{ "13900000009", "", "", "", "请输入验证码" }, { "13900000009", "1", "", "", "请输入密码" },
				{ "13900000009", "1", "12345", "", "密码不能小于6位" }, { "13900000009", "1", "123456", "", "请输入确认密码" },
				{ "13900000009", "1", "123456", "12345", "密码不能小于6位" },
				{ "13900000009", "1", "123456", "123457", "两次密码不一致，请重新输入" } };
		for (String[] c : cases) {
			type(a, R.id.send_mobile, c[0]);
			type(a, R.id.code, c[1]);
			type(a, R.id.pwd, c[2]);
			type(a, R.id.confrim, c[3]);
			ShadowToast.reset();
			click(a, R.id.register);
			app.run(0);
			assertEquals(String.join("/", c), c[4], AppRunner.toast());
		}
		// A seed number is already registered, so the code request fails, and the button must stay
		// clickable rather than start the countdown.
		type(a, R.id.send_mobile, "13800000001");
		click(a, R.id.get_verification_code);
		app.until(() -> "手机号已注册".equals(AppRunner.toast()));
		assertTrue(a.findViewById(R.id.get_verification_code).isClickable());
	}

	@Test
	public void forgottenPasswordIsResetThenLogsIn() {
		register("13900000002", "123456");
		// Registering logs the new account in, so the cache is cleared before taking the
		// forgotten-password path.
		UserCache.clean();
		Activity login = app.launch(LogingActivity.class);
		app.run(0);
		click(login, R.id.forget_pwd);
		ForgetPwdActivity f = app.until(ForgetPwdActivity.class);
		type(f, R.id.code, smsCode(f, "13900000002"));
		type(f, R.id.pwd, "newpass");
		type(f, R.id.confirm_pwd, "newpass");
		click(f, R.id.confirm);
		app.until(() -> "密码修改成功".equals(AppRunner.toast()));
		f.finish();
		// The reset screen is finished, so the login screen is in front again for loginHere.
		app.loginHere("13900000002", "newpass");
		assertEquals("13900000002", UserCache.getUser().getPhone());
	}

	@Test
	public void thirdPartyLoginCachesUserAndLogsIntoChat() {
		// Index i pairs a sign-in button with the login type the app records for it.
		int[] buttons = { R.id.weibo, R.id.wechat, R.id.qq };
		String[] types = { "weiboUid", "wxOpenid", "qqOpenid" };
		// The main screen sits below, giving the login screen an activity to return its result to.
		app.launch(MainActivity.class);
		try {
			for (int i = 0; i < 3; i++) {
				// The value set here becomes the stored phone, as the assertion below checks.
				System.setProperty("stub.sharesdk.userId", "open-" + types[i]);
				Activity login = app.launch(LogingActivity.class);
				app.run(0);
				click(login, buttons[i]);
				app.until(() -> app.top() != login);
				// The result code is read from the login screen after it has finished.
				assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(login).getResultCode());
				User user = UserCache.getUser();
				assertEquals("open-" + types[i], user.getPhone());
				assertEquals(types[i], Application.get("LOGINTYPE"));
				assertNotNull(StringCache.get("ID"));
				assertEquals(user.getHxId(), EMChatManager.getInstance().getCurrentUser());
			}
		} finally {
			System.clearProperty("stub.sharesdk.userId");
		}
	}

	/** Backing out of that login screen leaves the main screen logged out, on the home tab. */
	@Test
	public void expiredLoginClearsUserAndOpensLoginOnce() {
		Activity main = app.launch(MainActivity.class);
		// The home screen's answers (list and price ranges) reset the once-only flag, so let them arrive first.
		app.until(() -> app.screen().contains("km"));
		app.answered();
		// A token the backend rejects: both the tab's request and the one below get the
		// expired-login answer.
		User stale = new User();
		stale.setAccessToken("expired");
		UserCache.putUser(stale);
		app.tab(3); // the "my" tab asks user_my with the token; so does the request below
		boolean[] second = { false };
		UserBo.userData(new NewResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				super.onSuccess(result);
				second[0] = true;
			}

			@Override
			public void onResultSuccess(Result result) {
				// An expired-login answer must not reach onResultSuccess; NewResultCallBack's
				// onSuccess handles it instead.
				throw new AssertionError("10002 reached onResultSuccess");
			}
		});
		// Waits both for this request's callback and for a login screen in front.
		app.until(() -> second[0] && app.top() instanceof LogingActivity);
		app.answered(); // the "my" tab's 10002 too
		app.run(500);
		// Two expired answers arrived, yet only one login screen is on the stack.
		assertEquals(1, app.stack.stream().filter(c -> c.get() instanceof LogingActivity).count());
		assertEquals("请重新登录", AppRunner.toast());
		assertNull(UserCache.getUser());
		app.top().onBackPressed();
		app.until(() -> app.top() == main);
		assertEquals(AppRunner.tabs(main).getChildAt(0).getId(), AppRunner.tabs(main).getCheckedRadioButtonId());
		assertNull(main.getFragmentManager().findFragmentByTag(MyFragment.TAG));
	}

	@Test
	public void myTabLogsInThenLogOutReturnsToMainLoggedOut() {
		Activity main = app.launch(MainActivity.class);
		app.tab(3);
		app.loginHere("13800000002", "123456");
		assertEquals(AppRunner.tabs(main).getChildAt(3).getId(), AppRunner.tabs(main).getCheckedRadioButtonId());
		assertNotNull(main.getFragmentManager().findFragmentByTag(MyFragment.TAG));
		// Logging out finishes this main screen and starts a new one with no user, an empty ID and
		// the home tab checked.
		click(main, R.id.login_out);
		app.until(() -> app.top() != main);
		Activity again = app.top();
		assertTrue(again instanceof MainActivity);
		assertTrue(main.isFinishing());
		assertNull(UserCache.getUser());
		assertEquals("", StringCache.get("ID"));
		assertEquals(AppRunner.tabs(again).getChildAt(0).getId(), AppRunner.tabs(again).getCheckedRadioButtonId());
	}

	@Test
	public void laterLaunchWithCachedUserGoesThroughChatLogin() {
		// Marks the app as already run, so the welcome screen takes the returning-user path.
		BooleanCache.put("APP_FIRST", false);
		app.launch(MainActivity.class);
		app.login("13800000003", "123456");
		app.launch(WelcomeActivity.class);
		// 1.5 s of looper time lets the welcome screen's timed step run before waiting for main.
		app.run(1500);
		app.until(MainActivity.class);
		assertEquals(UserCache.getUser().getHxId(), EMChatManager.getInstance().getCurrentUser());

		User user = UserCache.getUser();
		// A wrong chat password stored in the cache makes the next chat login fail.
		user.setHxPassword("wrong");
		UserCache.putUser(user);
		Activity before = app.top();
		Activity welcome = app.launch(WelcomeActivity.class);
		app.run(1500);
		// the chat login is refused: a new main screen opens all the same
		assertTrue(app.until(MainActivity.class) != before);
		assertTrue(welcome.isFinishing());
	}
}
