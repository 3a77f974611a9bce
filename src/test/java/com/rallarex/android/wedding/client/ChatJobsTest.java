/*
 * Drives the app's chat features end to end inside Robolectric: each test logs a seed user in
 * through the normal launch path, then plays other accounts' messages, acks and CMD messages
 * through EMChatManager and checks the conversation list, chat screen, toasts and the single
 * notification slot. The private helpers share one AppRunner per test instance, and the tests
 * assume the order open, then message delivery, then app.run so that posted work runs before any
 * assertion. Peers differ between tests because delivered messages persist in the chat store.
 */
package com.rallarex.android.wedding.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.ui.EaseConversationListFragment;
import com.rallarex.android.wedding.client.controller.IntroActivity;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.WelcomeActivity;
import com.rallarex.android.wedding.client.controller.chat.ChatActivity;
import com.rallarex.android.wedding.client.controller.user.MessageActivity;

/**
 * Chat: the chat tab, the chat screen, messages from other accounts (played through the chat
 * replacement), notifications, CMD messages, acks and offline messages. Seed hx ids: users "u<id>",
 * providers "s<id>"; each test talks to its own peers since the chat store lives across tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

	/**
	 * JUnit builds a new test instance for every test method, so each test gets its own runner and
	 * activity stack.
	 */
	private final AppRunner app = new AppRunner();

	/** First launch, then log in (seed user) through the login screen; the home tab is in front. */
	private MainActivity open(String mobile) {
		// The 1500 passed to run is the time given to the welcome screen before the intro is
		// expected; backing out of the intro is what reaches the main screen.
		app.launch(WelcomeActivity.class);
		app.run(1500);
		app.until(IntroActivity.class).onBackPressed();
		app.until(MainActivity.class);
		app.login(mobile, "123456");
		return app.until(MainActivity.class);
	}

	/** Another account sends a text, as its device would. */
	private EMMessage say(String from, String to, String text) {
		// The message is created as if sent to the receiver, then its sender is overwritten so it
		// arrives looking like it came from the other account.
		EMMessage m = EMMessage.createTxtSendMessage(text, to);
		m.setFrom(from);
		EMChatManager.deliver(m);
		// Running with zero lets the listener work that delivery posted finish before the caller
		// asserts on the screen.
		app.run(0);
		return m;
	}

	/** The user presses home: the front activity is paused and stopped. */
	private void background() {
		// Pausing and then stopping the top activity, in that order, mirrors the lifecycle of
		// leaving the app without finishing it.
		app.stack.peek().pause().stop();
	}

	private static Notification notification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The shadow returns null when nothing is posted under this ID, which several tests assert
		// on.
		return shadowOf(nm).getNotification(EaseNotifier.NOTIFY_ID);
	}

	private static String text(Notification n) {
		return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	private static ListView conversations(MainActivity main) {
		// The conversation fragment is found by its tag and its root view is taken to be the list
		// itself.
		return (ListView) main.getFragmentManager().findFragmentByTag(EaseConversationListFragment.TAG).getView();
	}

	@Test
	public void chatTabListsConversationsAndRowOpensChat() {
		MainActivity main = open("13800000001");
		say("s9", "u1", "九月还有档期吗");
		app.tab(2);
		app.run(0);
		// The expected block is peer id, last message and unread count 1, each on its own line.
		assertTrue(app.screen(), app.screen().contains("s9\n九月还有档期吗\n1\n"));
		ListView list = conversations(main);
		// Clicking position 0 opens the only conversation this user has with that peer.
		list.performItemClick(list.getChildAt(0), 0, 0);
		ChatActivity chat = app.until(ChatActivity.class);
		assertEquals("s9", chat.getIntent().getStringExtra("userId"));
		assertEquals("s9", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		assertTrue(app.screen().contains("九月还有档期吗"));
	}

	@Test
	public void chatScreenSendsAndShowsRepliesWithoutNotifying() {
		open("13800000001");
		Activity chat = app.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "s2"));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好，想约拍照");
		chat.findViewById(R.id.btn_send).performClick();
		app.run(0);
		assertTrue(app.screen().contains("你好，想约拍照"));
		// An empty input afterwards shows the send button cleared the field.
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		say("s2", "u1", "可以，周六有空");
		assertTrue(app.screen().contains("可以，周六有空"));
		// A reply arriving while its chat is on screen is counted as read, so no unread badge and
		// no notification appear.
		assertEquals(0, EMChatManager.getInstance().getConversation("s2").getUnreadMsgCount());
		assertNull(notification());
	}

	@Test
	public void chatScreenWithoutUserIdCloses() {
		open("13800000001");
		Activity chat = app.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class));
		// Starting the chat screen with no userId extra makes it finish at once.
		assertTrue(chat.isFinishing());
	}

	@Test
	public void messageRefreshesOpenChatTab() {
		MainActivity main = open("13800000001");
		app.tab(2);
		app.run(0);
		say("s8", "u1", "样片发你了");
		// With the tab already showing, each message updates the row in place: unread count goes
		// 1, then 2, and the last text changes.
		assertTrue(app.screen(), app.screen().contains("s8\n样片发你了\n1\n"));
		say("s8", "u1", "看看喜欢吗");
		assertTrue(app.screen(), app.screen().contains("s8\n看看喜欢吗\n2\n"));
		assertNull(notification()); // the main screen is in front
	}

	@Test
	public void messageInBackgroundAfterLoginInTheAppNotifiesAndTapOpensChat() throws Exception {
		open("13800000001");
		background();
		// Emoji tokens in brackets are the case under test: the notification replaces each with a
		// generic marker, while the chat screen keeps the original text.
		say("s7", "u1", "报价[微笑]在这里[大哭了]");
		Notification n = notification();
		assertEquals("报价[表情]在这里[表情]", text(n));
		assertEquals("报价[表情]在这里[表情]", n.tickerText.toString());
		// Sending the notification's pending intent is the same as tapping it; it must open the
		// chat with the sender.
		n.contentIntent.send();
		app.run(0);
		ChatActivity chat = app.until(ChatActivity.class);
		assertEquals("s7", chat.getIntent().getStringExtra("userId"));
		assertTrue(app.screen().contains("报价[微笑]在这里[大哭了]"));
	}

	@Test
	public void notifierSwitchedOffPostsNothing() {
		open("13800000002");
		Activity settings = app.start(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
		// Tapping the chat switch toggles the user's message setting on the backend, confirmed by
		// the success toast.
		settings.findViewById(R.id.chat).performClick();
		app.until(() -> "修改成功".equals(AppRunner.toast()));
		background();
		say("s4", "u2", "在吗");
		assertNull(notification());
		// switch back on (the backend keeps the user's setting across tests)
		settings.findViewById(R.id.chat).performClick();
		// The count of 2 is the first success toast plus the one for switching back.
		app.until(() -> ShadowToast.shownToastCount() == 2);
	}

	@Test
	public void cmdMessageToastsPassthroughTextAndAction() {
		open("13800000001");
		for (String action : new String[] { "refresh", "reload" }) {
			// A CMD message carries only an action string; the app shows it in a toast prefixed
			// with a fixed label.
			EMMessage m = EMMessage.createSendMessage(EMMessage.Type.CMD);
			m.addBody(new CmdMessageBody(action));
			m.setReceipt("u1");
			m.setFrom("s3");
			EMChatManager.deliver(m);
			app.run(0);
			assertEquals("收到透传：" + action, AppRunner.toast());
		}
		// One toast per action, so exactly two.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void acksMarkSentMessage() throws Exception {
		open("13800000001");
		Activity chat = app.start(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "s10"));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("收到请回复");
		chat.findViewById(R.id.btn_send).performClick();
		EMMessage sent = EMChatManager.getInstance().getConversation("s10").getLastMessage();
		// An ack with false marks the message delivered only; a later ack with true marks it
		// acked.
		EMChatManager.ack(sent, false);
		app.run(0);
		assertTrue(flag(sent, "delivered"));
		assertFalse(flag(sent, "acked"));
		EMChatManager.ack(sent, true);
		app.run(0);
		assertTrue(flag(sent, "acked"));
	}

	/** The mark the app's listener set on the message. */
	private static boolean flag(EMMessage m, String name) throws Exception {
		// Reflection reads the private boolean field by name; a missing field throws
		// NoSuchFieldException and fails the test.
		Field f = EMMessage.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getBoolean(m);
	}

	@Test
	public void offlineMessagesNotifyAsListAtLogin() {
		open("13800000003");
		// Messages sent while the app is closed must be picked up as offline messages at the next
		// login.
		AppRunner.closeApp();
		say("s11", "u3", "您好");
		say("s12", "u3", "作品看了吗");
		app.launch(WelcomeActivity.class);
		background(); // left during the welcome screen: the chat login goes on behind
		app.run(1500);
		app.until(() -> notification() != null);
		// Two senders with one message each are summed into one notification, and its ticker shows
		// the latest message.
		assertEquals("2个联系人发来2条消息", text(notification()));
		assertEquals("作品看了吗", notification().tickerText.toString());
	}
}
