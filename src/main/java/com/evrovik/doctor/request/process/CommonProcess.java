/*
 * Parses a paged list of common advice entries into CommonAdviceModel, taking the total count and
 * converting each item's image-name list from semicolon-separated to comma-separated. Nothing is
 * cached. Failure returns an empty unsuccessful model.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.CommonAdvice;
import com.evrovik.doctor.mode.CommonAdviceModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.widget.calendar.StringUtil;

import org.apache.http.Header;

public class CommonProcess extends Process{

    public CommonProcess(Context mContext) {
        super(mContext);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        JSONObject jo = JSONObject.parseObject(responseString);
        CommonAdviceModel model=new CommonAdviceModel();
        model.isSuccess=true;
        if(jo!=null){
            model.code=jo.getIntValue("code");
            model.msg=jo.getString("msg");
            JSONObject datajo=jo.getJSONObject("data");
            if(datajo!=null){
                // count is kept only when present; otherwise the model's default stays.
                if(datajo.containsKey("count")){
                    model.data.count=datajo.getIntValue("count");
                }
                if(datajo.containsKey("list")){
                    JSONArray data=datajo.getJSONArray("list");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject j = data.getJSONObject(i);
                        CommonAdvice ca=new CommonAdvice();
                        ca.setCommonid(j.getInteger("commonid"));
                        ca.setCommontitle(j.getString("commontitle"));
                        ca.setContent(j.getString("content"));
                        StringBuffer sb=new StringBuffer();
                        // imgNames is split on ";" and rejoined with ",", with no prefix added.
                        // "a.jpg;b.jpg" becomes "a.jpg,b.jpg". Inner empty parts survive ("a;;b"
                        // gives "a,,b"), while trailing ones are dropped by split ("a;b;" gives
                        // "a,b").
                        if(j.containsKey("imgNames")&&!StringUtil.isNullOrEmpty(j.getString("imgNames"))){
                            String[] urls=j.getString("imgNames").split(";");
                            for (int x = 0; x < urls.length; x++) {
                                String url=urls[x];
                                sb.append(url).append(",");
                            }
                            if(sb.length()>0)
                                sb.setLength(sb.length()-1);
                            // Set only for a non-empty imgNames; otherwise the entry keeps its
                            // default.
                            ca.setImgNames(sb.toString());
                        }
                        model.data.commonAdvices.add(ca);
                    }
                }
            }
        }
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        CommonAdviceModel model=new CommonAdviceModel();
        model.isSuccess=false;
        return model;
    }

}
