/*
 * Turns a page of circle posts, each with its replies and likes, into CircleFoundModel and stores
 * all three kinds of record in the local database through CircleFoundService. Each item in
 * data.list becomes a CircleFound with the avatar and image URLs prefixed. Its "reply" and "zan"
 * arrays become comment and praise lists, tied to the post by publishId. Comments and praises are
 * saved per post as they are built; posts are saved in one batch after the loop. A "down" pull
 * first empties the cache, and a failed request rebuilds the model from the cache page chosen by
 * index.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleFound;
import com.evrovik.doctor.dao.CirclePraise;
import com.evrovik.doctor.dao.service.CircleFoundService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.mode.IModel;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CircleFoundRequstProc extends Process {

    /**
     * Only "down" triggers clearing the cache; the value must not be null.
     */
    private String pullType;
    /**
     * Used only by onFailure, which passes index-1 with 10 to the cache query.
     */
    private int index;
    
    private CircleFoundService circleFoundService;
    
    public CircleFoundRequstProc(Context mContext,String pullType,int index) {
        super(mContext);
        this.pullType=pullType;
        this.index=index;
        
        DBHelper dbHelper= DBHelper.getInstance();
        circleFoundService=(CircleFoundService) dbHelper.getDAOService(CircleFoundService.class);
    }

    @Override
    public IModel onSuccess(int statusCode, Header[] headers,
            String responseString) {
        CircleFoundModel model=new CircleFoundModel();
        model.isSuccess=true;
        // Comments and praises are deleted before the posts that they point to by publishId; the
        // clearing runs even if the reply later yields nothing.
        if(pullType.equals("down")){
            circleFoundService.deleteCommentAll();
            circleFoundService.deletePraiseAll();
            circleFoundService.deleteAll();
        }

        JSONObject jo=JSONObject.parseObject(responseString);
        if(jo!=null){
            model.code=jo.getIntValue("code");
            model.msg=jo.getString("msg");
            
            JSONObject datajo=jo.getJSONObject("data");
            if(datajo!=null){
                if(datajo.containsKey("list")){
                    JSONArray data=datajo.getJSONArray("list");
                    for (int i = 0; i < data.size(); i++) {
                        JSONObject j = data.getJSONObject(i);
                        // The id is read once and reused, so the post and each of its comments and
                        // praises share the same key.
                        long id=j.getLongValue("id");
                        CircleFound cf=new CircleFound();
                        cf.setContent(j.getString("content"));
                        cf.setDateTime(j.getString("createtime"));
                        cf.setId(id);
                        cf.setUserName(j.getString("username"));
                        cf.setUserId(j.getString("usercode"));
                        cf.setType(j.getString("type"));
                        // The sex is defaulted only when the key is absent. A key present with a
                        // null value is passed through as null.
                        if (j.containsKey("sex"))
                            cf.setSex(j.getString("sex"));
                        else
                            cf.setSex("男");
                        
                        // A null or empty avatar name is stored as it is, without a prefix.
                        String purl=j.getString("pImageUrl");
                        if(!Util.isEmpty(purl)){
                            purl="http://image.host.example:8072/julu/"+purl;
                        }
                        cf.setUserPhotoUrl(purl);
                        
                        // Non-empty image names are prefixed and joined with commas, and the last
                        // comma is cut. For example ["x.jpg","y.jpg"] becomes
                        // prefix+"x.jpg,"+prefix+"y.jpg". If there is no "images" key, imageUrls
                        // stays unset.
                        StringBuffer sb=new StringBuffer();
                        if(j.containsKey("images")){
                            JSONArray r=j.getJSONArray("images");
                            for (int m = 0; m < r.size(); m++) {
                                String url=r.getString(m);
                                if (!Util.isEmpty(url)) {
                                    url="http://image.host.example:8072/julu/"+url;
                                    sb.append(url).append(",");
                                }
                            }
                            if(sb.length()>0)
                                sb.setLength(sb.length()-1);
                            cf.setImageUrls(sb.toString());
                        }
                        
                        model.founds.add(cf);
                        
                        // The list is always set on the post, even when empty, so readers of the
                        // post never see a missing comment list from this path.
                        List<CircleComment> ccs=new ArrayList<CircleComment>();
                        if(j.containsKey("reply")){
                            JSONArray r=j.getJSONArray("reply");
                            for(int m=0;m<r.size();m++){
                                JSONObject jj=r.getJSONObject(m);
                                CircleComment comment=new CircleComment();
                                comment.setContent(jj.getString("content"));
                                comment.setDateTime(jj.getString("createtime"));
                                comment.setId(jj.getLongValue("id"));
                                comment.setUserName(jj.getString("username"));
                                comment.setUserId(jj.getString("usercode"));
                                String cpurl=jj.getString("pImageUrl");
                                if(!Util.isEmpty(cpurl)){
                                    // Reply and like avatars take a different host prefix from the
                                    // post avatar and images above.
                                    cpurl="http://app.host.example:8071/julu/"+cpurl;
                                }
                                comment.setUserPhotoUrl(cpurl);
                                comment.setType(jj.getString("type"));
                                // Ties the comment to its post; onFailure's getCircleCommentList
                                // reads comments back through this link.
                                comment.setPublishId(cf.getId());
                                
                                // toUsername is set only when the reply addresses someone, and is
                                // left unset for a plain comment.
                                if (jj.containsKey("toUsername")) {
                                    String toUsername=jj.getString("toUsername");
                                    comment.setToUsername(toUsername);
                                }
                                
                                ccs.add(comment);
                            }
                        }
                        
                        cf.setCircleCommentList(ccs);
                        if(ccs.size()>0){
                            circleFoundService.insertOrReplaceComment(ccs);
                        }
                        
                        // Likes reuse the same fields and the same prefix rule as replies, but are
                        // saved through a separate praise call.
                        List<CirclePraise> cps=new ArrayList<CirclePraise>();
                        if(j.containsKey("zan")){
                            JSONArray r=j.getJSONArray("zan");
                            for(int m=0;m<r.size();m++){
                                JSONObject jj=r.getJSONObject(m);
                                CirclePraise comment=new CirclePraise();
                                comment.setContent(jj.getString("content"));
                                comment.setDateTime(jj.getString("createtime"));
                                comment.setId(jj.getLongValue("id"));
                                comment.setUserName(jj.getString("username"));
                                comment.setUserId(jj.getString("usercode"));
                                String cpurl=jj.getString("pImageUrl");
                                if(!Util.isEmpty(cpurl)){
                                    cpurl="http://app.host.example:8071/julu/"+cpurl;
                                }
                                comment.setUserPhotoUrl(cpurl);
                                comment.setType(jj.getString("type"));
                                comment.setPublishId(cf.getId());
                                
                                cps.add(comment);
                            }
                        }
                        
                        cf.setCirclePraiseList(cps);
                        if(cps.size()>0){
                            circleFoundService.insertOrReplacepraise(cps);
                        }
                        
                        
                    }
                }
            }
        }
        
        
        // Posts are written last in one batch; an empty page writes nothing.
        if(model.founds.size()>0){
            circleFoundService.insertOrReplace(model.founds);
        }

        
        return model;
    }

    @Override
    public IModel onFailure(int statusCode, Header[] headers,
            String responseString, Throwable throwable) {
        CircleFoundModel model=new CircleFoundModel();
        model.isSuccess=false;
        
        // A null result gives an unsuccessful model with an empty founds list.
        List<CircleFound> ms=circleFoundService.getCircleFounds(index-1, 10);
        if(ms!=null){
            for(CircleFound cf:ms){
                // load the related comment and praise lists from the database
                cf.getCircleCommentList();
                cf.getCirclePraiseList();
            }
            model.founds.addAll(ms);
        }
        
        return model;
    }

}
