// Replacement for the chat SDK's EMCallBack (outside SDK, not served): result of login; the replacement calls it on the main thread.
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
