/*
 * A greenDAO mapping between AnswerDoctory and the ANSWER_DOCTORY table. bindValues writes an
 * entity's fields into a prepared statement by column position, and readEntity reads them back
 * from a cursor in the same order. The key is the long _id. The one query here serves AskAnswer's
 * to-many relation: it is built once, cached, then copied per thread, with the AskAnswer id as its
 * parameter.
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
 * DAO for table ANSWER_DOCTORY.
*/
public class AnswerDoctoryDao extends AbstractDao<AnswerDoctory, Long> {

    public static final String TABLENAME = "ANSWER_DOCTORY";

    /**
     * Properties of entity AnswerDoctory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * These ordinals must match the column order in createTable and the offsets used in
         * bindValues and readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property AskAswerIdForDoctory = new Property(1, long.class, "askAswerIdForDoctory", false, "ASK_ASWER_ID_FOR_DOCTORY");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
        public final static Property Position = new Property(3, String.class, "position", false, "POSITION");
        public final static Property UserPhoto = new Property(4, String.class, "userPhoto", false, "USER_PHOTO");
        public final static Property Usercode = new Property(5, String.class, "usercode", false, "USERCODE");
        public final static Property Username = new Property(6, String.class, "username", false, "USERNAME");
    };

    private Query<AnswerDoctory> askAnswer_AnswerDoctoryListQuery;

    public AnswerDoctoryDao(DaoConfig config) {
        super(config);
    }
    
    public AnswerDoctoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, creating over an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ANSWER_DOCTORY' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'ASK_ASWER_ID_FOR_DOCTORY' INTEGER NOT NULL ," + // 1: askAswerIdForDoctory
                "'DATE_TIME' TEXT ," + // 2: dateTime
                "'POSITION' TEXT ," + // 3: position
                "'USER_PHOTO' TEXT ," + // 4: userPhoto
                "'USERCODE' TEXT ," + // 5: usercode
                "'USERNAME' TEXT);"); // 6: username
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ANSWER_DOCTORY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AnswerDoctory entity) {
        // Clearing first makes a null string field go in as NULL, rather than a value left bound
        // by the previous entity on the same statement.
        stmt.clearBindings();
        // Bind indices are one-based, so column ordinal n is bound at index n + 1.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAskAswerIdForDoctory());
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }
 
        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(4, position);
        }
 
        String userPhoto = entity.getUserPhoto();
        if (userPhoto != null) {
            stmt.bindString(5, userPhoto);
        }
 
        String usercode = entity.getUsercode();
        if (usercode != null) {
            stmt.bindString(6, usercode);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(7, username);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row that starts at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AnswerDoctory readEntity(Cursor cursor, int offset) {
        AnswerDoctory entity = new AnswerDoctory();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AnswerDoctory entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAskAswerIdForDoctory(cursor.getLong(offset + 1));
        // The isNull check keeps a NULL column as null in the entity.
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPosition(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserPhoto(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsercode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUsername(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AnswerDoctory entity, long rowId) {
        // Writes the new row id back into the entity so it matches the stored row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AnswerDoctory entity) {
        // A null entity gives a null key. Because id is a primitive long, an entity that was never
        // stored reports 0.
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
    
    /** Internal query to resolve the "answerDoctoryList" to-many relationship of AskAnswer. */
    public List<AnswerDoctory> _queryAskAnswer_AnswerDoctoryList(long askAswerIdForDoctory) {
        // The lock only guards building the shared query, which happens once.
        synchronized (this) {
            if (askAnswer_AnswerDoctoryListQuery == null) {
                QueryBuilder<AnswerDoctory> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set on each call below.
                queryBuilder.where(Properties.AskAswerIdForDoctory.eq(null));
                // Answers come back oldest first, ordered by DATE_TIME as text.
                queryBuilder.orderAsc(Properties.DateTime);
                askAnswer_AnswerDoctoryListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb other threads using the query.
        Query<AnswerDoctory> query = askAnswer_AnswerDoctoryListQuery.forCurrentThread();
        // For example, AskAnswer id 7 lists every row whose ASK_ASWER_ID_FOR_DOCTORY is 7.
        query.setParameter(0, askAswerIdForDoctory);
        return query.list();
    }

}
