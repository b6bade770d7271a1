/*
 * Maps MyPublished posts to and from the MY_PUBLISHED table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, while bindValues and readEntity convert entities in
 * the column order of the CREATE TABLE statement. Unlike the comment and praise DAOs, it keeps the
 * DaoSession and hands it to each entity it attaches. That lets a loaded post fetch its comments
 * and praises lazily through those two DAOs.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table MY_PUBLISHED.
*/
public class MyPublishedDao extends AbstractDao<MyPublished, Long> {

    public static final String TABLENAME = "MY_PUBLISHED";

    /**
     * Properties of entity MyPublished.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals are column positions: they are the cursor offsets in readEntity and one less
         * than the statement slots in bindValues.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property ImageUrls = new Property(3, String.class, "imageUrls", false, "IMAGE_URLS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhotoUrl = new Property(7, String.class, "userPhotoUrl", false, "USER_PHOTO_URL");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attached posts cannot load their comment or praise lists.
     */
    private DaoSession daoSession;

    public MyPublishedDao(DaoConfig config) {
        super(config);
    }
    
    public MyPublishedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored for attachEntity below, which passes it on to each entity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is NOT NULL and bindValues always binds the primitive id, so a post inserted without
        // setting its id is stored with key 0.
        db.execSQL("CREATE TABLE " + constraint + "'MY_PUBLISHED' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'CONTENT' TEXT ," + // 1: content
                "'DATE_TIME' TEXT ," + // 2: dateTime
                "'IMAGE_URLS' TEXT ," + // 3: imageUrls
                "'TYPE' TEXT ," + // 4: type
                "'USER_ID' TEXT ," + // 5: userId
                "'USER_NAME' TEXT ," + // 6: userName
                "'USER_PHOTO_URL' TEXT);"); // 7: userPhotoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_PUBLISHED'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyPublished entity) {
        // Resets every slot, so fields skipped below because they are null go in as NULL rather
        // than keeping the previous entity's values.
        stmt.clearBindings();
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
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(6, userId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(7, userName);
        }
 
        String userPhotoUrl = entity.getUserPhotoUrl();
        if (userPhotoUrl != null) {
            stmt.bindString(8, userPhotoUrl);
        }
    }

    @Override
    protected void attachEntity(MyPublished entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class has attached it, so
        // getMyPublishedCommentList and getMyPublishedPraiseList can query the database on their
        // first call.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first entity column, counted from offset, so entity columns that
        // start later in a larger cursor can be read too.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyPublished readEntity(Cursor cursor, int offset) {
        MyPublished entity = new MyPublished();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyPublished entity, int offset) {
        // Offsets follow the CREATE TABLE order, and NULL text columns come back as null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrls(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPhotoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyPublished entity, long rowId) {
        // Copies the new rowid into the entity; because _id is an INTEGER PRIMARY KEY, the rowid
        // is the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyPublished entity) {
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
