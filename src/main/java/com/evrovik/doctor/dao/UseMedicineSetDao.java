/*
 * Maps UseMedicineSet objects to and from the USE_MEDICINE_SET SQLite table for greenDAO's
 * AbstractDao. AbstractDao calls these methods to create the table, bind an entity into a
 * statement, build an entity from a cursor row and track its key. The eleven columns, all
 * nullable, keep one order across Properties, createTable, bindValues and readEntity: the ordinal
 * equals the cursor offset, and the bind index is the ordinal plus one. The entity's list of
 * UseMedicineState objects is neither stored nor loaded here.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table USE_MEDICINE_SET.
*/
public class UseMedicineSetDao extends AbstractDao<UseMedicineSet, Long> {

    public static final String TABLENAME = "USE_MEDICINE_SET";

    /**
     * Properties of entity UseMedicineSet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * UseMedicineSet is also queried through Property objects of ConsultaionSetDao (a QueryBuilder accepts only the
         * Property objects of its own DAO), so those objects are reused here at the same ordinals.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Whichever Property object is used here, bindValues still writes userId at index 2 and
         * readEntity reads it at offset+1. The table layout is therefore fixed by this class.
         */
        public final static Property UserId = ConsultaionSetDao.Properties.UserId;
        /**
         * From here on, each ordinal must match the createTable column list. For example, FirveUse
         * at ordinal 10 is read at offset+10 and bound at index 11.
         */
        public final static Property MedicineName = new Property(2, String.class, "medicineName", false, "MEDICINE_NAME");
        public final static Property StartRemindTime = new Property(3, String.class, "startRemindTime", false, "START_REMIND_TIME");
        public final static Property EndRemindTime = new Property(4, String.class, "endRemindTime", false, "END_REMIND_TIME");
        public final static Property Frequency = new Property(5, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property FirstUse = new Property(6, String.class, "firstUse", false, "FIRST_USE");
        public final static Property TwoUse = new Property(7, String.class, "twoUse", false, "TWO_USE");
        public final static Property ThirdUse = new Property(8, String.class, "thirdUse", false, "THIRD_USE");
        public final static Property FourUse = new Property(9, String.class, "fourUse", false, "FOUR_USE");
        public final static Property FirveUse = new Property(10, String.class, "firveUse", false, "FIRVE_USE");
    };

    public UseMedicineSetDao(DaoConfig config) {
        super(config);
    }
    
    public UseMedicineSetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, because every field, frequency included, is a nullable reference
        // type.
        db.execSQL("CREATE TABLE " + constraint + "'USE_MEDICINE_SET' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'USER_ID' TEXT ," + // 1: userId
                "'MEDICINE_NAME' TEXT ," + // 2: medicineName
                "'START_REMIND_TIME' TEXT ," + // 3: startRemindTime
                "'END_REMIND_TIME' TEXT ," + // 4: endRemindTime
                "'FREQUENCY' INTEGER ," + // 5: frequency
                "'FIRST_USE' TEXT ," + // 6: firstUse
                "'TWO_USE' TEXT ," + // 7: twoUse
                "'THIRD_USE' TEXT ," + // 8: thirdUse
                "'FOUR_USE' TEXT ," + // 9: fourUse
                "'FIRVE_USE' TEXT);"); // 10: firveUse
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USE_MEDICINE_SET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, UseMedicineSet entity) {
        // Each field below is bound only when non-null, so clearing first makes every skipped
        // field NULL rather than a value from an earlier call.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String medicineName = entity.getMedicineName();
        if (medicineName != null) {
            stmt.bindString(3, medicineName);
        }
 
        String startRemindTime = entity.getStartRemindTime();
        if (startRemindTime != null) {
            stmt.bindString(4, startRemindTime);
        }
 
        String endRemindTime = entity.getEndRemindTime();
        if (endRemindTime != null) {
            stmt.bindString(5, endRemindTime);
        }
 
        Integer frequency = entity.getFrequency();
        // The boxed frequency is null-checked like the strings and bound as a long. A value of 3
        // is stored as the integer 3, and null leaves the column NULL.
        if (frequency != null) {
            stmt.bindLong(6, frequency);
        }
 
        // The five use fields follow at indexes 7 to 11, one per column.
        String firstUse = entity.getFirstUse();
        if (firstUse != null) {
            stmt.bindString(7, firstUse);
        }
 
        String twoUse = entity.getTwoUse();
        if (twoUse != null) {
            stmt.bindString(8, twoUse);
        }
 
        String thirdUse = entity.getThirdUse();
        if (thirdUse != null) {
            stmt.bindString(9, thirdUse);
        }
 
        String fourUse = entity.getFourUse();
        if (fourUse != null) {
            stmt.bindString(10, fourUse);
        }
 
        String firveUse = entity.getFirveUse();
        if (firveUse != null) {
            stmt.bindString(11, firveUse);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns begin in the cursor. A NULL in _id gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UseMedicineSet readEntity(Cursor cursor, int offset) {
        UseMedicineSet entity = new UseMedicineSet();
        // The filling overload does the reading, so both loading paths stay identical.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UseMedicineSet entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMedicineName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartRemindTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEndRemindTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Unlike a primitive column, FREQUENCY can hold NULL, so it is checked first and a NULL
        // stays null instead of becoming a number.
        entity.setFrequency(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFirstUse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTwoUse(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThirdUse(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setFourUse(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The useMedicineStates list is not touched here, so an entity filled by this method keeps
        // whatever list it had.
        entity.setFirveUse(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UseMedicineSet entity, long rowId) {
        // Copies the new row id into the entity, so later updates and deletes reach this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UseMedicineSet entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back after an insert.
        return true;
    }
    
}
