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

/**
 * Backend stand-in, team family: doctors' chat teams (from the seed, then created by doctors; a new
 * team has its creator as owner and only member, with the join settings the request gives).
 */
class TeamApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		List<JSONObject> teams = new ArrayList<>();
		JSONArray seed = s.seed.getJSONArray("teams");
		if (seed != null) for (Object o : seed) teams.add((JSONObject) o);

		routes.put("/clientapi/doctor/team/create.page", r -> {
			String name = r.s("tname", "").trim();
			if (name.isEmpty()) return fail(1, "请输入群组名称");
			JSONArray members = new JSONArray();
			members.add(r.uid());
			JSONObject team = obj("teamid", String.valueOf(s.id()), "tname", name, "owner", r.uid(), "members", members,
					"magree", r.s("magree"), "joinmode", r.s("joinmode"), "beinvitemode", r.s("beinvitemode"),
					"teamtype", r.s("teamtype"));
			teams.add(team);
			return ok("成功", obj("teamid", team.getString("teamid")));
		});
		// The caller's teams, oldest first; with teamid, only that team.
		routes.put("/clientapi/doctor/team/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject t : teams) {
				if (!t.getJSONArray("members").contains(r.uid())) continue;
				if (r.s("teamid") != null && !r.s("teamid").equals(t.getString("teamid"))) continue;
				rows.add(obj("groupid", t.getString("teamid"), "groupname", t.getString("tname"), "membernum",
						t.getJSONArray("members").size()));
			}
			return ok("成功", listData(rows.size(), rows));
		});
	}
}
