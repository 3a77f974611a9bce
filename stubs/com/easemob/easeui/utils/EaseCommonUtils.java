// Replacement for the chat UI library's EaseCommonUtils (outside library, not served): the short text shown for a message.
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class EaseCommonUtils {

	/** The text of a TXT message; "" for other messages. */
	public static String getMessageDigest(EMMessage message, Context context) {
		if (message.getBody() instanceof TextMessageBody)
			return ((TextMessageBody) message.getBody()).getMessage();
		return "";
	}
}
