/*
 * Maps AskReply objects to rows of the three-column ASK_REPLY table for the greenDAO base class.
 * createTable and dropTable handle the schema, bindValues writes an entity into a prepared
 * statement in column order, and readEntity fills one from a cursor in that same order.
 */
package com.evrovik.doctor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table ASK_REPLY.
*/
public class AskReplyDao extends AbstractDao<AskReply, Long> {

    public static final String TABLENAME = "ASK_REPLY";

    /**
     * Properties of entity AskReply.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        /**
         * Property ordinal 1 means bind index 2 and cursor column offset + 1. The column is NOT
         * NULL because the field is a primitive long.
         */
        public final static Property AskAswerIdForReply = new Property(1, long.class, "askAswerIdForReply", false, "ASK_ASWER_ID_FOR_REPLY");
        public final static Property DateTime = new Property(2, String.class, "dateTime", false, "DATE_TIME");
    };

    public AskReplyDao(DaoConfig config) {
        super(config);
    }
    
    public AskReplyDao(DaoConfig config, DaoSession daoSession) {
        // The session is only passed to the base class; unlike AskAnswerDao, no attachEntity hands
        // it to entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'ASK_REPLY' (" + //
                "'_id' INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "'ASK_ASWER_ID_FOR_REPLY' INTEGER NOT NULL ," + // 1: askAswerIdForReply
                "'DATE_TIME' TEXT);"); // 2: dateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ASK_REPLY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AskReply entity) {
        // Clearing first keeps a reused statement from carrying an old DATE_TIME when this
        // entity's dateTime is null and left unbound.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAskAswerIdForReply());
 
        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(3, dateTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, 0 for a plain row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AskReply readEntity(Cursor cursor, int offset) {
        AskReply entity = new AskReply();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AskReply entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAskAswerIdForReply(cursor.getLong(offset + 1));
        // A NULL DATE_TIME becomes a null field, mirroring bindValues.
        entity.setDateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AskReply entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AskReply entity) {
        // With a primitive id, a non-null entity never yields a null key.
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
