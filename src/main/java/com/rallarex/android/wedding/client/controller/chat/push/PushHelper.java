/*
 * Sets up the chat SDK once and routes every chat event it reports to the UI and the notification
 * bar. `getInstance` hands out one shared helper, and `init` must run first because it sets
 * `appContext` and `easeUI`, which every later method reads. `init` installs a notification text
 * provider and then registers one event listener. The listener refreshes `MainActivity` on each
 * event, shows notifications only while no activity is in the foreground, and turns command
 * messages into a toast by way of a broadcast. `notifyForRecevingEvents` marks the app as
 * initialised at most once per helper.
 */
package com.rallarex.android.wedding.client.controller.chat.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseUI;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.chat.ChatActivity;

import java.util.List;

/**
 * 推送事件监听
 * 
 */
public class PushHelper {

	/**
	 * Lazily created in the synchronized `getInstance`, so concurrent first calls still share one
	 * helper.
	 */
	private static PushHelper instance = null;

	private EaseUI easeUI;

	protected EMEventListener eventListener = null;
	private Context appContext;
	private boolean alreadyNotified = false;

	private PushHelper() {
	}

	public synchronized static PushHelper getInstance() {
		if (instance == null) {
			instance = new PushHelper();
		}
		return instance;
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// When the EaseUI init returns false, nothing below runs, and `appContext` and `easeUI`
		// stay null.
		if (EaseUI.getInstance().init(context)) {
			// Holds the application context rather than the given one, since the listener and
			// receiver created below keep using it.
			appContext = context.getApplicationContext();

			EMChatManager.getInstance().setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
			// debug mode, you'd better set it to false, if you want release
			// your App officially.
			EMChat.getInstance().setDebugMode(true);

			easeUI = EaseUI.getInstance();
			// Must follow the assignment of `easeUI` above, because `setChatoptions` dereferences
			// it.
			setChatoptions();
			// 设置全局监听
			setGlobalListeners();

		}
	}

	private void setChatoptions() {
		easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
			@Override
			public String getTitle(EMMessage message) {
				// you can update title here
				return null;
			}

			@Override
			public int getSmallIcon(EMMessage message) {
				// you can update icon here
				return 0;
			}

			@Override
			public String getDisplayedText(EMMessage message) {
				// be used on notification bar, different text according the
				// message type.
				String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
				if (message.getType() == EMMessage.Type.TXT) {
					// Replaces bracketed tokens of two or three characters with a fixed
					// placeholder. For example, "hi[ab]" becomes "hi" followed by the placeholder,
					// while "[a]" and "[abcd]" stay unchanged.
					ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
				}
				return ticker;
			}

			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				// here you can customize the text.
				return null;
			}

			@Override
			public Intent getLaunchIntent(EMMessage message) {
				// you can set what activity you want display when user click
				// the notification

				Intent intent = new Intent(appContext, ChatActivity.class);
				// Only one-to-one chats put the sender as "userId"; any other chat type opens
				// `ChatActivity` with no extra.
				EMMessage.ChatType chatType = message.getChatType();
				if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
					intent.putExtra("userId", message.getFrom());
					PrintUtil.log("message.getFrom()" + message.getFrom());
				}
				return intent;
			}
		});
	}

	protected void setGlobalListeners() {
		registerEventListener();

	}


	protected void registerEventListener() {
		eventListener = new EMEventListener() {
			// Created on the first command message and registered on `appContext` once; later
			// command messages reuse it instead of registering again.
			private BroadcastReceiver broadCastReceiver = null;

			@Override
			public void onEvent(EMNotifierEvent event) {
				PrintUtil.log(event.getData());
				// The cast assumes that the activity reported by `ActivityManager` is an
				// `AppBaseActivity`; `MainActivity` is refreshed for every event type.
				AppBaseActivity activity = (AppBaseActivity) ActivityManager.getInstance().getActivity();
				if (activity instanceof MainActivity){
					((MainActivity)activity).updateView();
					
				}
				EMMessage message = null;
				// `message` is set only when the event data is a single `EMMessage`; offline
				// events carry a list instead.
				if (event.getData() instanceof EMMessage) {
					message = (EMMessage) event.getData();
					PrintUtil.log("receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
				}
				switch (event.getEvent()) {
				case EventNewMessage:
					//应用在后台，不需要刷新UI,通知栏提示新消息
					if (!easeUI.hasForegroundActivies()) {
						getNotifier().onNewMsg(message);
					}
					break;
				case EventNewCMDMessage:
					PrintUtil.log("收到透传消息");
					//获取消息body
					CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
					final String action = cmdMsgBody.action;//获取自定义action
					PrintUtil.log(String.format("透传消息：action:%s,message:%s", action,message.toString()));
					final String passthroughText = appContext.getString(R.string.receive_the_passthrough);
					// The same action string builds both the filter and the broadcast intent, so
					// they must match for the toast to appear.
					final String CMD_TOAST_BROADCAST = "easemob.demo.cmd.toast";
					IntentFilter cmdFilter = new IntentFilter(CMD_TOAST_BROADCAST);
					if(broadCastReceiver == null){
					    broadCastReceiver = new BroadcastReceiver(){
                      
						@Override
						public void onReceive(Context context, Intent intent) {
							Toast.makeText(appContext, intent.getStringExtra("cmd_value"), Toast.LENGTH_SHORT).show();
						}
					};
					
					//注册广播接收者
                    appContext.registerReceiver(broadCastReceiver,cmdFilter);
					}
					
					Intent broadcastIntent = new Intent(CMD_TOAST_BROADCAST);
					// The toast text is the localized prefix with the command's action appended
					// directly.
					broadcastIntent.putExtra("cmd_value", passthroughText+action);
					appContext.sendBroadcast(broadcastIntent,null);
					
					
					break;
				case EventReadAck:
					// 获取到message
					message.setAcked(true);
					break;
				case EventDeliveryAck:
					message.setDelivered(true);
					break;
				case EventOfflineMessage: {
					if (!easeUI.hasForegroundActivies()) {
						PrintUtil.log("received offline messages");
						// For this event the data is a list of messages, handled in one notifier
						// call.
						List<EMMessage> messages = (List<EMMessage>) event.getData();
						getNotifier().onNewMesg(messages);
					}
					break;
				}
				default:
					break;
				}
			}
		};

		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	public EaseNotifier getNotifier() {
		return easeUI.getNotifier();
	}

	public synchronized void notifyForRecevingEvents() {
		// Together with `synchronized`, the flag ensures `setAppInited` runs at most once for this
		// helper.
		if (alreadyNotified) {
			return;
		}
		// 此process尽量只调用一次
		EMChat.getInstance().setAppInited();

		alreadyNotified = true;

	}

}
