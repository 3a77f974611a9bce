// Stand-in for the ShareSDK social sign-in/share SDK (outside SDK, not served): the QZone platform's name and share parameters.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone {

	public static final String NAME = "QZone";

	public static class ShareParams extends Platform.ShareParams {
	}
}
