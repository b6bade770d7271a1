/*
 * Holds two kinds of records, attack records and detection records. Each kind has its own DAO from
 * the shared DBHelper session and a matching set of batch write, list, load and delete methods.
 * Neither list is filtered by user or sorted; only detections can be narrowed, by a LIKE match on
 * their Datetime.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.RecordAttack;
import com.evrovik.doctor.dao.RecordAttackDao;
import com.evrovik.doctor.dao.RecordDetection;
import com.evrovik.doctor.dao.RecordDetectionDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class RecordService implements DAOService {

    private DBHelper dbHelper;
    private DaoSession session;
    private RecordAttackDao recordAttackDao;
    private RecordDetectionDao recordDetectionDao;

    public RecordService() {
        dbHelper = DBHelper.getInstance();
        session = dbHelper.getDaoSession();
        recordAttackDao = session.getRecordAttackDao();
        recordDetectionDao = session.getRecordDetectionDao();
    }

    /**
     * 发作记录
     */

    public void insertOrReplace(List<RecordAttack> recordAttacks) {
        // One transaction writes the whole batch, and an element whose key already exists replaces
        // the stored row.
        recordAttackDao.insertOrReplaceInTx(recordAttacks);
    }

    public List<RecordAttack> getRecordAttacks() {
        // Returns every attack record in the table, unsorted, through a query bound to the calling
        // thread.
        Query<RecordAttack> query = recordAttackDao.queryBuilder().build().forCurrentThread();
        return query.list();
    }

    public RecordAttack getRecordAttack(long id) {
        return recordAttackDao.load(id);
    }

    public void deleteAllRecordAttack() {
        // Removes all attack rows and leaves the detection table untouched.
        recordAttackDao.deleteAll();
    }

    public void deleteRecordAttack(long id) {
        recordAttackDao.deleteByKey(id);
    }

    /**
     * 检测记录
     */

    public void insertOrReplaceDetections(List<RecordDetection> recordDetections) {
        recordDetectionDao.insertOrReplaceInTx(recordDetections);
    }

    public List<RecordDetection> getRecordDetections() {
        Query<RecordDetection> query = recordDetectionDao.queryBuilder().build().forCurrentThread();
        return query.list();
    }

    public RecordDetection getRecordDetection(long id) {
        return recordDetectionDao.load(id);
    }

    public void deleteAllRecordDetections() {
        recordDetectionDao.deleteAll();
    }

    public void deleteRecordDetection(long id) {
        recordDetectionDao.deleteByKey(id);
    }

    /**
     * sdate is used as a raw SQL LIKE pattern, so the caller must supply the wildcards: a date
     * followed by % matches every detection on that date, while a value with no wildcard matches
     * only an exactly equal Datetime.
     */
    public List<RecordDetection> getRecordDetectionsBy(String sdate) {
        Query<RecordDetection> query = recordDetectionDao.queryBuilder()
                .where(RecordDetectionDao.Properties.Datetime.like(sdate))
                .build()
                .forCurrentThread();
        return query.list();
    }
}
