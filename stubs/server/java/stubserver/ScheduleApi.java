package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.listData;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Backend stand-in, schedule family: the doctor's schedules (appointments, optionally with one of
 * the doctor's linked patients) and clinics with their visiting hours, both kept on the doctor.
 * Times are epoch milliseconds as text; a remind time "0" means no reminder.
 */
class ScheduleApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		// The doctor's schedules, earliest first, a page at a time.
		routes.put("/clientapi/doctor/schedule/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : list(r.me, "schedules")) rows.add((JSONObject) o);
			rows.sort((a, b) -> Long.compare(a.getLongValue("createtimes"), b.getLongValue("createtimes")));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		// id "0" adds a schedule; any other id updates that schedule.
		routes.put("/clientapi/doctor/schedule/save.page", r -> {
			String title = r.s("title", "").trim();
			long time = r.l("createtimes", 0);
			long remind = r.l("remindtimes", -1);
			String remindMe = r.s("remindme", "0");
			String remindPatient = r.s("remindpatient", "0");
			String patient = r.s("pusercode", "");
			if (title.isEmpty()) return fail(1, "请填写标题");
			if (time <= 0) return fail(1, "请选择时间");
			if (remind < 0 || !remindMe.matches("[01]") || !remindPatient.matches("[01]")) return fail(1, "参数错误");
			if ((remindMe.equals("1") || remindPatient.equals("1")) && remind == 0) return fail(1, "请选择提醒时间");
			if (!patient.isEmpty()) {
				JSONObject link = s.links.get(r.uid() + "/" + patient);
				if (link == null || link.getIntValue("state") != 2) return fail(1, "该患者未关联");
			} else if (remindPatient.equals("1")) return fail(1, "请选择患者");
			JSONObject row;
			if ("0".equals(r.s("id", "0"))) {
				String id = String.valueOf(s.id());
				row = obj("id", id, "presourceid", id);
				list(r.me, "schedules").add(row);
			} else {
				row = find(list(r.me, "schedules"), r.s("id"));
				if (row == null) return fail(1, "日程不存在");
			}
			row.put("title", title);
			row.put("createtimes", String.valueOf(time));
			row.put("remindtimes", String.valueOf(remind));
			row.put("remindme", remindMe);
			row.put("remindpatient", remindPatient);
			row.put("pusercode", patient.isEmpty() ? null : patient);
			row.put("patient", patient.isEmpty() ? null : r.s("patient", ""));
			row.put("note", r.s("note", ""));
			return ok("保存成功", obj("id", row.getString("id")));
		});
		// Deletes the schedules whose resource ids are given, comma-separated.
		routes.put("/clientapi/doctor/schedule/delete.page", r -> {
			List<String> ids = Arrays.asList(r.s("ids", "").split(","));
			int removed = 0;
			for (Iterator<Object> it = list(r.me, "schedules").iterator(); it.hasNext(); )
				if (ids.contains(((JSONObject) it.next()).getString("presourceid"))) {
					it.remove();
					removed++;
				}
			return removed == 0 ? fail(1, "日程不存在") : ok("删除成功", null);
		});
		routes.put("/clientapi/doctor/clinic/list.page", r -> ok("成功", obj("list", list(r.me, "clinics"))));
		// Replaces all the doctor's clinics with the given JSON array; clinicid "0" is a new clinic.
		routes.put("/clientapi/doctor/clinic/save.page", r -> {
			JSONArray given;
			try {
				given = JSONArray.parseArray(r.s("clinics", ""));
			} catch (RuntimeException e) {
				given = null;
			}
			if (given == null) return fail(1, "参数错误");
			JSONArray clinics = new JSONArray();
			for (Object o : given) {
				JSONObject c = (JSONObject) o;
				String name = c.getString("name"), place = c.getString("place");
				String price = c.getString("price") == null ? "" : c.getString("price");
				if (name == null || name.trim().isEmpty() || place == null || place.trim().isEmpty())
					return fail(1, "请填写门诊名称和地点");
				if (!price.isEmpty() && !price.equals("null") && !price.matches("\\d{1,16}(\\.\\d{1,2})?"))
					return fail(1, "门诊价格不正确");
				String id = c.getString("clinicid");
				clinics.add(obj("clinicid", id == null || id.equals("0") ? String.valueOf(s.id()) : id,
						"name", name.trim(), "place", place.trim(), "price", price.equals("null") ? "" : price,
						"time", c.getString("time") == null ? "" : c.getString("time")));
			}
			r.me.put("clinics", clinics);
			return ok("保存成功", null);
		});
	}

	private static JSONArray list(JSONObject doctor, String key) {
		if (doctor.getJSONArray(key) == null) doctor.put(key, new JSONArray());
		return doctor.getJSONArray(key);
	}

	private static JSONObject find(JSONArray rows, String id) {
		for (Object o : rows)
			if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
		return null;
	}
}
