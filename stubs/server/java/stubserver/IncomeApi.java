/*
 * Serves the income, settlement and bank-card routes. Orders and settlements are read from the
 * seed's "incomeOrders" and "settlements" arrays, keeping only entries whose "doctor" equals the
 * caller's uid. The summary route counts state 3 orders only toward refundMoney and adds every
 * other order to the total and to its type bucket. Lists are built by inserting at index 0, so
 * they reverse the seed order. Bank cards live in the store's bankCards map under each uid, so an
 * added card is listed until it is removed.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.listData;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

/**
 * Backend stand-in, income family: the doctor's income orders and settlements (from the seed),
 * the list of banks, and the bank cards the doctor binds (kept in the store). No payment is made:
 * binding a card only records it. Order states: 1 not settled, 2 settled, 3 refund asked.
 */
class IncomeApi {

	static void register(Map<String, StubServer.Handler> routes, Store s) {
		routes.put("/clientapi/doctor/income/info.page", r -> {
			double total = 0, refund = 0, unsettled = 0, heart = 0, service = 0, subsidy = 0;
			JSONObject byType = obj("heart", 0.0, "ask", 0.0, "watch", 0.0, "class", 0.0, "consult", 0.0);
			for (JSONObject o : orders(s, r.uid())) {
				double amount = o.getDoubleValue("amount");
				int state = o.getIntValue("state");
				if (state == 3) {
					refund += amount;
					continue;
				}
				total += amount;
				if (state == 1) unsettled += amount;
				byType.put(o.getString("type"), byType.getDoubleValue(o.getString("type")) + amount);
				if ("heart".equals(o.getString("type"))) heart += amount;
				else service += amount;
			}
			for (JSONObject st : settlements(s, r.uid())) subsidy += st.getDoubleValue("subsidyamount");
			return ok("成功", obj("totaldeal", total, "refundMoney", refund, "unCompletIncome", unsettled,
					"heartincome", heart, "serviceincome", service, "subsidyincome", subsidy,
					"askAnswerAnswerIncome", byType.get("ask"), "askAnswerWatchIncome", byType.get("watch"),
					"classIncome", byType.get("class"), "onlineConsultIncome", byType.get("consult")));
		});
		// Income orders, newest first; state 1 gives only those not yet settled.
		routes.put("/clientapi/doctor/income/list.page", r -> {
			int state = r.i("state", 0);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : orders(s, r.uid()))
				if (state == 0 || o.getIntValue("state") == state) rows.add(0, orderRow(s, o));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/doctor/income/settlement/list.page", r -> {
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject st : settlements(s, r.uid())) rows.add(0, settlementInfo(s, st));
			return ok("成功", listData(rows.size(), page(rows, r)));
		});
		routes.put("/clientapi/doctor/income/settlement/info.page", r -> {
			JSONObject st = settlement(s, r.uid(), r.l("settlementid", 0));
			return st == null ? fail(1, "结算单不存在") : ok("成功", settlementInfo(s, st));
		});
		// The orders of one settlement after the cursor (the last settlementinfoid shown), 10 a page.
		routes.put("/clientapi/doctor/income/settlement/orders.page", r -> {
			long id = r.l("settlementid", 0);
			if (settlement(s, r.uid(), id) == null) return fail(1, "结算单不存在");
			long after = r.l("recordid", 0);
			List<JSONObject> rows = new ArrayList<>();
			for (JSONObject o : orders(s, r.uid()))
				if (o.getLongValue("settlementid") == id && o.getLongValue("orderId") > after && rows.size() < 10)
					rows.add(orderRow(s, o));
			return ok("成功", listData(rows.size(), rows));
		});
		// One order: its patient and the steps it went through.
		routes.put("/clientapi/doctor/income/order/info.page", r -> {
			JSONObject o = null;
			for (JSONObject x : orders(s, r.uid()))
				if (x.getLongValue("orderId") == r.l("orderId", -1)) o = x;
			if (o == null) return fail(1, "订单不存在");
			JSONArray steps = new JSONArray();
			steps.add(obj("status", "患者下单：" + o.getString("title"), "time", o.getString("createtime"),
					"amount", o.getDoubleValue("amount")));
			int state = o.getIntValue("state");
			if (state == 3) {
				steps.add(obj("status", "患者申请退款", "time", o.getString("endtime"), "amount", o.getDoubleValue("amount")));
			} else {
				steps.add(obj("status", "服务完成", "time", o.getString("endtime"), "amount", o.getDoubleValue("amount")));
				if (state == 2) {
					JSONObject st = settlement(s, r.uid(), o.getLongValue("settlementid"));
					steps.add(obj("status", "已结算", "time", st == null ? "" : st.getString("settlementtime"),
							"amount", o.getDoubleValue("amount")));
				}
			}
			JSONObject patient = s.patients.get(o.getString("patient"));
			return ok("成功", obj("orderId", o.getLongValue("orderId"), "patient", patient, "list", steps));
		});
		routes.put("/clientapi/doctor/bank/list.page", r -> {
			List<Object> banks = new ArrayList<>(s.seed.getJSONArray("banks"));
			return ok("成功", listData(banks.size(), banks));
		});
		routes.put("/clientapi/doctor/bankcard/list.page", r -> {
			List<JSONObject> cards = s.bankCards.getOrDefault(r.uid(), new ArrayList<>());
			return ok("成功", listData(cards.size(), cards));
		});
		// The login password check asked before a card is added or removed: the signature starts
		// with the MD5 of the password typed.
		routes.put("/clientapi/doctor/bankcard/verify.page", r -> {
			String signature = r.s("signature", ""), pwd = r.me.getString("pwd");
			if (pwd == null || !signature.startsWith(pwd) || !r.s("userName", "").equals(r.me.getString("phone")))
				return fail(1, "密码错误");
			return ok("验证成功", null);
		});
		routes.put("/clientapi/doctor/bankcard/add.page", r -> {
			String number = r.s("banknumber", "").replace(" ", "");
			String bank = r.s("bankname", "");
			JSONObject known = null;
			for (Object o : s.seed.getJSONArray("banks"))
				if (bank.equals(((JSONObject) o).getString("bankname"))) known = (JSONObject) o;
			if (known == null) return fail(1, "请选择开户银行");
			if (!number.matches("\\d{16,19}")) return fail(1, "银行卡号格式不正确");
			List<JSONObject> cards = s.bankCards.computeIfAbsent(r.uid(), k -> new ArrayList<>());
			for (JSONObject c : cards)
				if (number.equals(c.getString("banknumber"))) return fail(1, "该银行卡已绑定");
			cards.add(obj("bindcardid", s.id(), "bankname", bank, "subbank", r.s("subbank", ""), "banknumber", number,
					"bankcode", known.getString("bankcode"), "bankcolor", known.getString("bankcolor"), "cardStatus", 1));
			return ok("绑定成功", null);
		});
		routes.put("/clientapi/doctor/bankcard/remove.page", r -> {
			List<JSONObject> cards = s.bankCards.getOrDefault(r.uid(), new ArrayList<>());
			for (Iterator<JSONObject> it = cards.iterator(); it.hasNext(); ) {
				if (it.next().getLongValue("bindcardid") == r.l("bindcardid", -1)) {
					it.remove();
					return ok("解绑成功", null);
				}
			}
			return fail(1, "银行卡不存在");
		});
	}

	private static List<JSONObject> orders(Store s, String uid) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : s.seed.getJSONArray("incomeOrders"))
			if (((JSONObject) o).getString("doctor").equals(uid)) rows.add((JSONObject) o);
		return rows;
	}

	private static List<JSONObject> settlements(Store s, String uid) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : s.seed.getJSONArray("settlements"))
			if (((JSONObject) o).getString("doctor").equals(uid)) rows.add((JSONObject) o);
		return rows;
	}

	private static JSONObject settlement(Store s, String uid, long id) {
		for (JSONObject st : settlements(s, uid))
			if (st.getLongValue("settlementid") == id) return st;
		return null;
	}

	/** A settlement with its order count and order amount summed from its orders. */
	private static JSONObject settlementInfo(Store s, JSONObject st) {
		double amount = 0;
		int count = 0;
		for (JSONObject o : orders(s, st.getString("doctor")))
			if (o.getLongValue("settlementid") == st.getLongValue("settlementid")) {
				amount += o.getDoubleValue("amount");
				count++;
			}
		String card = st.getString("bankcardnumber");
		return obj("settlementid", st.getLongValue("settlementid"), "settlementtime", st.getString("settlementtime"),
				"bankcardnumber", "**** " + card.substring(card.length() - 4), "subsidyamount", st.getDoubleValue("subsidyamount"),
				"serviceamount", st.getDoubleValue("serviceamount"), "orderamount", amount, "ordercounts", count);
	}

	private static JSONObject orderRow(Store s, JSONObject o) {
		JSONObject p = s.patients.get(o.getString("patient"));
		return obj("settlementinfoid", o.getLongValue("orderId"), "settlementorderno", o.getLongValue("orderId"),
				"settlementid", o.getLongValue("settlementid"), "title", o.getString("title"),
				"patientname", p == null ? "" : p.getString("patientname"), "orderamount", o.getDoubleValue("amount"),
				"settlementtime", o.getString("createtime"), "state", o.getIntValue("state"));
	}
}
