/*
 * Maps CircleFound objects to rows of CIRCLE_FOUND for the greenDAO base class. createTable and
 * dropTable manage the schema, bindValues and readEntity move fields between entity and row in the
 * column order set by Properties, and keys are the primitive id. When the DAO is built with a
 * DaoSession, attachEntity hands that session to each entity it attaches, which lets CircleFound
 * load its comments and praises lazily through other DAOs. An entity never attached keeps a null
 * session and returns only the lists set on it.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table CIRCLE_FOUND.
*/
public class CircleFoundDao extends AbstractDao<CircleFound, Long> {

    public static final String TABLENAME = "CIRCLE_FOUND";

    /**
     * Properties of entity CircleFound.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key in "_id". Each ordinal n is bind index n + 1 and cursor column
         * offset + n, so these Properties, createTable, bindValues and readEntity must change
         * together.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        /**
         * A single TEXT column; the entity keeps it as one string.
         */
        public final static Property ImageUrls = new Property(3, String.class, "imageUrls", false, "IMAGE_URLS");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(6, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(7, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhotoUrl = new Property(8, String.class, "userPhotoUrl", false, "USER_PHOTO_URL");
    };

    /**
     * Null when the one-argument constructor is used; attached entities then cannot resolve their
     * comment or praise lists.
     */
    private DaoSession daoSession;

    public CircleFoundDao(DaoConfig config) {
        super(config);
    }
    
    public CircleFoundDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept here as well as passed to the base class, because attachEntity needs it.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // "IF NOT EXISTS " turns a repeated create into a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CIRCLE_FOUND' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'CONTENT' TEXT ," + // 1: content
                "'DATE_TIME' TEXT ," + // 2: dateTime
                "'IMAGE_URLS' TEXT ," + // 3: imageUrls
                "'SEX' TEXT ," + // 4: sex
                "'TYPE' TEXT ," + // 5: type
                "'USER_ID' TEXT ," + // 6: userId
                "'USER_NAME' TEXT ," + // 7: userName
                "'USER_PHOTO_URL' TEXT);"); // 8: userPhotoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CIRCLE_FOUND'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CircleFound entity) {
        // Needed because null strings below are skipped, not bound; clearing makes such columns
        // NULL instead of holding values from the previous entity.
        stmt.clearBindings();
        // Binding the id explicitly makes the row use the entity's id; for example, id 7 is stored
        // as row 7.
        stmt.bindLong(1, entity.getId());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }
 
        String imageUrls = entity.getImageUrls();
        if (imageUrls != null) {
            stmt.bindString(4, imageUrls);
        }
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(5, sex);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(7, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String userPhotoUrl = entity.getUserPhotoUrl();
        if (userPhotoUrl != null) {
            stmt.bindString(9, userPhotoUrl);
        }
    }

    @Override
    protected void attachEntity(CircleFound entity) {
        // The base class attaches first, then the session is set so the entity's relation getters
        // can query.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CircleFound readEntity(Cursor cursor, int offset) {
        CircleFound entity = new CircleFound();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CircleFound entity, int offset) {
        // readEntity does not touch the relation lists; on a new entity they stay null until first
        // requested through the session.
        entity.setId(cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrls(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserPhotoUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CircleFound entity, long rowId) {
        // Copies SQLite's row id into the entity so later relation queries use the stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CircleFound entity) {
        // A non-null entity always yields its id, 0 included, since id is primitive.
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
