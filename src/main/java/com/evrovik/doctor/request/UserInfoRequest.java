/*
 * Fetches or updates the current user's profile. The SET request type switches the endpoint key
 * from get to set and adds twelve profile fields from the caller's map. A progress dialog is shown
 * before the request and dismissed after it. Parsing is delegated to UserInfoRequestProcess, which
 * also receives the request type.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.UserInfoRequestProcess;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * 个人信息-获取/设置
 */
public class UserInfoRequest extends Request
{

    private int reqType;
    /**
     * Read only when reqType is SET, so a plain fetch never touches it and it may be null then.
     */
    private HashMap<String, Object> tparams;
    private ProgressDialog dialog;

    public UserInfoRequest(Context context, int reqType, HashMap<String, Object> params)
    {
        super(context);
        this.reqType = reqType;
        this.tparams = params;
        dialog = ProgressDialog.createDialog(context);
    }

    @Override
    protected void onPostRequest(IModel model)
    {
        if (dialog != null)
        {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPreRequest()
    {

        if (dialog != null)
        {
            dialog.show();
        }
    }

    @Override
    protected IProcess getProcess() {
        // The process gets reqType so it can tell a fetch reply from an update reply.
        return new UserInfoRequestProcess(mContext, reqType);
    }

    @Override
    protected void doRequest() {
        RequestParams params = getRequestParams();
        // This is the default key, for a plain fetch, which sends only the base parameters.
        String paramKey = "main_me_get_user_info";
        if (reqType == SET)
        {
            paramKey = "main_me_set_user_info";

            params.put("userName", tparams.get("userName"));
            params.put("birthday", tparams.get("birthday"));
            params.put("sex", tparams.get("sex"));
            params.put("realname",tparams.get("realname"));
            params.put("address", tparams.get("address"));
            params.put("pimageurl", tparams.get("pimageurl"));
            params.put("unit", tparams.get("unit"));
            params.put("department", tparams.get("department"));
            params.put("position", tparams.get("position"));
            params.put("introduction", tparams.get("introduction"));
            params.put("expert",tparams.get("expert"));
            // Each field is forwarded as the caller supplied it; a key missing from the map is
            // sent as null.
            params.put("ischange", tparams.get("ischange"));
        }
        httpClient.post(getUrl(paramKey), params,this);
    }
}
