/*
 * Local store of doctors in one greenDAO table: batches are inserted or replaced in one
 * transaction, doctors are listed by exact title, and single doctors are loaded by primary key.
 */
package com.evrovik.doctor.dao.service;

import com.evrovik.doctor.dao.DaoSession;
import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.dao.DoctorDao;

import de.greenrobot.dao.query.Query;

import java.util.List;

public class DoctorService implements DAOService {

    private DBHelper dbHelper = DBHelper.getInstance();
    private DaoSession session = dbHelper.getDaoSession();
    private DoctorDao doctorDao = session.getDoctorDao();

    public void insertOrReplace(List<Doctor> doctors) {
        doctorDao.insertOrReplaceInTx(doctors);
    }

    public List<Doctor> getDoctors(String positional) {
        // Exact equality on the title column, so an empty list comes back when no stored title
        // equals the given string.
        Query<Doctor> query = doctorDao.queryBuilder()
                .where(DoctorDao.Properties.Title.eq(positional))
                .build()
                .forCurrentThread();
        return query.list();
    }

    public Doctor getDoctor(long id) {
        return doctorDao.load(id);
    }

}
