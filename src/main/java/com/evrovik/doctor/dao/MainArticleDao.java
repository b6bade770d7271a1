/*
 * Maps MainArticle objects to rows of the MAIN_ARTICLE table for greenDAO. A property's ordinal,
 * its createTable column position and its cursor offset are the same number, and its bind index is
 * one higher. Only eight of MainArticle's fields have columns. bindValues and readEntity never
 * touch collectAmount, islast or type, so those values are lost on a save and reload. A column
 * change must be made in Properties, createTable, bindValues and readEntity together.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MAIN_ARTICLE.
*/
public class MainArticleDao extends AbstractDao<MainArticle, Long> {

    public static final String TABLENAME = "MAIN_ARTICLE";

    /**
     * Properties of entity MainArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is CMSID, not _id as in the other DAOs.
         */
        public final static Property Cmsid = new Property(0, long.class, "cmsid", true, "CMSID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentUrl = new Property(4, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property ImageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * readCount is nullable, matching the nullable READ_COUNT column.
         */
        public final static Property ReadCount = new Property(6, Integer.class, "readCount", false, "READ_COUNT");
        /**
         * isCollection is a primitive int, matching the IS_COLLECTION column declared NOT NULL.
         */
        public final static Property IsCollection = new Property(7, int.class, "isCollection", false, "IS_COLLECTION");
    };

    public MainArticleDao(DaoConfig config) {
        super(config);
    }
    
    public MainArticleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CMSID is INTEGER PRIMARY KEY, so SQLite uses it as the row id. READ_COUNT accepts NULL,
        // while IS_COLLECTION does not.
        db.execSQL("CREATE TABLE " + constraint + "'MAIN_ARTICLE' (" + //
                "'CMSID' INTEGER PRIMARY KEY NOT NULL ," + // 0: cmsid
                "'TITLE' TEXT ," + // 1: title
                "'DATE_TIME' TEXT ," + // 2: dateTime
                "'CONTENT' TEXT ," + // 3: content
                "'CONTENT_URL' TEXT ," + // 4: contentUrl
                "'IMAGE_URL' TEXT ," + // 5: imageUrl
                "'READ_COUNT' INTEGER ," + // 6: readCount
                "'IS_COLLECTION' INTEGER NOT NULL);"); // 7: isCollection
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MAIN_ARTICLE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MainArticle entity) {
        // Clearing first stops a skipped null field from keeping the value bound for the previous
        // entity in this reused statement.
        stmt.clearBindings();
        // Bind index 1 is ordinal 0. cmsid is primitive, so it is always bound, and an unset cmsid
        // binds 0.
        stmt.bindLong(1, entity.getCmsid());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String contentUrl = entity.getContentUrl();
        if (contentUrl != null) {
            stmt.bindString(5, contentUrl);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(6, imageUrl);
        }
 
        Integer readCount = entity.getReadCount();
        // A non-null count is unboxed and widened to long for bindLong. A null count is left
        // unbound, so it becomes NULL.
        if (readCount != null) {
            stmt.bindLong(7, readCount);
        }
        // Bound with no null check because the field is a primitive and the column is NOT NULL.
        stmt.bindLong(8, entity.getIsCollection());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first MainArticle column, counted from offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MainArticle readEntity(Cursor cursor, int offset) {
        MainArticle entity = new MainArticle();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainArticle entity, int offset) {
        // Fills the eight stored fields only. On an existing entity, collectAmount, islast and
        // type keep whatever they already held.
        entity.setCmsid(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The isNull check keeps a NULL count as null. Without it, getInt would turn it into 0,
        // indistinguishable from a real zero.
        entity.setReadCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // No null check is needed because IS_COLLECTION is NOT NULL.
        entity.setIsCollection(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MainArticle entity, long rowId) {
        // Writes the row id SQLite assigned back into cmsid. Because CMSID is INTEGER PRIMARY KEY,
        // the two are the same value.
        entity.setCmsid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MainArticle entity) {
        // A null entity gives a null key. Otherwise the primitive cmsid is boxed.
        if(entity != null) {
            return entity.getCmsid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets greenDAO refill an existing MainArticle in place through the three-argument
        // readEntity.
        return true;
    }
    
}
