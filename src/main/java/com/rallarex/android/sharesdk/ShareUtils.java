package com.rallarex.android.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Thin wrappers; each call replaces the platform's listener, so only the last listener set
 * receives callbacks.
 */
public class ShareUtils {
	
	/**
	 * 分享到QQ
	 * @param title
	 * @param text
	 * @param imgUrl
	 * @param url
	 */
	public static void qq(String title,String text,String imgUrl,String url,PlatformActionListener listener){
		// QQ links the title to url; imgUrl should be a reachable address.
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(title);
		sp.setTitleUrl(url); // 标题的超链接
		sp.setText(text);
		sp.setImageUrl(imgUrl);
		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		platform.setPlatformActionListener(listener); // 设置分享事件回调
		platform.share(sp);
	}
	
	/**
	 * 分享到QQ空间
	 * @param title 分享消息的标题
	 * @param titleUrl 分享消息标题指向的链接地址
	 * @param site 分享此内容的网站名称
	 * @param siteUrl 分享此内容的网站地址
	 * @param imageUrl 图片地址
	 * @param text 分享的文字
	 * @param listener 分享的回调
	 */
	public static void qqZone(String title,String titleUrl,String site,String siteUrl,String imageUrl,String text,PlatformActionListener listener){
		
		// QZone takes a separate site name and address besides the title link.
		QZone.ShareParams params = new QZone.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl); // 标题的超链接
		params.setSite(site);
		params.setSiteUrl(siteUrl);
		params.setText(text);
		params.setImageUrl(imageUrl);
		Platform platform = ShareSDK.getPlatform(QZone.NAME);
		platform.setPlatformActionListener(listener); // 设置分享事件回调
		platform.share(params);
	}
	
	/**
	 * 分享到微信
	 * @param title
	 * @param text
	 * @param imgUrl
	 * @param url
	 * @param listener
	 */
	public static void wechat(String title,String text,String imgUrl,String url,PlatformActionListener listener){
		Wechat.ShareParams sps = new Wechat.ShareParams();
		// Share type 4 is the SDK's web-page type, so url is required and title, text and image
		// form the preview card.
		sps.setShareType(4);
		sps.setTitle(title);
		sps.setText(text);
		sps.setImageUrl(imgUrl);
		sps.setUrl(url);
		Platform platform = ShareSDK.getPlatform(Wechat.NAME);
		platform.setPlatformActionListener(listener); // 设置分享事件回调
		platform.share(sps);
	}
	
	/**
	 * 分享到微信的朋友圈
	 * @param title
	 * @param text
	 * @param imgUrl
	 * @param url
	 * @param listener
	 */
	public static void wechatmoments(String title,String text,String imgUrl,String url,PlatformActionListener listener){
		WechatMoments.ShareParams sps = new WechatMoments.ShareParams();
		// Same web-page type as wechat; moments usually shows the title rather than the text.
		sps.setShareType(4);
		sps.setTitle(title);
		sps.setText(text);
		sps.setImageUrl(imgUrl);
		sps.setUrl(url);
		Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);
		platform.setPlatformActionListener(listener); // 设置分享事件回调
		platform.share(sps);
	}
	
	/**
	 * 分享到新浪微博
	 * @param title
	 * @param text
	 * @param imgUrl
	 * @param url
	 * @param listener
	 */
	public static void sinaWeibo(String title,String text,String imgUrl,String url,PlatformActionListener listener){
		SinaWeibo.ShareParams sps = new SinaWeibo.ShareParams();
		// Uses the same type 4 setting; whether Weibo honours title and url depends on the SDK's
		// Weibo handling.
		sps.setShareType(4);
		sps.setTitle(title);
		sps.setText(text);
		sps.setImageUrl(imgUrl);
		sps.setUrl(url);
		Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
		platform.setPlatformActionListener(listener); // 设置分享事件回调
		platform.share(sps);
	}
}
