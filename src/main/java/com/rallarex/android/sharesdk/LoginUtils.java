/*
 * Starts a third-party login on QQ, WeChat or Sina Weibo through ShareSDK. Each method fetches the
 * platform, attaches the caller's listener, clears the stored account and calls showUser(null), so
 * the user data arrives later at the listener, such as a PlatformActionCallBack.
 */
package com.rallarex.android.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class LoginUtils {
	
	/**
	 * QQ登录
	 * @param context
	 * @param paListener
	 */
	public static void qqLogin(Context context,PlatformActionListener paListener){
		Platform platform = ShareSDK.getPlatform(context, QQ.NAME);
		platform.setPlatformActionListener(paListener);
		// The listener is set before this step so it receives the result, and clearing the saved
		// account makes the user authorize again instead of reusing an earlier login.
		platform.removeAccount(true);
		platform.showUser(null);
	}
	/**
	 * 微信登录
	 * @param context
	 * @param paListener
	 */
	public static void wechatLogin(Context context,PlatformActionListener paListener){
		Platform platform = ShareSDK.getPlatform(context, Wechat.NAME);
		platform.setPlatformActionListener(paListener);
		platform.removeAccount(true);
		platform.showUser(null);
	}
	/**
	 * 新浪微博登录
	 * @param context
	 * @param paListener
	 */
	public static void weiboLogin(Context context,PlatformActionListener paListener){
		Platform weibo = ShareSDK.getPlatform(context, SinaWeibo.NAME);
		weibo.setPlatformActionListener(paListener);
		weibo.removeAccount(true);
		weibo.showUser(null);
	}
}
