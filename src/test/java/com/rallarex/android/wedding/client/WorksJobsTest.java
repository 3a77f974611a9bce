/*
 * Drives the app through AppRunner across the works screens: the feed, a work's details, the
 * hot-comment list, "my replies" threads, picture viewers, report and share. Helpers open each
 * screen and read rows straight from the adapters. Each getView call gets no view to reuse, so a
 * check doesn't depend on what the ListView has laid out. Requests answer asynchronously, so every
 * tap is followed by app.until on a toast, a list size or the screen's text. A few tests set
 * system properties to make requests fail or pages shorter.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.rallarex.android.wedding.client.AppRunner.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sharesdk.framework.Platform;

import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.chat.FriendInfoActivity;
import com.rallarex.android.wedding.client.controller.home.BigImagesActivity;
import com.rallarex.android.wedding.client.controller.home.HotCommentActivity;
import com.rallarex.android.wedding.client.controller.home.PortfolioFragment;
import com.rallarex.android.wedding.client.controller.user.HeadWorkDetails;
import com.rallarex.android.wedding.client.controller.user.MyReplyActivity;
import com.rallarex.android.wedding.client.controller.user.ReplyWorkDetailsActivity;
import com.rallarex.android.wedding.client.controller.user.ReportActivity;
import com.rallarex.android.wedding.client.controller.user.WorkDetailsActivity;
import com.rallarex.android.wedding.client.view.NineGrid.NineGridAdapter;

/** Works: the portfolio feed, work details, comments, hot comments, reply details, pictures, report, share. */
@RunWith(RobolectricTestRunner.class)
public class WorksJobsTest {

	/**
	 * JUnit builds a new test object for each test method, so each test gets its own AppRunner.
	 */
	private final AppRunner app = new AppRunner();

	@Test
	public void feedPagesDownToTheEndAndRefreshesFromTheTop() throws Exception {
		PullToRefreshListView feed = openFeed(null);
		NineGridAdapter ad = adapter(feed);
		// The first page holds ten works. Each pull from the end adds a page, first ten and then
		// four, so the listing has 24 in all and the next pull only toasts.
		assertEquals(10, ad.getCount());
		AppRunner.pull(feed, Mode.PULL_FROM_END);
		app.until(() -> ad.getCount() == 20);
		AppRunner.pull(feed, Mode.PULL_FROM_END);
		app.until(() -> ad.getCount() == 24);
		AppRunner.pull(feed, Mode.PULL_FROM_END);
		app.until(() -> "已无更多数据".equals(AppRunner.toast()));
		AppRunner.pull(feed, Mode.PULL_FROM_START);
		// Pulling from the start reloads page 0 in place of the list, so the count drops back to
		// ten rather than growing.
		app.until(() -> ad.getCount() == 10);
	}

	@Test
	public void feedLikesFavouritesAfterLoginAndOpensComments() throws Exception {
		PullToRefreshListView feed = openFeed(null);
		NineGridAdapter ad = adapter(feed);
		int i = row(ad, "2");
		int likes = num(ad, i, "likeNum");
		// rowView asks the adapter for a fresh row on each call, so every check sees the item's
		// current state; the guest's like succeeds without logging in.
		rowView(feed, i).findViewById(R.id.zambia).performClick();
		app.until(() -> "点赞成功".equals(AppRunner.toast()));
		// Counts come from the adapter's item map, so the +1 shows that the item itself changed,
		// not just the row's text.
		assertEquals(likes + 1, num(ad, i, "likeNum"));
		assertTrue(((CheckBox) rowView(feed, i).findViewById(R.id.zambia)).isChecked());
		rowView(feed, i).findViewById(R.id.zambia).performClick();
		app.until(() -> "取消点赞成功".equals(AppRunner.toast()));
		assertEquals(likes, num(ad, i, "likeNum"));

		CheckBox fav = rowView(feed, i).findViewById(R.id.collection);
		fav.performClick();
		// The guest's favourite tap leads to login; loginHere signs in from there and the app
		// returns to MainActivity.
		app.loginHere("13800000003", "123456");
		app.until(MainActivity.class);
		app.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(fav.isChecked()); // the guest's tap made no favourite
		int favs = num(ad, i, "favoriteNum");
		fav.performClick();
		app.until(() -> "收藏成功".equals(AppRunner.toast()));
		assertEquals(favs + 1, num(ad, i, "favoriteNum"));
		// The item's "favorite" flag turns to "1" along with the count.
		assertEquals("1", ((Map<?, ?>) ad.getItem(i)).get("favorite"));

		rowView(feed, i).findViewById(R.id.comment).performClick();
		WorkDetailsActivity wd = app.until(WorkDetailsActivity.class);
		// The comment button opens the details screen with the work's id in the "ID" extra.
		assertEquals("2", wd.getIntent().getStringExtra("ID"));
		app.until(() -> app.screen().contains("光影阿杰：城市夜景婚纱照。"));
		// opened to comment: the keyboard comes up with the reply list's answer (the text above is the header's)
		app.until(() -> shadowOf((InputMethodManager) wd.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
	}

	@Test
	public void picturesOpenTheBigImageViewers() throws Exception {
		WorkDetailsActivity wd = openWork(null, "5");
		// Work 5 shows a single picture in iv_one, and tapping it hands that URL to
		// EaseShowBigImageActivity as "imgUrl".
		View one = header(wd).findViewById(R.id.iv_one);
		app.until(() -> one.getVisibility() == View.VISIBLE);
		one.performClick();
		Activity big = app.until(EaseShowBigImageActivity.class);
		assertEquals("http://api.bridal.example/img/w5_1.png", big.getIntent().getStringExtra("imgUrl"));
		big.finish();
		// Both screens are closed so that the next openWork starts from MainActivity again.
		app.until(WorkDetailsActivity.class).finish();
		app.until(MainActivity.class);

		wd = openWork(null, "4");
		ViewGroup grid = header(wd).findViewById(R.id.iv_ngrid_layout);
		app.until(() -> grid.getChildCount() == 4);
		// Work 4's grid holds four pictures. Tapping the third sends the whole list as JSON in
		// "PICLIST", and the pager opens on index 2.
		grid.getChildAt(2).performClick();
		BigImagesActivity images = app.until(BigImagesActivity.class);
		List<String> pics = JSONUtil.getListObj(images.getIntent().getStringExtra("PICLIST"), String.class);
		assertEquals("http://api.bridal.example/img/w4_4.png", pics.get(3));
		ViewPager pager = images.findViewById(R.id.viewPager);
		RadioGroup dots = images.findViewById(R.id.state_layout);
		assertEquals(2, pager.getCurrentItem());
		// There is one dot per picture, and the checked dot follows the pager: 2 at first, then 3
		// after setCurrentItem(3).
		assertEquals(4, dots.getChildCount());
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());
		pager.setCurrentItem(3);
		assertTrue(((RadioButton) dots.getChildAt(3)).isChecked());
	}

	@Test
	public void workDetailsLikeFavouriteCommentReplyAndDelete() throws Exception {
		WorkDetailsActivity wd = openWork("13800000001", "3");
		View head = header(wd);
		ViewGroup hot = head.findViewById(R.id.replyGroup);
		// Waits for the one hot comment, for comment "5" in the list and for the describe text, so
		// the counts read below are the loaded ones.
		app.until(() -> hot.getChildCount() == 1 && row(wd.dataList, "5") >= 0
				&& ((TextView) head.findViewById(R.id.describe)).length() > 0); // the work's counters too
		assertTrue(app.screen().contains("很喜欢这个色调"));
		CheckBox like = head.findViewById(R.id.zambia);
		// The like box's text is the count, so the test compares that text before and after the
		// tap.
		int likes = Integer.parseInt(like.getText().toString());
		like.performClick();
		app.until(() -> "点赞成功".equals(AppRunner.toast()));
		assertEquals(String.valueOf(likes + 1), like.getText().toString());
		CheckBox fav = head.findViewById(R.id.collection);
		int favs = Integer.parseInt(fav.getText().toString());
		fav.performClick();
		app.until(() -> "收藏成功".equals(AppRunner.toast()));
		assertEquals(String.valueOf(favs + 1), fav.getText().toString());

		int n = wd.dataList.size();
		send(wd, "新的评论");
		// A sent comment goes in at index 0, so row 0 is always the newest.
		app.until(() -> wd.dataList.size() == n + 1);
		assertEquals("新的评论", text(commentRow(wd, 0), R.id.comment_content));
		// ListView positions run one ahead of dataList because the header sits at position 0.
		// Tapping a comment sets the reply target shown in the hint.
		wd.<ListView>findViewById(R.id.listView).performItemClick(null, row(wd.dataList, "5") + 1, 0);
		assertEquals("回复:小红", wd.messageEt.getHint().toString());
		send(wd, "同感");
		app.until(() -> wd.dataList.size() == n + 2);
		assertEquals("@小红", text(commentRow(wd, 0), R.id.reply_name));
		// Once the reply is sent, the hint falls back to "评论:".
		assertEquals("评论:", wd.messageEt.getHint().toString());

		assertEquals(View.VISIBLE, commentRow(wd, 0).findViewById(R.id.delete).getVisibility());
		// Delete shows only on the user's own comments; comment 5 was written by user "2".
		assertEquals(View.GONE, commentRow(wd, row(wd.dataList, "5")).findViewById(R.id.delete).getVisibility());
		commentRow(wd, 0).findViewById(R.id.delete).performClick();
		assertTrue(wd.promptDialog.isShowing());
		wd.promptDialog.findViewById(R.id.confirm).performClick();
		// Confirming in promptDialog removes the row, so the list shrinks from n + 2 back to n +
		// 1.
		app.until(() -> wd.dataList.size() == n + 1);
		assertEquals("评论删除成功", AppRunner.toast());
		assertFalse(wd.promptDialog.isShowing());
		assertEquals(-1, row(wd.dataList, "同感"));
	}

	@Test
	public void workDetailsCommentLikesFollowTheHotHeader() throws Exception {
		WorkDetailsActivity wd = openWork("13800000001", "3");
		ViewGroup hot = header(wd).findViewById(R.id.replyGroup);
		app.until(() -> hot.getChildCount() == 1 && row(wd.dataList, "5") >= 0);
		int i = row(wd.dataList, "5");
		// Comment 5 is both the one hot comment in the header and a row in the list, and this user
		// has already liked it.
		CheckBox inHot = hot.getChildAt(0).findViewById(R.id.zambia);
		int likes = Integer.parseInt(inHot.getText().toString());
		assertTrue(inHot.isChecked());
		commentRow(wd, i).findViewById(R.id.zambia).performClick();
		app.until(() -> "0".equals(wd.dataList.get(i).get("like")));
		// Unliking from the list row lowers the header's count by one. Liking again brings both
		// the list and the header back to the first count.
		assertEquals(String.valueOf(likes - 1), inHot.getText().toString());
		assertFalse(inHot.isChecked()); // another user's like stays, this user's is gone
		commentRow(wd, i).findViewById(R.id.zambia).performClick();
		app.until(() -> "1".equals(wd.dataList.get(i).get("like")));
		assertEquals(String.valueOf(likes), wd.dataList.get(i).get("likeNum"));
		assertEquals(String.valueOf(likes), inHot.getText().toString());
	}

	/** More than five hot comments: the header shows five; liking the sixth in the list must not reach past them. */
	@Test
	public void commentsPageOnScrollAndLikesBeyondTheFiveHotShown() throws Exception {
		WorkDetailsActivity wd = openWork("13800000002", "9");
		app.answered(); // the (empty) comment list's answer, or it replaces the first sent comment
		// Eleven comments are more than the ten a page holds, as the reopened list shows below.
		for (int k = 0; k < 11; k++) {
			int n = wd.dataList.size();
			send(wd, "评论" + k);
			app.until(() -> wd.dataList.size() == n + 1);
		}
		// Six comments get a like each, yet the header below shows only five.
		for (int k = 0; k < 6; k++) {
			int r = k;
			commentRow(wd, r).findViewById(R.id.zambia).performClick();
			app.until(() -> "1".equals(wd.dataList.get(r).get("like")));
		}
		wd.finish();
		app.until(MainActivity.class);
		WorkDetailsActivity again = openWork(null, "9");
		ViewGroup hot = header(again).findViewById(R.id.replyGroup);
		app.until(() -> hot.getChildCount() == 5 && again.dataList.size() == 10);
		ListView lv = again.findViewById(R.id.listView);
		app.scrollToEnd(lv);
		// Scrolling to the end loads the next page; a second scroll finds no more and toasts
		// "已无更多评论".
		app.until(() -> again.dataList.size() > 10);
		app.scrollToEnd(lv);
		app.until(() -> "已无更多评论".equals(AppRunner.toast()));

		// Index 5 of the header's replyList is the sixth hot comment, the one the header does not
		// show. Its row in the list is found by id.
		int sixth = row(again.dataList, ((HeadWorkDetails) header(again)).replyList.get(5).get("id"));
		commentRow(again, sixth).findViewById(R.id.zambia).performClick();
		// The guest's tap ends with both the like flag and likeNum of that entry at "0".
		app.until(() -> "0".equals(again.dataList.get(sixth).get("like")));
		assertEquals("0", again.dataList.get(sixth).get("likeNum"));
	}

	@Test
	public void hotCommentsListAndReplyRefreshTheDetails() throws Exception {
		WorkDetailsActivity wd = openWork("13800000003", "1");
		View readHot = header(wd).findViewById(R.id.read_hot);
		app.until(() -> readHot.getVisibility() == View.VISIBLE);
		readHot.performClick();
		HotCommentActivity hot = app.until(HotCommentActivity.class);
		app.until(() -> app.screen().contains("拍得真好看！") && app.screen().contains("请问档期还有吗？"));
		// Hot comments are listed with "拍得真好看！" above "请问档期还有吗？".
		assertTrue(app.screen().indexOf("拍得真好看！") < app.screen().indexOf("请问档期还有吗？"));
		EditText edit = hot.findViewById(R.id.message_edit);
		ListView list = hot.findViewById(R.id.listView);
		list.performItemClick(null, 0, 0); // reply to the first hot comment
		edit.setText("同意");
		hot.findViewById(R.id.send).performClick();
		// A successful send clears the input, so the wait checks both the empty input and the new
		// text.
		app.until(() -> edit.length() == 0 && app.screen().contains("同意"));
		edit.setText("热评好看");
		hot.findViewById(R.id.send).performClick();
		app.until(() -> edit.length() == 0 && app.screen().contains("热评好看"));
		View top = AppRunner.rows(list).getView(0, null, list); // a plain comment after the reply
		assertEquals(View.GONE, top.findViewById(R.id.reply_layout).getVisibility());
		// Row 1, the reply sent first, hides comment_content, while the plain row 0 hides
		// reply_layout.
		assertEquals(View.GONE, AppRunner.rows(list).getView(1, null, list).findViewById(R.id.comment_content).getVisibility());
		hot.finish();
		app.until(WorkDetailsActivity.class);
		// Back on the details, the comment sent from the hot list is at the top, so the details
		// reloaded.
		app.until(() -> row(wd.dataList, "热评好看") == 0);
	}

	@Test
	public void myReplyOpensItsThreadToAnswerShareAndDelete() throws Exception {
		ReplyWorkDetailsActivity rd = openThread(myReplies());
		// The thread opens aimed at that row's author before any tap.
		assertEquals("回复:阿强", rd.messageEt.getHint().toString());
		app.until(() -> row(rd.dataList, "拍得真好看！") >= 0 && row(rd.dataList, "同问价格") >= 0);
		rd.messageEt.setText("谢谢关注");
		rd.findViewById(R.id.send).performClick();
		app.until(() -> row(rd.dataList, "谢谢关注") == 0);
		assertEquals("@阿强", text(rowOf(rd, rd.adapter, 0), R.id.reply_name)); // answers the row's author

		View head = header(rd);
		// The three grid pictures show that the work is loaded, which share needs.
		app.until(() -> ((ViewGroup) head.findViewById(R.id.iv_ngrid_layout)).getChildCount() == 3);
		head.findViewById(R.id.more).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.wechat).performClick();
		// share() keeps its ShareParams in Platform.lastShared, whose text lists the fields in the
		// order they were set.
		assertTrue(Platform.lastShared.toString().contains("imageUrl=http://api.bridal.example/img/w1_1.png, url=http://api.bridal.example/share/production.htm?id=1"));

		int n = rd.dataList.size();
		// Row 0 is the user's own answer, so it has a delete button; confirming removes one row.
		rowOf(rd, rd.adapter, 0).findViewById(R.id.delete).performClick();
		assertTrue(rd.promptDialog.isShowing());
		rd.promptDialog.findViewById(R.id.confirm).performClick();
		app.until(() -> rd.dataList.size() == n - 1);
		assertEquals("评论删除成功", AppRunner.toast());
		assertFalse(rd.promptDialog.isShowing());
	}

	@Test
	public void replyThreadKeepsHeaderAndFooterTapsCommentsPlainAfterTheAnswerAndSharesOnlyALoadedWork() throws Exception {
		ListView replies = myReplies();
		ReplyWorkDetailsActivity rd = openThread(replies);
		app.until(() -> rd.dataList.size() == 2);
		ListView lv = rd.findViewById(R.id.listView);
		lv.performItemClick(null, 0, 0); // the work's header
		// Position 0 is the header and size + 1 is the footer; neither tap may change the reply
		// target checked next.
		lv.performItemClick(null, rd.dataList.size() + 1, 0); // the load-more footer
		assertEquals("回复:阿强", rd.messageEt.getHint().toString());
		rd.messageEt.setText("谢谢关注");
		rd.findViewById(R.id.send).performClick();
		app.until(() -> rd.dataList.size() == 3);
		// Once the answer is sent, the reply target is cleared.
		assertEquals("评论:", rd.messageEt.getHint().toString());
		rd.messageEt.setText("档期已满");
		rd.findViewById(R.id.send).performClick();
		app.until(() -> rd.dataList.size() == 4);
		assertEquals(View.GONE, rowOf(rd, rd.adapter, 0).findViewById(R.id.reply_layout).getVisibility()); // a plain comment, as the hint said
		rd.finish();
		app.until(MyReplyActivity.class);

		System.setProperty("https.proxyPort", "1"); // the connection drops: the thread's requests fail
		ReplyWorkDetailsActivity again = openThread(replies);
		// Waits for the thread's request to fail, so the tap below comes after the failure.
		app.answered();
		header(again).findViewById(R.id.more).performClick();
		// The work never loaded, so tapping more shows no dialog.
		assertFalse(dialogShown());
	}

	@Test
	public void shareWaitsForTheWorkWhenItsDetailsFailToLoad() throws Exception {
		PullToRefreshListView feed = openFeed(null);
		System.setProperty("https.proxyPort", "1"); // the connection drops: the work's requests fail
		feed.getRefreshableView().performItemClick(null, row(adapter(feed), "7") + 1, 0);
		WorkDetailsActivity wd = app.until(WorkDetailsActivity.class);
		app.answered();
		header(wd).findViewById(R.id.more).performClick();
		assertFalse(dialogShown());
	}

	@Test
	public void reportNeedsLoginThenSendsTheReason() throws Exception {
		WorkDetailsActivity wd = openWork(null, "7");
		Dialog share = openShare(header(wd));
		share.findViewById(R.id.report).performClick();
		ReportActivity report = app.until(ReportActivity.class);
		assertEquals("7", report.getIntent().getStringExtra("ID"));
		// Submitting as a guest leads to login, after which the app returns to ReportActivity.
		report.findViewById(R.id.submit).performClick();
		app.loginHere("13800000002", "123456");
		app.until(ReportActivity.class);
		((RadioGroup) report.findViewById(R.id.type_group)).getChildAt(2).performClick();
		// A reason is chosen before the second submit, which finishes the screen and toasts.
		report.findViewById(R.id.submit).performClick();
		app.until(() -> report.isFinishing());
		assertEquals("举报成功", AppRunner.toast());
	}

	@Test
	public void shareSendsTheWorkToEachPlatformAndCopiesTheLink() throws Exception {
		WorkDetailsActivity wd = openWork(null, "7");
		// These are the fields that every platform except QQ gets, in the order ShareParams keeps
		// them.
		String body = "title=镜头阿明的作品, text=镜头阿明：城市夜景婚纱照。, imageUrl=http://api.bridal.example/img/w7_1.png, url=http://api.bridal.example/share/production.htm?id=7";
		for (int id : new int[] { R.id.wechat, R.id.wechat_zone, R.id.sina }) {
			// Cleared before each tap so that a value left by the previous platform cannot pass
			// the check.
			Platform.lastShared = null;
			Dialog d = openShare(header(wd));
			d.findViewById(id).performClick();
			assertTrue(Platform.lastShared.toString(), Platform.lastShared.toString().contains(body));
			// Choosing a platform dismisses the dialog, so the loop reopens it each round.
			assertFalse(d.isShowing());
		}
		openShare(header(wd)).findViewById(R.id.qq).performClick();
		// QQ gets titleUrl in place of url, and the exact match shows that no other field is set.
		assertEquals("{title=镜头阿明的作品, titleUrl=http://api.bridal.example/share/production.htm?id=7, text=镜头阿明：城市夜景婚纱照。, imageUrl=http://api.bridal.example/img/w7_1.png}",
				Platform.lastShared.toString());
		openShare(header(wd)).findViewById(R.id.link).performClick();
		ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The link option copies the share URL to the clipboard.
		assertEquals("http://api.bridal.example/share/production.htm?id=7", cm.getText().toString());
	}

	@Test
	public void commenterAvatarOpensTheirProfile() throws Exception {
		WorkDetailsActivity wd = openWork(null, "3");
		app.until(() -> row(wd.dataList, "5") >= 0);
		commentRow(wd, row(wd.dataList, "5")).findViewById(R.id.user_head).performClick();
		FriendInfoActivity friend = app.until(FriendInfoActivity.class);
		// Comment 5's author has id "2", and that profile then shows "小红".
		assertEquals("2", friend.getIntent().getStringExtra("ID"));
		app.until(() -> app.screen().contains("小红"));
	}

	@Test
	public void hotReplyDeleteKeepsTheRowsBelowOnTheirComments() throws Exception {
		WorkDetailsActivity wd = openWork("13800000001", "1");
		ViewGroup hot = header(wd).findViewById(R.id.replyGroup);
		app.until(() -> hot.getChildCount() == 2);
		assertEquals("拍得真好看！", text(hot.getChildAt(0), R.id.comment_content)); // the user's own, most liked
		hot.getChildAt(0).findViewById(R.id.delete).performClick();
		wd.promptDialog.findViewById(R.id.confirm).performClick();
		// One hot comment is left. Its avatar opens user 2's profile, so the remaining row still
		// points at its own comment and not at the deleted one.
		app.until(() -> hot.getChildCount() == 1);
		hot.getChildAt(0).findViewById(R.id.user_head).performClick();
		assertEquals("2", app.until(FriendInfoActivity.class).getIntent().getStringExtra("ID"));
	}

	@Test
	public void commentButtonJumpsToTheCommentsOnOpeningNotOnEachPage() throws Exception {
		PullToRefreshListView feed = openFeed(null);
		// While set, pages are two comments long; the finally block clears it so other tests get
		// the normal size.
		System.setProperty("stub.server.pageSize", "2");
		try {
			rowView(feed, row(adapter(feed), "1")).findViewById(R.id.comment).performClick();
			WorkDetailsActivity wd = app.until(WorkDetailsActivity.class);
			app.until(() -> wd.dataList.size() == 2);
			InputMethodManager imm = (InputMethodManager) wd.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Opening from the comment button brings up the keyboard; loading the second page must
			// not bring it back.
			assertTrue(shadowOf(imm).isSoftInputVisible());
			imm.hideSoftInputFromWindow(wd.messageEt.getWindowToken(), 0); // the user closes the keyboard and reads on
			app.scrollToEnd(wd.findViewById(R.id.listView));
			app.until(() -> wd.dataList.size() == 4);
			assertFalse(shadowOf(imm).isSoftInputVisible());
		} finally {
			System.clearProperty("stub.server.pageSize");
		}
	}

	// ---- helpers ----

	/** The works tab of a freshly started app, after logging in with that account (none: a guest). */
	private PullToRefreshListView openFeed(String mobile) {
		MainActivity main = (MainActivity) app.launch(MainActivity.class);
		if (mobile != null)
			app.login(mobile, "123456");
		app.tab(1);
		// run(0) lets the tab switch happen before the fragment's view is looked up by
		// PortfolioFragment.TAG.
		app.run(0);
		PullToRefreshListView feed = main.getFragmentManager().findFragmentByTag(PortfolioFragment.TAG).getView().findViewById(R.id.listView);
		// Waits for the first page, so callers can index rows straight away.
		app.until(() -> adapter(feed).getCount() > 0);
		return feed;
	}

	private WorkDetailsActivity openWork(String mobile, String id) {
		PullToRefreshListView feed = openFeed(mobile);
		// row gives the adapter index; the ListView position is one more because of the header.
		feed.getRefreshableView().performItemClick(null, row(adapter(feed), id) + 1, 0);
		return app.until(WorkDetailsActivity.class);
	}

	/** The "my replies" list of seed user 13800000001, loaded. */
	private ListView myReplies() {
		MainActivity main = (MainActivity) app.launch(MainActivity.class);
		app.login("13800000001", "123456");
		// Tab 3 holds the my_reply entry.
		app.tab(3);
		app.run(0);
		main.findViewById(R.id.my_reply).performClick();
		MyReplyActivity mine = app.until(MyReplyActivity.class);
		app.until(() -> app.screen().contains("同问价格"));
		return mine.findViewById(R.id.listview);
	}

	/** Opens the thread of the reply 同问价格 from that list. */
	private ReplyWorkDetailsActivity openThread(ListView replies) {
		// Taps every row whose reply_content is "同问价格", checking all adapter positions except the
		// last one.
		for (int k = 0; k < replies.getAdapter().getCount() - 1; k++)
			if (text(replies.getAdapter().getView(k, null, replies), R.id.reply_content).equals("同问价格"))
				replies.performItemClick(null, k, 0);
		return app.until(ReplyWorkDetailsActivity.class);
	}

	private static boolean dialogShown() {
		// getLatestDialog is null when the test has not created any dialog.
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	private void send(WorkDetailsActivity wd, String text) {
		wd.messageEt.setText(text);
		wd.findViewById(R.id.send).performClick();
	}

	private Dialog openShare(View head) {
		// Waits for the describe text, that is, for the work to load, because more shows nothing
		// before then.
		app.until(() -> ((TextView) head.findViewById(R.id.describe)).length() > 0);
		head.findViewById(R.id.more).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static NineGridAdapter adapter(PullToRefreshListView feed) {
		// The ListView wraps the NineGridAdapter in a HeaderViewListAdapter for its header and
		// footer; unwrapping gives the items without the offset.
		return (NineGridAdapter) ((HeaderViewListAdapter) feed.getRefreshableView().getAdapter()).getWrappedAdapter();
	}

	private static View rowView(PullToRefreshListView feed, int i) {
		return adapter(feed).getView(i, null, feed.getRefreshableView());
	}

	private static View header(Activity a) {
		// For position 0, HeaderViewListAdapter returns the header view itself, so clicks and
		// state on it belong to the live header.
		return ((HeaderViewListAdapter) a.<ListView>findViewById(R.id.listView).getAdapter()).getView(0, null, null);
	}

	private static View commentRow(WorkDetailsActivity wd, int i) {
		return rowOf(wd, wd.adapter, i);
	}

	private static View rowOf(Activity a, android.widget.BaseAdapter ad, int i) {
		// With no view to reuse, each call asks the adapter for a row built from the item's
		// current data.
		return ad.getView(i, null, a.findViewById(R.id.listView));
	}

	private static int row(NineGridAdapter ad, String id) {
		for (int i = 0; i < ad.getCount(); i++)
			if (id.equals(((Map<?, ?>) ad.getItem(i)).get("id")))
				return i;
		// Returns -1 when no item has that id.
		return -1;
	}

	/** Index of the comment with that id or content, -1 if absent. */
	private static int row(List<Map<String, String>> list, String idOrContent) {
		for (int i = 0; i < list.size(); i++)
			if (idOrContent.equals(list.get(i).get("id")) || idOrContent.equals(list.get(i).get("content")))
				return i;
		return -1;
	}

	private static int num(NineGridAdapter ad, int i, String key) {
		// String.valueOf accepts either a string or a number; a missing key gives "null" and a
		// NumberFormatException.
		return Integer.parseInt(String.valueOf(((Map<?, ?>) ad.getItem(i)).get(key)));
	}
}
