/*
 * Local store of the user's favourites in one greenDAO table, paged per user id, looked up and
 * deleted by favourite id rather than primary key, with a bulk clear.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.dao.MyCollectDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

/**
 * 收藏服务类
 *
 */
public class MyCollectService implements DAOService {
    private DBHelper dbHelper = DBHelper.getInstance();
    private DaoSession session = dbHelper.getDaoSession();
    private MyCollectDao dao =session.getMyCollectDao();
    public List<MyCollect> getMyCollects(String userId,int index, int pageSize) {
        // No sort order is set, so which rows fall on a page follows the database's return order;
        // index is a row offset, not a page number.
        Query<MyCollect> query =  dao.queryBuilder().where(MyCollectDao.Properties.UserId.eq(userId)).offset(index).limit(pageSize).build().forCurrentThread();
        return query.list();
    }
    public void insertOrReplace(List<MyCollect> articles) {
        dao.insertOrReplaceInTx(articles);
    }
    /**
     * unique() returns null when no row has this favourite id and throws if several do.
     */
    public MyCollect getCollect(int id) {
        return dao.queryBuilder()
                .where(MyCollectDao.Properties.Favoriteid.eq(id))
                .build()
                .forCurrentThread()
                .unique();
    }
    public void deleteAll() {
        // One DELETE over the table; cached entities are not detached from the session.
        dao.queryBuilder()
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Deletes every row carrying this favourite id in one statement, leaving cached entities
     * attached to the session.
     */
    public void deleteCollect(long favirateid) {
        dao.queryBuilder()
                .where(MyCollectDao.Properties.Favoriteid.eq(favirateid))
                .buildDelete()
                .forCurrentThread()
                .executeDeleteWithoutDetachingEntities();
    }
}
