/*
 * Maps ConsultaionSet objects to and from the CONSULTAION_SET table through greenDAO's
 * AbstractDao, which calls bindValues for inserts and updates and readEntity when loading cursor
 * rows. The ordinals in Properties, the CREATE TABLE column list and the bind and read indexes
 * must all follow the same order: _id, USER_ID, VISIT_DATE_TIME, INTERVAL, REMIND_TIME,
 * START_REMIND_TIME. Every column is nullable, including the key, so each field is bound or read
 * only after a null check. A new entity with a null id gets its key from SQLite, and
 * updateKeyAfterInsert stores that key back on the entity.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CONSULTAION_SET.
*/
public class ConsultaionSetDao extends AbstractDao<ConsultaionSet, Long> {

    public static final String TABLENAME = "CONSULTAION_SET";

    /**
     * Properties of entity ConsultaionSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property VisitDateTime = new Property(2, String.class, "visitDateTime", false, "VISIT_DATE_TIME");
        public final static Property Interval = new Property(3, String.class, "interval", false, "INTERVAL");
        public final static Property RemindTime = new Property(4, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property StartRemindTime = new Property(5, Integer.class, "startRemindTime", false, "START_REMIND_TIME");
    };

    public ConsultaionSetDao(DaoConfig config) {
        super(config);
    }
    
    public ConsultaionSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no NOT NULL, so when it is left unbound SQLite fills it with the next row id.
        db.execSQL("CREATE TABLE " + constraint + "'CONSULTAION_SET' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT ," + // 1: userId
                "'VISIT_DATE_TIME' TEXT ," + // 2: visitDateTime
                "'INTERVAL' TEXT ," + // 3: interval
                "'REMIND_TIME' TEXT ," + // 4: remindTime
                "'START_REMIND_TIME' INTEGER);"); // 5: startRemindTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONSULTAION_SET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ConsultaionSet entity) {
        // Clears the reused statement so that fields skipped below are written as NULL rather than
        // keeping the previous row's values.
        stmt.clearBindings();
 
        // A null id is left unbound so that SQLite chooses the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String visitDateTime = entity.getVisitDateTime();
        if (visitDateTime != null) {
            stmt.bindString(3, visitDateTime);
        }
 
        String interval = entity.getInterval();
        if (interval != null) {
            stmt.bindString(4, interval);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(5, remindTime);
        }
 
        Integer startRemindTime = entity.getStartRemindTime();
        if (startRemindTime != null) {
            // The Integer is unboxed and widened to long for binding, so 30 is stored as the
            // integer 30.
            stmt.bindLong(6, startRemindTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike a NOT NULL key, _id can read as NULL here, which is returned as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ConsultaionSet readEntity(Cursor cursor, int offset) {
        ConsultaionSet entity = new ConsultaionSet();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ConsultaionSet entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVisitDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInterval(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemindTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Read back with getInt to match the Integer field the value was bound from.
        entity.setStartRemindTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ConsultaionSet entity, long rowId) {
        // Stores the generated key, so an entity inserted with a null id afterwards carries its
        // real row id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ConsultaionSet entity) {
        // A null entity yields a null key, and so does an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh on rows loaded through this DAO.
        return true;
    }
    
}
