/*
 * Maps MyAnswerDoctory objects to rows of MY_ANSWER_DOCTORY for greenDAO, using the same
 * ordinal-to-column scheme as the other DAOs. It also serves MyAskAnswer's to-many relation. That
 * query is built once, cached, and then rerun with a new owner id for each call.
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
 * DAO for table MY_ANSWER_DOCTORY.
*/
public class MyAnswerDoctoryDao extends AbstractDao<MyAnswerDoctory, Long> {

    public static final String TABLENAME = "MY_ANSWER_DOCTORY";

    /**
     * Properties of entity MyAnswerDoctory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * The foreign key column. It holds the id of the owning MyAskAnswer.
         */
        public final static Property AskAswerIdForDoctory = new Property(1, long.class, "askAswerIdForDoctory", false, "ASK_ASWER_ID_FOR_DOCTORY");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property UserPhoto = new Property(3, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property Usercode = new Property(4, String.class, "usercode", false, "USERCODE");
        public final static Property Username = new Property(5, String.class, "username", false, "USERNAME");
    };

    /**
     * Built lazily on the first relation lookup and reused afterwards. It stays null until then.
     */
    private Query<MyAnswerDoctory> myAskAnswer_MyAnswerDoctoryListQuery;

    public MyAnswerDoctoryDao(DaoConfig config) {
        super(config);
    }
    
    public MyAnswerDoctoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the row id, and ASK_ASWER_ID_FOR_DOCTORY must be non-null. The four text columns
        // accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "'MY_ANSWER_DOCTORY' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'ASK_ASWER_ID_FOR_DOCTORY' INTEGER NOT NULL ," + // 1: askAswerIdForDoctory
                "'DATE_TIME' TEXT ," + // 2: dateTime
                "'USER_PHOTO' TEXT ," + // 3: userPhoto
                "'USERCODE' TEXT ," + // 4: usercode
                "'USERNAME' TEXT);"); // 5: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MY_ANSWER_DOCTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MyAnswerDoctory entity) {
        // Clearing stops a skipped null string from keeping the previous entity's binding.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // Both longs are primitives, so they are always bound. An unset owner id binds 0.
        stmt.bindLong(2, entity.getAskAswerIdForDoctory());
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(4, userPhoto);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(5, usercode);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(6, username);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity, counted from offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MyAnswerDoctory readEntity(Cursor cursor, int offset) {
        MyAnswerDoctory entity = new MyAnswerDoctory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MyAnswerDoctory entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        // No null check is needed because the owner id column is NOT NULL.
        entity.setAskAswerIdForDoctory(cursor.getLong(offset + 1));
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPhoto(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsercode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MyAnswerDoctory entity, long rowId) {
        // Stores the SQLite row id, which equals _id because _id is INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MyAnswerDoctory entity) {
        // A null entity gives a null key. Otherwise the id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // true lets greenDAO refill an existing entity in place through the three-argument
        // readEntity.
        return true;
    }
    
    /** Internal query to resolve the "myAnswerDoctoryList" to-many relationship of MyAskAnswer. */
    public List<MyAnswerDoctory> _queryMyAskAnswer_MyAnswerDoctoryList(long askAswerIdForDoctory) {
        // Locking on the DAO ensures that threads calling for the first time at the same moment
        // build only one shared query.
        synchronized (this) {
            if (myAskAnswer_MyAnswerDoctoryListQuery == null) {
                QueryBuilder<MyAnswerDoctory> queryBuilder = queryBuilder();
                // eq(null) leaves parameter 0 open, so the same built query can be reused for any
                // owner id.
                queryBuilder.where(Properties.AskAswerIdForDoctory.eq(null));
                // Orders by the DATE_TIME text. String comparison gives chronological order only
                // when every stored value uses the same fixed-width layout.
                queryBuilder.orderAsc(Properties.DateTime);
                myAskAnswer_MyAnswerDoctoryListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's own copy of the query, so setting the parameter
        // here cannot change a query running on another thread.
        Query<MyAnswerDoctory> query = myAskAnswer_MyAnswerDoctoryListQuery.forCurrentThread();
        // Fills the open parameter 0 with the owner id. For example, 42 returns the answers whose
        // ASK_ASWER_ID_FOR_DOCTORY is 42.
        query.setParameter(0, askAswerIdForDoctory);
        // Runs the query and returns every matching answer, oldest DATE_TIME first. It returns an
        // empty list when there is no match.
        return query.list();
    }

}
