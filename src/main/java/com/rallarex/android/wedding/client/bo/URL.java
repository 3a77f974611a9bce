/*
 * Holds every request address as a string constant. Most are built by joining one of three base
 * hosts with a path, while the map geocoder bases, HX_GETINFOMATION and USERSCHEDULEHOST are
 * written out in full. HOST covers the user, work, appointment and account endpoints.
 */
package com.rallarex.android.wedding.client.bo;

/**
 * 所有请求地址
 *
 */
public class URL {
	
	/**
	 * HOST
	 */
	private final static String HOST = "https://api-user.bridal.example/";
	/**
	 * COMMONHOST backs the shared services CODE and ALIOSS_DISTRIBUTE.
	 */
	private final static String COMMONHOST = "https://api.bridal.example/";//外网
	/**
	 * SHOPHOST backs the introduce pages RANK, AGREEMENT and HELP.
	 */
	private final static String SHOPHOST = "https://shop.bridal.example/";//外网
	/**
	 * HOST ends with a slash, so ADD_FAVORITES becomes HOST followed directly by
	 * work/add_favorites.htm.
	 */
	public final static String ADD_FAVORITES = HOST+"work/add_favorites.htm";
	
	/**
	 * The query string is already open, so callers add further parameters with "&", as
	 * LocationBo.getCity does with location and ak.
	 */
	public final static String BAIDU = "https://api.map.baidu.com/geocoder/v2/?&output=json&pois=0";
	
	/**
	 * Ends with "?", so the first parameter a caller adds goes on without a leading "&".
	 */
	public final static String GOOGLE = "https://maps.google.com/maps/api/geocode/json?";
	
	/**
	 * 获取验证码
	 */
	public final static String CODE = COMMONHOST + "common/sms/checkcode.htm";
	
	/**
	 * 取消点赞
	 */
	public final static String DELETELIKE = HOST+"work/cancle_like.htm";
	
	/**
	 * 评论接口
	 */
	public final static String WORK_REPLY = HOST+"work/replycommet.htm";
	
	/**
	 * 评论列表
	 */
	public final static String WORK_REPLY_LIST= HOST+"work/productioncomments.htm";	
	
	/**
	 * 作品详情
	 */
	public final static String WORK_DETAILS= HOST+"work/productiondetail.htm";
	
	/**
	 * 作品列表
	 */
	public final static String WORK_LIST= HOST+"work/production_list.htm";
	
	/**
	 * 作品主界面
	 */
	public final static String WORK_MAIN = HOST+"main/main.htm";
	
	/**
	 * 搜索标签
	 */
	public final static String SEARCH_TAG = HOST+"main/search_tag.htm";
	
	/**
	 * 添加关注
	 */
	public final static String WORK_ADDSNS = HOST+"work/add_sns.htm";
	
	/**
	 * 取消关注
	 */
	public final static String WORK_CANCELADDSNS = HOST+"work/cancelSns.htm";
	
	/**
	 * 作品举报
	 */
	public final static String WORK_ADDREPORT = HOST+"work/addreport.htm";
	
	/**
	 * 反馈地址
	 */
	public final static String FEEDBACK = HOST+"work/saveFeedBack.htm";
	
	/**
	 * 消费者主界面
	 */
	public final static String USER_MAIN = HOST+"main/user_main.htm";
	
	/**
	 * 指导界面
	 */
	public final static String GUIDE_VIEW = HOST+"work/guide_view.htm";
	
	/**
	 * 保存设置
	 */
	public final static String  SAVESETTINGS = HOST+"work/saveSettings.htm";
	
	/**
	 * 服务者主页
	 */
	public final static String SERVER_MAIN = HOST+"server/server_main.htm";
	
	/**
	 * 新增评论
	 */
	public final static String COMMENT_APPOINTMENT = HOST+"appointment/comment_appointment.htm";
	/**
	 * 新增预约
	 */
	public final static String CREATE_APPOINTMENT = HOST+"appointment/create_appointment.htm";
	
	/**
	 * 登陆接口
	 */
	public final static String LOGIN = HOST + "login.htm";
	
	/**
	 * 关注列表
	 */
	public final static String FOLLOW = HOST+"/my/sns_list.htm";
	
	/**
	 * 我的收藏
	 */
	public final static String FAVORITES = HOST+"my/my_favorites.htm";
	
	/**
	 * 消费者我的预约
	 */
	public final static String APPOINTMENT_LIST = HOST+"appointment/appointment_list.htm";
	
	/**
	 * 点赞评论
	 */
	public final static String LIKE_COMMENT = HOST+"work/like_comment.htm";
	
	/**
	 * 取消点赞评论
	 */
	public final static String CANCEL_LIKE_COMMENT = HOST+"work/cancle_like_comment.htm";
	
	/**
	 * 删除评论
	 */
	public final static String DELETE = HOST+"work/delete_comment.htm";
	
	/**
	 * 点赞接口
	 */
	public final static String LIKE = HOST+"work/like.htm";

	/**
	 * 我的回复
	 */
	public final static String REPLY = HOST+"/my/my_reply.htm";
	
	/**
	 * 取消预约
	 */
	public final static String CANCLE_APPOINTMENT = HOST+"appointment/cancle_appointment.htm";
	//服务者评价
	public final static String SERVER_EVALUATE = HOST+"server/server_evaluate.htm";
	
	//取消收藏
	public final static String NO_FAVORITES = HOST+"my/delete_favorite.htm";
	
	/**
	 * 注册接口
	 */
	public final static String REGISTER = HOST + "signup.htm";
	
	/**
	 * 消费者我的信息
	 */
	public final static String USER_DATA = HOST+"my/user_my.htm";
	
	/**
	 * 保存消费者信息
	 */
	public final static String SAVE_USER = HOST+"my/save_user_info.htm";
	
	/**
	 * 更新消费者密码
	 */
	public final static String UPDATE_PWD = HOST+"setPassword.htm";
	
	/**
	 * 第三方登录
	 */
	public final static String UNITE_LOGIN = HOST+"otherlogin.htm";
	
	//服务者作品
	public final static String SERVER_PRODUCTION = HOST+"server/server_production.htm";
	
	//价格
	public final static String PRIVE = HOST+"main/price.htm";
	
	/**
	 * 阿里云OSS临时凭证
	 */
	public final static String ALIOSS_DISTRIBUTE = COMMONHOST+"common/alioss/distribute_token.htm";
	
	
	/**
	 * 获取环信用户
	 */
	public final static String HX_GETINFOMATION = "https://api.bridal.example/common/hx/get_infomation.htm";
	
	/**
	 * Ends with "?" so callers can append query parameters, and it uses its own host written in
	 * full instead of one of the base constants.
	 */
	public final static String USERSCHEDULEHOST = "https://shop.wedding.devhost.example/schedule/user_schedule.htm?";
	
	/**
	 * 会员制度
	 */
	public final static String RANK = SHOPHOST+"introduce/rank_privilege.htm";
	
	/**
	 * 用户协议
	 */
	public final static String  AGREEMENT = SHOPHOST+"introduce/user_agreement.htm";
	/**
	 * 帮助
	 */
	public final static String HELP =SHOPHOST+"introduce/help.htm";
}
