/*
 * Syncs attack records between the server and the local database. onSuccess parses data.list into
 * RecordAttack entities tagged with the current user's id and, when at least one arrives, replaces
 * the local table with them. onFailure falls back to the records stored locally. The DBHelper and
 * RecordService come from field initializers, so they are ready before the constructor body runs.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.RecordAttack;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.RecordService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.RecordAttackModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class RecordAttackProc extends Process {
	private DBHelper dbHelper = DBHelper.getInstance();
	private RecordService service = (RecordService) dbHelper.getDAOService(RecordService.class);
	public RecordAttackProc(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers,
			String responseString) {
		// The user id comes from User, not the response, so records are attributed to whoever is
		// signed in when the response is handled.
		String userid = User.getUid();
		RecordAttackModel model = new RecordAttackModel();
		model.isSuccess = true;
		JSONObject jo = JSONObject.parseObject(responseString);
		if (jo != null) {
			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			JSONObject datajo = jo.getJSONObject("data");
			if (datajo != null) {
				if (datajo.containsKey("list")) {
					JSONArray data = datajo.getJSONArray("list");
					ArrayList<RecordAttack> ras = new ArrayList<RecordAttack>();
					for(int i=0;i<data.size();i++){
						RecordAttack ra = new RecordAttack();
						JSONObject j = data.getJSONObject(i);
						// getLong returns a boxed Long that is null when id is absent, while the
						// getIntValue calls give 0 for missing keys.
						ra.setId(j.getLong("id"));
						ra.setAttacktime(j.getString("attacktime"));
						ra.setPressnum(j.getIntValue("pressnum"));
						ra.setUsemedicine(j.getIntValue("usemedicine"));
						ra.setUsercode(j.getString("usercode"));
						ra.setUserId(userid);
						ra.setYear(j.getString("year"));
						ras.add(ra);
					}
					// An empty list leaves the local table untouched; otherwise the delete runs
					// before the insert so records dropped by the server do not linger.
					if(ras.size()>0){
						service.deleteAllRecordAttack();
						service.insertOrReplace(ras);
						model.attacks.addAll(ras);
					}
				}
			}
		}
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		RecordAttackModel model = new RecordAttackModel();
		model.isSuccess = false;
		List<RecordAttack> rs = service.getRecordAttacks();
		if(rs!=null&&rs.size()>0)model.attacks.addAll(rs);
		return model;
	}

}
