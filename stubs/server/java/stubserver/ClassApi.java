package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Part of the backend stand-in: the doctor's online classes (forums) and the member list and
 * muting of each class's chat room. A class row: {id, roomid, doctor, roomname, introduce, place,
 * starttime, price, chargetype, limitnum, examine, isadopt, allgag, members [{userId, name,
 * state ("0" may speak, "-2" muted), manager}]}.
 */
class ClassApi {

	static void register(Map<String, StubServer.Handler> routes, Store store) {
		JSONArray seeded = store.seed.getJSONArray("forums");
		if (seeded != null)
			for (Object o : seeded) store.forums.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		// The doctor's classes, newest first.
		routes.put("/clientapi/doctor/forum/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject f : store.forums.values()) {
				if (!r.uid().equals(f.getString("doctor"))) continue;
				rows.add(0, obj("id", f.getLong("id"), "roomid", f.getLong("roomid"), "roomName", f.getString("roomname"),
						"price", Double.parseDouble(f.getString("price")), "payment", "0".equals(f.getString("price")) ? "0" : "1",
						"isadopt", f.getString("isadopt"), "isbegin", f.getLongValue("starttime") <= System.currentTimeMillis(),
						"isfull", f.getJSONArray("members").size() >= f.getIntValue("limitnum"), "issignup", false,
						"forumdetailsurl", "", "forumimageurl", "", "bannerurl", ""));
			}
			return ok("成功", obj("tip", rows.isEmpty() ? "您还没有开设课堂" : "", "list", rows));
		});
		routes.put("/clientapi/doctor/forum/classinfo.page", r -> {
			JSONObject f = own(store, r);
			if (f == null) return fail(1, "课堂不存在");
			return ok("成功", obj("forumid", f.getString("id"), "roomname", f.getString("roomname"),
					"introduce", f.getString("introduce"), "starttime", f.getLong("starttime"), "place", f.getString("place"),
					"chargetype", f.getString("chargetype"), "price", f.getString("price"),
					"limitnum", f.getString("limitnum"), "examine", f.getString("examine")));
		});
		// forumid 0 opens a new class (its chat room gets an id and the doctor as its manager);
		// another id changes that class of the doctor's.
		routes.put("/clientapi/doctor/forum/save.page", r -> {
			String roomname = r.s("roomname", "").trim();
			String chargetype = r.s("chargetype", "");
			long starttime = r.l("starttime", 0);
			if (roomname.isEmpty() || r.s("introduce", "").trim().isEmpty() || !chargetype.matches("[01]")
					|| !r.s("limitnum", "").matches("\\d+") || starttime <= System.currentTimeMillis())
				return fail(1, "请先完善所有信息");
			if ("0".equals(chargetype) && !r.s("price", "").matches("\\d+(\\.\\d{1,2})?")) return fail(1, "价格有误");
			JSONObject f;
			if (r.l("forumid", 0) == 0) {
				long id = store.id();
				f = obj("id", id, "roomid", store.id(), "doctor", r.uid(), "isadopt", "0", "examine", "0", "allgag", false,
						"members", new JSONArray());
				f.getJSONArray("members").add(obj("userId", r.uid(), "name", r.me.getString("realname"), "state", "0", "manager", true));
				store.forums.put(id, f);
			} else {
				f = own(store, r);
				if (f == null) return fail(1, "课堂不存在");
			}
			f.put("roomname", roomname);
			f.put("introduce", r.s("introduce").trim());
			f.put("place", r.s("place", ""));
			f.put("chargetype", chargetype);
			f.put("price", "1".equals(chargetype) ? "0" : r.s("price"));
			f.put("limitnum", r.s("limitnum"));
			f.put("starttime", starttime);
			return ok("申请已提交", obj("forumid", f.getLong("id")));
		});
		routes.put("/clientapi/doctor/forum/cancel.page", r -> {
			JSONObject f = own(store, r);
			if (f == null) return fail(1, "课堂不存在");
			store.forums.remove(f.getLong("id"));
			return ok("课堂已取消", null);
		});
		// The class's chat room: state 1 not begun, 2 begun; peoplecount the members signed up.
		routes.put("/clientapi/doctor/forum/roominfo.page", r -> {
			JSONObject f = store.forums.get(r.l("forumid", 0));
			if (f == null) return fail(1, "课堂不存在");
			return ok("成功", obj("state", f.getLongValue("starttime") <= System.currentTimeMillis() ? "2" : "1",
					"peoplecount", f.getJSONArray("members").size(), "starttime", f.getLong("starttime")));
		});
		routes.put("/clientapi/doctor/forum/members.page", r -> {
			JSONObject f = byRoom(store, r.l("roomid", 0));
			if (f == null) return fail(1, "聊天室不存在");
			return ok("成功", obj("isallgag", f.getBooleanValue("allgag"), "list", f.getJSONArray("members")));
		});
		// Only the room's managers mute: state "-2" mutes, "2" lets speak again; patientid "all" is the
		// whole room.
		routes.put("/clientapi/doctor/forum/gag.page", r -> {
			JSONObject f = byRoom(store, r.l("roomid", 0));
			if (f == null) return fail(1, "聊天室不存在");
			String state = r.s("state", "");
			String target = r.s("patientid", "");
			if (!state.equals("-2") && !state.equals("2")) return fail(1, "参数错误");
			JSONObject me = member(f, r.uid());
			if (me == null || !me.getBooleanValue("manager")) return fail(1, "只有管理员可以禁言");
			String newState = state.equals("-2") ? "-2" : "0";
			if (target.equals("all")) {
				f.put("allgag", state.equals("-2"));
				for (Object o : f.getJSONArray("members"))
					if (!((JSONObject) o).getBooleanValue("manager")) ((JSONObject) o).put("state", newState);
			} else {
				JSONObject m = member(f, target);
				if (m == null) return fail(1, "该成员不在聊天室");
				m.put("state", newState);
			}
			return ok("成功", obj("patientId", target, "state", newState));
		});
	}

	private static JSONObject own(Store store, StubServer.Req r) {
		JSONObject f = store.forums.get(r.l("forumid", 0));
		return f != null && r.uid().equals(f.getString("doctor")) ? f : null;
	}

	private static JSONObject byRoom(Store store, long roomid) {
		for (JSONObject f : store.forums.values())
			if (f.getLongValue("roomid") == roomid) return f;
		return null;
	}

	private static JSONObject member(JSONObject f, String userId) {
		for (Object o : f.getJSONArray("members"))
			if (((JSONObject) o).getString("userId").equals(userId)) return (JSONObject) o;
		return null;
	}
}
