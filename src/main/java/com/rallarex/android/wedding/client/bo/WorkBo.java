/*
 * Each static method builds an AjaxParams form for a listing, service-provider or appointment
 * request and posts it through the shared Http instance, with the caller's NewResultCallBack
 * receiving the response. Identity follows three patterns: a required token from UserCache for
 * appointments, follows and comments; a token with a clientId fallback from StringCache for
 * provider pages; and an optional token with no fallback for evaluations. The class keeps no
 * state, so calls are independent of one another.
 */
package com.rallarex.android.wedding.client.bo;

import android.text.TextUtils;

import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Http;
import com.rallarex.android.wedding.client.cache.UserCache;

import net.tsz.afinal.http.AjaxParams;

public class WorkBo {

	/**
	 * Every filter is put as given, whether null or empty, except tags, which is left out when
	 * TextUtils.isEmpty is true; pagenum is an int and is always present.
	 */
	public static void getMainList(int pagenum, String longitude,
			String latitude, String type, String startPrice, String endPrice,
			String sortype, String tags, String nickname, String city,
			NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("pageNum", pagenum);
		params.put("longitude", longitude);
		params.put("latitude", latitude);
		params.put("type", type);
		params.put("startPrice", startPrice);
		params.put("endPrice", endPrice);
		params.put("sortype", sortype);
		if (!TextUtils.isEmpty(tags)) {
			params.put("tags", tags);
		}
		params.put("nickname", nickname);
		params.put("city", city);
		Http.getHttp().post(URL.WORK_MAIN, params, callBack);
	}

	public static void getGuideView(NewResultCallBack callBack) {
		// Posts without a params object, so the request has no form fields; getSearchTag below
		// does the same.
		Http.getHttp().post(URL.GUIDE_VIEW, callBack);
	}

	public static void getSearchTag(NewResultCallBack callBack) {
		Http.getHttp().post(URL.SEARCH_TAG, callBack);
	}

	public static void getServerMain(String serverId, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// With no cached user the request carries clientId, otherwise accessToken;
		// getServerProduction repeats this branch.
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		params.put("serverId", serverId);
		Http.getHttp().post(URL.SERVER_MAIN, params, callBack);
	}

	public static void getServerProduction(int pageNum, String serverId,
			NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		if (UserCache.getUser() == null) {
			params.put("clientId", StringCache.get(StringCache.CLIENTID));
		} else {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		params.put("pageNum", pageNum);
		params.put("serverId", serverId);
		Http.getHttp().post(URL.SERVER_PRODUCTION, params, callBack);
	}

	public static void createAppointment(String serverId,
			NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// Booking needs a cached user; if UserCache.getUser() is null, this throws
		// NullPointerException before the post.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("serverId", serverId);
		Http.getHttp().post(URL.CREATE_APPOINTMENT, params, callBack);
	}

	public static void cancelAppointment(String appointmentId,
			NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("appointmentId", appointmentId);
		Http.getHttp().post(URL.CANCLE_APPOINTMENT, params, callBack);
	}

	/**
	 * 关注分销商
	 * 
	 * @param serverId
	 * @param callBack
	 */
	public static void addSns(String serverId, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// Following and unfollowing send the same token and serverId fields, and they differ only
		// in the URL.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("serverId", serverId);
		Http.getHttp().post(URL.WORK_ADDSNS, params, callBack);
	}

	/**
	 * 取消关注分销商
	 * 
	 * @param serverId
	 * @param callBack
	 */
	public static void cancelSns(String serverId, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("serverId", serverId);
		Http.getHttp().post(URL.WORK_CANCELADDSNS, params, callBack);
	}

	/**
	 * 获取环信信息
	 * 
	 * @param hxId
	 *            环信ID
	 * @param callBack
	 */
	public static void getHxInfomation(String hxId, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// Only hxId is sent; there is no token or client id, so it works without a cached user.
		params.put("hxId", hxId);
		Http.getHttp().post(URL.HX_GETINFOMATION, params, callBack);
	}

	/**
	 * 获取分销商点评列表
	 * 
	 * @param serverId
	 * @param callBack
	 */
	public static void serverEvaluate(String serverId, NewResultCallBack callBack) {
		AjaxParams params = new AjaxParams();
		// The token is optional and has no clientId substitute, so a guest's request carries
		// serverId alone.
		if (UserCache.getUser() != null) {
			params.put("accessToken", UserCache.getUser().getAccessToken());
		}
		params.put("serverId", serverId);
		Http.getHttp().post(URL.SERVER_EVALUATE, params, callBack);
	}
	
	public static void commentAppointment(int appointId, int score,String tags,String content,String report, NewResultCallBack callBack){
		AjaxParams params = new AjaxParams();
		// Needs a cached user; score is an int and is always sent, while tags, content and report
		// are put without any checks.
		params.put("accessToken", UserCache.getUser().getAccessToken());
		params.put("appointmentId", appointId);
		params.put("score", score);
		params.put("tags", tags);
		params.put("content", content);
		params.put("report", report);
		Http.getHttp().post(URL.COMMENT_APPOINTMENT, params, callBack);
	}
}
