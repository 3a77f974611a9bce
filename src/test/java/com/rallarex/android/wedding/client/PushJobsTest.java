/*
 * Checks how push-service data reaches the app. The client id saved at start-up is what ties a
 * guest's like to an account on the server. A type "1" payload either reloads an open "my replies"
 * screen or, once no activity is left, posts a notification whose tap opens that screen. push
 * broadcasts the message and idles the main looper, so receivers have run before any assertion.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.rallarex.android.wedding.client.AppRunner.API;
import static com.rallarex.android.wedding.client.AppRunner.post;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.wedding.client.controller.IntroActivity;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;
import com.rallarex.android.wedding.client.controller.user.MyReplyActivity;

/** Push service jobs: the client id at start, reply payloads refreshing "my replies" or notifying. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

	@Test
	public void clientIdFromPushStartKeysGuestLike() throws Exception {
		AppRunner app = new AppRunner();
		app.launch(WelcomeActivity.class);
		// run(0) lets the welcome screen's posted start-up work run; that is when the client id
		// lands in StringCache under "CLIENTID".
		app.run(0);
		assertEquals("cid-test", StringCache.get("CLIENTID"));
		// Advancing the clock 1500 ms brings up IntroActivity, and leaving it with back reaches
		// MainActivity.
		app.run(1500);
		app.until(IntroActivity.class).onBackPressed();
		MainActivity main = app.until(MainActivity.class);
		app.tab(1);
		// findViewById returns the first like box in the tree, so the test likes whichever work is
		// laid out first.
		app.until(() -> main.findViewById(R.id.zambia) != null);
		CheckBox like = main.findViewById(R.id.zambia);
		like.performClick();
		app.until(() -> "点赞成功".equals(AppRunner.toast()));
		String id = workId(like);
		// The guest never logged in, so only the cached id ties the like to an account: 1 for
		// "cid-test" and 0 for "cid-other".
		assertEquals(1, likedBy("cid-test", id));
		assertEquals(0, likedBy("cid-other", id));
	}

	@Test
	public void replyPushRefreshesMyRepliesInFront() throws Exception {
		AppRunner app = new AppRunner();
		app.launch(MainActivity.class);
		app.login("13800000003", "123456");
		app.start(new Intent(RuntimeEnvironment.getApplication(), MyReplyActivity.class));
		app.answered(); // the screen's own (empty) list first: the screen has text before it
		// The second account's token comes straight from the API, so another user writes the reply
		// while the app keeps its own session.
		String token = post(API + "login.htm", "mobile", "13800000002", "password", "123456").getJSONObject("data").getString("accessToken");
		post(API + "work/replycommet.htm", "accessToken", token, "productionId", "5", "replyId", "7", "content", "档期已约");
		// The server now holds the reply, but the open screen has not reloaded by itself.
		assertTrue(!app.screen().contains("档期已约"));
		push("{\"message\":\"小红回复了你\",\"type\":\"1\"}");
		app.until(() -> app.screen().contains("档期已约"));
		assertEquals(0, notifications().getActiveNotifications().length);
	}

	@Test
	public void replyPushWithAppClosedNotifiesAndTapOpensMyReplies() {
		AppRunner app = new AppRunner();
		app.launch(MainActivity.class);
		app.login("13800000001", "123456");
		ActivityManager.getInstance().finishAll();
		// finishAll closes the activities the ActivityManager tracks, and running the looper lets
		// them finish so top() is null.
		app.run(0);
		assertNull(app.top());
		push("{\"message\":\"阿强回复了你\",\"type\":\"1\"}");
		Notification n = shadowOf(notifications()).getAllNotifications().get(0);
		assertEquals("阿强回复了你", shadowOf(n).getContentText());
		// The PendingIntent's saved intent is what a tap would start, so starting it stands in for
		// the tap.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("PUSH", tap.getStringExtra("PUSH"));
		app.start(tap);
		app.until(MyReplyActivity.class);
		app.until(() -> app.screen().contains("同问价格"));
	}

	/** Sends the broadcast the push service sends for a pass-through message. */
	private static void push(String json) {
		Intent i = new Intent("com.igexin.sdk.action.wedding_local");
		i.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		i.putExtra("action", 10001);
		i.putExtra("payload", json.getBytes(StandardCharsets.UTF_8));
		i.putExtra("taskid", "t1");
		i.putExtra("messageid", "m1");
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		// The broadcast is delivered on the main looper, so idling it runs the receiver, and
		// whatever it posts, before push returns.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private static NotificationManager notifications() {
		return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The id of the work in the row the view is in (the row's content text carries it as tag). */
	private static String workId(android.view.View v) {
		// Climbs parent by parent until the subtree holds a TextView with id content, which is the
		// row; if no ancestor has one, the loop ends in an exception.
		while (!(v.findViewById(R.id.content) instanceof android.widget.TextView))
			v = (android.view.View) v.getParent();
		return v.findViewById(R.id.content).getTag().toString();
	}

	private static int likedBy(String clientId, String id) {
		// Reads only page 0 of the works list as seen by that client, so a work beyond that page
		// reaches the AssertionError below; fastjson's getIntValue gives 0 for a missing key.
		for (Object w : post(API + "work/production_list.htm", "clientId", clientId, "pageNum", "0").getJSONArray("data"))
			if (id.equals(((JSONObject) w).getString("id")))
				return ((JSONObject) w).getIntValue("like");
		throw new AssertionError("work " + id + " not listed");
	}
}
