/*
 * Holds shared constants used across the client. Most of them are string keys whose value equals
 * their own name. The rest are a service path, a bucket name, action and list-item identifiers, an
 * int code and a fixed list of four type names. The class has no behaviour and nothing here is
 * computed.
 */
package com.rallarex.android.wedding.client.entity;

/**
 * 常量
 * 
 */
public class Key {

	/**
	 * A relative path with no leading slash, so whatever base it is joined to has to supply the
	 * separator.
	 */
	public final static String INFOPATH = "service/intro";
	/**
	 * current user nickname
	 */
	public static final String NICKNAME = "NICKNAME";
	
	/**
	 * 用户信息
	 */
	public static final String USERNAME = "USERNAME"; //用户名
	public static final String ID = "ID"; //id
	public static final String PHONENO = "PHONENO"; //电话号码
	public static final String USERPHOTO = "USERPHOTO"; //头像
	public static final String USERPWD = "USERPWD"; //密码
	public static final String LOGINTYPE = "LOGINTYPE"; //登入方式
	public static final String LONGITUDE = "LONGITUDE"; // 经度
	/**
	 * The name and its value both use the spelling LATUTUDE, so any lookup has to use this exact
	 * spelling to match.
	 */
	public static final String LATUTUDE = "LATUTUDE"; //纬度
	public static final String APP_FIRST = "APP_FIRST"; //第一次安装启动
	public static final String CLEAR_CACHE = "CLEAR_CACHE"; //清除缓存
	
	/**
	 * 通讯字段
	 */
	public static final String IMG_BUCKET_NAME = "wedding-img";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed"; // 好友列表变化
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed"; // 群组变化
	public static final String ACCOUNT_REMOVED = "account_removed"; // 环信用户从服务器端移除
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends"; // 申请与通知
	public static final String GROUP_USERNAME = "item_groups"; // 群聊
	public static final String CHAT_ROOM = "item_chatroom"; // 聊天室
	public static final String CHAT_ROBOT = "item_robots"; // 机器人
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype"; // 机器人
	public static final String ACCOUNT_CONFLICT = "conflict"; //账户冲突
	
	public static final int SELECT_ADDRESS = 11;
	/**
	 * The four entries keep a fixed order, so an index from 0 to 3 picks one of them. The array is
	 * a plain public array, not a constant list.
	 */
	public static final String[] types = {"photographer", "videographer", "emcee", "makeupartist"};
}
