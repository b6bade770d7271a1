/*
 * Saves a common advice entry made of an id, title, content and image names. It copies those four
 * values from the caller's map and posts them to a fixed absolute endpoint. Both callbacks parse
 * the JSON body and toast its msg field. On code 0 the success path also broadcasts a
 * DoctorAdviceChangeModel, then finishes the hosting Activity after 1200 ms.
 */
package com.evrovik.doctor.request;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CommonAdviceModel;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.util.DialogUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.apache.http.Header;

public class UploadCommenRequest extends BaseRequest
{
    /**
     * Expected keys are commonid, commontitle, content and imgNames; a missing key is sent as a
     * null value.
     */
    private HashMap<String, Object> params;

    public UploadCommenRequest(Context context, HashMap<String, Object> pars)
    {
        super(context);
        this.params = pars;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        super.onSuccess(i, headers, s);
        JSONObject jo=JSONObject.parseObject(s);
        // An unparsable or empty body ends handling here, with no toast, event or finish.
        if(jo==null)
        {
            return;
        }
        DoctorAdviceChangeModel model=new DoctorAdviceChangeModel();
        model.isSuccess=true;
        model.code=jo.getIntValue("code");
        model.msg=jo.getString("msg");
        // The server message is toasted whatever the code, so failures reported with a success
        // status still reach the user.
        DialogUtil.showToast(mContext, model.msg);

        if(model.code==0)
        {
            EventBus.getDefault().post(model);
            // The Handler binds to the looper of the callback's thread; the 1200 ms delay leaves
            // the toast on screen before the Activity closes.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    ((Activity)mContext).finish();
                }
            }, 1200);
        }

    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        JSONObject jo=JSONObject.parseObject(s);
        // no response body, e.g. on a network error
        if(jo==null)
        {
            return;
        }
        CommonAdviceModel model=new CommonAdviceModel();
        model.isSuccess=true;
        model.code=jo.getIntValue("code");
        model.msg=jo.getString("msg");
        DialogUtil.showToast(mContext, model.msg);
    }

    @Override
    protected void doRequest() {
        // This local shadows the field, so the caller's map is reached through this.params.
        RequestParams params = getRequestParams();
        params.put("commonid", this.params.get("commonid"));
        params.put("commontitle", this.params.get("commontitle"));
        params.put("content",this.params.get("content"));
        params.put("imgNames", this.params.get("imgNames"));
        httpClient.post("http://image.clinic-api.example:8072/julu/clientapi/group/doctor/saveCommonGroupinformationAndroid.page", params, this);
    }
}
