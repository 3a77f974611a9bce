/*
 * Replacement for the app's backend server (not served): the endpoints and the in-memory state behind them.
 * Seeded from /server/seed.json (cities, tags, price ranges, guide pages, users, providers, works, comments,
 * evaluations; "ago" values are minutes before start). SMS codes are printed to stdout and checked; the hx
 * (chat) accounts issued here are what /common/hx/login.htm checks. Uploaded avatar keys are expanded with
 * the setting stub.oss.imageBase (default https://wedding-img.oss-cn-hangzhou.aliyuncs.com/). Lists are paged by the
 * setting stub.server.pageSize (default 10); price.htm answers the first stub.server.prices price ranges (default all).
 */
package server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class Api {
	static final int PAGE = 10;
	static final long MINUTE = 60000L;

	static class Fail extends RuntimeException {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	final Map<String, JSONObject> users = new LinkedHashMap<>(), providers = new LinkedHashMap<>(), works = new LinkedHashMap<>(),
			comments = new LinkedHashMap<>(), appointments = new LinkedHashMap<>(), cities = new LinkedHashMap<>(), tokens = new HashMap<>();
	final List<JSONObject> evaluations = new ArrayList<>(), reports = new ArrayList<>(), feedback = new ArrayList<>();
	final Map<String, String[]> codes = new HashMap<>();
	/** The SMS gateway's stand-in output: the last code sent to each mobile (read by BackendServer.lastSmsCode). */
	static final Map<String, String> sent = new java.util.concurrent.ConcurrentHashMap<>();
	final Map<String, Set<String>> likes = new HashMap<>();
	final SecureRandom rnd = new SecureRandom();
	JSONArray tags, prices, guides;
	int seq = 1000;

	Api() {
		JSONObject seed;
		try (InputStream in = Api.class.getResourceAsStream("/server/seed.json")) {
			seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		tags = seed.getJSONArray("tags");
		prices = seed.getJSONArray("prices");
		guides = seed.getJSONArray("guides");
		for (JSONObject c : each(seed, "cities"))
			cities.put(c.getString("areaId"), c);
		for (JSONObject u : each(seed, "users")) {
			u.put("birthday", day(u.getString("birth")));
			u.put("weddingDay", day(u.getString("wedding")));
			newUser(u, u.getString("id")).put("activeTime", seedTime(u));
		}
		for (JSONObject pv : each(seed, "providers")) {
			pv.put("hxId", "s" + pv.getString("id"));
			pv.put("hxPassword", hex(4));
			pv.put("activeTime", seedTime(pv));
			pv.put("sns", new LinkedHashSet<String>());
			providers.put(pv.getString("id"), pv);
		}
		for (JSONObject w : each(seed, "works")) {
			w.put("createTime", seedTime(w));
			works.put(w.getString("id"), w);
		}
		for (JSONObject c : each(seed, "comments")) {
			c.put("createTime", seedTime(c));
			likes.put("c" + c.getString("id"), new LinkedHashSet<>(c.getJSONArray("likes") == null ? List.of() : c.getJSONArray("likes").toJavaList(String.class)));
			addComment(c);
		}
		for (JSONObject e : each(seed, "evaluations")) {
			e.put("createTime", seedTime(e));
			evaluations.add(e);
		}
		evaluations.sort(Comparator.comparingLong((JSONObject e) -> e.getLongValue("createTime")).reversed());
	}

	synchronized JSONObject call(String host, String path, Map<String, String> p) {
		JSONObject env = new JSONObject(true);
		try {
			Object data = route(host + path, p);
			env.put("retCode", "200");
			env.put("errorMsg", "");
			env.put("data", data);
		} catch (Fail f) {
			env.put("retCode", f.code);
			env.put("errorMsg", f.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			env.put("retCode", "10001");
			env.put("errorMsg", "系统错误");
		}
		return env;
	}

	Object route(String url, Map<String, String> p) {
		JSONObject u;
		switch (url) {
		case "api.bridal.example/common/sms/checkcode.htm": return checkcode(p);
		case "api.bridal.example/common/alioss/distribute_token.htm": return ossToken();
		case "api.bridal.example/common/hx/get_infomation.htm": return hxInfo(req(p, "hxId", "参数错误"));
		case "api.bridal.example/common/hx/login.htm": return hxLogin(p);
		case "api.bridal.example/admin/appointment_meet.htm": return meet(p);
		case "api-user.bridal.example/signup.htm": return signup(p);
		case "api-user.bridal.example/login.htm": return login(p);
		case "api-user.bridal.example/otherlogin.htm": return otherLogin(p);
		case "api-user.bridal.example/setPassword.htm": return setPassword(p);
		case "api-user.bridal.example/work/saveFeedBack.htm":
			u = user(p);
			feedback.add(o("userId", u.get("id"), "contact", s(p, "contact"), "content", req(p, "content", "请填写反馈内容"), "createTime", now()));
			return null;
		case "api-user.bridal.example/my/user_my.htm": return userMy(user(p));
		case "api-user.bridal.example/my/save_user_info.htm": return saveUser(user(p), p);
		case "api-user.bridal.example/work/production_list.htm": return productionList(p);
		case "api-user.bridal.example/work/productiondetail.htm": return productionDetail(p);
		case "api-user.bridal.example/work/productioncomments.htm": return commentList(p);
		case "api-user.bridal.example/work/replycommet.htm": return reply(user(p), p);
		case "api-user.bridal.example/work/delete_comment.htm": return deleteComment(user(p), p);
		case "api-user.bridal.example/work/like_comment.htm": return like("c", comment(p, "commentId"), p, true);
		case "api-user.bridal.example/work/cancle_like_comment.htm": return like("c", comment(p, "commentId"), p, false);
		case "api-user.bridal.example/work/like.htm": return like("w", work(p), p, true);
		case "api-user.bridal.example/work/cancle_like.htm": return like("w", work(p), p, false);
		case "api-user.bridal.example/work/add_favorites.htm":
			u = user(p);
			set(u, "favs").remove(work(p).getString("id"));
			set(u, "favs").add(work(p).getString("id"));
			return null;
		case "api-user.bridal.example/my/delete_favorite.htm":
			u = user(p);
			set(u, "favs").remove(work(p).getString("id"));
			return null;
		case "api-user.bridal.example/work/addreport.htm":
			u = user(p);
			reports.add(o("userId", u.get("id"), "productionId", work(p).get("id"), "type", s(p, "type") == null ? "other" : s(p, "type"), "createTime", now()));
			return null;
		case "api-user.bridal.example/my/sns_list.htm": return snsList(user(p), p);
		case "api-user.bridal.example/my/my_favorites.htm": return favorites(user(p), p);
		case "api-user.bridal.example/work/saveSettings.htm":
			u = user(p);
			for (String k : new String[] { "replyPush", "chatPush" })
				if ("Y".equals(s(p, k)) || "N".equals(s(p, k)))
					u.put(k, s(p, k));
			return null;
		case "api-user.bridal.example/my/my_reply.htm": return myReply(user(p), p);
		case "api-user.bridal.example/appointment/appointment_list.htm": return appointmentList(user(p), p);
		case "api-user.bridal.example/main/user_main.htm": return userMain(p);
		case "api-user.bridal.example/main/price.htm": return new JSONArray(prices.subList(0, Integer.getInteger("stub.server.prices", prices.size())));
		case "api-user.bridal.example/main/main.htm": return mainList(p);
		case "api-user.bridal.example/work/guide_view.htm": return guides;
		case "api-user.bridal.example/main/search_tag.htm": return tags;
		case "api-user.bridal.example/server/server_main.htm": return serverMain(p);
		case "api-user.bridal.example/server/server_production.htm": return serverProduction(p);
		case "api-user.bridal.example/server/server_evaluate.htm": return serverEvaluate(p);
		case "api-user.bridal.example/appointment/create_appointment.htm": return createAppointment(user(p), p);
		case "api-user.bridal.example/appointment/cancle_appointment.htm": return cancelAppointment(user(p), p);
		case "api-user.bridal.example/appointment/comment_appointment.htm": return commentAppointment(user(p), p);
		case "api-user.bridal.example/work/add_sns.htm":
			u = user(p);
			set(u, "sns").add(provider(p).getString("id"));
			return null;
		case "api-user.bridal.example/work/cancelSns.htm":
			u = user(p);
			set(u, "sns").remove(provider(p).getString("id"));
			return null;
		default: throw new Fail("10004", "非法请求");
		}
	}

	// ---- accounts ----

	Object checkcode(Map<String, String> p) {
		String mobile = req(p, "mobile", "请输入手机号"), type = s(p, "type");
		if (!mobile.matches("1\\d{10}")) throw new Fail("20001", "手机号格式不正确");
		if ("signup".equals(type)) {
			if (byMobile(mobile) != null) throw new Fail("30002", "手机号已注册");
		} else if ("fetchPwd".equals(type)) {
			if (byMobile(mobile) == null) throw new Fail("30001", "该手机号未注册");
		} else throw new Fail("20001", "参数错误");
		String code = String.format("%06d", rnd.nextInt(1000000));
		codes.put(mobile + "|" + type, new String[] { code, String.valueOf(now() + 10 * MINUTE) });
		System.out.println("[sms] " + mobile + " " + type + " code " + code);
		sent.put(mobile, code);
		return null;
	}

	void checkCode(String mobile, String type, String code) {
		String[] c = codes.get(mobile + "|" + type);
		if (c == null || !c[0].equals(code)) throw new Fail("30004", "验证码错误");
		if (Long.parseLong(c[1]) < now()) throw new Fail("30004", "验证码已过期，请重新获取");
		codes.remove(mobile + "|" + type);
	}

	String password(Map<String, String> p) {
		String pw = req(p, "password", "请输入密码");
		if (pw.length() < 6) throw new Fail("20001", "密码不能少于6位");
		return pw;
	}

	Object signup(Map<String, String> p) {
		String mobile = req(p, "mobile", "请输入手机号"), pw = password(p);
		if (byMobile(mobile) != null) throw new Fail("30002", "手机号已注册");
		checkCode(mobile, "signup", s(p, "checkCode"));
		String id = next();
		JSONObject u = newUser(o("mobile", mobile, "password", pw, "nickname", "用户" + mobile.substring(mobile.length() - 4),
				"avatarUrl", "http://api.bridal.example/img/u" + id + ".png", "deviceId", s(p, "deviceId")), id);
		return userObj(u);
	}

	Object login(Map<String, String> p) {
		JSONObject u = byMobile(req(p, "mobile", "请输入手机号"));
		String pw = req(p, "password", "请输入密码");
		if (u == null) throw new Fail("30001", "用户不存在");
		if (!pw.equals(u.getString("password"))) throw new Fail("30003", "密码错误");
		u.put("deviceId", s(p, "deviceId"));
		return userObj(u);
	}

	Object otherLogin(Map<String, String> p) {
		String key = req(p, "type", "参数错误") + ":" + req(p, "openId", "第三方账号无效");
		JSONObject u = users.values().stream().filter(x -> key.equals(x.get("openKey"))).findFirst().orElse(null);
		if (u == null) {
			String id = next(), nick = s(p, "nickname");
			u = newUser(o("openKey", key, "mobile", "", "nickname", nick == null ? "用户" + id : nick,
					"avatarUrl", "http://api.bridal.example/img/u" + id + ".png"), id);
		}
		u.put("deviceId", s(p, "deviceId"));
		return userObj(u);
	}

	Object setPassword(Map<String, String> p) {
		String mobile = req(p, "mobile", "请输入手机号"), pw = password(p);
		JSONObject u = byMobile(mobile);
		if (u == null) throw new Fail("30001", "该手机号未注册");
		checkCode(mobile, "fetchPwd", s(p, "checkCode"));
		u.put("password", pw);
		return null;
	}

	JSONObject newUser(JSONObject u, String id) {
		u.put("id", id);
		u.put("hxId", "u" + id);
		u.put("hxPassword", hex(4));
		u.put("replyPush", "Y");
		u.put("chatPush", "Y");
		u.put("favs", new LinkedHashSet<String>());
		u.put("sns", new LinkedHashSet<String>());
		u.put("readTime", now());
		u.put("activeTime", now());
		users.put(id, u);
		return u;
	}

	/** Issues a new access token (earlier ones keep working, one per device) and returns the user object. */
	JSONObject userObj(JSONObject u) {
		String t = hex(16);
		u.put("accessToken", t);
		u.put("activeTime", now());
		tokens.put(t, u);
		return o("id", u.get("id"), "accessToken", t, "hxId", u.get("hxId"), "hxPassword", u.get("hxPassword"), "replyPush", u.get("replyPush"),
				"chatPush", u.get("chatPush"), "phone", u.get("mobile"), "mobile", u.get("mobile"), "nickname", u.get("nickname"), "avatarUrl", u.get("avatarUrl"));
	}

	JSONObject byMobile(String m) {
		return users.values().stream().filter(u -> m.equals(u.getString("mobile"))).findFirst().orElse(null);
	}

	JSONObject user(Map<String, String> p) {
		JSONObject u = tokens.get(String.valueOf(p.get("accessToken")));
		if (u == null) throw new Fail("10002", "登录已失效，请重新登录");
		return u;
	}

	JSONObject userOpt(Map<String, String> p) {
		return s(p, "accessToken") == null ? null : user(p);
	}

	String liker(Map<String, String> p) {
		JSONObject u = userOpt(p);
		return u != null ? "u" + u.getString("id") : "c" + (p.get("clientId") == null ? "" : p.get("clientId"));
	}

	// ---- profile ----

	Object userMy(JSONObject u) {
		long meet = appointments.values().stream().filter(a -> a.get("userId").equals(u.get("id")) && "meet".equals(a.get("state"))).count();
		long tips = repliesTo(u).stream().filter(c -> c.getLongValue("createTime") > u.getLongValue("readTime")).count();
		return o("avatarUrl", u.get("avatarUrl"), "nickname", u.get("nickname"), "sex", u.get("sex"), "birthday", u.get("birthday"), "star", star(u.getLong("birthday")),
				"city", cityName(u.getString("city")), "weddingDay", u.get("weddingDay"), "mobile", u.get("mobile"), "evaluateNumber", meet, "tipNumber", tips);
	}

	Object saveUser(JSONObject u, Map<String, String> p) {
		String v;
		if ((v = s(p, "avatarUrl")) != null)
			u.put("avatarUrl", v.startsWith("http") ? v : System.getProperty("stub.oss.imageBase", "https://wedding-img.oss-cn-hangzhou.aliyuncs.com/") + v);
		if ((v = s(p, "nickname")) != null) u.put("nickname", v);
		if ((v = s(p, "sex")) != null) u.put("sex", v);
		if ((v = s(p, "birth")) != null) u.put("birthday", day(v));
		if ((v = s(p, "wedding")) != null) u.put("weddingDay", day(v));
		if ((v = s(p, "city")) != null) u.put("city", v);
		return null;
	}

	Object userMain(Map<String, String> p) {
		userOpt(p);
		JSONObject u = users.get(req(p, "userId", "参数错误"));
		if (u == null) throw new Fail("30001", "用户不存在");
		return o("id", u.get("id"), "nickname", u.get("nickname"), "avatarUrl", u.get("avatarUrl"), "sex", u.get("sex"), "city", cityName(u.getString("city")),
				"birthday", u.get("birthday"), "weddingDay", u.get("weddingDay"), "star", star(u.getLong("birthday")), "compareTime", ago(u.getLongValue("activeTime")));
	}

	// ---- works and comments ----

	JSONObject work(Map<String, String> p) {
		JSONObject w = works.get(req(p, "productionId", "参数错误"));
		if (w == null) throw new Fail("30007", "作品不存在");
		return w;
	}

	JSONObject comment(Map<String, String> p, String key) {
		JSONObject c = comments.get(req(p, key, "参数错误"));
		if (c == null) throw new Fail("30008", "评论不存在");
		return c;
	}

	List<JSONObject> sortedWorks() {
		return works.values().stream().sorted(newest()).collect(Collectors.toList());
	}

	List<JSONObject> commentsOf(String workId) {
		return comments.values().stream().filter(c -> workId.equals(c.get("productionId"))).sorted(newest()).collect(Collectors.toList());
	}

	Object productionList(Map<String, String> p) {
		return rows(page(sortedWorks(), p), w -> workRow(w, p));
	}

	Object productionDetail(Map<String, String> p) {
		JSONObject w = work(p);
		w.put("pageView", w.getIntValue("pageView") + 1);
		return workRow(w, p);
	}

	JSONObject workRow(JSONObject w, Map<String, String> p) {
		String id = w.getString("id");
		JSONObject pv = providers.get(w.getString("serverId")), u = userOpt(p);
		List<JSONObject> cs = commentsOf(id);
		JSONArray pics = w.getJSONArray("pics");
		JSONObject r = o("id", id, "description", w.get("description"), "pics", pics, "createTime", w.get("createTime"), "fewtime", ago(w.getLongValue("createTime")),
				"pageView", w.get("pageView"), "likeNum", likes("w" + id).size(), "like", likes("w" + id).contains(liker(p)) ? 1 : 0, "commnetNum", cs.size(),
				"favoriteNum", users.values().stream().filter(x -> set(x, "favs").contains(id)).count(), "favorite", u != null && set(u, "favs").contains(id) ? 1 : 0,
				"type", pv.get("type"), "serviceProvider", o("id", pv.get("id"), "avatarUrl", pv.get("avatarUrl"), "nickname", pv.get("nickname"), "type", pv.get("type")),
				"shareForm", o("title", pv.get("nickname") + "的作品", "describetion", w.get("description"), "logoUrl", pics.isEmpty() ? pv.get("avatarUrl") : pics.get(0),
						"linkUrl", "http://api.bridal.example/share/production.htm?id=" + id));
		if (!cs.isEmpty()) {
			JSONObject c = cs.get(0), a = author(c);
			r.putAll(o("userName", a.get("nickname"), "comment", c.get("content"), "userId", c.get("userId"), "commentType", c.get("type"), "commentManName", a.get("nickname")));
		}
		return r;
	}

	Object commentList(Map<String, String> p) {
		List<JSONObject> l = commentsOf(work(p).getString("id"));
		if ("hot".equals(s(p, "type"))) {
			l = l.stream().filter(c -> !likes("c" + c.get("id")).isEmpty()).collect(Collectors.toList());
			l.sort(Comparator.comparingInt((JSONObject c) -> likes("c" + c.get("id")).size()).reversed());
		} else if ("self".equals(s(p, "type"))) {
			JSONObject c = comment(p, "uid");
			l = l.stream().filter(x -> x == c || x.get("id").equals(c.get("replyId")) || c.get("id").equals(x.get("replyId"))).collect(Collectors.toList());
		}
		String who = liker(p);
		return rows(page(l, p), c -> commentRow(c, who));
	}

	JSONObject commentRow(JSONObject c, String who) {
		JSONObject a = author(c);
		return o("id", c.get("id"), "productionId", c.get("productionId"), "avatarUrl", a.get("avatarUrl"), "nickname", a.get("nickname"), "createTime", c.get("createTime"),
				"likeNum", likes("c" + c.get("id")).size(), "like", likes("c" + c.get("id")).contains(who) ? 1 : 0, "content", c.get("content"),
				"replyId", c.get("replyId"), "replyname", c.get("replyname"), "userId", c.get("userId"), "type", c.get("type"));
	}

	JSONObject author(JSONObject c) {
		JSONObject a = ("service".equals(c.get("type")) ? providers : users).get(c.getString("userId"));
		return a == null ? new JSONObject() : a;
	}

	void addComment(JSONObject c) {
		JSONObject target = c.get("replyId") == null ? null : comments.get(c.getString("replyId"));
		if (target != null) c.put("replyname", author(target).get("nickname"));
		comments.put(c.getString("id"), c);
	}

	Object reply(JSONObject u, Map<String, String> p) {
		JSONObject w = work(p);
		String content = req(p, "content", "评论内容不能为空");
		if (s(p, "replyId") != null) comment(p, "replyId");
		JSONObject c = o("id", next(), "productionId", w.get("id"), "userId", u.get("id"), "type", "user", "content", content, "createTime", now(), "replyId", s(p, "replyId"));
		addComment(c);
		return commentRow(c, "u" + u.get("id"));
	}

	Object deleteComment(JSONObject u, Map<String, String> p) {
		JSONObject c = comment(p, "id");
		if (!"user".equals(c.get("type")) || !u.get("id").equals(c.get("userId"))) throw new Fail("30009", "只能删除自己的评论");
		comments.remove(c.getString("id"));
		likes.remove("c" + c.get("id"));
		return null;
	}

	Object like(String kind, JSONObject target, Map<String, String> p, boolean on) {
		String who = liker(p);
		if (on) likes(kind + target.get("id")).add(who);
		else likes(kind + target.get("id")).remove(who);
		return null;
	}

	Set<String> likes(String key) {
		return likes.computeIfAbsent(key, k -> new LinkedHashSet<>());
	}

	List<JSONObject> repliesTo(JSONObject u) {
		return comments.values().stream().filter(c -> {
			JSONObject t = c.get("replyId") == null ? null : comments.get(c.getString("replyId"));
			return t != null && "user".equals(t.get("type")) && u.get("id").equals(t.get("userId")) && !("user".equals(c.get("type")) && u.get("id").equals(c.get("userId")));
		}).sorted(newest()).collect(Collectors.toList());
	}

	Object myReply(JSONObject u, Map<String, String> p) {
		List<JSONObject> l = page(repliesTo(u), p);
		if (num(p, "pageNum") == 0) u.put("readTime", now());
		return rows(l, c -> {
			JSONObject a = author(c);
			return o("id", c.get("id"), "productionId", c.get("productionId"), "nickname", a.get("nickname"), "avatarUrl", a.get("avatarUrl"), "createTime", c.get("createTime"),
					"compareTime", ago(c.getLongValue("createTime")), "replyId", c.get("replyId"), "replyname", c.get("replyname"), "content", c.get("content"),
					"type", c.get("type"), "userId", c.get("userId"));
		});
	}

	Object favorites(JSONObject u, Map<String, String> p) {
		List<String> ids = new ArrayList<>(set(u, "favs"));
		List<JSONObject> l = new ArrayList<>();
		String d = s(p, "description");
		for (int i = ids.size() - 1; i >= 0; i--) {
			JSONObject w = works.get(ids.get(i));
			if (w != null && (d == null || w.getString("description").contains(d))) l.add(w);
		}
		return rows(s(p, "pageNum") == null ? l : page(l, p), w -> workRow(w, p));
	}

	// ---- providers ----

	JSONObject provider(Map<String, String> p) {
		JSONObject pv = providers.get(req(p, "serverId", "参数错误"));
		if (pv == null) throw new Fail("30010", "服务者不存在");
		return pv;
	}

	Object mainList(Map<String, String> p) {
		String type = s(p, "type"), city = s(p, "city"), tag = s(p, "tags"), nick = s(p, "nickname"), sort = s(p, "sortype"), end = s(p, "endPrice");
		Double lat = dbl(p, "latitude"), lng = dbl(p, "longitude");
		int start = num(p, "startPrice"), endPrice = end == null ? Integer.MAX_VALUE : num(p, "endPrice");
		List<JSONObject> l = providers.values().stream().filter(pv -> (type == null || type.equals(pv.get("type"))) && (city == null || city.equals(pv.get("city")))
				&& pv.getIntValue("price") >= start && pv.getIntValue("price") < endPrice
				&& (tag != null ? tagIds(pv).contains(tag) : nick == null || pv.getString("nickname").contains(nick) || tagValues(pv).stream().anyMatch(v -> v.contains(nick) || nick.contains(v))))
				.collect(Collectors.toList());
		if ("level".equals(sort)) l.sort(Comparator.comparingInt((JSONObject pv) -> pv.getIntValue("level")).reversed());
		else if ("about".equals(sort)) l.sort(Comparator.comparingLong(this::aboutCount).reversed());
		else if ("grade".equals(sort)) l.sort(Comparator.comparingDouble(this::avgScore).reversed());
		else if (lat != null && lng != null) l.sort(Comparator.comparingDouble(pv -> distance(pv, lat, lng)));
		return rows(page(l, p), pv -> provRow(pv, lat, lng));
	}

	JSONObject provRow(JSONObject pv, Double lat, Double lng) {
		return o("id", pv.get("id"), "nickname", pv.get("nickname"), "avatarUrl", pv.get("avatarUrl"), "type", pv.get("type"), "level", pv.get("level"),
				"distance", String.format(java.util.Locale.US, "%.2f", distance(pv, lat, lng)), "price", pv.get("price"), "aboutCount", aboutCount(pv),
				"compareTime", ago(pv.getLongValue("activeTime")), "style", pv.get("style"), "skill", pv.get("skill"), "attach", pv.get("attach"),
				"latitude", pv.get("lat"), "longitude", pv.get("lng"), "city", pv.get("city"), "hxId", pv.get("hxId"));
	}

	/** Kilometres from the given point (0 when no point was sent). */
	static double distance(JSONObject pv, Double lat, Double lng) {
		if (lat == null || lng == null) return 0;
		double r = Math.PI / 180, a = pv.getDoubleValue("lat") * r, b = lat * r, dl = (pv.getDoubleValue("lng") - lng) * r;
		double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dl / 2), 2);
		return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	List<String> tagIds(JSONObject pv) {
		List<String> l = new ArrayList<>();
		for (String k : new String[] { "style", "skill", "attach" })
			for (String id : pv.getString(k) == null ? new String[0] : pv.getString(k).split(","))
				if (!id.isEmpty()) l.add(id);
		return l;
	}

	List<String> tagValues(JSONObject pv) {
		List<String> ids = tagIds(pv);
		return tags.stream().map(t -> (JSONObject) t).filter(t -> ids.contains(t.getString("id"))).map(t -> t.getString("value")).collect(Collectors.toList());
	}

	long aboutCount(JSONObject pv) {
		return pv.getIntValue("aboutCount") + appointments.values().stream().filter(a -> pv.get("id").equals(a.get("serverId")) && !"cancle".equals(a.get("state"))).count();
	}

	List<JSONObject> evaluationsOf(JSONObject pv) {
		return evaluations.stream().filter(e -> pv.get("id").equals(e.get("serverId"))).collect(Collectors.toList());
	}

	double avgScore(JSONObject pv) {
		return evaluationsOf(pv).stream().mapToInt(e -> e.getIntValue("score")).average().orElse(0);
	}

	Object serverMain(Map<String, String> p) {
		JSONObject u = userOpt(p), pv = provider(p);
		List<JSONObject> ev = evaluationsOf(pv);
		JSONObject c = cities.get(pv.getString("city"));
		JSONObject r = o("id", pv.get("id"), "nickname", pv.get("nickname"), "avatarUrl", pv.get("avatarUrl"), "currentLevel", pv.get("level"), "type", pv.get("type"),
				"provice", c == null ? "" : c.get("province"), "city", c == null ? "" : c.get("areaName"), "price", pv.get("price"), "intro", pv.get("intro"),
				"appointmentRecordCount", aboutCount(pv), "evaluateScore", String.format(java.util.Locale.US, "%.1f", avgScore(pv)), "evaluateCount", ev.size(),
				"style", pv.get("style"), "skill", pv.get("skill"), "attach", pv.get("attach"), "photo", pv.get("photo"), "vedio", pv.get("vedio"),
				"videoThumb", pv.get("videoThumb"), "hxId", pv.get("hxId"), "mobile", pv.get("mobile"));
		if (!ev.isEmpty()) r.put("evaluateForm", evaluationRow(ev.get(0), null));
		if (u != null) {
			if (set(u, "sns").contains(pv.getString("id"))) r.put("sns", "1");
			appointments.values().stream().filter(a -> a.get("userId").equals(u.get("id")) && a.get("serverId").equals(pv.get("id"))).reduce((a, b) -> b)
					.ifPresent(a -> r.put("appointmentRecord", o("id", a.get("id"), "state", a.get("state"))));
		}
		return r;
	}

	Object serverProduction(Map<String, String> p) {
		userOpt(p);
		String id = provider(p).getString("id");
		List<JSONObject> l = sortedWorks().stream().filter(w -> id.equals(w.get("serverId"))).collect(Collectors.toList());
		return rows(page(l, p), w -> o("id", w.get("id"), "pics", w.get("pics"), "description", w.get("description"), "createTime", w.get("createTime"),
				"likeNum", likes("w" + w.get("id")).size(), "commnetNum", commentsOf(w.getString("id")).size()));
	}

	Object serverEvaluate(Map<String, String> p) {
		userOpt(p);
		JSONObject pv = provider(p);
		String avg = String.format(java.util.Locale.US, "%.1f", avgScore(pv));
		return rows(evaluationsOf(pv), e -> evaluationRow(e, avg));
	}

	JSONObject evaluationRow(JSONObject e, String avg) {
		JSONObject a = users.get(e.getString("userId"));
		return o("createTime", e.get("createTime"), "nickname", a.get("nickname"), "avatarUrl", a.get("avatarUrl"), "score", e.get("score"), "content", e.get("content"),
				"tags", e.get("tags"), "avgScore", avg);
	}

	Object snsList(JSONObject u, Map<String, String> p) {
		String nick = s(p, "nickname");
		List<JSONObject> l = new ArrayList<>();
		for (String id : set(u, "sns")) {
			JSONObject pv = providers.get(id);
			if (nick == null || pv.getString("nickname").contains(nick)) l.add(0, pv);
		}
		return rows(s(p, "pageNum") == null ? l : page(l, p), pv -> provRow(pv, null, null));
	}

	// ---- appointments ----

	JSONObject appointment(JSONObject u, Map<String, String> p) {
		JSONObject a = appointments.get(req(p, "appointmentId", "参数错误"));
		if (a == null || u != null && !u.get("id").equals(a.get("userId"))) throw new Fail("30012", "预约不存在");
		return a;
	}

	Object createAppointment(JSONObject u, Map<String, String> p) {
		JSONObject pv = provider(p);
		if (appointments.values().stream().anyMatch(a -> a.get("userId").equals(u.get("id")) && a.get("serverId").equals(pv.get("id")) && "appointment".equals(a.get("state"))))
			throw new Fail("30011", "您已约见Ta，请勿重复预约");
		String id = next();
		appointments.put(id, o("id", id, "userId", u.get("id"), "serverId", pv.get("id"), "state", "appointment", "createTime", now()));
		return o("id", id);
	}

	Object cancelAppointment(JSONObject u, Map<String, String> p) {
		JSONObject a = appointment(u, p);
		if (!"appointment".equals(a.get("state"))) throw new Fail("30013", "当前状态不能取消");
		a.put("state", "cancle");
		return null;
	}

	/** Test hook (the provider side has no client): moves an appointment to "meet". */
	Object meet(Map<String, String> p) {
		JSONObject a = appointment(null, p);
		if (!"appointment".equals(a.get("state"))) throw new Fail("30013", "当前状态不能见面");
		a.put("state", "meet");
		return null;
	}

	Object commentAppointment(JSONObject u, Map<String, String> p) {
		JSONObject a = appointment(u, p);
		if (!"meet".equals(a.get("state"))) throw new Fail("30014", "见面后才能评价");
		int score = Math.max(0, Math.min(5, num(p, "score")));
		evaluations.add(0, o("serverId", a.get("serverId"), "userId", u.get("id"), "appointmentId", a.get("id"), "score", score, "content", s(p, "content"),
				"tags", s(p, "tags"), "report", s(p, "report"), "createTime", now()));
		a.put("state", "comment");
		return null;
	}

	Object appointmentList(JSONObject u, Map<String, String> p) {
		String state = s(p, "state");
		List<JSONObject> l = appointments.values().stream().filter(a -> a.get("userId").equals(u.get("id")) && (state == null || state.equals(a.get("state"))))
				.sorted(newest()).collect(Collectors.toList());
		return rows(page(l, p), a -> {
			JSONObject pv = providers.get(a.getString("serverId"));
			return o("id", a.get("id"), "serverId", a.get("serverId"), "nickname", pv.get("nickname"), "avatarUrl", pv.get("avatarUrl"), "type", pv.get("type"),
					"mobile", pv.get("mobile"), "createTime", a.get("createTime"), "state", a.get("state"));
		});
	}

	// ---- misc ----

	Object ossToken() {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return o("accessKeyId", "STS.local" + hex(8), "accessKeySecret", hex(16), "securityToken", hex(32), "expiration", f.format(now() + 60 * MINUTE),
				"bucket", "wedding-img", "endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
	}

	JSONObject hxAccount(String hxId) {
		for (Map<String, JSONObject> m : List.of(users, providers))
			for (JSONObject a : m.values())
				if (hxId.equals(a.get("hxId"))) return a;
		return null;
	}

	Object hxInfo(String hxId) {
		JSONObject a = hxAccount(hxId);
		if (a == null) throw new Fail("30001", "用户不存在");
		return o("hxId", hxId, "id", a.get("id"), "nickname", a.get("nickname"), "avatarUrl", a.get("avatarUrl"), "type", a.containsKey("level") ? a.get("type") : "user");
	}

	Object hxLogin(Map<String, String> p) {
		JSONObject a = hxAccount(req(p, "username", "请输入账号"));
		if (a == null || !a.get("hxPassword").equals(s(p, "password"))) throw new Fail("30003", "聊天账号或密码错误");
		return o("hxId", a.get("hxId"), "nickname", a.get("nickname"), "avatarUrl", a.get("avatarUrl"));
	}

	// ---- helpers ----

	String cityName(String areaId) {
		JSONObject c = areaId == null ? null : cities.get(areaId);
		return c == null ? "" : c.getString("areaName");
	}

	static String star(Long birthday) {
		if (birthday == null) return "";
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(birthday);
		int md = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		int[] from = { 120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222 };
		String[] names = { "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座" };
		for (int i = from.length - 1; i >= 0; i--)
			if (md >= from[i]) return names[i];
		return "摩羯座";
	}

	static Long day(String s) {
		if (s == null || s.isEmpty()) return null;
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
			f.setLenient(false);
			return f.parse(s).getTime();
		} catch (ParseException e) {
			throw new Fail("20001", "日期格式错误");
		}
	}

	/** Relative time in the client's vocabulary (N秒之前 ... N年之前). */
	static String ago(long t) {
		long d = now() - t, h = 60 * MINUTE, day = 24 * h;
		if (d < MINUTE) return Math.max(1, d / 1000) + "秒之前";
		if (d < 45 * MINUTE) return Math.max(1, d / MINUTE) + "分钟之前";
		if (d < day) return Math.max(1, d / h) + "小时之前";
		if (d < 2 * day) return "昨天";
		if (d < 30 * day) return d / day + "天之前";
		if (d < 336 * day) return d / (30 * day) + "月之前";
		return Math.max(1, d / (365 * day)) + "年之前";
	}

	static long seedTime(JSONObject seedRow) {
		return now() - seedRow.getLongValue("ago") * MINUTE;
	}

	static long now() {
		return System.currentTimeMillis();
	}

	String next() {
		return String.valueOf(++seq);
	}

	String hex(int bytes) {
		return UUID.randomUUID().toString().replace("-", "").substring(0, Math.min(32, bytes * 2));
	}

	static Comparator<JSONObject> newest() {
		return Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed();
	}

	@SuppressWarnings("unchecked")
	static Set<String> set(JSONObject o, String k) {
		return (Set<String>) o.get(k);
	}

	static List<JSONObject> each(JSONObject seed, String k) {
		return seed.getJSONArray(k).toJavaList(JSONObject.class);
	}

	static <T> List<T> page(List<T> l, Map<String, String> p) {
		int size = Integer.getInteger("stub.server.pageSize", PAGE), from = num(p, "pageNum") * size;
		return from < 0 || from >= l.size() ? new ArrayList<T>() : l.subList(from, Math.min(l.size(), from + size));
	}

	static <T> JSONArray rows(List<T> l, java.util.function.Function<T, JSONObject> f) {
		JSONArray a = new JSONArray();
		for (T t : l)
			a.add(f.apply(t));
		return a;
	}

	/** An ordered object from key/value pairs; numbers become digit strings, nulls are left out. */
	static JSONObject o(Object... kv) {
		JSONObject r = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			if (kv[i + 1] != null) r.put((String) kv[i], kv[i + 1] instanceof Number ? String.valueOf(kv[i + 1]) : kv[i + 1]);
		return r;
	}

	static String s(Map<String, String> p, String k) {
		String v = p.get(k);
		return v == null || v.isEmpty() || "null".equals(v) ? null : v;
	}

	static String req(Map<String, String> p, String k, String msg) {
		String v = s(p, k);
		if (v == null) throw new Fail("20001", msg);
		return v;
	}

	static int num(Map<String, String> p, String k) {
		String v = s(p, k);
		try {
			return v == null ? 0 : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			throw new Fail("20001", "参数错误");
		}
	}

	static Double dbl(Map<String, String> p, String k) {
		String v = s(p, k);
		try {
			return v == null ? null : Double.valueOf(v.trim());
		} catch (NumberFormatException e) {
			throw new Fail("20001", "参数错误");
		}
	}
}
