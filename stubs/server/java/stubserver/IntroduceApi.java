package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Backend stand-in, introductions: the usage guides of the doctor's services by type ("0" all the
 * services, "1" patient education, "2" follow-up, "3" consultation) from the seed's "introduces":
 * a title and banner picture per type and the entries, each with its type code "category,item";
 * a category's guide holds the entries of that category.
 */
class IntroduceApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		JSONObject seed = s.seed.getJSONObject("introduces");
		JSONObject banners = seed.getJSONObject("banners");
		for (String type : banners.keySet())
			s.pictures.add(banners.getString(type));
		routes.put("/clientapi/doctor/introduce/list.page", r -> {
			String type = r.s("type", "");
			String title = seed.getJSONObject("titles").getString(type);
			if (title == null) return fail(1, "没有该类介绍");
			JSONArray list = new JSONArray();
			for (Object o : seed.getJSONArray("list")) {
				JSONObject e = (JSONObject) o;
				if (type.equals("0") || e.getString("type").startsWith(type + ",")) list.add(e);
			}
			String banner = banners.getString(type);
			return ok("成功", obj("title", title, "banner", banner == null ? "" : Store.PIC_BASE + banner.substring(1),
					"list", list));
		});
	}
}
