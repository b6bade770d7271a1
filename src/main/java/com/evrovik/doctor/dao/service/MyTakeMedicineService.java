/*
 * Stores and reads medicine-taking entries for each user through a MyTakeMedicineDao taken from
 * the shared DBHelper session. The user id is a long here, and both the list query and the bulk
 * delete filter on it, while single reads and batch writes go by primary key.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.MyTakeMedicine;
import com.evrovik.doctor.dao.MyTakeMedicineDao;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;

import java.util.List;

public class MyTakeMedicineService implements DAOService {
    private DBHelper dbHelper;
    private DaoSession session;
    private MyTakeMedicineDao dao;

    public MyTakeMedicineService() {
        dbHelper = DBHelper.getInstance();
        session = dbHelper.getDaoSession();
        dao = session.getMyTakeMedicineDao();
    }

    public List<MyTakeMedicine> getMyTakeMedicines(long userId) {
        // No ordering is set, so rows come back in whatever order the database returns them.
        Query<MyTakeMedicine> query = dao.queryBuilder()
                .where(MyTakeMedicineDao.Properties.UserId.eq(userId))
                .build();
        return query.list();
    }

    public MyTakeMedicine getMyTakeMedicine(long id){
        return dao.load(id);
    }

    public void deleteAll(long userId){
        DeleteQuery<MyTakeMedicine> deleteQuery = dao.queryBuilder().where(MyTakeMedicineDao.Properties.UserId.eq(userId)).buildDelete();
        // Deletes in SQL without detaching cached entities from the session.
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    public void insertOrReplace(List<MyTakeMedicine> takeMedicine) {
        dao.insertOrReplaceInTx(takeMedicine);
    }

}
