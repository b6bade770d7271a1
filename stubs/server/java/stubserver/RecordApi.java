package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.listData;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Backend stand-in, records family: a linked patient's health file and daily records (from the
 * seed), and the caller's own diary records (PEF and symptoms, attacks, self checks, six-minute
 * walks, daily steps), kept per user and summed into the reports.
 */
class RecordApi {

	/** Health file parts by the app's type: 1 PEF, 2 symptom, 3 medicine, 4 treatment, 5 attacks, 6 test. */
	private static final String[] PARTS = {null, "PEF", "symptom", "medicine", "treatment", "attackrecord", "asthmatest"};

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		routes.put("/clientapi/healthrecord/log.page", r -> {
			if (s.link(r.uid(), r.s("usercode", "")) == null) return fail(1, "该患者未关联");
			int type = r.i("type", 0);
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : seedList(s, "healthlog", r.s("usercode"))) {
				JSONObject e = (JSONObject) o;
				if (type <= 0 || type >= PARTS.length) {
					// The whole log always gives a PEF part (zeros on a day without readings) and
					// an attack list (empty on a day without attacks).
					JSONObject row = (JSONObject) e.clone();
					if (row.get("PEF") == null) row.put("PEF", obj("morning", 0, "night", 0));
					if (row.get("attackrecord") == null) row.put("attackrecord", new JSONArray());
					rows.add(row);
				} else if (e.get(PARTS[type]) != null) {
					rows.add(obj("time", e.getString("time"), PARTS[type], e.get(PARTS[type])));
				}
			}
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/doctor/jiankang.page", r -> {
			if (s.link(r.uid(), r.s("pusercode", "")) == null) return fail(1, "该患者未关联");
			// The period (a week, or a month for type 1) ends at startDate; one row a day, newest
			// first, a day without a record giving just its date. Seed rows are dated in days
			// before the server's today.
			LocalDate end = date(r.s("startDate"));
			boolean month = r.i("healthrecordtype", 0) == 1;
			LocalDate first = month ? end.minusMonths(1).plusDays(1) : end.minusDays(6);
			Map<LocalDate, JSONObject> byDay = new java.util.HashMap<>();
			for (Object o : seedList(s, "daily", r.s("pusercode")))
				byDay.put(date(Store.today()).minusDays(((JSONObject) o).getIntValue("daysAgo")), (JSONObject) o);
			JSONArray list = new JSONArray();
			for (LocalDate d = end; !d.isBefore(first); d = d.minusDays(1)) {
				JSONObject row = byDay.containsKey(d) ? (JSONObject) byDay.get(d).clone() : new JSONObject();
				row.remove("daysAgo");
				row.put("date", d.toString());
				list.add(row);
			}
			return ok("成功", obj("nextdate", (month ? end.plusMonths(1) : end.plusDays(7)).toString(), "list", list));
		});
		routes.put("/clientapi/healthrecord/copdlog.page", r -> {
			if (s.link(r.uid(), r.s("usercode", "")) == null) return fail(1, "该患者未关联");
			// A COPD patient's logs (seed rows dated in days before the server's today), newest
			// first; with startDate, only those from that day on.
			LocalDate from = r.s("startDate") == null ? LocalDate.MIN : date(r.s("startDate"));
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : seedList(s, "copdlog", r.s("usercode"))) {
				JSONObject row = (JSONObject) ((JSONObject) o).clone();
				LocalDate day = date(Store.today()).minusDays(row.getIntValue("daysAgo"));
				if (day.isBefore(from)) continue;
				row.remove("daysAgo");
				row.put("logDate", day.toString());
				rows.add(row);
			}
			rows.sort((a, b) -> b.getString("logDate").compareTo(a.getString("logDate")));
			return ok("成功", listData(rows.size(), rows));
		});
		routes.put("/clientapi/jftq/geturl.page", r -> ok("成功", obj("url", s.seed.getString("breatheOutUrl"))));

		// ---- the caller's own diary
		routes.put("/clientapi/jilu/save.page", r -> {
			List<JSONObject> diary = s.records("diary", r.uid());
			diary.removeIf(e -> Store.today().equals(e.getString("date")));
			diary.add(obj("date", Store.today(), "morning", r.i("morning", 0), "night", r.i("night", 0),
					"symptomrecord", r.s("symptomrecord", "")));
			return ok("保存成功", null);
		});
		routes.put("/clientapi/rili.page", r -> {
			String day = r.s("selectDate", Store.today()).substring(0, 10);
			JSONObject data = new JSONObject();
			JSONArray attacks = new JSONArray();
			for (JSONObject a : s.records("attack", r.uid()))
				if (a.getString("attackdate").startsWith(day))
					attacks.add(obj("time", a.getString("attackdate"), "count", a.getIntValue("pressnum"),
							"handleStyle", a.getString("usemedicine")));
			data.put("attackRecord", attacks);
			JSONArray symptoms = new JSONArray();
			for (JSONObject e : s.records("diary", r.uid())) {
				if (!day.equals(e.getString("date"))) continue;
				data.put("PEFRecord", obj("morning", e.getIntValue("morning"), "night", e.getIntValue("night")));
				if (!e.getString("symptomrecord").isEmpty()) symptoms.add(e.getString("symptomrecord"));
			}
			data.put("symptomrecord", symptoms);
			for (JSONObject c : s.records("selfcheck", r.uid()))
				if (c.getString("createtime").startsWith(day))
					data.put("asthmatest", obj("testTitle", c.getString("resulttitle"), "testDes", c.getString("resultdesc"),
							"checkType", c.getIntValue("checktype"), "testScore", c.getIntValue("score")));
			return ok("成功", data);
		});
		routes.put("/clientapi/jiankang.page", r -> {
			LocalDate from = date(r.s("startDate"));
			JSONObject data = obj("cough", 0, "breathing", 0, "nightWake", 0, "limitation", 0, "aidDrug", 0, "other", 0);
			JSONObject labels = s.seed.getJSONObject("symptoms");
			// One row for each of the seven days from startDate: the day's PEF from the diary, or 0.
			JSONArray list = new JSONArray();
			for (int i = 0; i < 7; i++) list.add(obj("date", from.plusDays(i).toString(), "morning", 0, "night", 0));
			for (JSONObject e : s.records("diary", r.uid())) {
				LocalDate d = date(e.getString("date"));
				if (d.isBefore(from) || !d.isBefore(from.plusDays(7))) continue;
				JSONObject day = list.getJSONObject((int) (d.toEpochDay() - from.toEpochDay()));
				day.put("morning", e.getIntValue("morning"));
				day.put("night", e.getIntValue("night"));
				for (String label : e.getString("symptomrecord").split(",")) {
					if (label.isEmpty()) continue;
					String key = "other";
					for (String k : labels.keySet()) if (labels.getString(k).equals(label)) key = k;
					data.put(key, data.getIntValue(key) + 1);
				}
			}
			data.put("list", list);
			return ok("成功", data);
		});
		routes.put("/clientapi/attack/info/save.page", r -> {
			if (r.s("attackdate") == null) return fail(1, "请选择发作时间");
			s.records("attack", r.uid()).add(obj("id", s.id(), "attackdate", r.s("attackdate"), "pressnum", r.i("pressnum", 0),
					"usemedicine", r.s("usemedicine", "0"), "createtime", r.s("createdate", Store.now())));
			return ok("保存成功", null);
		});
		routes.put("/clientapi/attack/info/list.page", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject a : s.records("attack", r.uid()))
				if (a.getString("attackdate").startsWith(r.s("attacktime", "")))
					list.add(obj("id", a.getLongValue("id"), "attacktime", a.getString("attackdate"), "pressnum",
							a.getIntValue("pressnum"), "usemedicine", a.getIntValue("usemedicine"), "usercode", r.uid(),
							"year", a.getString("attackdate").substring(0, 4)));
			return ok("成功", obj("list", list));
		});
		routes.put("/clientapi/attack/info/del.page", r ->
				s.records("attack", r.uid()).removeIf(a -> a.getLongValue("id") == r.l("infoid", -1))
						? ok("删除成功", null) : fail(1, "记录不存在"));
		routes.put("/clientapi/selfcheck/info/save.page", r -> {
			s.records("selfcheck", r.uid()).add(obj("id", s.id(), "createtime", r.s("createdate", Store.now()),
					"score", r.i("score", 0), "resulttitle", r.s("resulttitle", ""), "resultdesc", r.s("resultdesc", ""),
					"checktype", r.i("checktype", 0)));
			return ok("保存成功", null);
		});
		routes.put("/clientapi/selfcheck/info/list.page", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject c : s.records("selfcheck", r.uid()))
				if (c.getString("createtime").startsWith(r.s("createdate", ""))) {
					JSONObject row = (JSONObject) c.clone();
					row.put("usercode", r.uid());
					row.put("year", c.getString("createtime").substring(0, 4));
					list.add(row);
				}
			return ok("成功", obj("list", list));
		});
		routes.put("/clientapi/liufenbuxing/save.page", r -> {
			if (r.i("steps", 0) <= 0) return fail(1, "步数无效");
			s.records("walk", r.uid()).add(obj("id", s.id(), "date", Store.now(), "year", Store.today().substring(0, 4),
					"steps", r.i("steps", 0), "meters", r.s("kilometer", "0")));
			return ok("保存成功", null);
		});
		routes.put("/clientapi/liufenbuxing/list.page", r -> {
			LocalDate from = date(r.s("startDate")), to = date(r.s("endDate", Store.today()));
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject w : s.records("walk", r.uid())) {
				LocalDate d = date(w.getString("date"));
				if (!d.isBefore(from) && !d.isAfter(to)) rows.add(0, w);
			}
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/riyunxing/save.page", r -> {
			List<JSONObject> days = s.records("sport", r.uid());
			JSONObject today = sportDay(days);
			if (today == null) days.add(today = obj("id", s.id(), "date", Store.today()));
			today.put("dailyActivity", r.l("dailiyActive", 0));
			today.put("steps", r.i("steps", 0));
			today.put("kilometers", r.d("kilometer", 0));
			return ok("保存成功", null);
		});
		routes.put("/clientapi/riyunxing/day.page", r -> {
			List<JSONObject> days = s.records("sport", r.uid());
			int max = 0;
			for (JSONObject d : days) max = Math.max(max, d.getIntValue("steps"));
			JSONObject today = sportDay(days);
			return ok("成功", obj("id", today == null ? 0 : today.getLongValue("id"), "year", Store.today().substring(0, 4),
					"dailyActivity", today == null ? 0 : today.getLongValue("dailyActivity"),
					"steps", today == null ? 0 : today.getIntValue("steps"), "maxSteps", max,
					"kilometers", today == null ? 0 : today.getDoubleValue("kilometers")));
		});
		routes.put("/clientapi/riyunxing/list.page", r -> {
			LocalDate from = LocalDate.now().minusDays(6);
			JSONArray list = new JSONArray();
			int total = 0;
			for (JSONObject d : s.records("sport", r.uid())) {
				if (date(d.getString("date")).isBefore(from)) continue;
				list.add(obj("date", d.getString("date"), "steps", d.getIntValue("steps")));
				total += d.getIntValue("steps");
			}
			return ok("成功", obj("totalSteps", total, "dailySteps", list.isEmpty() ? 0 : total / list.size(), "list", list));
		});
	}

	private static JSONArray seedList(Store s, String kind, String patient) {
		JSONArray a = s.seed.getJSONObject(kind).getJSONArray(patient);
		return a == null ? new JSONArray() : a;
	}

	private static JSONObject sportDay(List<JSONObject> days) {
		for (JSONObject d : days) if (Store.today().equals(d.getString("date"))) return d;
		return null;
	}

	/** "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss" to a date; today when absent or unreadable. */
	private static LocalDate date(String s) {
		try {
			return LocalDate.parse(s.substring(0, 10));
		} catch (RuntimeException e) {
			return LocalDate.now();
		}
	}
}
