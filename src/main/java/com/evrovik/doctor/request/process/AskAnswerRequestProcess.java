/*
 * Turns a paged question-and-answer reply into AskAnswerModel and mirrors it into the local
 * database through CircleAskAnswerService. On success it parses every item in data.list into an
 * AskAnswer with its answering doctors. Doctors are written to the database as each item is read,
 * and the questions are written in one batch at the end. When pullType is "down", the three cached
 * tables are emptied first, so a pull-down refresh replaces the cache instead of adding to it. On
 * failure no reply is parsed; the model is filled from the cache, using index to choose what to
 * read.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AnswerDoctory;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.AskAnswerModel;
import com.evrovik.doctor.mode.IModel;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

public class AskAnswerRequestProcess extends Process {

    /**
     * Compared only with "down", which clears the cache before parsing; any other value keeps old
     * rows, and fetched ones are merged in by insertOrReplace. It must not be null, since equals
     * is called on it.
     */
    private String pullType;
    /**
     * Read only in onFailure, where index-1 is passed to the cache query.
     */
    private int index;
    
    /**
     * The request's parameters; only "from" is read back, and it must hold an Integer or the cast
     * in onSuccess fails.
     */
    private HashMap<String, Object> params;
    
    private CircleAskAnswerService circleAskAnswerService;
    
    public AskAnswerRequestProcess(Context mContext,String pullType,int index,HashMap<String, Object> params) {
        super(mContext);
        this.pullType=pullType;
        this.index=index;
        this.params=params;
        DBHelper dbHelper= DBHelper.getInstance();
        circleAskAnswerService=(CircleAskAnswerService) dbHelper.getDAOService(CircleAskAnswerService.class);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        AskAnswerModel model=new AskAnswerModel();
        model.isSuccess=true;
        // Clearing runs before the body is parsed, so the cache is emptied even when the reply
        // turns out to be empty or unparsable.
        if(pullType.equals("down")){
            circleAskAnswerService.deleteAll();
            circleAskAnswerService.deleteAllAnswerDoctory();
            circleAskAnswerService.deleteAllAskReply();
        }
        String userId=User.getUid();
        JSONObject jo=JSONObject.parseObject(responseString);
        if(jo!=null){
            model.code=jo.getIntValue("code");
            model.msg=jo.getString("msg");
            // Copies the caller's "from" value into the model so the receiver can tell which
            // request this reply answers.
            model.from=(Integer) params.get("from");
            JSONObject datajo=jo.getJSONObject("data");
            if(datajo!=null){
                if(datajo.containsKey("count")){
                    model.data.count=datajo.getIntValue("count");
                }
                if(datajo.containsKey("list")){
                    JSONArray data=datajo.getJSONArray("list");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject j = data.getJSONObject(i);
                        AskAnswer askAnswer=new AskAnswer();
                        askAnswer.setContent(j.getString("content"));
                        askAnswer.setDateTime(j.getString("createtime"));
                        askAnswer.setId(j.getLongValue("id"));
                        // The item must carry "resolve", because the Boolean is unboxed; true is
                        // stored as state 1 and false as 0.
                        askAnswer.setState(j.getBoolean("resolve")?1:0);
                        askAnswer.setTitle(j.getString("title"));
                        askAnswer.setType(j.getString("type"));
                        askAnswer.setUsercode(j.getString("usercode"));
                        // Every question is tagged with the signed-in user's uid, not with the
                        // poster's, so cached rows can be told apart per account.
                        askAnswer.setUserId(userId);
                        askAnswer.setUsername(j.getString("username"));
                        
                        String url = j.getString("pImageUrl");
                        askAnswer.setUserPhoto(url);
                        askAnswer.setYear(j.getString("year"));
                        askAnswer.setIsRead(j.getBooleanValue("isread"));
                        askAnswer.setReplycounts(j.getIntValue("replycounts"));
                        askAnswer.setSex(j.getString("sex"));
                        
                        // Keeps only non-empty names, each with the image-server prefix, joined by
                        // commas. For example ["a.jpg","","b.png"] becomes
                        // prefix+"a.jpg,"+prefix+"b.png". If all entries are empty the result is
                        // "", and with no "images" key imageUrls is never set.
                        StringBuffer sb=new StringBuffer();
                        if(j.containsKey("images")){
                            JSONArray r=j.getJSONArray("images");
                            for (int m = 0; m < r.size(); m++) {
                                String url1=r.getString(m);
                                if (!Util.isEmpty(url1)) {
                                    url1="http://image.host.example:8072/julu/"+url1;
                                    sb.append(url1).append(",");
                                }
                            }
                            if(sb.length()>0)
                                sb.setLength(sb.length()-1);
                            askAnswer.setImageUrls(sb.toString());
                        }
                        
                        // Added before its doctors are parsed; the doctor list is then set on this
                        // same object, so the model still ends up with it.
                        model.data.askAnswers.add(askAnswer);
                        
                        if(j.containsKey("doctors")){
                            List<AnswerDoctory> dcs=new ArrayList<AnswerDoctory>();
                            JSONArray r=j.getJSONArray("doctors");
                            for(int m=0;m<r.size();m++){
                                JSONObject d=r.getJSONObject(m);
                                AnswerDoctory ad=new AnswerDoctory();
                                // Links each doctor row to its question through the question's id,
                                // which is what the cached doctor list is looked up by.
                                ad.setAskAswerIdForDoctory(askAnswer.getId());
                                ad.setDateTime(d.getString("createtime"));
                                ad.setId(d.getLongValue("id"));
                                ad.setUsercode(d.getString("usercode"));
                                ad.setUsername(d.getString("nickname"));
                                ad.setUserPhoto(d.getString("pimageurl"));
                                ad.setPosition(d.getString("position"));
                                dcs.add(ad);
                            }
                            askAnswer.setAnswerDoctoryList(dcs);
                            
                            if(dcs.size()>0){
                                // Doctors are saved per question inside the loop, while questions
                                // are saved once after it, so a failure partway can leave doctors
                                // without their question rows.
                                circleAskAnswerService.insertOrReplaceAnswerDoctory(dcs);
                            }
                        }
                    }
                }
            }
        }
        
        // An empty or unparsable reply writes nothing; after a "down" pull this leaves the cache
        // empty.
        if(model.data.askAnswers.size()>0){
            circleAskAnswerService.insertOrReplace(model.data.askAnswers);
        }
        
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        AskAnswerModel model=new AskAnswerModel();
        model.isSuccess=false;
        
        // A null result leaves the list empty, so the caller gets isSuccess false with no items.
        List<AskAnswer> ms=circleAskAnswerService.getAskAnswers(index-1, 10);
        if(ms!=null){
            for(AskAnswer cf:ms){
                // load the related doctor list from the database
                cf.getAnswerDoctoryList();
            }
            model.data.askAnswers.addAll(ms);
        }
        
        for(int i=0;i<model.data.askAnswers.size();i++){
            System.out.println("model.data.askAnswers.get(i).getReplycounts():"+model.data.askAnswers.get(i).getReplycounts());
        }
        return model;
    }

}
