/*
 * Reports the result of a server request to remove one favourite and mirrors a successful removal
 * in the local MyCollectService store. The id given to the constructor is echoed in the success
 * model so the caller can tell which item the result concerns.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyCollectService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyCollectDelModel;

import org.apache.http.Header;

public class MyCollectDelRequestProc extends Process {

    private long favirateid ;
    private MyCollectService collectService ;

    public MyCollectDelRequestProc(Context mContext,long favirateid) {
        super(mContext);
        this.favirateid = favirateid ;
        DBHelper dbHelper = DBHelper.getInstance();
        collectService = (MyCollectService)dbHelper.getDAOService(MyCollectService.class) ;
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers, String s) {
        MyCollectDelModel model = new MyCollectDelModel();

        model.isSuccess = true;
        model.favierateid = favirateid ;
        JSONObject data = JSONObject.parseObject(s);
        if(data != null) {
            model.code = data.getIntValue("code");
            model.msg = data.getString("msg");

            // The local row is deleted only when the body parses and its code is 0; any other code
            // keeps it.
            if(model.code == 0)
                collectService.deleteCollect(favirateid);
        }

        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // A failed request leaves the local favourite untouched and does not set favierateid.
        MyCollectDelModel model = new MyCollectDelModel();
        model.isSuccess = false;
        return model;
    }
}
