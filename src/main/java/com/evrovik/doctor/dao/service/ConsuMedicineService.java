/*
 * Local store for follow-up visit settings, medication reminder settings and the per-day taken
 * state of each reminder, over three greenDAO tables from the shared DaoSession. Settings are read
 * per user id; reminder settings can also be selected by whether a date falls in their reminder
 * window, and states by date, by setting id or both. Single entities are written through
 * overloaded insertOrReplace methods, the overload picked at compile time by argument type, and
 * states can be batch-updated in one transaction. Dates and times are passed and compared as
 * strings.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.ConsultaionSetDao;
import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.UseMedicineSetDao;
import com.evrovik.doctor.dao.UseMedicineState;
import com.evrovik.doctor.dao.UseMedicineStateDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class ConsuMedicineService implements DAOService {

    private DBHelper dbHelper = DBHelper.getInstance();
    private DaoSession session = dbHelper.getDaoSession();
    private ConsultaionSetDao consuDao = session.getConsultaionSetDao();
    private UseMedicineSetDao useMedicineDao = session.getUseMedicineSetDao();
    private UseMedicineStateDao useMedicineStateDao = session.getUseMedicineStateDao();

    /**
     * 获取复诊配置
     */
    public List<ConsultaionSet> getConsultaionSets(String userId) {
        // All follow-up settings of one user; an id with no rows gives an empty list.
        Query<ConsultaionSet> setQuery=consuDao.queryBuilder().where(ConsultaionSetDao.Properties.UserId.eq(userId)).build().forCurrentThread();
        return setQuery.list();
    }

    public ConsultaionSet getConsultaionSet(long pkid) {
        return consuDao.load(pkid);
    }

    public void deleteConsultaionSet(long pkid) {
        consuDao.deleteByKey(pkid);
    }

    /**
     * Overload for follow-up settings; the UseMedicineSet and UseMedicineState overloads below
     * write to their own tables.
     */
    public void insertOrReplace(ConsultaionSet entity) {
        consuDao.insertOrReplace(entity);
    }


    /**
     * 获取用药配置
     */
    public List<UseMedicineSet> getUseMedicineSets(String userId) {
        Query<UseMedicineSet> usemedicineSetQuery=useMedicineDao.queryBuilder().where(ConsultaionSetDao.Properties.UserId.eq(userId)).build().forCurrentThread();
        return usemedicineSetQuery.list();
    }

    public List<UseMedicineSet> getUseMedicineSetsBy(String date) {
        // Both bounds are inclusive and compared as text, so stored times and the given date must
        // share one fixed-width, most-significant-first format for the window test to follow
        // calendar order.
        Query<UseMedicineSet> usemedicineSetQuery = useMedicineDao.queryBuilder().where(UseMedicineSetDao.Properties.StartRemindTime.le(date),UseMedicineSetDao.Properties.EndRemindTime.ge(date)).build().forCurrentThread();
        return usemedicineSetQuery.list();
    }



    /**
     * 获取指定日期的用药状态集合
     */
    public List<UseMedicineState> getUseMedicineStates(String sdate) {
        // Exact string match on the stored day, so a date written in another format finds nothing.
        Query<UseMedicineState> useMedicineStateQuery = useMedicineStateDao.queryBuilder().where(UseMedicineStateDao.Properties.CurrentDate.eq(sdate)).build().forCurrentThread();
        return useMedicineStateQuery.list();
    }

    public UseMedicineSet getUseMedicineSet(long useMedicineSetId) {
        return  useMedicineDao.load(useMedicineSetId);
    }

    public void deleteUseMedicineSet(long pkid) {
         useMedicineDao.deleteByKey(pkid);
    }
    public void insertOrReplace(UseMedicineSet entity) {
         useMedicineDao.insertOrReplace(entity);
    }
    public void insertOrReplace(UseMedicineState useState) {
        useMedicineStateDao.insertOrReplace(useState);
    }

    public UseMedicineState getUseMedicineState(long useMedicineSetId,String useTime) {
        // unique() returns null when no state matches and throws when more than one does, so this
        // relies on at most one state of the setting at or after useTime.
        return useMedicineStateDao.queryBuilder().where(UseMedicineStateDao.Properties.UseMedicineSetId.eq(useMedicineSetId),UseMedicineStateDao.Properties.Usetime.ge(useTime)).build().forCurrentThread().unique();
    }

    public List<UseMedicineState> getUseMedicineStates(long useMedicineSetId,String currentDate) {
        // Both conditions must hold: states of one setting on one exact day string.
        Query<UseMedicineState> ustateQuery=useMedicineStateDao.queryBuilder().where(UseMedicineStateDao.Properties.UseMedicineSetId.eq(useMedicineSetId),UseMedicineStateDao.Properties.CurrentDate.eq(currentDate)).build().forCurrentThread();
        return ustateQuery.list();
    }

    public void updateUseMedicineStates(List<UseMedicineState> useMedicineStates){
        // updateInTx writes existing rows by their keys in one transaction; it does not insert
        // rows that are missing.
        useMedicineStateDao.updateInTx(useMedicineStates);

    }
}
