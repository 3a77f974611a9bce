// Replacement for the chat UI library's EaseConversationListFragment (outside library, not served): a ListView, built in code, of the logged-in account's conversations (peer, last message, unread count), newest first.
package com.easemob.easeui.ui;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

	public static String TAG = "EaseConversationListFragment";

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	private EaseConversationListItemClickListener listItemClickListener;
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private BaseAdapter adapter;
	protected ListView listView;

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		listItemClickListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		// The library fills its list through its own conversation-list widget, whose rows also
		// show an avatar and the message time; this replacement builds a bare ListView whose rows
		// show only the peer name, the last message's text and the unread count.
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return conversations.size();
			}

			@Override
			public EMConversation getItem(int position) {
				return conversations.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return row(parent.getContext(), getItem(position));
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listItemClickListener != null)
					listItemClickListener.onListItemClicked(conversations.get(position));
			}
		});
		refresh();
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** Reloads the conversations (call on the main thread); no-op before the view exists. */
	public void refresh() {
		if (adapter == null)
			return;
		conversations.clear();
		for (EMConversation c : EMChatManager.getInstance().getAllConversations().values()) {
			if (c.getLastMessage() != null)
				conversations.add(c);
		}
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
			}
		});
		adapter.notifyDataSetChanged();
	}

	/** name and last message on the left, unread count on the right. */
	private View row(Context context, EMConversation conversation) {
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(LinearLayout.VERTICAL);
		row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		texts.addView(text(context, conversation.getUserName(), 16, Color.parseColor("#333333")));
		TextView last = text(context, EaseCommonUtils.getMessageDigest(conversation.getLastMessage(), context), 14,
				Color.parseColor("#999999"));
		last.setSingleLine(true);
		texts.addView(last);
		int unread = conversation.getUnreadMsgCount();
		if (unread > 0)
			row.addView(text(context, String.valueOf(unread), 12, Color.parseColor("#E8546E")));
		return row;
	}

	private static TextView text(Context context, String s, int sp, int color) {
		TextView tv = new TextView(context);
		tv.setText(s);
		tv.setTextSize(sp);
		tv.setTextColor(color);
		return tv;
	}
}
