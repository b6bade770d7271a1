/*
 * Maps SportMeasure objects to and from the SPORT_MEASURE SQLite table for greenDAO's AbstractDao,
 * which calls these methods to create the table, insert, update and load rows. The seven columns
 * keep one order across Properties, createTable, bindValues and readEntity: a property's ordinal
 * is its cursor offset, and its bind index is the ordinal plus one. SQLite sets the _id key on
 * insert, and the DAO copies it back into the entity.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table SPORT_MEASURE.
*/
public class SportMeasureDao extends AbstractDao<SportMeasure, Long> {

    public static final String TABLENAME = "SPORT_MEASURE";

    /**
     * Properties of entity SportMeasure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * For example, Kilometer at ordinal 6 is bound at index 7 and read at offset+6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Stepdate = new Property(1, String.class, "stepdate", false, "STEPDATE");
        public final static Property Datetime = new Property(2, String.class, "datetime", false, "DATETIME");
        public final static Property Steptime = new Property(3, String.class, "steptime", false, "STEPTIME");
        public final static Property Stephour = new Property(4, int.class, "stephour", false, "STEPHOUR");
        public final static Property Steps = new Property(5, int.class, "steps", false, "STEPS");
        public final static Property Kilometer = new Property(6, float.class, "kilometer", false, "KILOMETER");
    };

    public SportMeasureDao(DaoConfig config) {
        super(config);
    }
    
    public SportMeasureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three numeric fields are primitive, so their columns are NOT NULL and readEntity
        // reads them with no null check. KILOMETER is REAL to hold the float.
        db.execSQL("CREATE TABLE " + constraint + "'SPORT_MEASURE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'STEPDATE' TEXT ," + // 1: stepdate
                "'DATETIME' TEXT ," + // 2: datetime
                "'STEPTIME' TEXT ," + // 3: steptime
                "'STEPHOUR' INTEGER NOT NULL ," + // 4: stephour
                "'STEPS' INTEGER NOT NULL ," + // 5: steps
                "'KILOMETER' REAL NOT NULL);"); // 6: kilometer
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SPORT_MEASURE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, SportMeasure entity) {
        // Without this, a null text field, which skips its bind, would keep a value from an
        // earlier call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id binds nothing, which lets SQLite choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String stepdate = entity.getStepdate();
        if (stepdate != null) {
            stmt.bindString(2, stepdate);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(3, datetime);
        }
 
        String steptime = entity.getSteptime();
        if (steptime != null) {
            stmt.bindString(4, steptime);
        }
        stmt.bindLong(5, entity.getStephour());
        stmt.bindLong(6, entity.getSteps());
        // The float widens to double for binding. A value such as 1.2f is stored as the double
        // nearest to that float, not exactly as 1.2.
        stmt.bindDouble(7, entity.getKilometer());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in _id gives a null key. offset lets this entity's columns start anywhere in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SportMeasure readEntity(Cursor cursor, int offset) {
        SportMeasure entity = new SportMeasure();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportMeasure entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStepdate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDatetime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSteptime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStephour(cursor.getInt(offset + 4));
        entity.setSteps(cursor.getInt(offset + 5));
        // getFloat narrows the REAL back to float, so a value written from this entity reads back
        // equal.
        entity.setKilometer(cursor.getFloat(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(SportMeasure entity, long rowId) {
        // Writes the new row id into the entity, so later updates and deletes reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SportMeasure entity) {
        // A null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class it may set the generated key on the entity after an
        // insert.
        return true;
    }
    
}
