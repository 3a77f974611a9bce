/*
 * Plain bean for the logged-in user: each private field has a getter and setter, and nothing is
 * checked or converted. The two push switches therefore stay the strings Y and N rather than
 * booleans.
 */
package com.rallarex.android.wedding.client.entity;

/**
 * 登录用户 (登录/注册返回的data)
 */
public class User {

	private String accessToken;// 登录令牌
	private String hxId;// 环信账号
	private String hxPassword;// 环信密码
	/**
	 * Kept as text: a value other than Y or N is stored unchanged, so readers must compare
	 * strings.
	 */
	private String replyPush;// 回复推送 Y/N
	private String chatPush;// 聊天推送 Y/N
	private String phone;// 手机号 (第三方登录时为openId)

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getHxId() {
		return hxId;
	}

	public void setHxId(String hxId) {
		this.hxId = hxId;
	}

	public String getHxPassword() {
		return hxPassword;
	}

	public void setHxPassword(String hxPassword) {
		this.hxPassword = hxPassword;
	}

	public String getReplyPush() {
		return replyPush;
	}

	public void setReplyPush(String replyPush) {
		this.replyPush = replyPush;
	}

	public String getChatPush() {
		return chatPush;
	}

	public void setChatPush(String chatPush) {
		this.chatPush = chatPush;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
