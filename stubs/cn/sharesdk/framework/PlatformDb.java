// Stand-in for the ShareSDK social sign-in/share SDK (outside SDK, not served): the signed-in account of a Platform.
package cn.sharesdk.framework;

public class PlatformDb {

	String userId;

	public String getUserId() {
		return userId;
	}
}
