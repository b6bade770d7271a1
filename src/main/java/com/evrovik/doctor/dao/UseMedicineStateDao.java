/*
 * Maps UseMedicineState objects to and from the USE_MEDICINE_STATE SQLite table through the
 * greenDAO AbstractDao base class. Properties fixes each field's index and column name, and
 * createTable lays the columns out in that same order. bindValues writes an entity's fields into
 * an insert or update statement, and the two readEntity methods rebuild one from a cursor row.
 * Inserting a row with no id lets SQLite pick one, which updateKeyAfterInsert then copies back
 * into the entity.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USE_MEDICINE_STATE.
*/
public class UseMedicineStateDao extends AbstractDao<UseMedicineState, Long> {

    public static final String TABLENAME = "USE_MEDICINE_STATE";

    /**
     * Properties of entity UseMedicineState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The indexes 0 to 4 must match the column order in createTable and the offsets used by
         * readEntity; the key is the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UseMedicineSetId = new Property(1, Long.class, "useMedicineSetId", false, "USE_MEDICINE_SET_ID");
        public final static Property CurrentDate = new Property(2, String.class, "currentDate", false, "CURRENT_DATE");
        public final static Property Usetime = new Property(3, String.class, "usetime", false, "USETIME");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
    };

    public UseMedicineStateDao(DaoConfig config) {
        super(config);
    }
    
    public UseMedicineStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is INTEGER PRIMARY KEY, so an insert without an id makes SQLite assign the row
        // id itself.
        db.execSQL("CREATE TABLE " + constraint + "'USE_MEDICINE_STATE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USE_MEDICINE_SET_ID' INTEGER ," + // 1: useMedicineSetId
                "'CURRENT_DATE' TEXT ," + // 2: currentDate
                "'USETIME' TEXT ," + // 3: usetime
                "'STATE' INTEGER NOT NULL);"); // 4: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USE_MEDICINE_STATE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UseMedicineState entity) {
        // Clearing first leaves every skipped null field bound as SQL NULL, so no value is left
        // over from the statement's previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement parameters start at 1, so each field binds at its Properties index plus
            // one.
            stmt.bindLong(1, id);
        }
 
        Long useMedicineSetId = entity.getUseMedicineSetId();
        if (useMedicineSetId != null) {
            stmt.bindLong(2, useMedicineSetId);
        }
 
        String currentDate = entity.getCurrentDate();
        if (currentDate != null) {
            stmt.bindString(3, currentDate);
        }
 
        String usetime = entity.getUsetime();
        if (usetime != null) {
            stmt.bindString(4, usetime);
        }
        // Bound with no null check, since state is a primitive and its column is NOT NULL.
        stmt.bindLong(5, entity.getState());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at column offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UseMedicineState readEntity(Cursor cursor, int offset) {
        UseMedicineState entity = new UseMedicineState();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UseMedicineState entity, int offset) {
        // offset is where this entity's columns begin in the cursor row; for example, with offset
        // 3, state is read from column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUseMedicineSetId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCurrentDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUsetime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check is made, because the NOT NULL column always holds a value.
        entity.setState(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UseMedicineState entity, long rowId) {
        // Stores the row id SQLite chose, so a later update or delete of the same object finds its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UseMedicineState entity) {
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
        return true;
    }
    
}
