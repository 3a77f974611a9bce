/*
 * Drives the provider detail screen under Robolectric, usually opening it by intent with an "ID"
 * extra through open(), which waits until the nickname header is filled. Tests then tap its
 * buttons and check the views, the toasts, the intents it starts and the screens it opens. Where
 * an action needs an account, the guest is first refused and then logged in with app.login or
 * app.loginHere before the action is repeated. Some tests set paging or proxy ports through system
 * properties, and the last test calls LevelUtil directly.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallarex.android.wedding.client.AppRunner.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.IntroActivity;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;
import com.rallarex.android.wedding.client.controller.chat.ChatActivity;
import com.rallarex.android.wedding.client.controller.home.AllEvaluateActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.controller.user.AppointmentRecordActivity;
import com.rallarex.android.wedding.client.controller.user.WebViewActivity;
import com.rallarex.android.wedding.client.utils.LevelUtil;

/** Provider page jobs: profile, follow, booking, call, schedule, chat, works and evaluations. */
@RunWith(RobolectricTestRunner.class)
public class ProviderJobsTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own AppRunner.
	 */
	private final AppRunner app = new AppRunner();

	/** Opens provider id's page as a home row does and waits for its header. */
	private OccupationDetailActivity open(String id) {
		// The intent carries the provider id under "ID", the same extra the tests check elsewhere.
		app.start(new Intent(RuntimeEnvironment.getApplication(), OccupationDetailActivity.class).putExtra("ID", id));
		OccupationDetailActivity page = app.until(OccupationDetailActivity.class);
		app.until(() -> text(page, R.id.nickName).length() > 0);
		return page;
	}

	/**
	 * True only for VISIBLE; INVISIBLE and GONE both count as not shown.
	 */
	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Leaves the page with its back button. */
	private void back(Activity page) {
		page.findViewById(R.id.back).performClick();
		app.run(0);
	}

	@Test
	public void homeRowOpensProviderPageWithLevelTagsAndWorks() {
		app.launch(WelcomeActivity.class);
		// Waits 1500 ms for the welcome screen to move on, then closes the intro with back.
		app.run(1500);
		app.until(IntroActivity.class).onBackPressed();
		MainActivity main = app.until(MainActivity.class);
		ListView rows = ((PullToRefreshListView) main.findViewById(R.id.listView)).getRefreshableView();
		app.until(() -> rows.getAdapter().getCount() > 2);
		int row = 1;
		// Scans the home rows from position 1 until the named provider is found.
		while (!text(rows.getAdapter().getView(row, null, rows), R.id.name).equals("光影阿杰"))
			row++;
		// performItemClick with a null view still reaches the list's item listener.
		rows.performItemClick(null, row, row);
		OccupationDetailActivity page = app.until(OccupationDetailActivity.class);
		app.until(() -> text(page, R.id.nickName).equals("光影阿杰"));
		app.until(() -> app.screen().contains("海边旅拍"));
		String s = app.screen();
		assertTrue(s, s.contains("摄影师") && s.contains("¥ 2800") && s.contains("浙江省,杭州市") && s.contains("约Ta试片"));
		// The tags must appear in this order on the screen.
		assertTrue(s, s.indexOf("唯美") < s.indexOf("航拍") && s.indexOf("航拍") < s.indexOf("外景"));
		// The level badge is checked by the drawable resource it was created from.
		assertEquals(R.drawable.bg_lv_3, shadowOf(page.findViewById(R.id.lv).getBackground()).getCreatedFromResId());
		assertEquals(1, ((android.view.ViewGroup) page.findViewById(R.id.state_layout)).getChildCount());
	}

	@Test
	public void worksPageOnAsTheListReachesItsEnd() {
		System.setProperty("stub.server.pageSize", "1");
		try {
			OccupationDetailActivity page = open("4");
			ListView list = page.findViewById(R.id.listView);
			app.until(() -> list.getAdapter().getCount() == 3); // header, one work, footer
			app.scrollToEnd(list);
			app.until(() -> list.getAdapter().getCount() == 4);
			// Splitting on the prefix gives occurrences plus one pieces, so two works show after
			// the load-more.
			assertEquals(2, app.screen().split("镜头阿明：").length - 1);
			list.performItemClick(null, 3, 3); // the loading footer opens nothing
			app.run(0);
			assertTrue(app.top() == page);
		} finally {
			System.clearProperty("stub.server.pageSize");
		}
	}

	@Test
	public void followAsksGuestToLogInThenKeepsTheServersState() {
		OccupationDetailActivity page = open("5");
		// Follow is offered to the guest; tapping it is refused until login.
		assertTrue(shown(page, R.id.favorite));
		page.findViewById(R.id.favorite).performClick();
		assertEquals("请先登录", AppRunner.toast());
		// Logs in without leaving the page, so the second tap follows right away.
		app.loginHere("13800000003", "123456");
		page.findViewById(R.id.favorite).performClick();
		app.until(() -> shown(page, R.id.unfavorite));
		assertFalse(shown(page, R.id.favorite));
		back(page);
		// The reopened page reads the follow state from the server.
		OccupationDetailActivity again = open("5");
		assertTrue(shown(again, R.id.unfavorite));
		again.findViewById(R.id.unfavorite).performClick();
		app.until(() -> shown(again, R.id.favorite));
		back(again);
		assertTrue(shown(open("5"), R.id.favorite));
	}

	@Test
	public void bookingShowsInMyAppointmentsAndCannotRepeat() {
		System.setProperty("http.proxyPort", "1"); // plain HTTP cut off: the access token travels over TLS only
		OccupationDetailActivity page = open("12");
		app.login("13800000003", "123456");
		assertEquals("约Ta试妆", text(page, R.id.interview));
		// The phone button stays hidden until the provider is booked.
		assertFalse(shown(page, R.id.phone));
		page.findViewById(R.id.interview).performClick();
		app.until(() -> text(page, R.id.interview).equals("已约见"));
		assertEquals("约见成功！可以给Ta拨打电话啦", AppRunner.toast());
		assertTrue(shown(page, R.id.phone));
		// A second tap on a booked provider is refused with a toast.
		page.findViewById(R.id.interview).performClick();
		assertEquals("你已约见", AppRunner.toast());
		back(page);
		assertEquals("已约见", text(open("12"), R.id.interview));
		// The booking also appears in the appointment list.
		app.launch(AppointmentRecordActivity.class);
		app.until(() -> app.screen().contains("安娜彩妆"));
		assertTrue(app.screen().contains("已约"));
	}

	@Test
	public void callHandsTheProvidersNumberToTheDialer() {
		open("11");
		app.login("13800000002", "123456");
		// Leaving and reopening makes the page load as the logged-in user.
		back(app.top());
		OccupationDetailActivity page = open("11");
		// An earlier run may already have booked this provider; it is booked here only if the
		// phone button is hidden.
		if (!shown(page, R.id.phone)) {
			page.findViewById(R.id.interview).performClick();
			app.until(() -> shown(page, R.id.phone));
		}
		page.findViewById(R.id.phone).performClick();
		// The click hands an ACTION_CALL intent to the system, whose tel: URI holds the provider's
		// number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000011", call.getDataString());
	}

	@Test
	public void scheduleOpensTheWebPageForThisProvider() {
		OccupationDetailActivity page = open("6");
		page.findViewById(R.id.calendar).performClick();
		app.loginHere("13800000001", "123456");
		page.findViewById(R.id.calendar).performClick();
		WebViewActivity web = app.until(WebViewActivity.class);
		// The expected URL carries the server id and the current user's access token.
		String url = "http://shop.wedding.example/schedule/user_schedule.htm?serverId=6&accessToken="
				+ UserCache.getUser().getAccessToken();
		assertEquals(url, web.getIntent().getStringExtra("URL"));
		assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("我的档期", text(web, R.id.title));
	}

	@Test
	public void scheduleOpensWhenTheProfileDidNotLoad() {
		// The old port is restored after the failed load, so the login and the schedule request
		// can reach the server.
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", "1"); // offline: the profile request fails
		app.start(new Intent(RuntimeEnvironment.getApplication(), OccupationDetailActivity.class).putExtra("ID", "6"));
		// Waits for the failed profile request to finish before the buttons are used.
		app.answered();
		System.setProperty("https.proxyPort", port);
		Activity page = app.top();
		page.findViewById(R.id.calendar).performClick();
		app.loginHere("13800000001", "123456");
		page.findViewById(R.id.calendar).performClick();
		WebViewActivity web = app.until(WebViewActivity.class);
		assertEquals("http://shop.wedding.example/schedule/user_schedule.htm?serverId=6&accessToken="
				+ UserCache.getUser().getAccessToken(), web.getIntent().getStringExtra("URL"));
	}

	@Test
	public void chatOpensWithTheProvidersHxIdAndKeepsSentMessage() {
		OccupationDetailActivity page = open("7");
		app.login("13800000002", "123456");
		page.findViewById(R.id.chat).performClick();
		ChatActivity chat = app.until(ChatActivity.class);
		// The chat title is the provider's chat id.
		assertEquals("s7", text(chat, R.id.title));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问十月有档期吗");
		chat.findViewById(R.id.btn_send).performClick();
		app.run(0);
		assertTrue(app.screen().contains("请问十月有档期吗"));
		// The sent text must also be stored in the conversation with that id.
		assertTrue(EMChatManager.getInstance().getConversation("s7").getAllMessages().stream()
				.anyMatch(m -> "请问十月有档期吗".equals(((TextMessageBody) m.getBody()).getMessage())));
	}

	@Test
	public void evaluationsShowScoresAndAverage() {
		OccupationDetailActivity page = open("1");
		// Header shows the evaluation count and a rating bar; the full list shows its own average
		// and each row's score.
		assertEquals("(2)", text(page, R.id.commentCount));
		assertEquals(5f, ((RatingBar) page.findViewById(R.id.evaluateScore)).getRating(), 0);
		page.findViewById(R.id.all).performClick();
		AllEvaluateActivity all = app.until(AllEvaluateActivity.class);
		app.until(() -> app.screen().contains("沟通顺畅。"));
		assertTrue(app.screen().contains("非常专业，照片很美。"));
		assertEquals(4.5f, ((RatingBar) all.findViewById(R.id.avgScoreBar)).getRating(), 0);
		ListView list = all.findViewById(R.id.listView);
		assertEquals(4f, ((RatingBar) list.getAdapter().getView(2, null, list).findViewById(R.id.socre)).getRating(), 0);
	}

	@Test
	public void providerWithoutEvaluationsHidesTheReviewBlock() {
		// A provider with no evaluations has the review block hidden.
		assertFalse(shown(open("3"), R.id.commentLl));
	}

	@Test
	public void levelBadgeSharesFirstAndCapsAtTen() {
		// Levels 0 and 1 get the same first badge, and levels 9 and 10 get their own.
		assertEquals(R.drawable.bg_lv_1, LevelUtil.getLevelIMG(0));
		assertEquals(R.drawable.bg_lv_1, LevelUtil.getLevelIMG(1));
		assertEquals(R.drawable.bg_lv_9, LevelUtil.getLevelIMG(9));
		assertEquals(R.drawable.bg_lv_10, LevelUtil.getLevelIMG(10));
	}
}
