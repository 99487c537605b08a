/*
 * Maps DayRecord entities to rows of the DAY_RECORD SQLite table for greenDAO. Properties gives
 * each column's index, type and name, createTable and dropTable manage the schema, and the bind
 * and read methods convert between entity fields and statement parameters or cursor columns. All
 * of them share one column order: property ordinal n is statement parameter n+1 and cursor column
 * offset+n, so the schema, both bindValues overloads and both readEntity overloads must change
 * together. The row id is the key, and after an insert the generated row id is written back into
 * the entity.
 */
package com.oblatia.rest_life.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblatia.rest_life.entity.DayRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class DayRecordDao extends AbstractDao<DayRecord, Long> {

    public static final String TABLENAME = "DAY_RECORD";

    /**
     * Properties of entity DayRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks "_id" as the primary key; it is a Long so that null can mean the row
         * has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReqDate = new Property(1, String.class, "reqDate", false, "REQ_DATE");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Day = new Property(3, String.class, "day", false, "DAY");
        /**
         * Dates are stored as INTEGER epoch milliseconds, written with getTime() and read back
         * with new Date(long).
         */
        public final static Property CreateDate = new Property(4, java.util.Date.class, "createDate", false, "CREATE_DATE");
    }

    public DayRecordDao(DaoConfig config) {
        super(config);
    }

    public DayRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"DAY_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REQ_DATE\" TEXT," + // 1: reqDate
                "\"TITLE\" TEXT," + // 2: title
                "\"DAY\" TEXT," + // 3: day
                "\"CREATE_DATE\" INTEGER);"); // 4: createDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAY_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DayRecord entity) {
        // The statement is reused across entities and null fields are skipped rather than bound,
        // so without clearing a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns a new rowid to the
            // INTEGER PRIMARY KEY column.
            stmt.bindLong(1, id);
        }
 
        String reqDate = entity.getReqDate();
        if (reqDate != null) {
            stmt.bindString(2, reqDate);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(4, day);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            // For example, a Date 1000 ms after the epoch is bound as 1000.
            stmt.bindLong(5, createDate.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DayRecord entity) {
        // Same mapping as the DatabaseStatement overload, for the plain Android statement type;
        // the two must bind identical positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String reqDate = entity.getReqDate();
        if (reqDate != null) {
            stmt.bindString(2, reqDate);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(4, day);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(5, createDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the row be read where these
        // columns start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DayRecord readEntity(Cursor cursor, int offset) {
        // Every column is null-checked first because getLong and getString cannot return null for
        // SQL NULL, and the entity fields are boxed or nullable.
        DayRecord entity = new DayRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reqDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // day
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)) // createDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DayRecord entity, int offset) {
        // Refills an existing instance in place, using the same column order as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReqDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDay(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DayRecord entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's rowId is the key itself, so it can be
        // copied straight into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DayRecord entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DayRecord entity) {
        // Unlike getKey, this reads the id without a null check, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO's update calls to write changed entities back.
        return true;
    }
    
}
