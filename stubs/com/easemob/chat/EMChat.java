// Replacement for the chat SDK's EMChat (outside SDK, not served): nothing to set up in the in-process replacement.
package com.easemob.chat;

public class EMChat {

	private static final EMChat instance = new EMChat();

	public static EMChat getInstance() {
		return instance;
	}

	public void setDebugMode(boolean debugMode) {
	}

	public void setAppInited() {
	}
}
