/*
 * Maps Doctor objects to rows of the DOCTOR table for greenDAO. A property's ordinal, its column
 * position in createTable and its cursor offset are the same number, and its statement bind index
 * is one higher. bindValues writes an entity into an insert or update statement. readEntity fills
 * an entity from a cursor row, and readKey and getKey supply the id the library uses as the key.
 * Adding or moving a column means changing Properties, createTable, bindValues and readEntity
 * together.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table DOCTOR.
*/
public class DoctorDao extends AbstractDao<Doctor, Long> {

    public static final String TABLENAME = "DOCTOR";

    /**
     * Properties of entity Doctor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag marks id as the primary key. Its column is _id at ordinal 0, so for
         * example Mobile at ordinal 8 is read at offset + 8 and bound at index 9.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Usercode = new Property(1, String.class, "usercode", false, "USERCODE");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property Nickname = new Property(3, String.class, "nickname", false, "NICKNAME");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Department = new Property(6, String.class, "department", false, "DEPARTMENT");
        public final static Property Introduction = new Property(7, String.class, "introduction", false, "INTRODUCTION");
        public final static Property Mobile = new Property(8, String.class, "mobile", false, "MOBILE");
        public final static Property UserPhoto = new Property(9, String.class, "userPhoto", false, "USER_PHOTO");
    };

    public DoctorDao(DaoConfig config) {
        super(config);
    }
    
    public DoctorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, createTable can run when the table already exists without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id. Every other column is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "'DOCTOR' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'USERCODE' TEXT ," + // 1: usercode
                "'USERNAME' TEXT ," + // 2: username
                "'NICKNAME' TEXT ," + // 3: nickname
                "'SEX' TEXT ," + // 4: sex
                "'TITLE' TEXT ," + // 5: title
                "'DEPARTMENT' TEXT ," + // 6: department
                "'INTRODUCTION' TEXT ," + // 7: introduction
                "'MOBILE' TEXT ," + // 8: mobile
                "'USER_PHOTO' TEXT);"); // 9: userPhoto
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists set, dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCTOR'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Doctor entity) {
        // The statement is reused across entities. Clearing first means a skipped null field binds
        // as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // SQLite bind indexes start at 1. id is a primitive long, so it is always bound, and a
        // Doctor never given an id binds 0.
        stmt.bindLong(1, entity.getId());
 
        String usercode = entity.getUsercode();
        // A null string is not bound, so the column stays NULL after clearBindings.
        if (usercode != null) {
            stmt.bindString(2, usercode);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(4, nickname);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(7, department);
        }
 
        String introduction = entity.getIntroduction();
        if (introduction != null) {
            stmt.bindString(8, introduction);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(9, mobile);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(10, userPhoto);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first Doctor column. offset lets Doctor's columns start partway through a
        // wider cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Doctor readEntity(Cursor cursor, int offset) {
        // Creates an empty Doctor and delegates to the filling overload, so both paths read
        // columns identically.
        Doctor entity = new Doctor();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Doctor entity, int offset) {
        // No null check is needed here because _id is NOT NULL.
        entity.setId(cursor.getLong(offset + 0));
        // The isNull check keeps a NULL column as a Java null rather than whatever getString
        // returns for it.
        entity.setUsercode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUsername(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNickname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDepartment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIntroduction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserPhoto(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Doctor entity, long rowId) {
        // Stores the row id SQLite assigned. Because _id is INTEGER PRIMARY KEY, this is the same
        // value as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Doctor entity) {
        // A null entity gives a null key. Otherwise the primitive id is boxed to Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true tells greenDAO that an existing Doctor can be refilled in place through the
        // three-argument readEntity.
        return true;
    }
    
}
