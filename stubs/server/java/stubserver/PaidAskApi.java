/*
 * Serves a doctor's paid questions from the store's paidQuestions map, and every route acts only
 * on questions whose "doctor" equals the caller's uid. answerType goes from "0" (waiting) to "1"
 * (answered) or "3" (refused). Answering stamps answerTime, which outOfHour compares with the
 * current clock to refuse a replacement after an hour.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Backend stand-in, paid Q&A family: the questions patients pay to put to one doctor, which the
 * doctor answers by text or voice (within an hour of answering the answer may be replaced) or
 * refuses while still waiting.
 */
class PaidAskApi {

	private static final long HOUR = 60 * 60 * 1000L;

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		// answertype 0 lists the waiting questions, 1 the answered ones; cmsid (a message's question) picks one.
		routes.put("/clientapi/wenda/doctor/question/list.page", r -> {
			int type = r.i("answertype", 0);
			long only = r.l("cmsid", -1);
			List<JSONObject> rows = new ArrayList<>();
			int waiting = 0, answered = 0;
			for (JSONObject q : s.paidQuestions.values()) {
				if (!r.uid().equals(q.getString("doctor"))) continue;
				if (only != -1 && q.getLongValue("id") != only) continue;
				String state = q.getString("answerType");
				if ("0".equals(state)) waiting++;
				if ("1".equals(state)) answered++;
				if (String.valueOf(type).equals(state)) rows.add(0, item(s, q));
			}
			JSONObject data = new JSONObject();
			data.put("answertype", type);
			data.put("counts", rows.size());
			data.put("waitcount", waiting);
			data.put("answeredcount", answered);
			data.put("list", page(rows, r));
			return ok("成功", data);
		});
		routes.put("/clientapi/wenda/doctor/question/detail.page", r -> {
			JSONObject q = mine(s, r);
			if (q == null) return fail(1, "该问题不存在");
			JSONObject data = new JSONObject();
			data.put("item", item(s, q));
			data.put("isouthour", outOfHour(q) ? 1 : 0);
			data.put("answercontent", q.getString("answerContent"));
			data.put("answercontenttype", q.getString("answerContentType"));
			data.put("audioaddress", q.getString("audio"));
			data.put("recordseconds", q.getIntValue("recordSeconds"));
			return ok("成功", data);
		});
		// A text answer sends answerContent; a voice answer the file part mp3 and its recordSeconds.
		routes.put("/clientapi/wenda/doctor/question/answer.page", r -> {
			JSONObject q = mine(s, r);
			if (q == null) return fail(1, "该问题不存在");
			if ("3".equals(q.getString("answerType"))) return fail(1, "该问题已拒绝回答");
			if (outOfHour(q)) return fail(1, "回答已超过一小时，不能修改");
			byte[] audio = r.files.get("mp3");
			String audioName = null;
			if (audio != null) {
				if (audio.length == 0) return fail(1, "录音为空，请重新录制");
				if (r.i("recordSeconds", 0) <= 0) return fail(1, "录音时间太短");
				audioName = s.saveUpload(audio, r.fileNames.get("mp3"));
				q.put("answerContentType", "1");
				q.put("answerContent", "");
				q.put("audio", audioName);
				q.put("recordSeconds", r.i("recordSeconds", 0));
			} else {
				String text = r.s("answerContent", "").trim();
				if (text.isEmpty()) return fail(1, "请输入回答内容");
				q.put("answerContentType", "0");
				q.put("answerContent", text);
				q.remove("audio");
				q.remove("recordSeconds");
			}
			q.put("answerType", "1");
			q.put("answerTime", Store.now());
			JSONObject data = new JSONObject();
			data.put("audiourl", audioName);
			return ok("回答成功", data);
		});
		routes.put("/clientapi/wenda/doctor/question/refuse.page", r -> {
			JSONObject q = mine(s, r);
			if (q == null) return fail(1, "该问题不存在");
			if (!"0".equals(q.getString("answerType"))) return fail(1, "只能拒绝待回答的问题");
			q.put("answerType", "3");
			return ok("已拒绝回答", null);
		});
	}

	private static JSONObject mine(Store s, StubServer.Req r) {
		JSONObject q = s.paidQuestions.get(r.l("putQuestionID", -1));
		return q != null && r.uid().equals(q.getString("doctor")) ? q : null;
	}

	/** Answered more than an hour ago: the answer can no longer be replaced. */
	private static boolean outOfHour(JSONObject q) {
		String time = q.getString("answerTime");
		if (time == null) return false;
		try {
			return System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime() > HOUR;
		} catch (ParseException e) {
			return false;
		}
	}

	private static JSONObject item(Store s, JSONObject q) {
		JSONObject o = new JSONObject();
		o.put("putQuestionID", q.getString("id"));
		o.put("putQuestionContent", q.getString("content"));
		o.put("putQuestionName", s.person(q.getString("patient")).getString("username"));
		o.put("putQuestionCreateTime", q.getString("createtime"));
		o.put("answerType", q.getString("answerType"));
		o.put("watchCount", q.getIntValue("watchCount"));
		o.put("praiseCount", q.getIntValue("praiseCount"));
		o.put("answerTime", q.getString("answerTime"));
		return o;
	}
}
