/*
 * Local store for the patient circle feed: posts, their comments and their likes, each held in its
 * own greenDAO table from the shared DaoSession. Posts are paged newest first, comments are paged
 * newest first within one post, and likes are read in full for one post. Each table offers a batch
 * insert-or-replace in one transaction, load and delete by primary key, and a full clear. Deleting
 * a post leaves its comment and like rows untouched; they have their own delete methods.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleCommentDao;
import com.evrovik.doctor.dao.CircleFound;
import com.evrovik.doctor.dao.CircleFoundDao;
import com.evrovik.doctor.dao.CirclePraise;
import com.evrovik.doctor.dao.CirclePraiseDao;
import com.evrovik.doctor.dao.DaoSession;

import de.greenrobot.dao.query.Query;

import java.util.List;

/***
 * 病友圈服务类
 * */
public class CircleFoundService implements DAOService{

    private DBHelper dbHelper = DBHelper.getInstance();
    private DaoSession session = dbHelper.getDaoSession();
    private CircleFoundDao foundDao =session.getCircleFoundDao();
    private CircleCommentDao commentDao =session.getCircleCommentDao();
    private CirclePraiseDao circlePraiseDao =session.getCirclePraiseDao();


    /**
     * Exposes the shared session so callers can reach DAOs or transactions this class does not
     * wrap.
     */
    public DaoSession getDaoSession() {
        return session;
    }

    //找一下功能
    public  List<CircleFound> getCircleFounds(int index, int pageSize){
        // index counts rows, not pages: index 0 with pageSize 10 gives the ten newest posts.
        Query<CircleFound> query =  foundDao.queryBuilder().offset(index).limit(pageSize).orderDesc(CircleFoundDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }
    public void insertOrReplace(List<CircleFound> publishs) {
        // A post whose key is already stored replaces the stored row, so reloading a page does not
        // duplicate posts.
        foundDao.insertOrReplaceInTx(publishs);
    }
    public CircleFound getCircleFound(long id) {
        return foundDao.load(id);
    }
    public  void deleteCircleFound(long id){
          foundDao.deleteByKey(id);
    }
    public void deleteAll() {
        foundDao.deleteAll();
    }

    //找一下评论
    public  List<CircleComment> getCircleComments(long foundId,int index, int pageSize){
        // Filter first, then page: index 0 with pageSize 10 gives the ten newest comments of post
        // foundId, not of the whole table.
        Query<CircleComment> query =  commentDao.queryBuilder().where(CircleCommentDao.Properties.PublishId.eq(foundId)).offset(index).limit(pageSize).orderDesc(CircleCommentDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
    }
    public void insertOrReplaceComment(List<CircleComment> publishs) {
        commentDao.insertOrReplaceInTx(publishs);
    }
    public CircleComment getCircleComment(long id) {
        return commentDao.load(id);
    }
    public  void deleteCircleComment(long id){
        commentDao.deleteByKey(id);
    }
    public void deleteCommentAll() {
        commentDao.deleteAll();
    }

    //找一下点赞
    public  List<CirclePraise> getCirclePraises(long foundId){
        // Likes of one post, newest first and with no paging, so the whole set is loaded at once.
        Query<CirclePraise> query =  circlePraiseDao.queryBuilder().where(CircleCommentDao.Properties.PublishId.eq (foundId)).orderDesc(CircleCommentDao.Properties.DateTime).build().forCurrentThread();
        return query.list();
     }
     public void insertOrReplacepraise(List<CirclePraise> praises){
         circlePraiseDao.insertOrReplaceInTx(praises);
      }
     public CirclePraise getCirclePraise(long id) {
       return circlePraiseDao.load(id);
      }
     public  void deleteCirclePraise(long id){
          circlePraiseDao.deleteByKey(id);
     }
     public void deletePraiseAll() {
         circlePraiseDao.deleteAll();
     }
}
