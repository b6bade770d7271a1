/*
 * Builds a paged query for patient_not_group_member_list with the offset, a fixed page size of 10,
 * the state, the group id and any keywords, and has the base Request hand the reply to a
 * RelatedpaPatientProcess built from the caller's pullType and the same offset.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RelatedpaPatientProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 获取群组以外的病人Request
 */
public class RelatedPatientOutGroupRequest extends Request {
    private HashMap<String, Object> params;
    private int index;
    private int state;
    private long groupId;
    public RelatedPatientOutGroupRequest(Context mContext, HashMap<String, Object> params, int index, int state,long groupid) {
        super(mContext);
        this.params = params;
        this.index = index;
        this.state = state;
        this.groupId = groupid;
    }

    @Override
    protected IProcess getProcess(){
        // The caller's map must hold pullType as a String or as null; any other type makes this
        // cast throw ClassCastException when a reply is processed.
        return new RelatedpaPatientProcess(mContext, (String)params.get("pullType"), index);
    }

    @Override
    protected void doRequest() {
        // This local shadows the field, which is why the caller's map is reached through
        // this.params below.
        RequestParams params = getRequestParams();
        params.put("start", index);
        params.put("length", 10);
        params.put("state", state);
        params.put("groupid", groupId);
        if (!TextUtils.isEmpty((String)(this.params.get("keywords")))) {
            params.put("patientinfo", this.params.get("keywords"));
        }
        httpClient.post(getUrl("patient_not_group_member_list"), params, this);
    }

}
