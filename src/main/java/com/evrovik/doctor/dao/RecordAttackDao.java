/*
 * Maps RecordAttack objects to and from the RECORD_ATTACK SQLite table through the hooks
 * greenDAO's AbstractDao calls when it inserts, updates and loads rows. One column order runs
 * through Properties, createTable, bindValues and readEntity: a property's ordinal is its cursor
 * offset, and its statement index is the ordinal plus one. createTable must have run before rows
 * are read or written. The key lives in _id and is copied back into the entity after an insert.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table RECORD_ATTACK.
*/
public class RecordAttackDao extends AbstractDao<RecordAttack, Long> {

    public static final String TABLENAME = "RECORD_ATTACK";

    /**
     * Properties of entity RecordAttack.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These ordinals must match the column order in createTable. For example, Pressnum at
         * ordinal 5 is read at offset+5 and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Usercode = new Property(2, String.class, "usercode", false, "USERCODE");
        public final static Property Attacktime = new Property(3, String.class, "attacktime", false, "ATTACKTIME");
        public final static Property Year = new Property(4, String.class, "year", false, "YEAR");
        public final static Property Pressnum = new Property(5, int.class, "pressnum", false, "PRESSNUM");
        public final static Property Usemedicine = new Property(6, int.class, "usemedicine", false, "USEMEDICINE");
    };

    public RecordAttackDao(DaoConfig config) {
        super(config);
    }
    
    public RecordAttackDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns hold the primitive fields, which readEntity reads with no null
        // check.
        db.execSQL("CREATE TABLE " + constraint + "'RECORD_ATTACK' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT ," + // 1: userId
                "'USERCODE' TEXT ," + // 2: usercode
                "'ATTACKTIME' TEXT ," + // 3: attacktime
                "'YEAR' TEXT ," + // 4: year
                "'PRESSNUM' INTEGER NOT NULL ," + // 5: pressnum
                "'USEMEDICINE' INTEGER NOT NULL);"); // 6: usemedicine
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RECORD_ATTACK'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, RecordAttack entity) {
        // Clearing first means that a null field, which skips its bind, is stored as NULL rather
        // than as a value left from an earlier call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing, so on insert SQLite assigns the next row id to the INTEGER
        // PRIMARY KEY.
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
 
        String attacktime = entity.getAttacktime();
        if (attacktime != null) {
            stmt.bindString(4, attacktime);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(5, year);
        }
        // Primitives are always bound, so an unset value is stored as 0.
        stmt.bindLong(6, entity.getPressnum());
        stmt.bindLong(7, entity.getUsemedicine());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code works when
        // they follow other columns. A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RecordAttack readEntity(Cursor cursor, int offset) {
        RecordAttack entity = new RecordAttack();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecordAttack entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsercode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAttacktime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setYear(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // There is no isNull check here, because the NOT NULL columns always hold a number.
        entity.setPressnum(cursor.getInt(offset + 5));
        entity.setUsemedicine(cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(RecordAttack entity, long rowId) {
        // The rowId from the insert becomes the entity's id, so a later update or delete finds the
        // same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RecordAttack entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back through
        // updateKeyAfterInsert.
        return true;
    }
    
}
