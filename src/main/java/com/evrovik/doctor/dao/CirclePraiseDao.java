/*
 * Maps CirclePraise objects to and from the CIRCLE_PRAISE SQLite table through greenDAO's
 * AbstractDao, which calls bindValues to write an entity into a prepared statement and readEntity
 * to fill one from a cursor row. Those two methods, createTable and the Properties ordinals must
 * keep one column order: _id, PUBLISH_ID, CONTENT, DATE_TIME, TYPE, USER_ID, USER_NAME,
 * USER_PHOTO_URL. The key is the entity's primitive id, so each row takes the id its entity
 * carries instead of having one assigned. One query is built lazily and reused to list the praises
 * of a single publishId in ascending DATE_TIME order.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table CIRCLE_PRAISE.
*/
public class CirclePraiseDao extends AbstractDao<CirclePraise, Long> {

    public static final String TABLENAME = "CIRCLE_PRAISE";

    /**
     * Properties of entity CirclePraise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * CirclePraise is also queried through Property objects of CircleCommentDao (a QueryBuilder accepts only the
         * Property objects of its own DAO), so those objects are reused here at the same ordinals.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property PublishId = CircleCommentDao.Properties.PublishId;
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property DateTime = CircleCommentDao.Properties.DateTime;
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property UserId = new Property(5, String.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(6, String.class, "userName", false, "USER_NAME");
        public final static Property UserPhotoUrl = new Property(7, String.class, "userPhotoUrl", false, "USER_PHOTO_URL");
    };

    /**
     * Built on first use and then shared by every thread; each call takes its own per-thread copy
     * before setting the parameter.
     */
    private Query<CirclePraise> circleFound_CirclePraiseListQuery;

    public CirclePraiseDao(DaoConfig config) {
        super(config);
    }
    
    public CirclePraiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, the statement fails if the table already exists, which is why the flag is
        // offered for callers that may run it twice.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PUBLISH_ID is NOT NULL to match the primitive publishId, while the text columns accept
        // NULL for null fields.
        db.execSQL("CREATE TABLE " + constraint + "'CIRCLE_PRAISE' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'PUBLISH_ID' INTEGER NOT NULL ," + // 1: publishId
                "'CONTENT' TEXT ," + // 2: content
                "'DATE_TIME' TEXT ," + // 3: dateTime
                "'TYPE' TEXT ," + // 4: type
                "'USER_ID' TEXT ," + // 5: userId
                "'USER_NAME' TEXT ," + // 6: userName
                "'USER_PHOTO_URL' TEXT);"); // 7: userPhotoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CIRCLE_PRAISE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CirclePraise entity) {
        // The statement object is reused across rows, so old values are cleared first; a field
        // skipped below then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind indexes start at 1, so each column binds at its Property ordinal plus 1; id is
        // bound unconditionally because it cannot be null.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getPublishId());
 
        // A null string is not bound, leaving the column NULL after clearBindings.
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

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column 0 is read without a null check because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CirclePraise readEntity(Cursor cursor, int offset) {
        CirclePraise entity = new CirclePraise();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CirclePraise entity, int offset) {
        // Columns are read at offset plus their ordinal; with offset 8, _id comes from column 8
        // and userPhotoUrl from column 15.
        entity.setId(cursor.getLong(offset + 0));
        entity.setPublishId(cursor.getLong(offset + 1));
        // The isNull check turns a NULL column into a null field.
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserPhotoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CirclePraise entity, long rowId) {
        // Writes the row id SQLite returned back into the entity; for an INTEGER PRIMARY KEY the
        // row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CirclePraise entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows update and refresh calls on existing rows.
        return true;
    }
    
    /** Internal query to resolve the "circlePraiseList" to-many relationship of CircleFound. */
    public List<CirclePraise> _queryCircleFound_CirclePraiseList(long publishId) {
        // The lock makes sure only one thread builds and stores the shared query.
        synchronized (this) {
            if (circleFound_CirclePraiseListQuery == null) {
                QueryBuilder<CirclePraise> queryBuilder = queryBuilder();
                // The null is only a placeholder for parameter 0, which is replaced on every call
                // before the query runs.
                queryBuilder.where(Properties.PublishId.eq(null));
                queryBuilder.orderAsc(Properties.DateTime);
                circleFound_CirclePraiseListQuery = queryBuilder.build();
            }
        }
        Query<CirclePraise> query = circleFound_CirclePraiseListQuery.forCurrentThread();
        // For publishId 42 the query runs as WHERE PUBLISH_ID = 42 ORDER BY DATE_TIME ASC and
        // returns an empty list when no row matches.
        query.setParameter(0, publishId);
        return query.list();
    }

}
