/*
 * Drives the app's personal tab and the screens it opens under Robolectric, using an AppRunner
 * instance for launching, login, waiting and screen text. Each test starts through my(), which
 * logs a seeded account in, opens the fourth tab and can tap one entry, and then gets the
 * resulting activity from app.top(). Tests act on views and dialogs, wait with app.until or
 * app.answered, and then check both the views and the stub API, which they call directly through
 * post() with the logged-in user's token. Some tests set system properties to shape server paging,
 * the upload target or the network. One test starts a separate storage server process and reads
 * its log on another thread.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallarex.android.wedding.client.AppRunner.API;
import static com.rallarex.android.wedding.client.AppRunner.post;
import static com.rallarex.android.wedding.client.AppRunner.rows;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.model.EaseNotifier;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.controller.user.AboutActivity;
import com.rallarex.android.wedding.client.controller.user.AppointmentRecordActivity;
import com.rallarex.android.wedding.client.controller.user.BindActivity;
import com.rallarex.android.wedding.client.controller.user.CityActivity;
import com.rallarex.android.wedding.client.controller.user.CollectionActivity;
import com.rallarex.android.wedding.client.controller.user.FeedbackActivity;
import com.rallarex.android.wedding.client.controller.user.FollowActivity;
import com.rallarex.android.wedding.client.controller.user.MessageActivity;
import com.rallarex.android.wedding.client.controller.user.MyReplyActivity;
import com.rallarex.android.wedding.client.controller.user.ReplyWorkDetailsActivity;
import com.rallarex.android.wedding.client.controller.user.UpdataNameActivity;
import com.rallarex.android.wedding.client.controller.user.UserActivity;
import com.rallarex.android.wedding.client.controller.user.WebViewActivity;
import com.rallarex.android.wedding.client.controller.user.WorkDetailsActivity;

/** The "my" tab and the screens it opens: profile, avatar upload, appointments, replies, lists, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own AppRunner.
	 */
	private final AppRunner app = new AppRunner();
	/**
	 * Set by my() and used later to find views on the main screen, such as R.id.cache or
	 * R.id.appointment; it is null until my() has run.
	 */
	private MainActivity main;

	/** Logs in with the seed account, opens the 我 tab and, unless 0, taps the given entry. */
	private Activity my(String mobile, int entry) {
		main = (MainActivity) app.launch(MainActivity.class);
		app.login(mobile, "123456");
		app.tab(3);
		// Lets the tab's work settle before an entry is tapped or the caller reads the views.
		app.run(0);
		if (entry != 0) {
			// entry is a view id on the main screen; the click opens a child screen, which
			// app.top() returns for the caller to cast.
			main.findViewById(entry).performClick();
			app.run(0);
		}
		return app.top();
	}

	/**
	 * Only valid after a login; tests use it to call the API directly as the same user the app is
	 * signed in as.
	 */
	private static String token() {
		return UserCache.getUser().getAccessToken();
	}

	/**
	 * Builds row i from the list's adapter with no recycled view, so it reflects the adapter's
	 * current data rather than what is laid out on screen.
	 */
	private static View row(ListView list, int i) {
		return rows(list).getView(i, null, list);
	}

	/**
	 * Asserts that the latest dialog is still showing, so that a dismissed dialog fails the test
	 * instead of yielding views from a closed window.
	 */
	private static View dialogView(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		return d.findViewById(id);
	}

	@Test
	public void myTabShowsUserDataClearsCacheAndOpensHelp() throws Exception {
		// Entry 0 stays on the tab without opening any child screen.
		my("13800000001", 0);
		app.until(() -> app.screen().contains("小明"));
		File images = new File(IMGUtil.IMGPATH);
		app.until(() -> images.list() != null && images.list().length > 0); // pictures shown are stored there
		app.answered(); // every picture written before the size is measured and the cache cleared
		// A 3 KB file in the app's cache directory means the measured size cannot be zero before
		// cleaning.
		File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
		try (OutputStream out = new FileOutputStream(junk)) {
			out.write(new byte[3 * 1024]);
		}
		app.tab(0);
		app.tab(3); // the size is measured when the tab opens
		app.run(0);
		TextView cache = main.findViewById(R.id.cache);
		// "3.00KB" would be the junk file alone, so a different text shows that the picture folder
		// is measured as well.
		assertNotEquals("3.00KB", cache.getText().toString()); // the stored pictures count on top of the 3 KB
		main.findViewById(R.id.clean).performClick();
		// Cleaning asks for confirmation in a dialog; after confirming, the label, the junk file
		// and the picture folder are all checked.
		dialogView(R.id.confirm).performClick();
		assertEquals("0K", cache.getText().toString());
		assertFalse(junk.exists());
		assertEquals(0, images.list().length);
		main.findViewById(R.id.help).performClick();
		// Help opens a web screen whose WebView must have loaded the help page, checked through
		// the shadow's last loaded URL.
		WebViewActivity web = app.until(WebViewActivity.class);
		assertEquals("http://wedding-shop.example/introduce/help.htm", shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(app.screen().contains("帮助"));
	}

	@Test
	public void profileFieldsAreSavedAndShownAgain() {
		UserActivity user = (UserActivity) my("13800000003", R.id.to_user);
		// Earlier runs may have left either nickname, so either one is accepted.
		app.until(() -> app.screen().contains("阿强") || app.screen().contains("阿强2"));
		// nickname
		user.findViewById(R.id.name_layout).performClick();
		UpdataNameActivity rename = app.until(UpdataNameActivity.class);
		EditText name = rename.findViewById(R.id.name);
		shadowOf(rename).setCurrentFocus(name); // the user taps into the field
		// nanoTime % 1000 gives a suffix from 0 to 999, so the new name usually differs from the
		// stored one; an unchanged nickname is refused, as the next test shows.
		name.setText("阿强" + System.nanoTime() % 1000);
		String nick = name.getText().toString();
		rename.findViewById(R.id.submit).performClick();
		app.until(UserActivity.class);
		assertEquals(nick, ((TextView) user.findViewById(R.id.name)).getText().toString());
		// sex: pick the other one
		boolean male = "男".equals(((TextView) user.findViewById(R.id.sex)).getText().toString());
		user.findViewById(R.id.sex_layout).performClick();
		dialogView(male ? R.id.sex_woman : R.id.sex_man).performClick();
		app.until(() -> "保存成功".equals(AppRunner.toast()));
		// birthday 1995-5-20 (金牛座) and wedding day 2030-6-1 on the number pickers
		pickDate(user, R.id.birthday_layout, 1995, 5, 20);
		assertEquals("金牛座", ((TextView) user.findViewById(R.id.constellation)).getText().toString());
		app.until(() -> "生日修改成功".equals(AppRunner.toast()));
		pickDate(user, R.id.schedule_layout, 2030, 6, 1);
		app.until(() -> "婚期修改成功".equals(AppRunner.toast()));
		// hometown
		user.findViewById(R.id.city_layout).performClick();
		CityActivity city = app.until(CityActivity.class);
		// The same alternation as for sex: move to whichever of the two cities is not shown now.
		String town = "杭州市".equals(((TextView) user.findViewById(R.id.city)).getText().toString()) ? "上海市" : "杭州市";
		ListView list = city.findViewById(R.id.city_list);
		// Rows are matched by their city text, and the click position adds the header count
		// because list positions include headers while adapter indexes do not.
		for (int i = 0; i < rows(list).getCount(); i++)
			if (town.equals(((TextView) row(list, i).findViewById(R.id.city)).getText().toString())) {
				list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i);
				break;
			}
		app.until(UserActivity.class);
		app.until(() -> "地址修改成功".equals(AppRunner.toast()));
		// reopened: everything comes back from the server
		user.finish();
		app.run(0);
		main.findViewById(R.id.to_user).performClick();
		app.until(UserActivity.class);
		// The snapshot waits for the new nickname, so that the whole profile has loaded before it
		// is taken.
		app.until(() -> app.screen().contains(nick));
		String shown = app.screen();
		assertTrue(shown, shown.contains(male ? "女" : "男") && shown.contains("1995-05-20") && shown.contains("金牛座")
				&& shown.contains("2030-06-01") && shown.contains(town));
	}

	/**
	 * Sets the dialog's year, month and day pickers directly and confirms; the month is passed as
	 * shown to the user, so (1995, 5, 20) is expected back as "1995-05-20".
	 */
	private void pickDate(Activity user, int row, int y, int m, int d) {
		user.findViewById(row).performClick();
		((net.simonvt.numberpicker.NumberPicker) dialogView(R.id.np_year)).setValue(y);
		((net.simonvt.numberpicker.NumberPicker) dialogView(R.id.np_month)).setValue(m);
		((net.simonvt.numberpicker.NumberPicker) dialogView(R.id.np_day)).setValue(d);
		dialogView(R.id.confirm).performClick();
	}

	@Test
	public void profileRulesRefuseFutureBirthdayAndUnchangedNickname() {
		UserActivity user = (UserActivity) my("13800000003", R.id.to_user);
		app.until(() -> ((TextView) user.findViewById(R.id.mobile)).length() > 0);
		// The stored birthday is fetched before the attempt so that it can be compared afterwards.
		String before = post(API + "my/user_my.htm", "accessToken", token()).getJSONObject("data").getString("birthday");
		pickDate(user, R.id.birthday_layout, 2100, 1, 1);
		// The toast is checked right after the confirm click, with no wait in between.
		assertEquals("生日修改失败,出生日期不能大于当前时间", AppRunner.toast());
		// Waits for any outstanding answers so that the second fetch sees the final server state.
		app.answered();
		// An unchanged birthday shows that the refused date was never saved.
		assertEquals(before, post(API + "my/user_my.htm", "accessToken", token()).getJSONObject("data").getString("birthday"));
		String nick = ((TextView) user.findViewById(R.id.name)).getText().toString();
		user.findViewById(R.id.name_layout).performClick();
		UpdataNameActivity rename = app.until(UpdataNameActivity.class);
		((EditText) rename.findViewById(R.id.name)).setText(nick);
		shadowOf(rename).setCurrentFocus(rename.findViewById(R.id.name));
		rename.findViewById(R.id.submit).performClick();
		assertEquals("您所输入的昵称已存在，请重新输入", AppRunner.toast());
		// After the refusal the rename screen stays open for another try.
		assertFalse(rename.isFinishing());
	}

	@Test
	public void avatarFromGalleryIsUploadedToStorageSavedAndShown() throws Exception {
		// Starts oss.StorageServer in a child JVM on the test classpath with a keystore path and
		// its password; stderr is merged into stdout so that one reader sees everything.
		Process storage = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"oss.StorageServer", "target/oss/storage.p12", "changeit").redirectErrorStream(true).start();
		List<String> log = new CopyOnWriteArrayList<>();
		try {
			BufferedReader out = new BufferedReader(new InputStreamReader(storage.getInputStream(), StandardCharsets.UTF_8));
			// The first output line carries the port after a five-character prefix, hence
			// substring(5).
			String port = out.readLine().substring(5);
			// The other lines are drained on another thread into a CopyOnWriteArrayList, so the
			// test thread can scan the log while lines are still being added.
			new Thread(() -> out.lines().forEach(log::add)).start();
			UserActivity user = (UserActivity) my("13800000002", R.id.to_user);
			// Set after login, so that only requests from this point on go to the local storage.
			System.setProperty("stub.server.upstream", "127.0.0.1:" + port);
			pickAvatar(user);
			app.until(() -> "图片上传成功".equals(AppRunner.toast()));
			app.until(() -> log.stream().anyMatch(l -> l.startsWith("PUT "))); // the storage's own line, read on another thread
			String put = log.stream().filter(l -> l.startsWith("PUT /service/intro/")).findFirst().orElse(null);
			assertNotNull(String.valueOf(log), put);
			// The key is the PUT path without its leading slash: for "PUT /service/intro/a.png
			// ..." it is "service/intro/a.png".
			String key = put.split(" ")[1].substring(1);
			String url = post(API + "my/user_my.htm", "accessToken", token()).getJSONObject("data").getString("avatarUrl");
			// The saved avatar URL must be the bucket host followed by exactly the key the storage
			// received.
			assertEquals("https://wedding-img.oss-cn-hangzhou.aliyuncs.com/" + key, url);
			user.finish();
			app.run(0);
			// The profile is reopened only after these answers, so it can reuse the picture that
			// is already in memory.
			app.answered(); // the my tab's answer and its picture first: the profile then shows it from the memory cache
			main.findViewById(R.id.to_user).performClick();
			android.widget.ImageView head = app.until(UserActivity.class).findViewById(R.id.uploadVideoIv);
			android.widget.ImageView icon = main.findViewById(R.id.user_icon);
			// Waits until the storage logs a GET of that key; after that the check requires the
			// very same Bitmap object in both views, and a width that divides 96 (96, 48, 32, 24
			// and so on) allows for sampling.
			app.until(() -> log.contains("GET /" + key + " 0"));
			// the 96x96 crop, served back by the storage (FinalBitmap may sample it down): the picture the my tab got for
			// that URL, which may be set while the screen is still being built
			app.until(() -> head.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) head.getDrawable()).getBitmap() == ((RoundedDrawable) icon.getDrawable()).getSourceBitmap()
					&& 96 % ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 0);
		} finally {
			// Runs even when an assertion fails, so the property does not reach later tests and
			// the child process does not outlive the test.
			System.clearProperty("stub.server.upstream");
			storage.destroy();
		}
	}

	@Test
	public void avatarUploadWithoutNetworkSaysItFailed() throws Exception {
		UserActivity user = (UserActivity) my("13800000002", R.id.to_user);
		// The profile's own requests finish before the network is cut, so only the upload fails.
		app.answered();
		System.setProperty("https.proxyPort", "1"); // the network is down
		pickAvatar(user);
		app.until(() -> "图片上传失败,请重新上传".equals(AppRunner.toast()));
		// The upload progress layout is hidden again after the failure.
		assertEquals(View.GONE, user.findViewById(R.id.start_layout).getVisibility());
	}

	/** Taps the avatar, picks a picture in the gallery; the crop writes its output where it was asked to. */
	private void pickAvatar(Activity user) throws Exception {
		user.findViewById(R.id.head_layout).performClick();
		dialogView(R.id.photo_album).performClick();
		app.run(0);
		// A 128x96 PNG in the files directory is returned as the gallery's pick.
		File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
		ImageIO.write(new BufferedImage(128, 96, BufferedImage.TYPE_INT_RGB), "png", picked);
		// The order matters: the gallery answer is what makes the app ask for a crop, which is
		// answered next with no result data.
		answer(user, Intent.ACTION_GET_CONTENT, new Intent().setData(Uri.fromFile(picked)));
		answer(user, "com.android.camera.action.CROP", null);
	}

	/** Plays the outside app that was asked for a picture: writes a PNG to its output if any, returns RESULT_OK. */
	private void answer(Activity user, String action, Intent result) throws Exception {
		// Entries are read until one has the wanted action; every entry read is consumed, so
		// unrelated earlier requests are dropped on the way.
		IntentForResult r = shadowOf(user).getNextStartedActivityForResult();
		while (r != null && !action.equals(r.intent.getAction()))
			r = shadowOf(user).getNextStartedActivityForResult();
		// Fails with the action as its message when no request with that action was started.
		assertNotNull(action, r);
		// Only requests that passed EXTRA_OUTPUT get a file written; the crop expects its 96x96
		// result there.
		Uri output = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			// The parent folders are created first, because ImageIO cannot write into a folder
			// that does not exist.
			new File(output.getPath()).getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB), "png", new File(output.getPath()));
		}
		// Delivers RESULT_OK with the given data, or null for the crop, and then runs pending work
		// so the app reacts to it.
		shadowOf(user).receiveResult(r.intent, Activity.RESULT_OK, result);
		app.run(0);
	}

	@Test
	public void appointmentsTabsCancelAndEvaluate() {
		my("13800000001", 0);
		// Two appointments are made through the API; the second is then marked as met through the
		// admin endpoint, so each tab has a known row.
		String ask = post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "1").getJSONObject("data").getString("id");
		String met = post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "2").getJSONObject("data").getString("id");
		post("http://api.bridal.example/admin/appointment_meet.htm?appointmentId=" + met);
		main.findViewById(R.id.appointment).performClick();
		AppointmentRecordActivity rec = app.until(AppointmentRecordActivity.class);
		ListView list = rec.findViewById(R.id.listView);
		RadioGroup tabs = rec.findViewById(R.id.option);
		// At least two rows, because the account may already hold appointments from other tests.
		app.until(() -> rows(list).getCount() >= 2);
		// tab 已见: only met ones; evaluate ours with 4 stars, two tags and a text
		tabs.getChildAt(2).performClick();
		app.until(() -> rows(list).getCount() == 1 && state(list, 0).equals("已见")); // the tab's own answer
		// Rows are found by appointment id, which the row's photo view carries as its tag.
		int i = index(list, met);
		row(list, i).findViewById(R.id.evaluate).performClick();
		((RatingBar) dialogView(R.id.score)).setRating(4);
		assertEquals("很准时", ((CheckBox) dialogView(R.id.tag2)).getText().toString());
		((CheckBox) dialogView(R.id.tag2)).setChecked(true);
		((CheckBox) dialogView(R.id.tag4)).setChecked(true);
		((EditText) dialogView(R.id.content)).setText("拍得很好");
		dialogView(R.id.confirm).performClick();
		// The rated row's state text changes once the evaluation has been saved.
		app.until(() -> state(list, i).equals("已评论"));
		// Reads the first evaluation of server 2; the tags text is the labels of tag2 and tag4
		// joined by a comma.
		JSONObject ev = post(API + "server/server_evaluate.htm", "serverId", "2", "pageNum", "0").getJSONArray("data").getJSONObject(0);
		assertEquals("4|很准时,非常聊的来|拍得很好", ev.getString("score") + "|" + ev.getString("tags") + "|" + ev.getString("content"));
		// tab 已约: cancel ours, it leaves the tab and shows under 已取消
		tabs.getChildAt(1).performClick();
		app.until(() -> index(list, ask) >= 0);
		// On this tab the same button cancels the appointment, which then leaves the list.
		row(list, index(list, ask)).findViewById(R.id.evaluate).performClick();
		app.until(() -> index(list, ask) < 0);
		tabs.getChildAt(3).performClick();
		app.until(() -> index(list, ask) >= 0 && state(list, index(list, ask)).equals("已取消约见"));
		tabs.getChildAt(0).performClick();
		// The first tab lists every state, and the met appointment shows there as evaluated.
		app.until(() -> index(list, met) >= 0 && state(list, index(list, met)).equals("已评论"));
	}

	/**
	 * Reads the status text of row i from a freshly built row view.
	 */
	private static String state(ListView list, int i) {
		return ((TextView) row(list, i).findViewById(R.id.state)).getText().toString();
	}

	/**
	 * A linear search matching the photo view's tag against the id; it returns -1 when no row
	 * matches.
	 */
	private static int index(ListView list, String appointmentId) {
		for (int i = 0; i < rows(list).getCount(); i++)
			if (appointmentId.equals(row(list, i).findViewById(R.id.photo).getTag()))
				return i;
		return -1;
	}

	@Test
	public void appointmentsLoadMoreStartsAgainAfterATabSwitch() {
		// With a page size of one, each load returns one row, so the page number asked for becomes
		// visible in the row count.
		System.setProperty("stub.server.pageSize", "1");
		try {
			my("13800000003", 0);
			post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "1");
			post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "2");
			main.findViewById(R.id.appointment).performClick();
			AppointmentRecordActivity rec = app.until(AppointmentRecordActivity.class);
			ListView list = rec.findViewById(R.id.listView);
			app.until(() -> rows(list).getCount() == 1);
			app.scrollToEnd(list);
			app.until(() -> rows(list).getCount() == 2);
			// Remembers the second row's appointment id to compare after the tab switch.
			Object second = row(list, 1).findViewById(R.id.photo).getTag();
			((RadioGroup) rec.findViewById(R.id.option)).getChildAt(1).performClick();
			app.answered();
			((RadioGroup) rec.findViewById(R.id.option)).getChildAt(0).performClick();
			app.answered(); // tab 0's own page 0: tab 1's list has one row too
			assertEquals(1, rows(list).getCount());
			app.scrollToEnd(list);
			app.until(() -> rows(list).getCount() == 2);
			// The next load-more returns the same second row, which shows that page 1 was asked
			// for again and not page 2.
			assertEquals(second, row(list, 1).findViewById(R.id.photo).getTag());
		} finally {
			System.clearProperty("stub.server.pageSize");
		}
	}

	@Test
	public void appointmentCancelledWhileTheNewTabLoadsLeavesTheRightRow() throws Exception {
		my("13800000002", 0);
		String a = post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "1").getJSONObject("data").getString("id");
		Thread.sleep(5); // newest first: 已见 one, b, a
		String b = post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "2").getJSONObject("data").getString("id");
		Thread.sleep(5);
		String met = post(API + "appointment/create_appointment.htm", "accessToken", token(), "serverId", "3").getJSONObject("data").getString("id");
		post("http://api.bridal.example/admin/appointment_meet.htm?appointmentId=" + met);
		main.findViewById(R.id.appointment).performClick();
		// All three appointments must be listed before the tab is switched.
		ListView list = app.until(AppointmentRecordActivity.class).findViewById(R.id.listView);
		app.until(() -> rows(list).getCount() == 3);
		// tab 已约 is tapped; before its list shows, b is cancelled in the list still shown
		AppRunner.tabs(app.top()).getChildAt(1).performClick();
		AppRunner.answersQueued();
		row(list, index(list, b)).findViewById(R.id.evaluate).performClick();
		app.answered();
		// After the new tab's answer only one row remains, and it is a, so the cancel removed b
		// and not whichever row sat at b's old index.
		assertEquals(1, rows(list).getCount());
		assertEquals(0, index(list, a));
	}

	@Test
	public void myRepliesPageOpenDetailsAndRefresh() throws Exception {
		// A second account's token comes from a direct login, so its replies reach the user who is
		// signed in below.
		String other = post(API + "login.htm", "mobile", "13800000003", "password", "123456").getJSONObject("data").getString("accessToken");
		// Eleven replies are one more than the first page of ten, so a load-more has rows to add.
		for (int i = 0; i < 11; i++)
			post(API + "work/replycommet.htm", "accessToken", other, "productionId", "1", "replyId", "2", "content", "回复" + i);
		MyReplyActivity replies = (MyReplyActivity) my("13800000002", R.id.my_reply);
		ListView list = replies.findViewById(R.id.listview);
		app.until(() -> rows(list).getCount() == 10);
		app.scrollToEnd(list);
		app.until(() -> rows(list).getCount() > 10);
		int total = rows(list).getCount();
		String latest = post(API + "work/replycommet.htm", "accessToken", other, "productionId", "1", "replyId", "2", "content", "最新回复").getJSONObject("data").getString("id");
		// Calls the screen's reload method directly, as a pull-to-refresh would.
		replies.myReply();
		app.until(() -> app.screen().contains("最新回复"));
		// The refresh shows page 0 only, ten rows, with the newest reply among them.
		assertEquals(10, rows(list).getCount());
		assertTrue(total >= 12);
		list.performItemClick(row(list, 0), 0, 0);
		ReplyWorkDetailsActivity details = app.until(ReplyWorkDetailsActivity.class);
		assertEquals("1", details.getIntent().getStringExtra("ID"));
		// The details screen gets the production id and the id of the tapped row's own comment.
		assertEquals(latest, details.getIntent().getStringExtra("REPLYID")); // the row's own comment, not the one it answers
		// page 0 again after the refresh: the next load-more asks for page 1, not page 2
		app.scrollToEnd(list);
		// Page 0 plus page 1 now gives one more row than before, the new reply included.
		app.until(() -> rows(list).getCount() == total + 1);
	}

	@Test
	public void favouritesListOpenAndRemove() {
		my("13800000001", 0);
		// Production 2 is added as a favourite through the API, so the list has a known entry.
		post(API + "work/add_favorites.htm", "accessToken", token(), "productionId", "2");
		main.findViewById(R.id.ollection).performClick();
		CollectionActivity fav = app.until(CollectionActivity.class);
		ListView list = fav.findViewById(R.id.listview);
		app.until(() -> rows(list).getCount() > 0);
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("2", app.until(WorkDetailsActivity.class).getIntent().getStringExtra("ID"));
		app.top().finish();
		app.until(CollectionActivity.class);
		int n = rows(list).getCount();
		row(list, 0).findViewById(R.id.delete).performClick();
		// The row's delete button removes it from the list once the server has answered.
		app.until(() -> rows(list).getCount() == n - 1);
		assertEquals("已取消收藏", AppRunner.toast());
		// The server's favourites page 0 is searched as JSON text for an entry with id 2.
		assertFalse(post(API + "my/my_favorites.htm", "accessToken", token(), "pageNum", "0").toString().contains("\"id\":\"2\""));
	}

	@Test
	public void followsListOpenAndUnfollow() {
		my("13800000001", 0);
		// Server 3 is followed through the API, so the list has a known entry.
		post(API + "work/add_sns.htm", "accessToken", token(), "serverId", "3");
		main.findViewById(R.id.follow).performClick();
		FollowActivity follow = app.until(FollowActivity.class);
		ListView list = follow.findViewById(R.id.listview);
		app.until(() -> rows(list).getCount() > 0);
		list.performItemClick(row(list, 0), 0, 0);
		assertEquals("3", app.until(OccupationDetailActivity.class).getIntent().getStringExtra("ID"));
		app.top().finish();
		app.until(FollowActivity.class);
		int n = rows(list).getCount();
		// The row's follow button unfollows, and the row leaves the list.
		row(list, 0).findViewById(R.id.follow).performClick();
		app.until(() -> rows(list).getCount() == n - 1);
		JSONArray left = post(API + "/my/sns_list.htm", "accessToken", token(), "pageNum", "0").getJSONArray("data");
		// The server's follow list must no longer contain the unfollowed server.
		assertFalse(left.toString().contains("\"id\":\"3\""));
	}

	@Test
	public void feedbackNeedsContentThenIsSent() {
		FeedbackActivity fb = (FeedbackActivity) my("13800000001", R.id.feedback);
		// An empty submit is refused with a toast and sends nothing.
		fb.findViewById(R.id.submit).performClick();
		assertEquals("请输入反馈内容", AppRunner.toast());
		((EditText) fb.findViewById(R.id.content)).setText("希望多些化妆师");
		((EditText) fb.findViewById(R.id.contact)).setText("13900000000");
		fb.findViewById(R.id.submit).performClick();
		// A successful send closes the screen, so the test waits for it to be destroyed.
		app.until(() -> fb.isDestroyed());
		assertEquals("感谢您的反馈", AppRunner.toast());
	}

	@Test
	public void pushSettingsAreSavedAndChatNotifierFollows() throws Exception {
		MessageActivity msg = (MessageActivity) my("13800000001", R.id.message);
		ToggleButton chat = msg.findViewById(R.id.chat);
		assertTrue(chat.isChecked() && ((ToggleButton) msg.findViewById(R.id.reply)).isChecked());
		// Reads EaseNotifier's private notify flag by reflection to see whether chat notifications
		// follow the setting.
		Field on = EaseNotifier.class.getDeclaredField("notify");
		on.setAccessible(true);
		chat.performClick();
		app.until(() -> "N".equals(UserCache.getUser().getChatPush()));
		// A fresh login returns the stored chatPush value, which shows that it was saved on the
		// server.
		assertEquals("N", post(API + "login.htm", "mobile", "13800000001", "password", "123456").getJSONObject("data").getString("chatPush"));
		assertFalse((Boolean) on.get(EaseUI.getInstance().getNotifier()));
		chat.performClick();
		app.until(() -> "Y".equals(UserCache.getUser().getChatPush()));
		assertEquals("修改成功", AppRunner.toast());
		assertTrue((Boolean) on.get(EaseUI.getInstance().getNotifier()));
	}

	@Test
	public void aboutAndBindPages() {
		my("13800000001", R.id.about);
		app.until(AboutActivity.class);
		assertTrue(app.screen().contains("weibo.com/exampleapp"));
		assertTrue(app.screen().contains("site.example"));
		// The bind screen is started directly, not through a tap.
		app.start(new Intent(RuntimeEnvironment.getApplication(), BindActivity.class));
		assertTrue(app.top() instanceof BindActivity);
	}
}
