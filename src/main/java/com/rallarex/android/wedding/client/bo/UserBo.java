/*
 * Each static method turns its arguments into an AjaxParams form and posts it to a URL constant
 * through the shared Http instance, handing the caller's callback to that post to receive the
 * response. Identity is added in one of three ways: the device's client id read from StringCache
 * under CLIENTID, the access token of the user held in UserCache, or that token with a fallback to
 * the client id when no user is cached. Methods that read the token without a null check need a
 * cached user; otherwise they throw NullPointerException before any request is made. The class
 * holds no state of its own, so calls can be made in any order.
 */
package com.rallarex.android.wedding.client.bo;

import android.text.TextUtils;

import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Http;
import com.rallarex.android.common.http.ResultCallBack;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.entity.User;

import net.tsz.afinal.http.AjaxParams;

/**
 * 用户登录注册Bo
 */
public class UserBo {

	/**
	 * 注册
	 * 
	 * @param mobile
	 *            手机号
	 * @param password
	 *            密码
	 * @param checkCode
	 *            验证码
	 * @param type
	 *            类型
	 * @param callBack
	 *            回调
	 */
	public static void register(String mobile, String password, String checkCode,String type,
			NewResultCallBack callBack) {
		// No argument is checked, so each of the four fields is put as given; the deviceId field
		// comes from the client id in StringCache, as it does in login and uniteLogin.
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("checkCode", checkCode);
		params.put("type", type);
		params.put("deviceId", StringCache.get(StringCache.CLIENTID));
		Http.getHttp().post(URL.REGISTER, params, callBack);
	}

	/**
	 * 获取验证码
	 * 
	 * @param mobile
	 *            手机号
	 * @param type
	 *            类型
	 * @param callBack
	 *            回调
	 */
	public static void getCode(String mobile,String type, NewResultCallBack callBack) {
		// Sends no token or device id, so it works while no user is cached.
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("type", type);
		Http.getHttp().post(URL.CODE, params, callBack);
	}

	/**
	 * 登录
	 * 
	 * @param account
	 *            手机号
	 * @param password
	 *            密码
	 * @param client
	 *            设备类型
	 * @param callBack
	 *            回调
	 */
	public static void login(String account, String password,
			String client, ResultCallBack callBack) {
		// The account argument goes out under the key "mobile" and client under "deviceType";
		// unlike most methods here it takes a ResultCallBack rather than a NewResultCallBack.
		AjaxParams params = new AjaxParams();
		params.put("mobile", account);
		params.put("password", password);
		params.put("deviceType", client);
		params.put("deviceId", StringCache.get(StringCache.CLIENTID));
		Http.getHttp().post(URL.LOGIN, params, callBack);
	}

	/**
	 * alioss 授权码
	 * 
	 * @param callBack
	 *            回调
	 */
	public static void aliossDistribute(ResultCallBack callBack) {
		// Uses the post overload without a params object, so the request carries no form fields at
		// all.
		Http.getHttp().post(URL.ALIOSS_DISTRIBUTE, callBack);
	}

	/**
	 * 用户反馈
	 */
	public static void feedback(String mobile, String content,
			NewResultCallBack callBack) {
		// Contact is optional: TextUtils.isEmpty is true for both null and "", and in either case
		// the "contact" key is left out rather than sent blank.
		AjaxParams params = new AjaxParams();
		if (!TextUtils.isEmpty(mobile)) {
			params.put("contact", mobile);
		}
		params.put("content", content);
		// Needs a logged-in user: if UserCache.getUser() returns null this line throws
		// NullPointerException and nothing is posted.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		Http.getHttp().post(URL.FEEDBACK, params, callBack);
	}

	/**
	 * 联合登录
	 * 
	 * @param type
	 *            登录类型
	 * @param deviceType
	 *            设备类型
	 * @param openId
	 *            第三方openId
	 * @param nickname
	 *            昵称
	 * @param callBack
	 *            回调
	 */
	public static void uniteLogin(String type, String deviceType,
			String openId, String nickname, ResultCallBack callBack) {
		// Identifies the user by type plus openId instead of a password, and attaches the same
		// deviceId as login.
		AjaxParams params = new AjaxParams();
		params.put("type", type);
		params.put("deviceType", deviceType);
		params.put("deviceId", StringCache.get(StringCache.CLIENTID));
		params.put("openId", openId);
		params.put("nickname", nickname);
		Http.getHttp().post(URL.UNITE_LOGIN, params, callBack);
	}

	/**
	 * 用户数据接口
	 * 
	 * @param callBack
	 *            回调
	 */
	public static void userData(NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// Token only; throws NullPointerException when no user is cached.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		Http.getHttp().post(URL.USER_DATA, params, callBack);
	}

	/**
	 * 修改密码
	 * 
	 * @param mobile
	 * @param password
	 * @param checkCode
	 * @param callBack
	 */
	public static void updatePwd(String mobile, String password, String checkCode,
			NewResultCallBack callBack) {
		// Sends no token, so a password can be changed while logged out; there is no type or
		// deviceId, unlike register.
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("checkCode", checkCode);
		Http.getHttp().post(URL.UPDATE_PWD, params, callBack);
	}

	/**
	 * @param avatarUrl
	 *            头像地址
	 * @param nickname
	 *            用户昵称
	 * @param sex
	 *            性别
	 * @param birth
	 *            生日
	 * @param city
	 *            城市
	 * @param wedding
	 *            婚期
	 * @param callBack
	 */
	public static void updateUser(String avatarUrl, String nickname,
			String sex, String birth, Integer city, String wedding,
			NewResultCallBack callBack) {
		// Works as a partial update: the token is required, and each other field is sent only when
		// it is non-empty (or, for city, non-null). For example, nickname "A" with every other
		// argument null posts just accessToken and nickname.
		AjaxParams params = new AjaxParams();
		params.put("accessToken", UserCache.getUser().getAccessToken());
		if (!TextUtils.isEmpty(avatarUrl)) {
			params.put("avatarUrl", avatarUrl);
		}
		if (!TextUtils.isEmpty(nickname)) {
			params.put("nickname", nickname);
		}
		if (!TextUtils.isEmpty(sex)) {
			params.put("sex", sex);
		}
		if (!TextUtils.isEmpty(birth)) {
			params.put("birth", birth);
		}
		// City is an Integer, so it is checked for null rather than emptiness; a city of 0 is
		// still sent.
		if (city != null) {
			params.put("city", city);
		}
		if (!TextUtils.isEmpty(wedding)) {
			params.put("wedding", wedding);
		}
		Http.getHttp().post(URL.SAVE_USER, params, callBack);
	}

	public static void workList(int pagenum, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();

		params.put("pageNum", pagenum);
		// Guest fallback: with no cached user the request carries clientId, otherwise accessToken,
		// never both; the same branch recurs in the detail, reply list, like and comment methods
		// below.
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		Http.getHttp().post(URL.WORK_LIST, params, callBack);
	}
	
	public static void workDetails(int id, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();

		params.put("productionId", id);
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		Http.getHttp().post(URL.WORK_DETAILS, params, callBack);
	}
	
	/**
	 * Identity is set first, then all four fields are put unchecked, including uid and type, which
	 * may be null.
	 */
	public static void workReplyList(int productionId,int pagenum,String type,String uid, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		params.put("productionId", productionId);
		params.put("uid", uid);
		params.put("pageNum", pagenum);
		params.put("type", type);
		Http.getHttp().post(URL.WORK_REPLY_LIST, params, callBack);
	}
	
	public static void workReply(int productionId, String content,String replyId,NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Posting a reply needs a cached user; replyId is passed through as given, with no check.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("productionId", productionId);
		params.put("content", content);
		params.put("replyId", replyId);
		Http.getHttp().post(URL.WORK_REPLY, params, callBack);
	}
	
	public static void workAddreport(int productionId,String type,NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Reporting also needs a cached user; unlike like, there is no clientId fallback.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("productionId", productionId);
		params.put("type", type);
		Http.getHttp().post(URL.WORK_ADDREPORT, params, callBack);
	}
	
	
	/**
	 *	我的关注
	 * @param callBack
	 */
	public static void follow(Integer pageNum, String nickname,NewResultCallBack callBack){
		// Both filters are optional: a null pageNum or an empty nickname drops that key, so
		// follow(null, null, cb) posts only the token.
		AjaxParams params = new AjaxParams();
		params.put("accessToken", UserCache.getUser().getAccessToken());
		if(pageNum != null){
			params.put("pageNum", pageNum);
		}
		if(!TextUtils.isEmpty(nickname)){
			params.put("nickname", nickname);
		}
		Http.getHttp().post(URL.FOLLOW, params, callBack);
	}
	
	/**
	 *	我的收藏
	 * @param callBack
	 */
	public static void favorites(Integer pageNum, String description, NewResultCallBack callBack){
		// Same shape as follow, but the optional text filter is sent under "description".
		AjaxParams params = new AjaxParams();
		params.put("accessToken", UserCache.getUser().getAccessToken());
		if(pageNum != null){
			params.put("pageNum", pageNum);
		}
		if(!TextUtils.isEmpty(description)){
			params.put("description", description);
		}
		Http.getHttp().post(URL.FAVORITES, params, callBack);
	}
	
	/**
	 *	添加收藏
	 * @param callBack
	 */
	public static void addFavorites(int productionId,String type, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Adding and deleting a favorite send identical fields and differ only in the target URL.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("productionId", productionId);
		params.put("type", type);
		Http.getHttp().post(URL.ADD_FAVORITES, params, callBack);
	}
	
	/**
	 *	删除收藏
	 * @param callBack
	 */
	public static void deleteFavorites(int productionId,String type, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("productionId", productionId);
		params.put("type", type);
		Http.getHttp().post(URL.NO_FAVORITES, params, callBack);
	}
	
	/**
	 * 点赞  
	 * @param productionId
	 * @param type
	 * @param callBack
	 */
	public static void like(Integer productionId, String type, NewResultCallBack callBack){
		// Liking works for guests too: the identity branch runs after productionId and type are
		// put, and productionId is an Integer that is put even when null.
		AjaxParams params = new AjaxParams();
		params.put("productionId", productionId);
		params.put("type", type);
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		Http.getHttp().post(URL.LIKE, params, callBack);
	}
	
	/**
	 * 删除点赞  
	 * @param productionId
	 * @param type
	 * @param callBack
	 */
	public static void deleteLike(Integer productionId, String type, NewResultCallBack callBack){
		// Mirrors like field for field, posting to the delete URL.
		AjaxParams params = new AjaxParams();
		params.put("productionId", productionId);
		params.put("type", type);
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		Http.getHttp().post(URL.DELETELIKE, params, callBack);
	}
	
	/**
	 * 保存推送设置
	 * @param replyPush  回复推送设置
	 * @param chatPush	聊天推送设置
	 * @param callBack
	 */
	public static void push(String replyPush, String chatPush, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Both settings are sent as given, without checks; a cached user is required for the
		// token.
		params.put("replyPush", replyPush);
		params.put("chatPush", chatPush);
		params.put("accessToken", UserCache.getUser().getAccessToken());
		Http.getHttp().post(URL.SAVESETTINGS, params, callBack);
	}
	
	
	/**
	 * 我的回复
	 * @param pageNum
	 * @param callBack
	 */
	public static void reply(int pageNum, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Paged list of the user's replies; pageNum is a primitive int, so it is always sent.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("pageNum", pageNum);
		Http.getHttp().post(URL.REPLY,params, callBack);
	}
	
	
	public static void getAppointmentList(int pageNum, String state,NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		params.put("pageNum", pageNum);
		// State is put without a null or empty check, unlike the optional filters in follow and
		// favorites.
		params.put("state", state);//订单状态
		params.put("accessToken", UserCache.getUser().getAccessToken());
		Http.getHttp().post(URL.APPOINTMENT_LIST,params, callBack);
	}
	
	
	/**
	 * 删除点评
	 * @param id
	 * @param callBack
	 */
	public static void delete(int id, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Requires a cached user; the id field names the comment to delete.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("id", id);//点评ID
		Http.getHttp().post(URL.DELETE,params, callBack);
	}
	
	/**
	 * 点赞点评
	 * @param id
	 * @param callBack
	 */
	public static void likeComment(int id, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// The local user decides the branch, but the token is read through a second getUser call.
		User user = UserCache.getUser();
		if(user == null){
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		}else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		
		params.put("commentId", id);//指定点评ID
		// The type field is fixed to "user" here and in cancelLikeComment; callers cannot change
		// it.
		params.put("type", "user");
		Http.getHttp().post(URL.LIKE_COMMENT,params, callBack);
	}
	
	/**
	 * 取消点赞点评
	 * @param id
	 * @param callBack
	 */
	public static void cancelLikeComment(int id, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Same identity rule and fixed type as likeComment, posting to the cancel URL.
		User user = UserCache.getUser();
		if(user == null){
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		}else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		
		params.put("commentId", id);//指定点评ID
		params.put("type", "user");
		Http.getHttp().post(URL.CANCEL_LIKE_COMMENT,params, callBack);
	}
	
	/**
	 * 获取用户信息
	 */
	public static void getUserInfo(String id, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Viewing a profile is allowed for guests; the id argument is sent under the key "userId".
		User user = UserCache.getUser();
		if(user == null){
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		}else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		
		params.put("userId", id);
		Http.getHttp().post(URL.USER_MAIN,params, callBack);
	}
	
	/**
	 * 获取价格区间
	 * @param type
	 * @param callBack
	 */
	public static void prive(String type, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Only type is sent, with no token or client id, so this works whether or not a user is
		// cached.
		params.put("type", type);
		Http.getHttp().post(URL.PRIVE,params, callBack);
	}
}
