package com.rallarex.android.wedding.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;

import net.tsz.afinal.FinalHttp;
import server.BackendServer;

/**
 * Runs the app as the system would under Robolectric: the backend replacement on this machine
 * (reached through https.proxyHost/https.proxyPort), each started activity built and stacked, results
 * handed back to the activity that asked for them, finished activities taken off.
 */
public class AppRunner {

	/**
	 * Static so that the next test's constructor can stop the previous test's server before it
	 * starts its own.
	 */
	private static BackendServer server;

	/** The user side of the backend replacement. */
	public static final String API = "http://api-user.bridal.example/";

	/**
	 * The front activity is at the head: push, peek and pop all work on the front.
	 */
	public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

	/** Activities that were started for a result, by the one below them. */
	private final Set<Activity> forResult = new HashSet<>();

	public AppRunner() {
		// Robolectric gives each test a new application but keeps the app's static singletons:
		// drop the ones that hold the previous test's context or activities.
		reset("com.rallarex.android.common.Application", "sp");
		reset("com.rallarex.android.common.cache.baseCache", "sharedPreferences");
		reset("com.rallarex.android.common.manager.ActivityManager", "instance");
		reset("com.rallarex.android.common.utils.IMGUtil", "imgUtils");
		reset("com.rallarex.android.wedding.client.controller.chat.push.PushHelper", "instance");
		// The chat replacement's statics outlive the test too, so each test starts logged out of
		// chat with no listeners.
		closeApp();
		// A fresh backend replacement per test, so no test sees another's accounts or data.
		if (server != null) {
			server.stop();
		}
		// Port 0 lets the server take any free port; the proxy properties below carry the real
		// ports.
		server = BackendServer.start(0);
		// Plain HTTP goes to port(), HTTPS to tlsPort(), so every request the app makes reaches
		// the replacement.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tlsPort()));
		// The located point as latitude, longitude and city name; a test overwrites or clears this
		// before starting the app to change what is located.
		System.setProperty("stub.location", "30.27,120.15,杭州市");
		System.setProperty("stub.getui.clientId", "cid-test");
	}

	/**
	 * Sets a static field to null. A renamed or missing field fails the constructor rather than
	 * leaving the previous test's state in place.
	 */
	private static void reset(String cls, String field) {
		try {
			Field f = Class.forName(cls).getDeclaredField(field);
			f.setAccessible(true);
			f.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The app's process ends: the chat replacement's login, listeners and EaseUI go (Robolectric keeps
	 * statics); its store of messages stays.
	 */
	public static void closeApp() {
		reset("com.easemob.easeui.controller.EaseUI", "instance");
		try {
			// Clearing the current user logs the chat replacement out.
			Field f = EMChatManager.class.getDeclaredField("currentUser");
			f.setAccessible(true);
			f.set(EMChatManager.getInstance(), null);
			// Listeners registered by the previous run's activities would otherwise still receive
			// messages.
			f = EMChatManager.class.getDeclaredField("listeners");
			f.setAccessible(true);
			((List<?>) f.get(EMChatManager.getInstance())).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Starts the given activity as a launcher would and follows what it starts. */
	public Activity launch(Class<? extends Activity> cls) {
		return start(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	public Activity start(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// As the system does, the front activity is paused and stopped before the new one is
			// created.
			if (!stack.isEmpty()) {
				stack.peek().pause().stop();
			}
			// setup() takes the new activity through create, start and resume, so it is in front
			// when this returns.
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
			stack.push(c);
			return c.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Logs in through the login screen as a user does (seed accounts 13800000001-3, password
	 * 123456) and returns once the screen has closed.
	 */
	public void login(String mobile, String pwd) {
		start(new Intent(RuntimeEnvironment.getApplication(), LogingActivity.class));
		loginHere(mobile, pwd);
	}

	/** Fills and sends the login form of the login screen the app opened; returns once it has closed. */
	public void loginHere(String mobile, String pwd) {
		LogingActivity login = until(LogingActivity.class);
		((EditText) login.findViewById(R.id.mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.pwd)).setText(pwd);
		login.findViewById(R.id.login).performClick();
		// Returns once the login screen is no longer in front; a login that keeps the screen open
		// times out after 10 s.
		until(() -> top() != login);
	}

	/** The screen's tab bar (its optionRg field: the home tab's filter panel also has an R.id.option group). */
	public static RadioGroup tabs(Activity a) {
		try {
			Field f = a.getClass().getDeclaredField("optionRg");
			f.setAccessible(true);
			return (RadioGroup) f.get(a);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Clicks tab i of the front screen's tab bar (main screen: 首页, 作品, 聊天, 我). */
	public void tab(int i) {
		tabs(top()).getChildAt(i).performClick();
	}

	/** What the library does when a pull is released: the pulled end is the current mode, state REFRESHING, listener called. */
	@SuppressWarnings("unchecked")
	public static void pull(PullToRefreshListView lv, Mode mode) {
		try {
			Field m = PullToRefreshBase.class.getDeclaredField("mCurrentMode");
			m.setAccessible(true);
			m.set(lv, mode);
			// setState takes a varargs boolean[], so reflection must be handed a single array.
			Method state = PullToRefreshBase.class.getDeclaredMethod("setState", State.class, boolean[].class);
			state.setAccessible(true);
			state.invoke(lv, State.REFRESHING, new boolean[] { false });
			Field l = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			l.setAccessible(true);
			((OnRefreshListener<ListView>) l.get(lv)).onRefresh(lv);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The list scrolled to its last row and left there (its scroll listener sees the last row, then idle); the load-more footer waits 2 s. */
	public void scrollToEnd(ListView lv) {
		AbsListView.OnScrollListener l = shadowOf(lv).getOnScrollListener();
		int n = lv.getAdapter().getCount();
		// first 0, visible n, total n: every row counts as shown, so the listener sees the last
		// row reached.
		l.onScroll(lv, 0, n, n);
		l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Lets the footer's 2 s delay elapse and handles what it starts.
		run(2000);
	}

	/** A form POST to the backend replacement (through the same proxy settings as the app). */
	public static JSONObject post(String url, String... kv) {
		try {
			StringBuilder body = new StringBuilder();
			// kv alternates keys and values, and only values are encoded: ("mobile",
			// "13800000001", "pwd", "123456") gives mobile=13800000001&pwd=123456. An odd count
			// throws, wrapped as IllegalStateException.
			for (int i = 0; i < kv.length; i += 2)
				body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// Setting doOutput turns the request into a POST.
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text the view with that id shows, in the screen or under v. */
	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The list's own rows (its adapter without header and footer views). */
	public static Adapter rows(ListView lv) {
		Adapter a = lv.getAdapter();
		// Header and footer views take positions in the wrapping adapter; unwrapping makes index 0
		// the first data row.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** The text of the last toast shown. */
	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity in front, null when none is left. */
	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** Runs the main looper for the given time, then follows started and finished activities. */
	public void run(long millis) {
		// idleFor moves the looper's clock forward, so messages posted with a delay up to millis
		// run, such as the welcome screen's pause.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		follow();
	}

	/** Runs until the condition holds (HTTP answers arrive on the main looper), at most 10 s. */
	public void until(BooleanSupplier done) {
		// A wall-clock deadline, because answers come from real worker threads and not from the
		// looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// run(0) handles messages already due and follows activities, without moving the
			// clock.
			run(0);
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out; top activity " + top().getClass().getSimpleName() + "\n" + screen());
			}
			try {
				// Gives the worker threads time to post their answers.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Waits until the app has no request in flight (afinal's worker pool idle over three looks) and
	 * the answers have been handled.
	 */
	public void answered() {
		ThreadPoolExecutor pool = pool();
		int[] idle = { 0 };
		// One look per loop. A busy look resets the count, so three idle looks in a row are
		// needed; a handled answer may start the next request just after one idle look. The array
		// lets the lambda keep the count.
		until(() -> (idle[0] = pool.getActiveCount() == 0 ? idle[0] + 1 : 0) >= 3);
	}

	/**
	 * Waits, at most 10 s, until the app has no request in flight, leaving the answers queued on the
	 * main looper: what the user does next happens before the screen hears them.
	 */
	public static void answersQueued() throws InterruptedException {
		ThreadPoolExecutor pool = pool();
		long end = System.currentTimeMillis() + 10000;
		// No run() here: the main looper is not idled, so answers stay queued until the caller
		// runs it.
		for (int idle = 0; idle < 3; idle = pool.getActiveCount() == 0 ? idle + 1 : 0) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("requests still in flight");
			Thread.sleep(20);
		}
	}

	private static ThreadPoolExecutor pool() {
		try {
			// afinal's shared static executor runs every FinalHttp request.
			Field f = FinalHttp.class.getDeclaredField("EXECUTOR");
			f.setAccessible(true);
			return (ThreadPoolExecutor) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits until the given activity is in front. */
	public <T extends Activity> T until(Class<T> cls) {
		// top() is null on an empty stack, and isInstance(null) is false.
		until(() -> !stack.isEmpty() && cls.isInstance(top()));
		return cls.cast(top());
	}

	public void follow() {
		// Repeats until a pass changes nothing, since a newly started, resumed or result-receiving
		// activity may start or finish another.
		boolean changed = true;
		while (changed) {
			changed = false;
			// Idling first lets queued startActivity and finish calls happen before the stack is
			// examined.
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				// The for-result record is kept apart from the plain one; the activity counts as
				// started for a result only when both records carry the same intent.
				IntentForResult r = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult();
				Activity started = start(next);
				if (r != null && r.intent.filterEquals(next)) {
					forResult.add(started);
				}
				changed = true;
				continue;
			}
			// Only the front activity is checked; one finishing lower down stays until it reaches
			// the front.
			if (!stack.isEmpty() && top().isFinishing()) {
				ActivityController<? extends Activity> done = stack.pop();
				Activity finished = done.get();
				done.pause().stop().destroy();
				if (!stack.isEmpty()) {
					Activity parent = top();
					// The result reaches the parent before it restarts and resumes, the order the
					// system uses, and only for activities started for a result.
					if (forResult.remove(finished))
						shadowOf(parent).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
							shadowOf(finished).getResultIntent());
					stack.peek().restart().resume();
				}
				changed = true;
			}
		}
	}

	/** The texts the front screen shows, one per line, in view order. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		texts(top().getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		// Hidden and gone views and everything under them are left out.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			// Each row is built anew with no recycled view, so rows scrolled off screen are listed
			// as well; "- " marks the start of a row.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				sb.append("- ");
				texts(list.getAdapter().getView(i, null, list), sb);
			}
			// The AdapterView's own children are not walked, so shown rows are not listed twice.
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb);
			}
		}
	}
}
