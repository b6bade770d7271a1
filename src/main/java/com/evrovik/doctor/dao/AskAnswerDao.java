/*
 * Maps AskAnswer objects to rows of the ASK_ANSWER SQLite table for the greenDAO base class, which
 * calls these methods when it inserts, updates, loads or deletes. createTable and dropTable manage
 * the schema. bindValues writes an entity into a prepared statement, and readEntity fills one from
 * a cursor, both in the column order that Properties fixes. Keys are the entity's primitive id,
 * copied back from the row id after an insert. When the DAO is built with a DaoSession, each
 * entity the base class attaches is handed that session.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table ASK_ANSWER.
*/
public class AskAnswerDao extends AbstractDao<AskAnswer, Long> {

    /**
     * Table name, unquoted, for outside code; the SQL in this class writes it quoted.
     */
    public static final String TABLENAME = "ASK_ANSWER";

    /**
     * Properties of entity AskAnswer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 must stay the key. bindValues binds at index ordinal + 1 and readEntity reads
         * column offset + ordinal, so reordering or inserting a Property means changing
         * createTable, bindValues and readEntity together. The column is named "_id", the name
         * Android cursor adapters look for.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property ImageUrls = new Property(4, String.class, "imageUrls", false, "IMAGE_URLS");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property UserPhoto = new Property(7, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property Usercode = new Property(8, String.class, "usercode", false, "USERCODE");
        public final static Property Username = new Property(9, String.class, "username", false, "USERNAME");
        public final static Property Year = new Property(10, String.class, "year", false, "YEAR");
        public final static Property UserId = new Property(11, String.class, "userId", false, "USER_ID");
        /**
         * Stored as INTEGER 1 or 0 and never NULL, because the field is a primitive boolean.
         */
        public final static Property IsRead = new Property(12, boolean.class, "isRead", false, "IS_READ");
        public final static Property Replycounts = new Property(13, int.class, "replycounts", false, "REPLYCOUNTS");
        public final static Property State = new Property(14, int.class, "state", false, "STATE");
    };

    /**
     * Null when the one-argument constructor was used; attachEntity then passes null on to each
     * entity.
     */
    private DaoSession daoSession;

    public AskAnswerDao(DaoConfig config) {
        super(config);
    }
    
    public AskAnswerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, "IF NOT EXISTS " turns a repeated call into a no-op instead of an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ASK_ANSWER' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'TITLE' TEXT ," + // 1: title
                "'CONTENT' TEXT ," + // 2: content
                "'DATE_TIME' TEXT ," + // 3: dateTime
                "'IMAGE_URLS' TEXT ," + // 4: imageUrls
                "'SEX' TEXT ," + // 5: sex
                "'TYPE' TEXT ," + // 6: type
                "'USER_PHOTO' TEXT ," + // 7: userPhoto
                "'USERCODE' TEXT ," + // 8: usercode
                "'USERNAME' TEXT ," + // 9: username
                "'YEAR' TEXT ," + // 10: year
                "'USER_ID' TEXT ," + // 11: userId
                "'IS_READ' INTEGER NOT NULL ," + // 12: isRead
                "'REPLYCOUNTS' INTEGER NOT NULL ," + // 13: replycounts
                "'STATE' INTEGER NOT NULL);"); // 14: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ASK_ANSWER'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AskAnswer entity) {
        // The statement is reused and null strings below are skipped rather than bound, so
        // clearing first is what makes such a column NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        // The id is bound explicitly, so the row gets this id rather than a new one from SQLite;
        // for example, an entity with id 42 is written as row 42.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
 
        String imageUrls = entity.getImageUrls();
        if (imageUrls != null) {
            stmt.bindString(5, imageUrls);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(8, userPhoto);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(9, usercode);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(10, username);
        }
 
        String year = entity.getYear();
        if (year != null) {
            stmt.bindString(11, year);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(12, userId);
        }
        // Example: isRead true binds 1, and readEntity turns any non-zero value back into true.
        stmt.bindLong(13, entity.isRead() ? 1L: 0L);
        stmt.bindLong(14, entity.getReplycounts());
        stmt.bindLong(15, entity.getState());
    }

    @Override
    protected void attachEntity(AskAnswer entity) {
        super.attachEntity(entity);
        // Gives the attached entity this DAO's session, which is null if the DAO was built without
        // one.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same code reads a
        // plain row (offset 0) or a block inside a wider joined row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AskAnswer readEntity(Cursor cursor, int offset) {
        AskAnswer entity = new AskAnswer();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AskAnswer entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // isNull is checked before getString so that a NULL column becomes a null field, mirroring
        // bindValues leaving null strings unbound.
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrls(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPhoto(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUsercode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUsername(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setYear(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // NOT NULL columns are read without an isNull check.
        entity.setIsRead(cursor.getShort(offset + 12) != 0);
        entity.setReplycounts(cursor.getInt(offset + 13));
        entity.setState(cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AskAnswer entity, long rowId) {
        // Writes SQLite's row id back into the entity so the object and the row share a key after
        // insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AskAnswer entity) {
        // id is primitive, so any non-null entity gives a key, 0 included; only a null entity
        // gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updateable for the base class.
        return true;
    }
    
}
