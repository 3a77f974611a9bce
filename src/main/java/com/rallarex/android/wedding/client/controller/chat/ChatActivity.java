/*
 * One-to-one text chat with the peer named by the "userId" extra, over the Easemob chat SDK. Each
 * refresh copies the conversation's full history into messages: on resume, after sending, and when
 * the SDK reports new or offline messages. The event listener is registered only between onResume
 * and onPause, so the refresh in onResume picks up what arrived while paused. Each refresh also
 * marks the conversation read.
 */
package com.rallarex.android.wedding.client.controller.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 聊天界面，extra "userId" 为对方环信id
 */
public class ChatActivity extends AppBaseActivity {

	@FindViewById(id = R.id.title)
	private TextView titleTv;// 对方id

	@FindViewById(id = R.id.message_list)
	private ListView messageLv;// 消息列表

	@FindViewById(id = R.id.et_sendmessage)
	private EditText messageEt;// 输入框

	@FindViewById(id = R.id.btn_send)
	private Button sendBtn;// 发送

	private String userId;// 对方环信id

	private EMConversation conversation;

	private List<EMMessage> messages = new ArrayList<EMMessage>();

	private MessageAdapter adapter = new MessageAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		messageLv.setAdapter(adapter);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		// Runs after view injection because setUser writes to titleTv.
		setUser(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().registerEventListener(eventListener);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMChatManager.getInstance().unregisterEventListener(eventListener);
	}

	/**
	 * 聊天对象；没有userId时关闭
	 */
	private void setUser(Intent intent) {
		userId = intent.getStringExtra("userId");
		if (TextUtils.isEmpty(userId)) {
			// conversation stays null, which makes refresh a no-op for the rest of the activity's
			// life.
			finish();
			return;
		}
		titleTv.setText(userId);
		conversation = EMChatManager.getInstance().getConversation(userId);
	}

	/**
	 * 刷新消息并标为已读
	 */
	private void refresh() {
		if (conversation == null)
			return;
		messages.clear();
		// The list is rebuilt from the SDK each time rather than appended, so it always matches
		// the conversation.
		messages.addAll(conversation.getAllMessages());
		conversation.markAllMessagesAsRead();
		adapter.notifyDataSetChanged();
		// Scrolls to the newest message at the bottom.
		messageLv.setSelection(messages.size() - 1);
	}

	/**
	 * 发送文字消息
	 */
	private void send() {
		String content = messageEt.getText().toString().trim();
		if (TextUtils.isEmpty(content))
			return;
		// The message is addressed to userId, which is what getItemViewType later checks to place
		// it on the sent side.
		EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, userId));
		messageEt.setText("");
		refresh();
	}

	private EMEventListener eventListener = new EMEventListener() {
		@Override
		public void onEvent(EMNotifierEvent event) {
			switch (event.getEvent()) {
			case EventNewMessage:
			case EventOfflineMessage:
				refresh();
				break;
			default:
				break;
			}
		}
	};

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Two types let the ListView recycle sent rows only into sent rows and received rows
			// only into received rows, since each type has its own layout.
			return 2;
		}

		/** 1: 自己发的(发给对方), 0: 对方发的 */
		@Override
		public int getItemViewType(int position) {
			// userId is non-null whenever rows exist: without it conversation stays null and
			// messages stays empty.
			return userId.equals(getItem(position).getTo()) ? 1 : 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				// 自己发的靠右，对方发的靠左
				convertView = mInflater.inflate(getItemViewType(position) == 1 ? R.layout.ease_row_sent_message
						: R.layout.ease_row_received_message, null);
				viewHolder = new ViewHolder(convertView);
				// The holder caches the content view so recycled rows skip findViewById.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.contentTv.setText(EaseCommonUtils.getMessageDigest(getItem(position), mActivity));
			return convertView;
		}

		class ViewHolder {
			TextView contentTv;

			public ViewHolder(View convertView) {
				contentTv = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			}
		}
	}
}
