package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.listData;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Backend stand-in, content family: home carousel and articles (read counts, favourites), weather,
 * circle posts (replies, likes) and the expert Q&A (questions addressed to doctors, replies), with
 * their picture uploads.
 */
class ContentApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		routes.put("/clientapi/doctor/home/gundong.page", r -> carousel(s.seed.getJSONArray("carousel")));
		routes.put("/clientapi/record/gundong.page", r -> carousel(s.seed.getJSONArray("recordCarousel")));
		routes.put("/clientapi/doctor/home/wenzhang.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : s.articles.values()) {
				JSONObject row = article(a);
				row.put("isCollection", r.me != null && favourite(s, r.uid(), a.getLongValue("cmsid")) != null);
				rows.add(row);
			}
			// Here start is a 1-based row number (the app asks for the next page at shown + 1 and
			// reads its own copy from row start - 1); the first page's 0 means row 1 too.
			r.fields.put("start", String.valueOf(Math.max(0, r.i("start", 0) - 1)));
			JSONObject data = listData(rows.size(), page(rows, r));
			// The articles' carousel (the same as the home one), read by the education article screen.
			data.put("banner", s.seed.getJSONArray("carousel"));
			return ok("成功", data);
		});
		routes.put("/clientapi/doctor/home/readAmount.page", r -> {
			JSONObject a = s.articles.get(r.l("cmsid", -1));
			if (a == null) return fail(1, "文章不存在");
			a.put("readAmount", a.getIntValue("readAmount") + 1);
			return ok("成功", obj("readAmount", a.getIntValue("readAmount")));
		});
		routes.put("/clientapi/doctor/home/addmyfavorite.page", r -> {
			long cmsid = r.l("cmsid", -1);
			if (!s.articles.containsKey(cmsid)) return fail(1, "文章不存在");
			if (favourite(s, r.uid(), cmsid) != null) return fail(1, "您已收藏过该文章");
			int before = 0;
			for (List<JSONObject> fs : s.favourites.values()) for (JSONObject f : fs) if (f.getLongValue("cmsid") == cmsid) before++;
			s.favourites.computeIfAbsent(r.uid(), k -> new ArrayList<>())
					.add(obj("cmsid", cmsid, "msgid", s.id(), "date", Store.today()));
			// collectAmount is the count before this collect: the app's lists add their own one.
			return ok("收藏成功", obj("cmsid", cmsid, "collectAmount", before));
		});
		routes.put("/clientapi/doctor/home/myfavorites.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject f : s.favourites.getOrDefault(r.uid(), new ArrayList<>())) {
				JSONObject row = article(s.articles.get(f.getLong("cmsid")));
				row.put("msgid", f.getLongValue("msgid"));
				rows.add(0, row);
			}
			// This list counts start from 1 (the app asks for 1 first, then count + 1).
			r.fields.put("start", String.valueOf(r.i("start", 1) - 1));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/doctor/home/delfavorite.page", r -> {
			JSONObject f = favourite(s, r.uid(), r.l("favoriteid", -1));
			if (f == null) return fail(1, "收藏不存在");
			s.favourites.get(r.uid()).remove(f);
			return ok("已取消收藏", null);
		});
		routes.put("/clientapi/home/tianqi.page", r -> {
			// The app sends the weather DB's 9-digit city id with a "CN" prefix (CN101010100).
			String cityname = r.s("cityname", "");
			String id = cityname.startsWith("CN") ? cityname.substring(2) : "";
			JSONObject w = s.seed.getJSONObject("weather").getJSONObject(id);
			if (w == null) return fail(1, "暂无该城市天气");
			JSONObject data = (JSONObject) w.clone();
			data.put("time", Store.now());
			return ok("成功", data);
		});

		// ---- circle
		routes.put("/clientapi/quanzi/upload.page", r -> upload(s, r));
		routes.put("/clientapi/wendadoctor/upload.page", r -> upload(s, r));
		// The doctor's ask-and-answer service: open (1) or closed (0); texts and pictures from the seed.
		routes.put("/clientapi/wendadoctor/doctor/getSetting.page", r -> {
			JSONObject data = new JSONObject();
			JSONObject texts = s.seed.getJSONObject("askSetting");
			if (texts != null) data.putAll(texts);
			data.put("isopen", r.me.getIntValue("askopen"));
			return ok("成功", data);
		});
		routes.put("/clientapi/wendadoctor/doctor/saveSetting.page", r -> {
			int open = r.i("isopen", -1);
			if (open != 0 && open != 1) return fail(1, "参数错误");
			r.me.put("askopen", open);
			return ok(open == 1 ? "问答已开通" : "问答已关闭", null);
		});
		routes.put("/clientapi/quanzi/info/save.page", r -> {
			JSONArray images = images(s, r.s("imgNames", ""));
			if (r.s("content", "").trim().isEmpty() && images.isEmpty()) return fail(1, "请输入内容");
			long id = s.id();
			s.posts.put(id, obj("id", id, "usercode", r.uid(), "content", r.s("content", ""),
					"createtime", r.s("createdate", Store.now()), "images", images, "reply", new JSONArray(),
					"zan", new JSONArray()));
			return ok("发表成功", obj("id", id));
		});
		routes.put("/clientapi/quanzi/doctor/info/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject p : s.posts.values())
				if (r.s("usercode") == null || r.s("usercode").equals(p.getString("usercode"))) rows.add(0, post(s, p));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/quanzi/info/del.page", r -> {
			JSONObject p = s.posts.get(r.l("infoid", -1));
			if (p == null) return fail(1, "该动态已删除");
			if (!r.uid().equals(p.getString("usercode"))) return fail(1, "只能删除自己的动态");
			s.posts.remove(p.getLong("id"));
			return ok("删除成功", null);
		});
		routes.put("/clientapi/quanzi/reply/save.page", r -> {
			JSONObject p = s.posts.get(r.l("infoid", -1));
			if (p == null) return fail(1, "该动态已删除");
			if (r.s("content", "").trim().isEmpty()) return fail(1, "请输入评论内容");
			long refid = r.l("refid", 0);
			if (refid != 0 && find(p.getJSONArray("reply"), refid) == null) return fail(1, "该评论已删除");
			long id = s.id();
			p.getJSONArray("reply").add(obj("id", id, "usercode", r.uid(), "refid", refid, "content", r.s("content"),
					"createtime", r.s("createdate", Store.now())));
			return ok("评论成功", obj("id", id));
		});
		routes.put("/clientapi/quanzi/reply/del.page", r -> {
			long id = r.l("replyid", -1);
			for (JSONObject p : s.posts.values()) {
				JSONObject c = find(p.getJSONArray("reply"), id);
				if (c == null) continue;
				if (!r.uid().equals(c.getString("usercode")) && !r.uid().equals(p.getString("usercode")))
					return fail(1, "只能删除自己的评论");
				p.getJSONArray("reply").remove(c);
				return ok("删除成功", null);
			}
			return fail(1, "该评论已删除");
		});
		routes.put("/clientapi/quanzi/info/zan/add.page", r -> {
			JSONObject p = s.posts.get(r.l("infoid", -1));
			if (p == null) return fail(1, "该动态已删除");
			if (zan(p, r.uid()) != null) return fail(1, "您已赞过");
			p.getJSONArray("zan").add(obj("id", s.id(), "usercode", r.uid(), "createtime", Store.now()));
			return ok("点赞成功", null);
		});
		routes.put("/clientapi/quanzi/info/zan/del.page", r -> {
			JSONObject p = s.posts.get(r.l("infoid", -1));
			JSONObject z = p == null ? null : zan(p, r.uid());
			if (z == null) return fail(1, "您还没有赞过");
			p.getJSONArray("zan").remove(z);
			return ok("已取消赞", null);
		});

		// ---- expert Q&A
		routes.put("/clientapi/wendadoctor/info/save.page", r -> {
			JSONArray doctors = new JSONArray();
			for (String code : r.s("doctorCodes", "").split(";"))
				if (s.doctors.containsKey(code) && !doctors.contains(code)) doctors.add(code);
			if (r.s("content", "").trim().isEmpty()) return fail(1, "请输入问题内容");
			long id = s.id();
			s.questions.put(id, obj("id", id, "usercode", r.uid(), "title", r.s("title", ""), "content", r.s("content"),
					"createtime", r.s("createdate", Store.now()), "images", images(s, r.s("imgNames", "")),
					"doctors", doctors, "replies", new JSONArray(), "readBy", new JSONArray()));
			return ok("提问成功", obj("id", id));
		});
		routes.put("/clientapi/wendadoctor/info/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			String keywords = r.s("keywords", "");
			for (JSONObject q : s.questions.values()) {
				if (r.s("usercode") != null && !r.s("usercode").equals(q.getString("usercode"))) continue;
				// The filters came with API version1; callers without it (search, my asks) get every question.
				boolean filters = r.s("apiversion") != null;
				if (filters && r.i("isall", 0) == 1 && (r.me == null || !q.getJSONArray("doctors").contains(r.uid()))) continue;
				if (filters && r.s("isreply") != null && resolved(s, q) != (r.i("isreply", 0) == 1)) continue;
				if (!keywords.isEmpty() && !(q.getString("title") + q.getString("content")).contains(keywords)) continue;
				rows.add(0, question(s, q, r.uid()));
			}
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/wendadoctor/info/del.page", r -> {
			JSONObject q = s.questions.get(r.l("infoid", -1));
			if (q == null) return fail(1, "该问题已删除");
			if (!r.uid().equals(q.getString("usercode"))) return fail(1, "只能删除自己的问题");
			s.questions.remove(q.getLong("id"));
			return ok("删除成功", null);
		});
		routes.put("/clientapi/wendadoctor/reply/list.page", r -> {
			JSONObject q = s.questions.get(r.l("infoid", -1));
			if (q == null) return fail(1, "该问题已删除");
			if (r.me != null && !q.getJSONArray("readBy").contains(r.uid())) q.getJSONArray("readBy").add(r.uid());
			JSONObject data = obj("content", q.getString("content"), "createtime", q.getString("createtime"),
					"images", q.getJSONArray("images"), "doctors", doctors(s, q));
			data.putAll(s.person(q.getString("usercode")));
			JSONArray list = new JSONArray();
			for (Object o : q.getJSONArray("replies")) {
				JSONObject c = (JSONObject) o;
				JSONObject ref = find(q.getJSONArray("replies"), c.getLongValue("refid"));
				JSONObject row = obj("id", c.getLongValue("id"), "content", c.getString("content"),
						"createtime", c.getString("createtime"), "usercode", c.getString("usercode"),
						"toUsername", ref == null ? "" : s.person(ref.getString("usercode")).getString("username"));
				row.putAll(s.person(c.getString("usercode")));
				list.add(row);
			}
			data.put("list", list);
			return ok("成功", data);
		});
		routes.put("/clientapi/wendadoctor/reply/doctorsave.page", r -> {
			JSONObject q = s.questions.get(r.l("infoid", -1));
			if (q == null) return fail(1, "该问题已删除");
			if (r.s("content", "").trim().isEmpty()) return fail(1, "请输入回复内容");
			long refid = r.l("refid", 0);
			if (find(q.getJSONArray("replies"), refid) == null) refid = 0;
			long id = s.id();
			q.getJSONArray("replies").add(obj("id", id, "usercode", r.uid(), "refid", refid, "content", r.s("content"),
					"createtime", r.s("createdate", Store.now())));
			return ok("回复成功", obj("id", id));
		});
		routes.put("/clientapi/wendadoctor/reply/del.page", r -> {
			long id = r.l("replyid", -1);
			for (JSONObject q : s.questions.values()) {
				JSONObject c = find(q.getJSONArray("replies"), id);
				if (c == null) continue;
				if (!r.uid().equals(c.getString("usercode"))) return fail(1, "只能删除自己的回复");
				q.getJSONArray("replies").remove(c);
				return ok("删除成功", null);
			}
			return fail(1, "该回复已删除");
		});
	}

	private static JSONObject carousel(JSONArray items) {
		return ok("成功", listData(items.size(), items));
	}

	private static JSONObject article(JSONObject a) {
		return obj("cmsid", a.getLongValue("cmsid"), "Title", a.getString("Title"), "subTitle", a.getString("subTitle"),
				"contentUrl", a.getString("contentUrl"), "ImageUrl", a.getString("ImageUrl"), "date", a.getString("date"),
				"readAmount", a.getIntValue("readAmount"));
	}

	private static JSONObject favourite(Store s, String uid, long cmsid) {
		for (JSONObject f : s.favourites.getOrDefault(uid, new ArrayList<>()))
			if (f.getLongValue("cmsid") == cmsid) return f;
		return null;
	}

	/** A picture upload of the circle or the Q&A: data is the array of stored names. */
	static JSONObject upload(Store s, StubServer.Req r) {
		byte[] file = r.files.get("form");
		if (file == null || file.length == 0) return fail(1, "没有上传文件");
		JSONArray names = new JSONArray();
		names.add(s.saveUpload(file, r.fileNames.get("form")));
		return ok("上传成功", names);
	}

	/** ";"-joined names (upload names or their last segments) to the stored names; others are dropped. */
	static JSONArray images(Store s, String imgNames) {
		JSONArray out = new JSONArray();
		for (String n : imgNames.split("[;,]")) {
			String name = n.trim().isEmpty() ? null : s.uploadName(n.trim());
			if (name != null) out.add(name);
		}
		return out;
	}

	static JSONObject find(JSONArray rows, long id) {
		for (Object o : rows) if (((JSONObject) o).getLongValue("id") == id) return (JSONObject) o;
		return null;
	}

	private static JSONObject zan(JSONObject post, String uid) {
		for (Object o : post.getJSONArray("zan")) if (uid.equals(((JSONObject) o).getString("usercode"))) return (JSONObject) o;
		return null;
	}

	private static JSONObject post(Store s, JSONObject p) {
		JSONObject row = obj("id", p.getLongValue("id"), "content", p.getString("content"),
				"createtime", p.getString("createtime"), "usercode", p.getString("usercode"), "images", p.getJSONArray("images"));
		row.putAll(s.person(p.getString("usercode")));
		JSONArray replies = new JSONArray();
		for (Object o : p.getJSONArray("reply")) {
			JSONObject c = (JSONObject) o;
			JSONObject ref = find(p.getJSONArray("reply"), c.getLongValue("refid"));
			JSONObject one = obj("id", c.getLongValue("id"), "content", c.getString("content"), "createtime",
					c.getString("createtime"), "usercode", c.getString("usercode"),
					"toUsername", ref == null ? "" : s.person(ref.getString("usercode")).getString("username"));
			one.putAll(s.person(c.getString("usercode")));
			one.remove("sex");
			replies.add(one);
		}
		JSONArray zans = new JSONArray();
		for (Object o : p.getJSONArray("zan")) {
			JSONObject z = (JSONObject) o;
			JSONObject one = obj("id", z.getLongValue("id"), "content", "", "createtime", z.getString("createtime"),
					"usercode", z.getString("usercode"));
			one.putAll(s.person(z.getString("usercode")));
			one.remove("sex");
			zans.add(one);
		}
		row.put("reply", replies);
		row.put("zan", zans);
		return row;
	}

	private static boolean resolved(Store s, JSONObject q) {
		for (Object o : q.getJSONArray("replies"))
			if (s.doctors.containsKey(((JSONObject) o).getString("usercode"))) return true;
		return false;
	}

	private static JSONArray doctors(Store s, JSONObject q) {
		JSONArray out = new JSONArray();
		for (Object code : q.getJSONArray("doctors")) {
			JSONObject d = s.doctors.get(code);
			if (d == null) continue;
			// Both spellings of the photo: the two list parsers of this endpoint read different ones.
			out.add(obj("id", d.getString("userId"), "usercode", d.getString("userId"), "nickname", Store.displayName(d),
					"pimageurl", d.getString("pimageurl"), "pImageUrl", d.getString("pimageurl"),
					"position", d.getString("position"), "createtime", q.getString("createtime")));
		}
		return out;
	}

	private static JSONObject question(Store s, JSONObject q, String uid) {
		JSONObject row = obj("id", q.getLongValue("id"), "title", q.getString("title"), "content", q.getString("content"),
				"createtime", q.getString("createtime"), "year", q.getString("createtime").substring(0, 4),
				"usercode", q.getString("usercode"), "resolve", resolved(s, q),
				"isread", uid != null && q.getJSONArray("readBy").contains(uid),
				"replycounts", q.getJSONArray("replies").size(), "images", q.getJSONArray("images"),
				"doctors", doctors(s, q));
		row.putAll(s.person(q.getString("usercode")));
		return row;
	}
}
