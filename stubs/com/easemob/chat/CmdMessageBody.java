// Replacement for the chat SDK's CmdMessageBody (outside SDK, not served): the action of a CMD (passthrough) message.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

	public String action;

	public CmdMessageBody(String action) {
		this.action = action;
	}

	@Override
	public String toString() {
		return "cmd:\"" + action + "\"";
	}
}
