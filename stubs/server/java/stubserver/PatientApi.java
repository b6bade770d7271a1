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
 * Backend stand-in, patient management family: the doctor's link requests to patients (state 1
 * waits for the patient, 2 is linked), groups and members, advice sent to a patient or a group
 * (text and pictures) and the doctor's common-advice templates.
 */
class PatientApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		registerConsults(routes, s);
		routes.put("/clientapi/group/doctor/getAllPatient.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject p : s.patients.values())
				if (matches(p, r.s("patientinfo"))) rows.add(row(s, r.uid(), p, 0));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		// state 0: every patient with a link (asked or linked); 3: asked, not yet confirmed by the
		// patient; 4: patients who paid this doctor for a consult; 5: linked, never consulted;
		// otherwise linked patients only.
		routes.put("/clientapi/group/doctor/getMyPatient.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			int state = r.i("state", 0);
			for (JSONObject p : s.patients.values()) {
				JSONObject link = s.link(r.uid(), p.getString("patientuserid"));
				int linked = link == null ? 0 : link.getIntValue("state");
				boolean consulted = false;
				for (JSONObject c : s.consults.values())
					consulted |= r.uid().equals(c.getString("doctor")) && p.getString("patientuserid").equals(c.getString("patient"));
				boolean listed = state == 0 ? link != null : state == 3 ? linked == 1 : state == 4 ? consulted
						: linked == 2 && (state != 5 || !consulted);
				if (listed && matches(p, r.s("patientinfo")))
					rows.add(row(s, r.uid(), p, 0));
			}
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/group/doctor/getMyPatientNotInGroup.page", r -> {
			JSONObject g = group(s, r);
			if (g == null) return fail(1, "分组不存在");
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject p : s.patients.values()) {
				JSONObject link = s.link(r.uid(), p.getString("patientuserid"));
				if (link != null && link.getIntValue("state") == 2 && !g.getJSONArray("members").contains(p.getString("patientuserid"))
						&& matches(p, r.s("patientinfo")))
					rows.add(row(s, r.uid(), p, g.getLongValue("groupid")));
			}
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/group/doctor/addPatient.page", r -> {
			String pid = r.s("patientuserid", "");
			if (!s.patients.containsKey(pid)) return fail(1, "患者不存在");
			// type 1 asks the patient (state 1); type 0 is the doctor scanning the patient's own QR
			// code, which links at once (state 2).
			boolean scanned = r.i("type", 1) == 0;
			JSONObject link = s.link(r.uid(), pid);
			if (link != null && (link.getIntValue("state") == 2 || !scanned))
				return fail(1, link.getIntValue("state") == 2 ? "该患者已关联" : "已发送关联申请，等待患者确认");
			if (link != null) {
				link.put("state", 2);
				return ok("关联成功", null);
			}
			s.links.put(r.uid() + "/" + pid, obj("relationid", s.id(), "state", scanned ? 2 : 1, "remarks", ""));
			return ok(scanned ? "关联成功" : "关联申请已发送", null);
		});
		routes.put("/clientapi/group/doctor/delMyPatient.page", r -> {
			String pid = r.s("patientuserid", "");
			if (s.links.remove(r.uid() + "/" + pid) == null) return fail(1, "该患者未关联");
			for (JSONObject g : s.groups.values())
				if (r.uid().equals(g.getString("owner"))) g.getJSONArray("members").remove(pid);
			return ok("已解除关联", null);
		});
		routes.put("/clientapi/group/doctor/editRemarks.page", r -> {
			for (Map.Entry<String, JSONObject> e : s.links.entrySet()) {
				if (e.getKey().startsWith(r.uid() + "/") && e.getValue().getLongValue("relationid") == r.l("relationid", -1)) {
					e.getValue().put("remarks", r.s("remarks", ""));
					return ok("备注已保存", null);
				}
			}
			return fail(1, "该患者未关联");
		});

		// ---- groups
		routes.put("/clientapi/group/doctor/createGroup.page", r -> {
			String name = r.s("groupname", "").trim();
			if (name.isEmpty()) return fail(1, "请输入分组名称");
			for (JSONObject g : s.groups.values())
				if (r.uid().equals(g.getString("owner")) && name.equals(g.getString("groupname"))
						&& g.getLongValue("groupid") != r.l("groupid", 0))
					return fail(1, "分组名称已存在");
			if (r.l("groupid", 0) == 0) {
				long id = s.id();
				s.groups.put(id, obj("groupid", id, "owner", r.uid(), "groupname", name, "tagid", r.i("Tagid", 0),
						"members", new JSONArray()));
				return ok("创建成功", obj("groupid", id));
			}
			JSONObject g = group(s, r);
			if (g == null) return fail(1, "分组不存在");
			g.put("groupname", name);
			return ok("修改成功", obj("groupid", g.getLongValue("groupid")));
		});
		routes.put("/clientapi/group/doctor/getGroups.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject g : s.groups.values())
				if (r.uid().equals(g.getString("owner")) && g.getString("groupname").contains(r.s("groupinfo", "")))
					rows.add(obj("groupid", g.getLongValue("groupid"), "groupname", g.getString("groupname"),
							"humancount", g.getJSONArray("members").size()));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/group/doctor/delGroup.page", r -> {
			JSONObject g = group(s, r);
			if (g == null) return fail(1, "分组不存在");
			s.groups.remove(g.getLong("groupid"));
			s.advice.remove("g" + g.getLongValue("groupid"));
			return ok("删除成功", null);
		});
		routes.put("/clientapi/group/doctor/getGroupPatient.page", r -> {
			JSONObject g = group(s, r);
			if (g == null) return fail(1, "分组不存在");
			List<JSONObject> rows = new ArrayList<>();
			for (Object pid : g.getJSONArray("members")) {
				JSONObject p = s.patients.get(pid);
				// isingroup locks a row against picking (add screen); members are listed to be picked for removal.
				if (p != null && matches(p, r.s("patientinfo"))) rows.add(row(s, r.uid(), p, 0));
			}
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/group/doctor/addGroupUser.page", r -> {
			JSONObject g = group(s, r);
			if (g == null) return fail(1, "分组不存在");
			int added = 0;
			for (String pid : r.s("manyuserid", "").split(",")) {
				JSONObject link = s.link(r.uid(), pid);
				if (link == null || link.getIntValue("state") != 2) continue;
				if (!g.getJSONArray("members").contains(pid)) g.getJSONArray("members").add(pid);
				added++;
			}
			return added == 0 ? fail(1, "请选择已关联的患者") : ok("添加成功", null);
		});
		routes.put("/clientapi/group/doctor/delGroupUser.page", r -> {
			JSONObject g = group(s, r);
			if (g == null) return fail(1, "分组不存在");
			int removed = 0;
			for (String pid : r.s("manyuserid", "").split(",")) if (g.getJSONArray("members").remove(pid)) removed++;
			return removed == 0 ? fail(1, "请选择分组成员") : ok("删除成功", null);
		});

		// ---- advice to a patient (groupid 0) or to a group
		routes.put("/clientapi/group/doctor/getGroupinformation.page", r -> {
			String key = adviceKey(s, r);
			if (key == null) return fail(1, "没有该患者或分组");
			List<JSONObject> rows = new ArrayList<>(s.advice.getOrDefault(key, new ArrayList<>()));
			java.util.Collections.reverse(rows);
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/group/doctor/sendGroupinformation.page", r -> {
			String key = adviceKey(s, r);
			if (key == null) return fail(1, "没有该患者或分组");
			byte[] file = r.files.get("form");
			if (file != null) {
				String name = s.saveUpload(file, r.fileNames.get("form"));
				advise(s, key, Store.PIC_BASE + name, 1);
				return ok("发送成功", obj("pimageurl", name));
			}
			if (r.s("content", "").trim().isEmpty()) return fail(1, "请输入医嘱内容");
			advise(s, key, r.s("content"), 0);
			return ok("发送成功", null);
		});
		routes.put("/clientapi/group/doctor/sendCommonGroupinformation.page", r -> {
			String key = adviceKey(s, r);
			JSONObject c = s.commons.get(r.l("commonid", -1));
			if (key == null || c == null || !r.uid().equals(c.getString("owner"))) return fail(1, "没有该常用医嘱");
			advise(s, key, c.getString("content"), 0);
			for (String name : c.getString("imgNames").split(";"))
				if (!name.isEmpty()) advise(s, key, Store.PIC_BASE + name, 1);
			return ok("发送成功", null);
		});

		// ---- common advice templates
		routes.put("/clientapi/group/doctor/upload.page", r -> ContentApi.upload(s, r));
		routes.put("/clientapi/group/doctor/getCommonGroupinformation.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject c : s.commons.values())
				if (r.uid().equals(c.getString("owner")))
					rows.add(0, obj("commonid", c.getLongValue("commonid"), "commontitle", c.getString("commontitle"),
							"content", c.getString("content"), "imgNames", c.getString("imgNames")));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/group/doctor/saveCommonGroupinformationAndroid.page", r -> {
			if (r.s("commontitle", "").trim().isEmpty()) return fail(1, "请输入标题");
			if (r.s("content", "").trim().isEmpty()) return fail(1, "请输入内容");
			String imgNames = String.join(";", ContentApi.images(s, r.s("imgNames", "")).toJavaList(String.class));
			long id = r.l("commonid", 0);
			JSONObject c = s.commons.get(id);
			if (id != 0 && (c == null || !r.uid().equals(c.getString("owner")))) return fail(1, "没有该常用医嘱");
			if (c == null) {
				id = s.id();
				c = obj("commonid", id, "owner", r.uid());
				s.commons.put(id, c);
			}
			c.put("commontitle", r.s("commontitle").trim());
			c.put("content", r.s("content"));
			c.put("imgNames", imgNames);
			return ok("保存成功", obj("commonid", id));
		});
		routes.put("/clientapi/group/doctor/delCommonGroupinformation.page", r -> {
			JSONObject c = s.commons.get(r.l("commonid", -1));
			if (c == null || !r.uid().equals(c.getString("owner"))) return fail(1, "没有该常用医嘱");
			s.commons.remove(c.getLong("commonid"));
			return ok("删除成功", null);
		});
	}

	/**
	 * Online consults: the doctor's consult settings; on a consult the doctor answers ("1") or ends
	 * it ("2"); a refunded ("3") or ended one takes neither. The time left counts down to the
	 * consult's deadline.
	 */
	static void registerConsults(Map<String, StubServer.Handler> routes, Store s) {
		// A text message in the doctor's name to a patient's phone; the SMS gateway is a host
		// service, so the message is printed to stdout.
		routes.put("/clientapi/group/doctor/sendMessage.page", r -> {
			String phone = r.s("phonenumber", "");
			if (!phone.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
			System.out.println("[stub sms] to " + phone + ": " + "您好，我是" + r.s("doctorname", "") + "医生，邀请您关注我，方便随时向我咨询。");
			return ok("发送成功", null);
		});
		// The doctor's own settings: open ("1") or not, and the price of one consult in whole yuan.
		routes.put("/clientapi/onlineask/doctor/getSetting.page", r -> {
			JSONObject data = new JSONObject();
			JSONObject texts = s.seed.getJSONObject("consultSetting");
			if (texts != null) data.putAll(texts);
			data.put("isopen", r.me.getString("consultopen") == null ? "0" : r.me.getString("consultopen"));
			data.put("serviceprice", r.me.getString("consultprice") == null ? "" : r.me.getString("consultprice"));
			return ok("成功", data);
		});
		routes.put("/clientapi/onlineask/doctor/saveSetting.page", r -> {
			String open = r.s("isopen", "");
			long price = r.l("serviceprice", 0);
			if (!"0".equals(open) && !"1".equals(open)) return fail(1, "参数错误");
			if ("1".equals(open) && (price < 1 || price > 9999)) return fail(1, "请选择咨询价格");
			r.me.put("consultopen", open);
			if (price > 0) r.me.put("consultprice", String.valueOf(price));
			return ok("保存成功", null);
		});
		routes.put("/clientapi/onlineask/doctor/end.page", r -> {
			JSONObject c = consult(s, r);
			if (c == null) return fail(1, "没有该咨询");
			if ("3".equals(c.getString("onlineaskreply"))) return fail(1, "该咨询已退款");
			c.put("onlineaskreply", "2");
			return ok("咨询已结束", consultState(c));
		});
		routes.put("/clientapi/onlineask/doctor/reply.page", r -> {
			JSONObject c = consult(s, r);
			if (c == null) return fail(1, "没有该咨询");
			String state = c.getString("onlineaskreply");
			if ("2".equals(state) || "3".equals(state) || consultState(c).getLongValue("surplustime") <= 0)
				return fail(1, "该咨询已结束");
			if (!"1".equals(r.s("onlineaskreply"))) return fail(1, "参数错误");
			c.put("onlineaskreply", "1");
			return ok("回复成功", null);
		});
	}

	private static JSONObject consult(Store s, StubServer.Req r) {
		JSONObject c = s.consults.get(r.l("onlineaskid", -1));
		return c == null || !r.uid().equals(c.getString("doctor")) ? null : c;
	}

	private static JSONObject consultState(JSONObject c) {
		long left = Math.max(0, (c.getLongValue("deadline") - System.currentTimeMillis()) / 1000);
		return obj("onlineaskid", c.getLongValue("onlineaskid"), "surplustime", String.valueOf(left),
				"onlineaskreply", c.getString("onlineaskreply"), "chargePrice", c.getString("chargePrice"));
	}

	private static boolean matches(JSONObject p, String keyword) {
		return keyword == null || p.getString("patientname").contains(keyword) || p.getString("phone").contains(keyword);
	}

	/** A patient list item as this doctor sees it; groupid > 0 also tells whether it is in that group. */
	private static JSONObject row(Store s, String uid, JSONObject p, long groupid) {
		String pid = p.getString("patientuserid");
		JSONObject link = s.link(uid, pid);
		JSONObject row = obj("patientuserid", pid, "patientname", p.getString("patientname"), "phone", p.getString("phone"),
				"age", p.getIntValue("age"), "sex", p.getString("sex"), "area", p.getString("area"),
				"disease", p.getString("disease"), "patientfaceimageurl", p.getString("patientfaceimageurl"),
				"connectstate", link == null ? 0 : link.getIntValue("state"),
				"remarks", link == null ? "" : link.getString("remarks"), "relationid", link == null ? 0 : link.getLongValue("relationid"));
		List<String> names = new ArrayList<>();
		boolean inGroup = false;
		for (JSONObject g : s.groups.values()) {
			if (uid.equals(g.getString("owner")) && g.getJSONArray("members").contains(pid)) {
				names.add(g.getString("groupname"));
				inGroup |= g.getLongValue("groupid") == groupid;
			}
		}
		row.put("patientgroup", String.join(",", names));
		row.put("isingroup", inGroup);
		return row;
	}

	private static JSONObject group(Store s, StubServer.Req r) {
		JSONObject g = s.groups.get(r.l("groupid", -1));
		return g != null && r.uid().equals(g.getString("owner")) ? g : null;
	}

	/** The advice thread the request names: one of the doctor's groups, or a linked patient. */
	private static String adviceKey(Store s, StubServer.Req r) {
		if (r.l("groupid", 0) != 0) return group(s, r) == null ? null : "g" + r.l("groupid", 0);
		JSONObject link = s.link(r.uid(), r.s("patientuserid", ""));
		return link == null || link.getIntValue("state") != 2 ? null : "p" + r.uid() + "/" + r.s("patientuserid");
	}

	private static void advise(Store s, String key, String content, int type) {
		s.advice.computeIfAbsent(key, k -> new ArrayList<>()).add(obj("content", content, "date", Store.now(), "type", type));
	}
}
