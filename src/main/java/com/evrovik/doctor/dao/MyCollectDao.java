/*
 * Maps MyCollect objects to the MY_COLLECT table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues fills insert and update statements, and readKey and
 * readEntity rebuild entities from cursor rows. The key is the entity's cmsid field, stored in
 * column FAVORITEID rather than _id, so binding, reading, updateKeyAfterInsert and getKey all go
 * through cmsid. Each Properties ordinal fixes the column order, the bind index (ordinal + 1) and
 * the cursor index (offset + ordinal).
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MY_COLLECT.
*/
public class MyCollectDao extends AbstractDao<MyCollect, Long> {

    /**
     * The table name is repeated as a literal in createTable and dropTable.
     */
    public static final String TABLENAME = "MY_COLLECT";

    /**
     * Properties of entity MyCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The list's cmsid is the favourite's id: the delete request sends it as favoriteid, so the
         * key is queried under that name.
         */
        public final static Property Favoriteid = new Property(0, long.class, "cmsid", true, "FAVORITEID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Msgid = new Property(2, String.class, "msgid", false, "MSGID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property SubTitle = new Property(4, String.class, "subTitle", false, "SUB_TITLE");
        public final static Property DateTime = new Property(5, String.class, "dateTime", false, "DATE_TIME");
        public final static Property ContentUrl = new Property(6, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property ImageUrl = new Property(7, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * This is the only nullable INTEGER column in the table, because its field is a boxed
         * Integer.
         */
        public final static Property ReadCount = new Property(8, Integer.class, "readCount", false, "READ_COUNT");
    };

    public MyCollectDao(DaoConfig config) {
        super(config);
    }
    
    public MyCollectDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO keeps no copy and doesn't override
        // attachEntity.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, running this on a database that already has the table does
        // nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MY_COLLECT' (" + //
                "'FAVORITEID' INTEGER PRIMARY KEY NOT NULL ," + // 0: cmsid
                "'USER_ID' TEXT ," + // 1: userId
                "'MSGID' TEXT ," + // 2: msgid
                "'TITLE' TEXT ," + // 3: title
                "'SUB_TITLE' TEXT ," + // 4: subTitle
                "'DATE_TIME' TEXT ," + // 5: dateTime
                "'CONTENT_URL' TEXT ," + // 6: contentUrl
                "'IMAGE_URL' TEXT ," + // 7: imageUrl
                "'READ_COUNT' INTEGER);"); // 8: readCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_COLLECT'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyCollect entity) {
        stmt.clearBindings();
        // The key is bound from cmsid, so an insert stores the entity's own cmsid as FAVORITEID,
        // and a cmsid that was never set goes in as 0.
        stmt.bindLong(1, entity.getCmsid());
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String msgid = entity.getMsgid();
        if (msgid != null) {
            stmt.bindString(3, msgid);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String subTitle = entity.getSubTitle();
        if (subTitle != null) {
            stmt.bindString(5, subTitle);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(6, dateTime);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(7, contentUrl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(8, imageUrl);
        }
 
        Integer readCount = entity.getReadCount();
        if (readCount != null) {
            // The Integer is unboxed and widened to long here; a null count is skipped and stays
            // NULL from clearBindings.
            stmt.bindLong(9, readCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads FAVORITEID, the first column of this entity's block in the row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyCollect readEntity(Cursor cursor, int offset) {
        MyCollect entity = new MyCollect();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyCollect entity, int offset) {
        // Each index is offset + ordinal, so with offset 0 READ_COUNT is column 8. Every column
        // after the key is checked with isNull, so a NULL READ_COUNT comes back as a null Integer
        // rather than the 0 that getInt would give.
        entity.setCmsid(cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContentUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReadCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyCollect entity, long rowId) {
        // Writes the row id into cmsid; for an INTEGER PRIMARY KEY it equals the bound FAVORITEID,
        // so inserting cmsid 15 returns 15.
        entity.setCmsid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyCollect entity) {
        // The key comes from cmsid, not from an id field, and is null only when the entity itself
        // is null.
        if(entity != null) {
            return entity.getCmsid();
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
