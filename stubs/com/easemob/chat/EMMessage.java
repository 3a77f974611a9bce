// Replacement for the chat SDK's EMMessage (outside SDK, not served): one chat message (sender, receiver, body, time, ack flags).
package com.easemob.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

	public enum Type {
		TXT, CMD
	}

	/** Only one-to-one chat here. */
	public enum ChatType {
		Chat
	}

	private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

	private final String msgId = String.valueOf(ids.incrementAndGet());
	private final long msgTime = System.currentTimeMillis();
	private final Type type;
	private String from;
	private String to;
	private MessageBody body;
	private boolean acked;
	private boolean delivered;

	private EMMessage(Type type) {
		this.type = type;
	}

	/** A message from the logged-in account; set the receiver with setReceipt and the body with addBody. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = createSendMessage(Type.TXT);
		message.addBody(new TextMessageBody(content));
		message.setReceipt(to);
		return message;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public void setAcked(boolean acked) {
		this.acked = acked;
	}

	public void setDelivered(boolean delivered) {
		this.delivered = delivered;
	}

	@Override
	public String toString() {
		return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
	}
}
