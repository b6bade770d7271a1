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
 * Backend stand-in, patient-education family: the education articles (type 0, the home articles)
 * and breath classes (type 4) with keyword search, their carousel and favourites, and the
 * proper-medication pieces with their detail, the medicinal-material warehouse, and the newer home
 * page that previews the articles and classes. Breath classes
 * and medication pieces come from the seed's "breathClasses" (kind "class" or "medication"), the
 * materials from its "medicines"; who collected a class or piece is kept on the item.
 */
class EduApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		// type 0 lists the articles, 4 the breath classes, none both; keyword keeps the titles holding it.
		routes.put("/clientapi/doctor/jiaoyu/list.page", r -> {
			int type = r.i("type", -1);
			String keyword = r.s("keyword", "").trim();
			List<JSONObject> rows = new ArrayList<>();
			if (type != 4)
				for (JSONObject a : s.articles.values())
					if (a.getString("Title").contains(keyword)) rows.add(row(s, a, 0, r.uid()));
			if (type != 0)
				for (JSONObject a : items(s, "class"))
					if (a.getString("Title").contains(keyword)) rows.add(row(s, a, 4, r.uid()));
			JSONObject data = listData(rows.size(), page(rows, r));
			JSONArray banner = new JSONArray();
			for (JSONObject a : rows.subList(0, Math.min(3, rows.size())))
				banner.add(obj("ImageUrl", a.getString("ImageUrl"), "contentUrl", a.getString("contentUrl")));
			data.put("banner", banner);
			return ok("成功", data);
		});
		// The newer home page: the home carousel with the first three articles and breath classes.
		routes.put("/clientapi/doctor/home/index.page", r -> {
			List<JSONObject> articles = new ArrayList<>();
			List<JSONObject> classes = new ArrayList<>();
			for (JSONObject a : s.articles.values()) if (articles.size() < 3) articles.add(row(s, a, 0, r.uid()));
			for (JSONObject a : items(s, "class")) if (classes.size() < 3) classes.add(row(s, a, 4, r.uid()));
			return ok("成功", obj("banner", s.seed.getJSONArray("carousel"), "articles", articles, "classes", classes));
		});
		// iscms 0 collects an article (shared with the home favourites), 4 a breath class or medication piece.
		routes.put("/clientapi/doctor/jiaoyu/collect.page", r -> {
			long cmsid = r.l("cmsid", -1);
			int type = r.i("iscms", 0);
			JSONObject a = type == 4 ? item(s, cmsid) : s.articles.get(cmsid);
			if (a == null) return fail(1, "内容不存在");
			int before = collectors(s, a, type).size();
			if (collected(s, a, type, r.uid())) return fail(1, "您已收藏过该内容");
			if (type == 4) {
				a.getJSONArray("collectedBy").add(r.uid());
			} else {
				s.favourites.computeIfAbsent(r.uid(), k -> new ArrayList<>())
						.add(obj("cmsid", cmsid, "msgid", s.id(), "date", Store.today()));
			}
			// collectAmount is the count before this collect: the app adds its own one locally.
			return ok("收藏成功", obj("cmsid", cmsid, "type", type, "collectAmount", before));
		});
		routes.put("/clientapi/doctor/jiaoyu/medication/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject a : items(s, "medication")) rows.add(medication(s, a, r.uid()));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		// Reading a piece counts the read.
		routes.put("/clientapi/doctor/jiaoyu/medication/detail.page", r -> {
			JSONObject a = item(s, r.l("informationid", -1));
			if (a == null || !"medication".equals(a.getString("kind"))) return fail(1, "内容不存在");
			a.put("readAmount", a.getIntValue("readAmount") + 1);
			return ok("成功", medication(s, a, r.uid()));
		});
		// The medicinal-material warehouse: the list gives id and name, the detail adds the introduction.
		routes.put("/clientapi/doctor/jiaoyu/medicine/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : s.seed.getJSONArray("medicines")) {
				JSONObject m = (JSONObject) o;
				rows.add(obj("medicinalmaterialid", m.getString("medicinalmaterialid"),
						"medicinalmaterialname", m.getString("medicinalmaterialname")));
			}
			return ok("成功", listData(rows.size(), rows));
		});
		routes.put("/clientapi/doctor/jiaoyu/medicine/detail.page", r -> {
			for (Object o : s.seed.getJSONArray("medicines"))
				if (((JSONObject) o).getString("medicinalmaterialid").equals(r.s("medicationid")))
					return ok("成功", o);
			return fail(1, "药材不存在");
		});
	}

	private static List<JSONObject> items(Store s, String kind) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : s.seed.getJSONArray("breathClasses")) {
			JSONObject a = (JSONObject) o;
			if (!a.containsKey("collectedBy")) a.put("collectedBy", new JSONArray());
			if (kind.equals(a.getString("kind"))) out.add(a);
		}
		return out;
	}

	private static JSONObject item(Store s, long cmsid) {
		for (JSONObject a : items(s, "class")) if (a.getLongValue("cmsid") == cmsid) return a;
		for (JSONObject a : items(s, "medication")) if (a.getLongValue("cmsid") == cmsid) return a;
		return null;
	}

	private static List<String> collectors(Store s, JSONObject a, int type) {
		List<String> out = new ArrayList<>();
		if (type == 4) {
			for (Object o : a.getJSONArray("collectedBy")) out.add((String) o);
			return out;
		}
		for (Map.Entry<String, List<JSONObject>> e : s.favourites.entrySet())
			for (JSONObject f : e.getValue())
				if (f.getLongValue("cmsid") == a.getLongValue("cmsid")) out.add(e.getKey());
		return out;
	}

	private static boolean collected(Store s, JSONObject a, int type, String uid) {
		return uid != null && collectors(s, a, type).contains(uid);
	}

	private static JSONObject row(Store s, JSONObject a, int type, String uid) {
		return obj("cmsid", a.getLongValue("cmsid"), "Title", a.getString("Title"), "subTitle", a.getString("subTitle"),
				"contentUrl", a.getString("contentUrl"), "ImageUrl", a.getString("ImageUrl"), "date", a.getString("date"),
				"readAmount", a.getIntValue("readAmount"), "type", type,
				"collectAmount", collectors(s, a, type).size(), "isCollection", collected(s, a, type, uid));
	}

	private static JSONObject medication(Store s, JSONObject a, String uid) {
		return obj("informationid", a.getLongValue("cmsid"), "title", a.getString("Title"),
				"subTitle", a.getString("subTitle"), "imageUrl", a.getString("ImageUrl"),
				"contentUrl", a.getString("contentUrl"), "date", a.getString("date"),
				"readAmount", a.getIntValue("readAmount"), "isCollection", collected(s, a, 4, uid));
	}
}
