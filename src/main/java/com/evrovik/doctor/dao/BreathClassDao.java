/*
 * Maps MainArticle entities to the BREATH_CLASS SQLite table through greenDAO's AbstractDao, with
 * CMSID as the long primary key. Properties gives each column an ordinal, and that ordinal is
 * shared by the cursor offset (offset + ordinal) and the statement bind index (ordinal + 1).
 * createTable and dropTable manage the schema. bindValues writes an entity into an insert or
 * update statement, and the two readEntity overloads read a row back. After an insert, the row id
 * is written back into the entity's key.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table BREATH_CLASS.
*/
public class BreathClassDao extends AbstractDao<MainArticle, Long> {

    /**
     * Must match the table name hard-coded in the createTable and dropTable SQL, since those
     * strings do not use this constant.
     */
    public static final String TABLENAME = "BREATH_CLASS";

    /**
     * Properties of entity MainArticle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 6 must stay in column order: ordinal 0 is bound at index 1 and read at
         * offset + 0. The fourth argument marks cmsid as the primary key.
         */
        public final static Property cmsid = new Property(0, long.class, "cmsid", true, "CMSID");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property dateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property contentUrl = new Property(4, String.class, "contentUrl", false, "CONTENT_URL");
        public final static Property imageUrl = new Property(5, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property readCount = new Property(6, Integer.class, "readCount", false, "READ_COUNT");
    };

    public BreathClassDao(DaoConfig config) {
        super(config);
    }
    
    public BreathClassDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes "CREATE TABLE IF NOT EXISTS 'BREATH_CLASS'
        // (...", so running it against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'BREATH_CLASS' (" + //
                "'CMSID' INTEGER PRIMARY KEY NOT NULL ," + // 0: cmsid
                "'TITLE' TEXT NOT NULL ," + // 1: title
                "'DATE_TIME' TEXT," + // 2: dateTime
                "'CONTENT' TEXT," + // 3: content
                "'CONTENT_URL' TEXT," + // 4: contentUrl
                "'IMAGE_URL' TEXT," + // 5: imageUrl
                "'READ_COUNT' INTEGER);"); // 6: readCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BREATH_CLASS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MainArticle entity) {
        // The statement is reused across entities, so old values are cleared first; otherwise a
        // null field skipped below would keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCmsid());
        // Android's bindString rejects null, and TITLE is declared NOT NULL, so every entity must
        // carry a title before it is saved.
        stmt.bindString(2, entity.getTitle());
 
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
        if (readCount != null) {
            // The boxed Integer is unboxed and widened to long for bindLong. A null readCount is
            // left unbound and stored as NULL.
            stmt.bindLong(7, readCount);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MainArticle readEntity(Cursor cursor, int offset) {
        // offset lets a row be read from a wider result, such as a join, where this table's
        // columns start later. With offset 0, columns 0 to 6 are read. The isNull checks keep SQL
        // NULL as Java null, which matters most for readCount, because getInt would otherwise
        // return 0.
        MainArticle entity = new MainArticle( //
            cursor.getLong(offset + 0), // cmsid
            cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imageUrl
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // readCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MainArticle entity, int offset) {
        // Overwrites every field of an existing instance in place, so nullable fields are reset to
        // null when the row holds NULL.
        entity.setCmsid(cursor.getLong(offset + 0));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContentUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImageUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReadCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MainArticle entity, long rowId) {
        // CMSID is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so the returned rowId
        // is the entity's cmsid.
        entity.setCmsid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MainArticle entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getCmsid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true permits update and refresh operations on MainArticle entities.
        return true;
    }
    
}
