/*
 * Maps MyTakeMedicine to the two-column MY_TAKE_MEDICINE table through greenDAO's AbstractDao.
 * Unlike the other DAOs here, its key is nullable. An entity inserted without an id therefore gets
 * one from SQLite, and that id is written back into the entity after the insert.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MY_TAKE_MEDICINE.
*/
public class MyTakeMedicineDao extends AbstractDao<MyTakeMedicine, Long> {

    public static final String TABLENAME = "MY_TAKE_MEDICINE";

    /**
     * Properties of entity MyTakeMedicine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
    };

    public MyTakeMedicineDao(DaoConfig config) {
        super(config);
    }
    
    public MyTakeMedicineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without NOT NULL, so inserting NULL makes SQLite pick the
        // next rowid.
        db.execSQL("CREATE TABLE " + constraint + "'MY_TAKE_MEDICINE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' INTEGER NOT NULL);"); // 1: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_TAKE_MEDICINE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyTakeMedicine entity) {
        stmt.clearBindings();
 
        // A null id is left unbound and is therefore written as NULL, which lets SQLite choose the
        // key; an id that is set is used as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER_ID is NOT NULL; the primitive field is always bound, and it is 0 if never set.
        stmt.bindLong(2, entity.getUserId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, matching the boxed id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyTakeMedicine readEntity(Cursor cursor, int offset) {
        MyTakeMedicine entity = new MyTakeMedicine();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyTakeMedicine entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyTakeMedicine entity, long rowId) {
        // Example: a new entity with a null id that is inserted as rowid 5 leaves here with id 5,
        // so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyTakeMedicine entity) {
        if(entity != null) {
            // Null both for an entity not yet inserted and for a null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
