package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;

/**
 * Backend stand-in, account family: registration and reset codes (the SMS gateway is a host
 * service, so the code is printed to stdout), login against the stored MD5, profile, notices,
 * the version check and the doctor directory.
 */
class AccountApi {

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		routes.put("/clientapi/doctor/login.page", r -> {
			JSONObject d = byPhone(s, r.s("userName", ""));
			if (d == null) return fail(1, "账号不存在");
			if (!d.getString("pwd").equalsIgnoreCase(r.s("password", ""))) return fail(1, "用户名或密码错误");
			return ok("登录成功", obj("userId", d.getString("userId"), "nickname", Store.displayName(d),
					"hasfullinfo", fullInfo(d), "age", d.getIntValue("age"), "height", d.getIntValue("height"),
					"weight", d.getFloatValue("weight"), "sex", d.getString("sex"),
					"authentication", d.getIntValue("authentication")));
		});
		routes.put("/clientapi/doctor/register/verifycode.page", r -> {
			String phone = r.s("phone", "");
			if (!phone.matches("1\\d{10}")) return fail(1, "请输入正确的手机号");
			if (byPhone(s, phone) != null) return fail(1, "该手机号已注册");
			return sms(s.registerCodes, phone);
		});
		routes.put("/clientapi/doctor/register/vilaverifyCode.page", r -> {
			String phone = r.s("phone", "");
			String code = s.registerCodes.get(phone);
			if (code == null || !code.equals(r.s("verifyCode"))) return fail(1, "验证码错误");
			s.registerCodes.remove(phone);
			s.verifiedPhones.add(phone);
			return ok("验证成功", null);
		});
		routes.put("/clientapi/doctor/register/save.page", r -> {
			String phone = r.s("phone", "");
			if (!s.verifiedPhones.contains(phone)) return fail(1, "请先验证手机号");
			if (byPhone(s, phone) != null) return fail(1, "该手机号已注册");
			String password = r.s("password", "");
			if (password.length() < 6) return fail(1, "密码至少6位");
			s.verifiedPhones.remove(phone);
			String uid = String.valueOf(s.id());
			// The app sends the plain password here and MD5 at login, so the MD5 is what is kept.
			s.doctors.put(uid, obj("userId", uid, "phone", phone, "pwd", Store.md5(password),
					"realname", r.s("realname", ""), "userName", r.s("realname", ""), "authentication", 0));
			return ok("注册成功", obj("userId", uid));
		});
		routes.put("/clientapi/doctor/restpass/verifycode.page", r -> {
			String phone = r.s("phone", "");
			if (byPhone(s, phone) == null) return fail(1, "该手机号未注册");
			return sms(s.resetCodes, phone);
		});
		routes.put("/clientapi/doctor/register/newpass.page", r -> {
			String phone = r.s("phone", "");
			String code = s.resetCodes.get(phone);
			if (code == null || !code.equals(r.s("verifyCode"))) return fail(1, "验证码错误");
			if (r.s("password", "").isEmpty()) return fail(1, "请输入新密码");
			s.resetCodes.remove(phone);
			byPhone(s, phone).put("pwd", r.s("password").toLowerCase());
			return ok("密码已重置", null);
		});
		routes.put("/clientapi/doctor/restpass/resetpass.page", r -> {
			if (!r.s("oldpassword", "").equalsIgnoreCase(r.me.getString("pwd"))) return fail(1, "原密码错误");
			if (r.s("newpassword", "").isEmpty()) return fail(1, "请输入新密码");
			r.me.put("pwd", r.s("newpassword").toLowerCase());
			return ok("密码修改成功", null);
		});
		routes.put("/clientapi/doctor/mywork.page", r -> {
			String uid = r.uid();
			int publish = 0;
			for (JSONObject p : s.posts.values()) if (uid.equals(p.getString("usercode"))) publish++;
			int asks = 0;
			for (JSONObject q : s.questions.values()) if (uid.equals(q.getString("usercode"))) asks++;
			return ok("成功", obj("pImageUrl", r.me.getString("pimageurl"), "userName", r.me.getString("userName"),
					"position", r.me.getString("position"), "messageCount", unreadNotices(s, uid),
					"collectCount", s.favourites.getOrDefault(uid, new ArrayList<>()).size(), "publishCount", publish,
					"askCount", asks, "authentication", r.me.getIntValue("authentication"),
					"sex", r.me.getString("sex"), "realname", r.me.getString("realname")));
		});
		routes.put("/clientapi/doctor/account/userinfo.page", r -> ok("成功", profile(r.me)));
		// The text of the doctor's QR business card: the page a patient's scan opens to add this doctor.
		routes.put("/clientapi/doctor/account/qrcode.page",
				r -> ok("成功", obj("qrcode", Store.PIC_BASE + "patient/adddoctor.page?doctorid=" + r.uid())));
		routes.put("/clientapi/doctor/account/updateuser.page", r -> {
			for (String k : new String[] {"userName", "birthday", "sex", "realname", "address", "pimageurl", "unit",
					"department", "position", "introduction", "expert"})
				if (r.s(k) != null) r.me.put(k, r.s(k));
			// Identity fields (ischange 1) go back to review; a first full profile is sent to review.
			int auth = r.me.getIntValue("authentication");
			if (fullInfo(r.me) && (auth == 0 || r.i("ischange", 0) == 1)) r.me.put("authentication", 1);
			return ok("保存成功", profile(r.me));
		});
		// The licence's state is the doctor's audit state (authentication: 1 waiting, 2 passed, 3 refused);
		// only the back office's review moves it to 2 or 3.
		routes.put("/clientapi/doctor/account/license.page", r -> ok("成功", obj("isVerify",
				r.me.getIntValue("authentication"), "fileName", r.me.getString("license"))));
		routes.put("/clientapi/doctor/account/license/submit.page", r -> {
			String[] names = new String[2];
			for (int i = 0; i < 2; i++) {
				byte[] file = r.files.get("file" + i);
				names[i] = file != null && file.length > 0 ? s.saveUpload(file, r.fileNames.get("file" + i))
						: r.s("path" + i) == null ? null : s.uploadName(r.s("path" + i));
				if (names[i] == null) return fail(1, "请上传两张执业证书照片");
			}
			r.me.put("license", names[0] + "," + names[1]);
			r.me.put("authentication", 1);
			r.me.remove("refuseReason");
			return ok("提交成功", null);
		});
		routes.put("/clientapi/doctor/account/audit.page", r -> ok("成功", obj("authentication",
				r.me.getIntValue("authentication"), "refuseReason", r.me.getString("refuseReason"))));
		routes.put("/clientapi/doctor/account/upload.page", r -> {
			byte[] file = r.files.get("form");
			if (file == null || file.length == 0) return fail(1, "没有上传文件");
			return ok("上传成功", obj("pimageurl", s.saveUpload(file, r.fileNames.get("form"))));
		});
		routes.put("/clientapi/doctor/position.page", r -> ok("成功", obj("position", s.seed.getJSONArray("titles"))));
		routes.put("/clientapi/doctor/department.page", r -> ok("成功", obj("department", s.seed.getJSONArray("departments"))));
		routes.put("/clientapi/doctor/zhicheng.page", r -> ok("成功", obj("doctorLevel", s.seed.getJSONArray("titles"))));
		routes.put("/clientapi/doctor/list/byzhicheng.page", r -> {
			JSONArray list = new JSONArray();
			for (JSONObject d : s.doctors.values()) {
				if (!d.getString("userId").equals(r.uid()) && r.s("zhicheng", "").equals(d.getString("position")))
					list.add(obj("id", d.getString("userId"), "usercode", d.getString("userId"), "name", d.getString("realname"),
							"nickname", Store.displayName(d), "department", d.getString("department"),
							"introduction", d.getString("introduction"), "mobile", d.getString("phone"),
							"sex", d.getString("sex"), "title", d.getString("position"), "pimageurl", d.getString("pimageurl")));
			}
			return ok("成功", obj("doctorlist", list));
		});
		routes.put("/clientapi/home/noreadcounts.page", r -> {
			int asks = 0;
			for (JSONObject q : s.questions.values())
				if (q.getJSONArray("doctors").contains(r.uid()) && !q.getJSONArray("readBy").contains(r.uid())) asks++;
			return ok("成功", obj("wendacounts", asks, "noticecounts", unreadNotices(s, r.uid())));
		});
		routes.put("/clientapi/doctor/home/mynotices.page", r -> {
			List<JSONObject> mine = new ArrayList<>();
			for (JSONObject n : s.notices.values()) {
				if (n.getJSONArray("deletedBy").contains(r.uid())) continue;
				mine.add(0, obj("noticeid", n.getLongValue("noticeid"), "cmsid", n.getLongValue("cmsid"),
						"Title", n.getString("Title"), "subTitle", n.getString("subTitle"),
						"contentUrl", n.getString("contentUrl"), "sendtime", n.getString("sendtime"),
						"isread", n.getJSONArray("readBy").contains(r.uid()) ? 1 : 0));
			}
			return ok("成功", StubServer.listData(mine.size(), StubServer.page(mine, r)));
		});
		routes.put("/clientapi/doctor/home/delnotice.page", r -> {
			JSONObject n = s.notices.get(r.l("noticeid", -1));
			if (n == null || n.getJSONArray("deletedBy").contains(r.uid())) return fail(1, "消息不存在");
			n.getJSONArray("deletedBy").add(r.uid());
			return ok("删除成功", null);
		});
		routes.put("/clientapi/home/readMessage.page", r -> {
			// messageType 1 is a notice, named by its cmsid.
			for (JSONObject n : s.notices.values()) {
				if (r.i("messageType", 1) == 1 && n.getLongValue("cmsid") == r.l("messageId", -1)) {
					if (!n.getJSONArray("readBy").contains(r.uid())) n.getJSONArray("readBy").add(r.uid());
					return ok("成功", null);
				}
			}
			return fail(1, "消息不存在");
		});
		routes.put("/clientapi/versionupdate/version.page", r -> ok("成功", s.seed.getJSONObject("version")));
		routes.put("/clientapi/yijian/save.json", r -> {
			if (r.s("content", "").trim().isEmpty()) return fail(1, "请输入内容");
			s.records("feedback", String.valueOf(r.uid())).add(obj("type", r.i("type", 2), "content", r.s("content"),
					"createtime", Store.now()));
			return ok("感谢您的反馈", null);
		});
		// The placeholder path of "my medicines": the app ignores the body but needs a JSON object.
		routes.put("/test/regist.htm", r -> ok("成功", null));
		// Home page settings of the doctor: shown to patients ("1", the default) or not, and whether
		// patients need the doctor's approval to add the doctor ("1") or not ("0", the default).
		routes.put("/clientapi/doctor/home/getSetting.page", r -> ok("成功", obj(
				"open", r.me.getString("homeopen") == null ? "1" : r.me.getString("homeopen"),
				"verify", r.me.getString("homeverify") == null ? "0" : r.me.getString("homeverify"))));
		routes.put("/clientapi/doctor/home/saveSetting.page", r -> {
			String open = r.s("open", "");
			String verify = r.s("verify", "");
			if (!open.matches("[01]") || !verify.matches("[01]")) return fail(1, "参数错误");
			r.me.put("homeopen", open);
			r.me.put("homeverify", verify);
			return ok("保存成功", null);
		});
		// The doctor's stop-visit notices (times in epoch ms); the list holds those not yet ended,
		// earliest first.
		routes.put("/clientapi/doctor/stopvisit/list.page", r -> {
			JSONArray all = r.me.getJSONArray("stopvisits");
			List<JSONObject> rows = new ArrayList<>();
			if (all != null)
				for (Object o : all)
					if (((JSONObject) o).getLongValue("endtime") > System.currentTimeMillis()) rows.add((JSONObject) o);
			rows.sort((a, b) -> Long.compare(a.getLongValue("starttime"), b.getLongValue("starttime")));
			return ok("成功", obj("list", rows));
		});
		routes.put("/clientapi/doctor/stopvisit/save.page", r -> {
			long start = r.l("starttime", 0);
			long end = r.l("endtime", 0);
			String reason = r.s("reason", "").trim();
			if (start <= 0 || end <= start) return fail(1, "停诊结束时间须晚于开始时间");
			if (end <= System.currentTimeMillis()) return fail(1, "停诊时间已过");
			if (reason.isEmpty() || reason.length() > 40) return fail(1, "请填写40字以内的停诊原因");
			if (r.me.getJSONArray("stopvisits") == null) r.me.put("stopvisits", new JSONArray());
			r.me.getJSONArray("stopvisits").add(obj("starttime", start, "endtime", end, "reason", reason));
			return ok("发布成功", null);
		});
		// Evaluations patients gave a doctor (seeded: the patient side writes them), newest first.
		routes.put("/clientapi/doctor/evaluate/list.page", r -> {
			String doctor = r.s("doctorid", r.uid());
			List<JSONObject> rows = new ArrayList<>();
			JSONArray all = s.seed.getJSONArray("evaluations");
			if (all != null)
				for (int i = all.size() - 1; i >= 0; i--)
					if (doctor.equals(all.getJSONObject(i).getString("doctor"))) rows.add(all.getJSONObject(i));
			return ok("成功", StubServer.listData(rows.size(), StubServer.page(rows, r)));
		});
		// Gifts patients sent a doctor (seeded: the patient side sends them), newest first.
		routes.put("/clientapi/doctor/gift/list.page", r -> {
			String doctor = r.s("doctorid", r.uid());
			List<JSONObject> rows = new ArrayList<>();
			JSONArray all = s.seed.getJSONArray("gifts");
			if (all != null)
				for (int i = all.size() - 1; i >= 0; i--)
					if (doctor.equals(all.getJSONObject(i).getString("doctor"))) rows.add(all.getJSONObject(i));
			return ok("成功", StubServer.listData(rows.size(), StubServer.page(rows, r)));
		});
		// Free follow-up settings of the doctor: open or not, by days ("0") or by messages ("1").
		routes.put("/clientapi/doctor/freeflup/info.page", r -> {
			JSONObject data = new JSONObject();
			JSONObject texts = s.seed.getJSONObject("freeFlup");
			if (texts != null) data.putAll(texts);
			data.put("isopen", r.me.getString("freeflupopen") == null ? "0" : r.me.getString("freeflupopen"));
			data.put("freestatus", r.me.getString("freeflupstatus") == null ? "0" : r.me.getString("freeflupstatus"));
			data.put("freevalue", r.me.getString("freeflupvalue") == null ? "" : r.me.getString("freeflupvalue"));
			return ok("成功", data);
		});
		routes.put("/clientapi/doctor/freeflup/save.page", r -> {
			String open = r.s("isopen", "0");
			String status = r.s("freestatus", "");
			long value = r.l("freevalue", 0);
			if (!"0".equals(open) && !"1".equals(open)) return fail(1, "参数错误");
			if ("1".equals(open) && (!("0".equals(status) || "1".equals(status)) || value <= 0))
				return fail(1, "请选择免费随访条件");
			r.me.put("freeflupopen", open);
			if ("1".equals(open)) {
				r.me.put("freeflupstatus", status);
				r.me.put("freeflupvalue", String.valueOf(value));
				r.me.put("freeflupsince", System.currentTimeMillis());
			}
			return ok("保存成功", null);
		});
		// One patient's free follow-up with this doctor, after the doctor's settings: time left
		// (seconds since the settings were saved, by days) or messages left (by messages, the limit:
		// messages go through the IM service, not here); isopen and freevalue empty if never set.
		routes.put("/clientapi/doctor/freeflup/patient.page", r -> {
			String pid = r.s("patientuserid", "");
			if (s.link(r.uid(), pid) == null) return fail(1, "没有该患者");
			return ok("成功", freeFlup(r.me, obj("patientuserid", pid)));
		});
		// The doctor's related patients (connected) with their free follow-up, a page of them.
		routes.put("/clientapi/doctor/freeflup/patients.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (Map.Entry<String, JSONObject> link : s.links.entrySet()) {
				JSONObject p = s.patients.get(link.getKey().substring(link.getKey().indexOf('/') + 1));
				if (link.getKey().startsWith(r.uid() + "/") && link.getValue().getIntValue("state") == 2 && p != null)
					rows.add(freeFlup(r.me, obj("patientuserid", p.getString("patientuserid"), "patientname",
							p.getString("patientname"), "patientfaceimageurl", p.getString("patientfaceimageurl"))));
			}
			return ok("成功", StubServer.listData(rows.size(), StubServer.page(rows, r)));
		});
	}

	private static JSONObject freeFlup(JSONObject me, JSONObject row) {
		String open = me.getString("freeflupopen");
		row.put("isopen", open == null ? "" : open);
		row.put("freestatus", me.getString("freeflupstatus"));
		row.put("freevalue", me.getString("freeflupvalue"));
		if ("1".equals(open) && "0".equals(me.getString("freeflupstatus"))) {
			long end = me.getLongValue("freeflupsince") + me.getLongValue("freeflupvalue") * 86400000L;
			row.put("surplussecond", String.valueOf(Math.max(0, end - System.currentTimeMillis()) / 1000));
		} else if ("1".equals(open)) {
			row.put("surplusnumber", me.getIntValue("freeflupvalue"));
		}
		return row;
	}

	private static JSONObject sms(Map<String, String> codes, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stub server] SMS to " + phone + ": verification code " + code);
		return ok("验证码已发送", null);
	}

	static JSONObject byPhone(Store s, String phone) {
		for (JSONObject d : s.doctors.values()) if (phone.equals(d.getString("phone"))) return d;
		return null;
	}

	private static boolean fullInfo(JSONObject d) {
		for (String k : new String[] {"realname", "unit", "department", "position"})
			if (d.getString(k) == null || d.getString(k).isEmpty()) return false;
		return true;
	}

	private static int unreadNotices(Store s, String uid) {
		int n = 0;
		for (JSONObject o : s.notices.values())
			if (!o.getJSONArray("readBy").contains(uid) && !o.getJSONArray("deletedBy").contains(uid)) n++;
		return n;
	}

	private static JSONObject profile(JSONObject d) {
		JSONObject p = new JSONObject();
		for (String k : new String[] {"userName", "phone", "sex", "realname", "unit", "position", "department",
				"introduction", "expert", "pimageurl"})
			p.put(k, d.getString(k));
		p.put("authentication", d.getIntValue("authentication"));
		return p;
	}
}
