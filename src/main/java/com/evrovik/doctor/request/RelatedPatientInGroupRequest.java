/*
 * Loads one page of patients in a group, starting at index. It can filter by keywords and sends a
 * page size of 13 or 10. Parsing the reply is left to RelatedPatientInGroupProcess, which receives
 * the pullType from the caller's map and the start index.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.text.TextUtils;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RelatedPatientInGroupProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class RelatedPatientInGroupRequest extends Request {
    private HashMap<String, Object> params;
    private int index;
    private long groupId;

    public RelatedPatientInGroupRequest(Context mContext,
                                        HashMap<String, Object> params, int index, long groupid) {
        super(mContext);
        this.params = params;
        this.index = index;
        groupId = groupid;
    }

    @Override
    protected IProcess getProcess() {
        // pullType must be stored as a String, and a missing key passes null to the process.
        return new RelatedPatientInGroupProcess(mContext, (String) params.get("pullType"),
                index);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        params.put("start", index);
        // The page size defaults to 13. It becomes 10 only when the map holds length equal to 10,
        // so a length of 20 still sends 13. A length value that is not an Integer fails the cast.
        params.put("length", 13);
        if (this.params.containsKey("length") && ((Integer) this.params.get("length")) == 10) {
            params.put("length", 10);
        }
        // An absent or empty keywords entry sends no patientinfo filter.
        if (!TextUtils.isEmpty((String) this.params.get("keywords"))) {
            params.put("patientinfo", this.params.get("keywords"));
        }
        params.put("groupid", groupId);
        httpClient.post(getUrl("patient_group_member_list"), params, this);
    }

}
