// Replacement for afinal's AjaxCallBack (outside library, not served): request callbacks, all delivered on the main thread by FinalHttp.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo: HTTP status (non-2xx) or 0 for an I/O error; strMsg: "response status error code:NNN" or the exception message. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
