/*
 * Converts the server's list of the user's published posts into MyPublished records, each carrying
 * its reply comments and praises, and caches all three kinds through MyPublishedService. A "down"
 * pull first removes cached comments, praises and posts. Comments and praises are then written for
 * each post as it is parsed, and posts are written in one batch at the end. Avatar and image paths
 * are prefixed with the server base when non-empty. On failure a page of ten cached posts is
 * returned.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.dao.MyPublishedComment;
import com.evrovik.doctor.dao.MyPublishedPraise;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.MyPublishedService;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MyPublishedModel;
import com.tencent.open.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class MyPublishedProcess extends Process {

    /**
     * Only the value "down" triggers clearing of the three cached tables; it must not be null.
     */
    private String pullType;
    /**
     * Failure-path page number; onFailure passes index - 1, e.g. index 4 reads page 3.
     */
    private int index;
    private MyPublishedService myPublishedService;

    public MyPublishedProcess(Context mContext, String pullType, int index) {
        super(mContext);
        this.pullType = pullType;
        this.index = index;

        DBHelper dbHelper = DBHelper.getInstance();
        myPublishedService = (MyPublishedService) dbHelper.getDAOService(MyPublishedService.class);
    }

    @Override
    public IModel onSuccess(int i, Header[] headers, String s) {
        final MyPublishedModel model = new MyPublishedModel();
        model.isSuccess = true;
        // Comments and praises are removed before posts, and all of it before parsing, so a
        // refresh with an empty or unparsable body leaves the cache empty.
        if (pullType.equals("down")) {
            myPublishedService.deleteCommentAll();
            myPublishedService.deletePraiseAll();
            myPublishedService.deleteAll();
        }

        JSONObject jo = JSONObject.parseObject(s);
        if (jo != null) {
            model.code = jo.getIntValue("code");
            model.msg = jo.getString("msg");

            JSONObject datajo = jo.getJSONObject("data");
            if (datajo != null) {

                if (datajo.containsKey("list")) {
                    JSONArray data = datajo.getJSONArray("list");
                    for (int m = 0; m < data.size(); m++) {
                        JSONObject j = data.getJSONObject(m);
                        long id = j.getLongValue("id");
                        MyPublished cf = new MyPublished();

                        cf.setContent(j.getString("content"));
                        cf.setDateTime(j.getString("createtime"));
                        cf.setId(id);

                        cf.setUserName(j.getString("username"));
                        // The server's usercode, not the logged-in user's id, fills the post's
                        // user id.
                        cf.setUserId(j.getString("usercode"));

                        cf.setType(j.getString("type"));
                        //头像图片
                        String purl = j.getString("pImageUrl");
                        // A path that Util.isEmpty reports as empty is stored unchanged instead of
                        // being prefixed.
                        if (!Util.isEmpty(purl))
                            purl = "http://api.example:8071/julu/" + purl;
                        cf.setUserPhotoUrl(purl);

                        //判断是否含有图片值
                        StringBuffer sb = new StringBuffer();
                        //显示全部的图片
                        if (j.containsKey("images")) {
                            JSONArray r = j.getJSONArray("images");
                            for (int i_r = 0; i_r < r.size(); i_r++) {
                                String url = r.getString(i_r);
                                if (!Util.isEmpty(url)) {
                                    url = "http://api.example:8071/julu/" + url;
                                    sb.append(url).append(",");
                                }
                            }
                            // Drops the single trailing comma; e.g. images ["a.png", "", "b.png"]
                            // yield two prefixed URLs with one comma between them. Empty names are
                            // skipped, so an all-empty array gives an empty string.
                            if (sb.length() > 0) {
                                sb.setLength(sb.length() - 1);
                            }
                            // Posts without an images key leave imageUrls unset rather than
                            // setting an empty string.
                            cf.setImageUrls(sb.toString());
                        }

                        model.founds.add(cf);

                        // The comment list is created for every post, so a post without a reply
                        // key gets an empty list, not null.
                        List<MyPublishedComment> ccs = new ArrayList<MyPublishedComment>();
                        if (j.containsKey("reply")) {
                            JSONArray r = j.getJSONArray("reply");
                            for (int i_r = 0; i_r < r.size(); i_r++) {
                                JSONObject jj = r.getJSONObject(i_r);
                                MyPublishedComment comment = new MyPublishedComment();

                                comment.setContent(jj.getString("content"));
                                comment.setDateTime(jj.getString("createtime"));
                                comment.setId(jj.getLongValue("id"));
                                comment.setUserName(jj.getString("username"));
                                comment.setUserId(jj.getString("usercode"));

                                String cpurl = jj.getString("pImageUrl");
                                if (!Util.isEmpty(cpurl))
                                    cpurl = "http://api.example:8071/julu/" + cpurl;
                                comment.setUserPhotoUrl(cpurl);

                                comment.setType(jj.getString("type"));
                                // Each comment is tied to its post by the post id parsed above.
                                comment.setPublishId(cf.getId());

                                // toUsername is set only when the key exists and stays unset for
                                // entries without it.
                                if(jj.containsKey("toUsername")) {
                                    String toUsername = jj.getString("toUsername");
                                    comment.setToUsername(toUsername);
                                }

                                ccs.add(comment);
                            }
                        }

                        cf.setCircleCommentList(ccs);
                        // Comments are written immediately for each post; nothing is written for a
                        // post with no replies.
                        if (ccs.size() > 0)
                            myPublishedService.insertOrReplaceComment(ccs);

                        // Praises follow the same pattern as comments: built from the zan array,
                        // linked by post id, and written for each post when any exist.
                        List<MyPublishedPraise> cps = new ArrayList<MyPublishedPraise>();
                        if (j.containsKey("zan")) {
                            JSONArray r = j.getJSONArray("zan");
                            for (int i_r = 0; i_r < r.size(); i_r++) {
                                JSONObject jj = r.getJSONObject(i_r);
                                MyPublishedPraise praise = new MyPublishedPraise();

                                praise.setContent(jj.getString("content"));
                                praise.setDateTime(jj.getString("createtime"));
                                praise.setId(jj.getLongValue("id"));
                                praise.setUserName(jj.getString("username"));
                                praise.setUserId(jj.getString("usercode"));

                                String cpurl = jj.getString("pImageUrl");
                                if (!Util.isEmpty(cpurl))
                                    cpurl = "http://api.example:8071/julu/" + cpurl;
                                praise.setUserPhotoUrl(cpurl);

                                praise.setType(jj.getString("type"));
                                praise.setPublishId(cf.getId());
                                cps.add(praise);
                            }
                        }

                        cf.setCirclePraiseList(cps);
                        if (cps.size() > 0)
                            myPublishedService.insertOrReplacepraise(cps);
                    }
                }
            }
        }

        // Posts are written in one batch after the loop, so their comments and praises are already
        // stored by then.
        if (model.founds.size() > 0)
            myPublishedService.insertOrReplace(model.founds);

        return model;
    }

    @Override
    public IModel onFailure(int i, Header[] headers, String s, Throwable throwable) {
        MyPublishedModel model = new MyPublishedModel();
        model.isSuccess = false;

        // A null result leaves founds empty, with isSuccess false.
        List<MyPublished> ms = myPublishedService.getCircleFounds(index - 1, 10);
        if (ms != null) {

            // load the related comments and praises along with each cached post
            for (MyPublished cf : ms) {
                cf.getMyPublishedCommentList();
                cf.getMyPublishedPraiseList();
            }

            model.founds.addAll(ms);
        }
        return model;
    }
}
