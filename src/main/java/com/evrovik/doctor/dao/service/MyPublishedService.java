/*
 * Keeps a local copy of published posts together with their comments and praises, using three DAOs
 * from one shared DaoSession. Posts are listed across the whole table by DateTime, while comments
 * and praises are selected by the PublishId of one post. None of the deletes cascade, so deleting
 * a post leaves its comments and praises in place until their own delete methods run. Writes are
 * batched with insertOrReplaceInTx, so a row with an existing key is overwritten.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.dao.MyPublishedComment;
import com.evrovik.doctor.dao.MyPublishedCommentDao;
import com.evrovik.doctor.dao.MyPublishedDao;
import com.evrovik.doctor.dao.MyPublishedPraise;
import com.evrovik.doctor.dao.MyPublishedPraiseDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

/**
 * 我的病友圈
 */
public class MyPublishedService implements DAOService {
    private DBHelper dbHelper;
    private DaoSession session;

    private MyPublishedDao foundDao;
    private MyPublishedCommentDao commentDao;
    private MyPublishedPraiseDao circlePraiseDao;

    public MyPublishedService() {
        dbHelper = DBHelper.getInstance();
        session = dbHelper.getDaoSession();
        foundDao = session.getMyPublishedDao();
        commentDao = session.getMyPublishedCommentDao();
        circlePraiseDao = session.getMyPublishedPraiseDao();
    }

    /**
     * Returns the same session the three DAOs were taken from.
     */
    public DaoSession getDaoSession() {
        return session;
    }

    /**
     * No filter applies: index is a row offset over all posts, newest DateTime first, and
     * forCurrentThread binds the built query to the calling thread.
     */
    public List<MyPublished> getCircleFounds(int index, int pageSize) {
        Query<MyPublished> query = foundDao.queryBuilder()
                .offset(index)
                .limit(pageSize)
                .orderDesc(MyPublishedDao.Properties.DateTime)
                .build()
                .forCurrentThread();
        return query.list();
    }

    public void insertOrReplace(List<MyPublished> publishs) {
        foundDao.insertOrReplaceInTx(publishs);
    }

    public MyPublished getCircleFound(long id) {
        return foundDao.load(id);
    }

    public void deleteCircleFound(long id) {
        // deleteByKey on an id that is not stored changes nothing.
        foundDao.deleteByKey(id);
    }

    public void deleteAll() {
        foundDao.deleteAll();
    }


    /**
     * foundId is matched against PublishId, so only that post's comments are paged; index 0 with
     * pageSize 20 gives its 20 newest comments.
     */
    public List<MyPublishedComment> getCircleComments(long foundId, int index, int pageSize) {
        Query<MyPublishedComment> query = commentDao.queryBuilder()
                .where(MyPublishedCommentDao.Properties.PublishId.eq(foundId))
                .offset(index)
                .limit(pageSize)
                .orderDesc(MyPublishedCommentDao.Properties.DateTime)
                .build()
                .forCurrentThread();
        return query.list();
    }

    public void insertOrReplaceComment(List<MyPublishedComment> publishs) {
        commentDao.insertOrReplaceInTx(publishs);
    }

    public MyPublishedComment getCircleComment(long id) {
        return commentDao.load(id);
    }

    public void deleteCircleComment(long id) {
        commentDao.deleteByKey(id);
    }

    public void deleteCommentAll() {
        commentDao.deleteAll();
    }

    /**
     * All praises of one post are returned in a single list, with no paging.
     */
    public List<MyPublishedPraise> getCirclePraises(long foundId) {
        Query<MyPublishedPraise> query = circlePraiseDao.queryBuilder()
                .where(MyPublishedPraiseDao.Properties.PublishId.eq(foundId))
                .orderDesc(MyPublishedDao.Properties.DateTime)
                .build()
                .forCurrentThread();
        return query.list();
    }

    public void insertOrReplacepraise(List<MyPublishedPraise> praises) {
        circlePraiseDao.insertOrReplaceInTx(praises);
    }

    public MyPublishedPraise getCirclePraise(long id) {
        return circlePraiseDao.load(id);
    }

    public void deleteCirclePraise(long id) {
        circlePraiseDao.deleteByKey(id);
    }

    public void deletePraiseAll() {
        // Clears the whole praise table, not just one post's praises.
        circlePraiseDao.deleteAll();
    }
}
