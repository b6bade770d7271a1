/*
 * Maps MyAskReply objects to the MY_ASK_REPLY table. createTable and dropTable manage the schema,
 * bindValues copies an entity's eight fields into an insert or update statement, and readEntity
 * copies a cursor row back into an entity. The bind index, column order and cursor index all
 * follow the Properties ordinals, so they must change together. Unlike MyAskAnswerDao, this DAO
 * keeps no session field and doesn't override attachEntity; the session goes only to the base
 * class.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MY_ASK_REPLY.
*/
public class MyAskReplyDao extends AbstractDao<MyAskReply, Long> {

    public static final String TABLENAME = "MY_ASK_REPLY";

    /**
     * Properties of entity MyAskReply.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Holds the long key of another row as a plain column; the table declares no foreign key,
         * so SQLite doesn't check that the row exists.
         */
        public final static Property AskAswerIdForReply = new Property(1, long.class, "askAswerIdForReply", false, "ASK_ASWER_ID_FOR_REPLY");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property UserPhoto = new Property(5, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property Usercode = new Property(6, String.class, "usercode", false, "USERCODE");
        public final static Property Username = new Property(7, String.class, "username", false, "USERNAME");
    };

    public MyAskReplyDao(DaoConfig config) {
        super(config);
    }
    
    public MyAskReplyDao(DaoConfig config, DaoSession daoSession) {
        // The session is passed only to AbstractDao, and this DAO keeps no copy of it.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With IF NOT EXISTS a repeat call is harmless instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_ASK_REPLY' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'ASK_ASWER_ID_FOR_REPLY' INTEGER NOT NULL ," + // 1: askAswerIdForReply
                "'CONTENT' TEXT ," + // 2: content
                "'DATE_TIME' TEXT ," + // 3: dateTime
                "'TYPE' TEXT ," + // 4: type
                "'USER_PHOTO' TEXT ," + // 5: userPhoto
                "'USERCODE' TEXT ," + // 6: usercode
                "'USERNAME' TEXT);"); // 7: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_ASK_REPLY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyAskReply entity) {
        // Clearing first resets every parameter to NULL, so a null string field, which is skipped
        // below, stores NULL and not a value left over from the previous bind.
        stmt.clearBindings();
        // Bind indexes are ordinal + 1 because SQLiteStatement parameters start at 1: the key
        // (ordinal 0) goes to 1 and the long link (ordinal 1) goes to 2.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAskAswerIdForReply());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(6, userPhoto);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(7, usercode);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(8, username);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block; offset shifts it when these
        // columns follow another table's columns in a joined row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyAskReply readEntity(Cursor cursor, int offset) {
        MyAskReply entity = new MyAskReply();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyAskReply entity, int offset) {
        // Each column index is offset + ordinal, so with offset 0 USERNAME (ordinal 7) is column
        // 7. The two longs are read directly because their columns are NOT NULL, and each string
        // is read only after an isNull check.
        entity.setId(cursor.getLong(offset + 0));
        entity.setAskAswerIdForReply(cursor.getLong(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsercode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyAskReply entity, long rowId) {
        // Writes the SQLite row id back as the key; with an INTEGER PRIMARY KEY it equals the
        // bound id, so an entity inserted with id 7 keeps 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyAskReply entity) {
        // Returns null only for a null entity; otherwise the primitive id is boxed.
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
