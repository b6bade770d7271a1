/*
 * Maps RecordDetection objects to and from the RECORD_DETECTION SQLite table. It supplies the
 * hooks greenDAO's AbstractDao calls to create the table, bind an entity into an insert or update
 * statement, build an entity from a cursor row and handle its key. The nine columns share one
 * order across Properties, createTable, bindValues and readEntity: the property ordinal is the
 * cursor offset, and the statement index is the ordinal plus one. Changing one of these places
 * without the others shifts every later column.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RECORD_DETECTION.
*/
public class RecordDetectionDao extends AbstractDao<RecordDetection, Long> {

    public static final String TABLENAME = "RECORD_DETECTION";

    /**
     * Properties of entity RecordDetection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries the ordinal, Java type, field name, key flag and column name. For
         * example, Score at ordinal 6 is read at offset+6 and bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Usercode = new Property(2, String.class, "usercode", false, "USERCODE");
        public final static Property Datetime = new Property(3, String.class, "datetime", false, "DATETIME");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        public final static Property Checktype = new Property(5, int.class, "checktype", false, "CHECKTYPE");
        public final static Property Score = new Property(6, int.class, "score", false, "SCORE");
        public final static Property Resulttitle = new Property(7, String.class, "resulttitle", false, "RESULTTITLE");
        public final static Property Resultdesc = new Property(8, String.class, "resultdesc", false, "RESULTDESC");
    };

    public RecordDetectionDao(DaoConfig config) {
        super(config);
    }
    
    public RecordDetectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CHECKTYPE and SCORE are NOT NULL because their fields are primitive and read without a
        // null check. The other columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RECORD_DETECTION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT ," + // 1: userId
                "'USERCODE' TEXT ," + // 2: usercode
                "'DATETIME' TEXT ," + // 3: datetime
                "'YEAR' TEXT ," + // 4: year
                "'CHECKTYPE' INTEGER NOT NULL ," + // 5: checktype
                "'SCORE' INTEGER NOT NULL ," + // 6: score
                "'RESULTTITLE' TEXT ," + // 7: resulttitle
                "'RESULTDESC' TEXT);"); // 8: resultdesc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECORD_DETECTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecordDetection entity) {
        // Clears old bindings, so each skipped null field goes in as NULL rather than as a value
        // left from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id unbound on insert lets SQLite assign a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(3, usercode);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(4, datetime);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
        // The two int fields are bound unconditionally, so an unset one is stored as 0.
        stmt.bindLong(6, entity.getChecktype());
        stmt.bindLong(7, entity.getScore());
 
        // Binding resumes at index 8 after the two ints, which keeps each index equal to its
        // ordinal plus one.
        String resulttitle = entity.getResulttitle();
        if (resulttitle != null) {
            stmt.bindString(8, resulttitle);
        }
 
        String resultdesc = entity.getResultdesc();
        if (resultdesc != null) {
            stmt.bindString(9, resultdesc);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the entity's starting offset. A NULL value gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordDetection readEntity(Cursor cursor, int offset) {
        RecordDetection entity = new RecordDetection();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordDetection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsercode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatetime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read with getInt and no null check, which the NOT NULL columns allow.
        entity.setChecktype(cursor.getInt(offset + 5));
        entity.setScore(cursor.getInt(offset + 6));
        // The text columns after the ints come back as null when they hold NULL, so a missing
        // result title or description stays null.
        entity.setResulttitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResultdesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecordDetection entity, long rowId) {
        // Copies the inserted row's id into the entity, so later updates and deletes target that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecordDetection entity) {
        // A null entity gives null rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class store the new key in the entity after an insert.
        return true;
    }
    
}
