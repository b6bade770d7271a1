/*
 * Reads and writes cached MyMessage rows through a greenDAO DAO taken once from the shared
 * DBHelper session. Every list query and the bulk delete are filtered by user id. Pages are sorted
 * newest first by CreateTime, while getMaxMessage picks the row with the largest Id.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.dao.MyMessageDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;

import java.util.List;

public class MyMessageService implements DAOService {
    private DBHelper dbHelper;
    private DaoSession session;
    private MyMessageDao dao;

    public MyMessageService() {
        dbHelper = DBHelper.getInstance();
        session = dbHelper.getDaoSession();
        dao = session.getMyMessageDao();
    }

    /**
     * index is a row offset, not a page number: index 20 with pageSize 10 returns that user's 21st
     * to 30th newest messages.
     */
    public List<MyMessage> getMyMessages(String userId, int index, int pageSize) {
        Query<MyMessage> query = dao.queryBuilder()
                .where(MyMessageDao.Properties.UserId.eq(userId))
                .offset(index)
                .limit(pageSize)
                .orderDesc(MyMessageDao.Properties.CreateTime)
                .build();
        return query.list();
    }

    public MyMessage getMyMessage(long id){
        // Looks up by primary key and returns null when no row has this id.
        return dao.load(id);
    }

    public void deleteAll(String userId){
        DeleteQuery<MyMessage> deleteQuery = dao.queryBuilder().where(MyMessageDao.Properties.UserId.eq(userId)).buildDelete();
        // Rows are deleted in SQL only, and entities already cached in the session's identity
        // scope stay attached.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public void insertOrReplace(List<MyMessage> msgs) {
        dao.insertOrReplaceInTx(msgs);
    }

    public MyMessage getMaxMessage(String userId) {
        Query<MyMessage> query = dao.queryBuilder()
                .where(MyMessageDao.Properties.UserId.eq(userId))
                .orderDesc(MyMessageDao.Properties.Id)
                .build();
        List<MyMessage> list = query.list();
        // All of the user's rows are fetched sorted by Id descending, so the first is the highest
        // Id, or null when the user has none.
        return list.size() > 0 ? list.get(0) : null;
    }

}
