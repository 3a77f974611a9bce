// Replacement for the chat SDK's EMEventListener (outside SDK, not served): hears chat events, called on the main thread.
package com.easemob;

public interface EMEventListener {

	void onEvent(EMNotifierEvent event);
}
