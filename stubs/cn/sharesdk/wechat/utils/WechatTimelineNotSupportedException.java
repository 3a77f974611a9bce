// Stand-in for the ShareSDK social sign-in/share SDK (outside SDK, not served): WeChat error type the app checks for (the stand-in never raises it).
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Exception {
}
