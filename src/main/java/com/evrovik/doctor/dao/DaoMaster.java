/*
 * Knows every DAO of schema version 1: it creates or drops all their tables, and it registers each
 * DAO class so sessions can be built from the resulting configs. OpenHelper hooks table creation
 * into SQLiteOpenHelper's first open, and DevOpenHelper handles any version change by dropping and
 * recreating every table, which discards all stored rows. A caller opens a database through a
 * helper, wraps it in a DaoMaster, then calls newSession to get DAOs that share that database. The
 * create, drop and register lists name the same 23 DAOs and must be kept in step when a table is
 * added or removed.
 */
package com.evrovik.doctor.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper receives this number; raising it makes an existing database go through
     * onUpgrade with the old and new versions, for example 1 and 2.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are skipped and the rest are still
        // created.
        AnswerDoctoryDao.createTable(db, ifNotExists);
        AskAnswerDao.createTable(db, ifNotExists);
        AskReplyDao.createTable(db, ifNotExists);
        CircleCommentDao.createTable(db, ifNotExists);
        CircleFoundDao.createTable(db, ifNotExists);
        CirclePraiseDao.createTable(db, ifNotExists);
        ConsultaionSetDao.createTable(db, ifNotExists);
        DoctorDao.createTable(db, ifNotExists);
        MainArticleDao.createTable(db, ifNotExists);
        MyAnswerDoctoryDao.createTable(db, ifNotExists);
        MyAskAnswerDao.createTable(db, ifNotExists);
        MyAskReplyDao.createTable(db, ifNotExists);
        MyCollectDao.createTable(db, ifNotExists);
        MyMessageDao.createTable(db, ifNotExists);
        MyPublishedDao.createTable(db, ifNotExists);
        MyPublishedCommentDao.createTable(db, ifNotExists);
        MyPublishedPraiseDao.createTable(db, ifNotExists);
        MyTakeMedicineDao.createTable(db, ifNotExists);
        RecordAttackDao.createTable(db, ifNotExists);
        RecordDetectionDao.createTable(db, ifNotExists);
        SportMeasureDao.createTable(db, ifNotExists);
        UseMedicineSetDao.createTable(db, ifNotExists);
        UseMedicineStateDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of aborting the remaining drops.
        AnswerDoctoryDao.dropTable(db, ifExists);
        AskAnswerDao.dropTable(db, ifExists);
        AskReplyDao.dropTable(db, ifExists);
        CircleCommentDao.dropTable(db, ifExists);
        CircleFoundDao.dropTable(db, ifExists);
        CirclePraiseDao.dropTable(db, ifExists);
        ConsultaionSetDao.dropTable(db, ifExists);
        DoctorDao.dropTable(db, ifExists);
        MainArticleDao.dropTable(db, ifExists);
        MyAnswerDoctoryDao.dropTable(db, ifExists);
        MyAskAnswerDao.dropTable(db, ifExists);
        MyAskReplyDao.dropTable(db, ifExists);
        MyCollectDao.dropTable(db, ifExists);
        MyMessageDao.dropTable(db, ifExists);
        MyPublishedDao.dropTable(db, ifExists);
        MyPublishedCommentDao.dropTable(db, ifExists);
        MyPublishedPraiseDao.dropTable(db, ifExists);
        MyTakeMedicineDao.dropTable(db, ifExists);
        RecordAttackDao.dropTable(db, ifExists);
        RecordDetectionDao.dropTable(db, ifExists);
        SportMeasureDao.dropTable(db, ifExists);
        UseMedicineSetDao.dropTable(db, ifExists);
        UseMedicineStateDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because SQLiteOpenHelper requires onUpgrade, which is left to subclasses so they
     * can decide how existing data survives a version change.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // SQLiteOpenHelper calls onCreate only for a database that has no tables yet, so
            // creating without IF NOT EXISTS is expected to succeed and surfaces any clash as an
            // error.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so that a table missing from the old schema does not stop
            // the upgrade; all rows in every table are lost.
            dropAllTables(db, true);
            // Recreates the tables in their current form, so after an upgrade from 1 to 2 the
            // database is empty but matches the schema.
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap, and DaoSession
     * looks every DAO up in that map, so a DAO left out here would have no config in any new
     * session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AnswerDoctoryDao.class);
        registerDaoClass(AskAnswerDao.class);
        registerDaoClass(AskReplyDao.class);
        registerDaoClass(CircleCommentDao.class);
        registerDaoClass(CircleFoundDao.class);
        registerDaoClass(CirclePraiseDao.class);
        registerDaoClass(ConsultaionSetDao.class);
        registerDaoClass(DoctorDao.class);
        registerDaoClass(MainArticleDao.class);
        registerDaoClass(MyAnswerDoctoryDao.class);
        registerDaoClass(MyAskAnswerDao.class);
        registerDaoClass(MyAskReplyDao.class);
        registerDaoClass(MyCollectDao.class);
        registerDaoClass(MyMessageDao.class);
        registerDaoClass(MyPublishedDao.class);
        registerDaoClass(MyPublishedCommentDao.class);
        registerDaoClass(MyPublishedPraiseDao.class);
        registerDaoClass(MyTakeMedicineDao.class);
        registerDaoClass(RecordAttackDao.class);
        registerDaoClass(RecordDetectionDao.class);
        registerDaoClass(SportMeasureDao.class);
        registerDaoClass(UseMedicineSetDao.class);
        registerDaoClass(UseMedicineStateDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope caches loaded entities by key within the session, so loading the same key
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller choose the caching behaviour, for example IdentityScopeType.None to get
        // a fresh object on each load.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
