/*
 * Maps MyMessage objects to the MY_MESSAGE table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues copies an entity into an insert or update statement, and
 * readKey and readEntity rebuild an entity from a cursor row. The Properties ordinals fix the
 * column order, the bind indexes (ordinal + 1) and the cursor indexes (offset + ordinal), so a new
 * column needs all of them changed together. The session is passed only to the base class, and no
 * attachEntity override hands it to entities.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MY_MESSAGE.
*/
public class MyMessageDao extends AbstractDao<MyMessage, Long> {

    /**
     * The same name is written literally into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "MY_MESSAGE";

    /**
     * Properties of entity MyMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * A column of the message, not its key; the key is Id.
         */
        public final static Property Cmsid = new Property(2, long.class, "cmsid", false, "CMSID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(4, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
        public final static Property ContentUrl = new Property(6, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        /**
         * Isread is an int property and IsNew a boolean one, yet both are INTEGER columns; only
         * IsNew is reduced to 1 or 0 when bound.
         */
        public final static Property Isread = new Property(8, int.class, "isread", false, "ISREAD");
        public final static Property IsNew = new Property(9, boolean.class, "isNew", false, "IS_NEW");
    };

    public MyMessageDao(DaoConfig config) {
        super(config);
    }
    
    public MyMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets the call run on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_MESSAGE' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'USER_ID' TEXT ," + // 1: userId
                "'CMSID' INTEGER NOT NULL ," + // 2: cmsid
                "'TITLE' TEXT ," + // 3: title
                "'SUB_TITLE' TEXT ," + // 4: subTitle
                "'CONTENT' TEXT ," + // 5: content
                "'CONTENT_URL' TEXT ," + // 6: contentUrl
                "'CREATE_TIME' TEXT ," + // 7: createTime
                "'ISREAD' INTEGER NOT NULL ," + // 8: isread
                "'IS_NEW' INTEGER NOT NULL);"); // 9: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_MESSAGE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyMessage entity) {
        // Resetting every parameter to NULL first is what stores NULL for the string fields
        // skipped below.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // cmsid is a primitive, so it is always bound, as 0 if it was never set.
        stmt.bindLong(3, entity.getCmsid());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(7, contentUrl);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
        // Bound as the raw int, so 2, for example, is stored as 2.
        stmt.bindLong(9, entity.getIsread());
        // Stored as 1 or 0; readEntity reads any nonzero value back as true.
        stmt.bindLong(10, entity.isNew() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyMessage readEntity(Cursor cursor, int offset) {
        MyMessage entity = new MyMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyMessage entity, int offset) {
        // Each index is offset + ordinal, so with offset 0 IS_NEW is column 9. Primitive fields
        // are read directly from their NOT NULL columns, and each string is read only if its
        // column isn't NULL.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCmsid(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContentUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsread(cursor.getInt(offset + 8));
        entity.setNew(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyMessage entity, long rowId) {
        // For an INTEGER PRIMARY KEY the row id equals the bound _id, so writing it back leaves
        // the id unchanged and gives the base class its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyMessage entity) {
        // Null only for a null entity; otherwise the primitive id is boxed.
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
