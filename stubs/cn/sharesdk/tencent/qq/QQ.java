// Stand-in for the ShareSDK social sign-in/share SDK (outside SDK, not served): the QQ platform's name and share parameters.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {

	public static final String NAME = "QQ";

	public static class ShareParams extends Platform.ShareParams {
	}
}
