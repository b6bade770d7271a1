/*
 * Stores step measurements and answers queries about one day, where a day's data is taken to be
 * the rows whose Stepdate equals the given date or the day after it. getNextDate computes that
 * second date. getMaxTime, getMinTime and getSportMeasures all share the same two-date filter and
 * differ only in sort order. Dates are parsed and formatted with Util.DATE_ONLY_FORMAT, so callers
 * must pass strings in that format.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.SportMeasure;
import com.evrovik.doctor.dao.SportMeasureDao;
import com.evrovik.doctor.util.Util;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class SportMeasureService implements DAOService {

    private DBHelper dbHelper;
    private DaoSession session;
    private SportMeasureDao sportMeasureDao;

    public SportMeasureService() {
        dbHelper = DBHelper.getInstance();
        session = dbHelper.getDaoSession();
        sportMeasureDao = session.getSportMeasureDao();
    }

    public void insertOrReplace(List<SportMeasure> sportMeasures) {
        sportMeasureDao.insertOrReplaceInTx(sportMeasures);
    }

    /**
     * Single-entity form of insertOrReplace, writing one row without an explicit batch
     * transaction.
     */
    public void inertOrReplace(SportMeasure sportMeasure) {
        sportMeasureDao.insertOrReplace(sportMeasure);
    }

    public SportMeasure getMaxTime(String date){
        String nextDay = getNextDate(date);
        QueryBuilder<SportMeasure> queryBuilder = sportMeasureDao.queryBuilder();
        // The filter is: Stepdate equals the given date, or Stepdate equals the following date.
        queryBuilder.where(queryBuilder.or(SportMeasureDao.Properties.Stepdate.eq(nextDay), SportMeasureDao.Properties.Stepdate.eq(date)));
        queryBuilder.orderDesc(SportMeasureDao.Properties.Datetime);
        Query<SportMeasure> query = queryBuilder.build().forCurrentThread();
        List<SportMeasure> list = query.list();
        // Sorting by Datetime descending makes the first row the latest measurement in the two-day
        // window, or null if there is none.
        return list != null && list.size() > 0 ? list.get(0):null;
    }

    public SportMeasure getMinTime(String date){
        String nextDay = getNextDate(date);
        QueryBuilder<SportMeasure> queryBuilder = sportMeasureDao.queryBuilder();
        queryBuilder.where(queryBuilder.or(SportMeasureDao.Properties.Stepdate.eq(nextDay), SportMeasureDao.Properties.Stepdate.eq(date)));
        // Ascending order makes the first row the earliest measurement in the same window.
        queryBuilder.orderAsc(SportMeasureDao.Properties.Datetime);
        Query<SportMeasure> query = queryBuilder.build().forCurrentThread();
        List<SportMeasure> list = query.list();
        return list != null && list.size() > 0 ? list.get(0):null;
    }

    public void deleteAll(){
        sportMeasureDao.deleteAll();
    }

    public List<SportMeasure> getSportMeasures(String date){
        String nextDay = getNextDate(date);
        QueryBuilder<SportMeasure> queryBuilder = sportMeasureDao.queryBuilder();
        queryBuilder.where(queryBuilder.or(SportMeasureDao.Properties.Stepdate.eq(nextDay), SportMeasureDao.Properties.Stepdate.eq(date)));
        // Returns the whole two-day window, unsorted.
        Query<SportMeasure> query = queryBuilder.build().forCurrentThread();
        return query.list();
    }

    /**
     * Parses date, adds one calendar day, and formats the result back; rollover is handled by
     * Calendar, so the last day of a month gives the first of the next. If parsing fails, the
     * calendar keeps the current time and no day is added, so today's date is returned and the
     * queries then match date or today.
     */
    private String getNextDate(String date){
        //获取1天后的日期
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(Util.DATE_ONLY_FORMAT.parse(date));
            calendar.add(Calendar.DATE, 1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String nextDay = Util.DATE_ONLY_FORMAT.format(calendar.getTime());
        return nextDay;
    }
}
