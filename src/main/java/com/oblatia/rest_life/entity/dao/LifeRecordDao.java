/*
 * Maps LifeRecord entities to rows of the LIFE_RECORD SQLite table for greenDAO. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based statement indexes in bindValues and the
 * cursor offsets in readEntity must all describe the same nine columns, 0 to 8, in the same order.
 * Writes bind entity fields into a reused statement, and reads rebuild or refresh an entity from a
 * cursor row. After an insert, updateKeyAfterInsert copies the generated row id back onto the
 * entity. Nullable fields are skipped when binding and read back as null, while the two int fields
 * are always written and dates travel as epoch milliseconds.
 */
package com.oblatia.rest_life.entity.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.oblatia.rest_life.entity.LifeRecord;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the Long id column, which is null until the entity has been inserted.
 */
public class LifeRecordDao extends AbstractDao<LifeRecord, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LIFE_RECORD";

    /**
     * Properties of entity LifeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's cursor index as used by readEntity, and the
         * last is the SQL column name, so Id maps to "_id" and is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReqDate = new Property(1, String.class, "reqDate", false, "REQ_DATE");
        public final static Property Lable = new Property(2, int.class, "lable", false, "LABLE");
        public final static Property Flag = new Property(3, int.class, "flag", false, "FLAG");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Day = new Property(5, String.class, "Day", false, "DAY");
        public final static Property CoverImage = new Property(6, String.class, "CoverImage", false, "COVER_IMAGE");
        /**
         * Both Date properties are stored as INTEGER milliseconds, not as text.
         */
        public final static Property CreateDate = new Property(7, java.util.Date.class, "createDate", false, "CREATE_DATE");
        public final static Property UpdateDate = new Property(8, java.util.Date.class, "updateDate", false, "UPDATE_DATE");
    }

    public LifeRecordDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant also receives the owning DaoSession from greenDAO.
     */
    public LifeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS the statement can run on a database that already has the table
        // without raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT lets SQLite assign _id when none is bound, and LABLE and FLAG are NOT NULL
        // because they come from primitive ints.
        db.execSQL("CREATE TABLE " + constraint + "\"LIFE_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REQ_DATE\" TEXT," + // 1: reqDate
                "\"LABLE\" INTEGER NOT NULL ," + // 2: lable
                "\"FLAG\" INTEGER NOT NULL ," + // 3: flag
                "\"TITLE\" TEXT," + // 4: title
                "\"DAY\" TEXT," + // 5: Day
                "\"COVER_IMAGE\" TEXT," + // 6: CoverImage
                "\"CREATE_DATE\" INTEGER," + // 7: createDate
                "\"UPDATE_DATE\" INTEGER);"); // 8: updateDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIFE_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LifeRecord entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a
        // field skipped as null would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving _id unbound for a new entity makes it NULL, so SQLite generates the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String reqDate = entity.getReqDate();
        if (reqDate != null) {
            stmt.bindString(2, reqDate);
        }
        // Parameter indexes are 1-based, so column ordinal 2 binds at index 3, and the primitive
        // ints need no null check.
        stmt.bindLong(3, entity.getLable());
        stmt.bindLong(4, entity.getFlag());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String Day = entity.getDay();
        if (Day != null) {
            stmt.bindString(6, Day);
        }
 
        String CoverImage = entity.getCoverImage();
        if (CoverImage != null) {
            stmt.bindString(7, CoverImage);
        }
 
        // A Date whose getTime() returns 1000 is stored as the integer 1000.
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(8, createDate.getTime());
        }
 
        java.util.Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(9, updateDate.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement, so
     * the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LifeRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String reqDate = entity.getReqDate();
        if (reqDate != null) {
            stmt.bindString(2, reqDate);
        }
        stmt.bindLong(3, entity.getLable());
        stmt.bindLong(4, entity.getFlag());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String Day = entity.getDay();
        if (Day != null) {
            stmt.bindString(6, Day);
        }
 
        String CoverImage = entity.getCoverImage();
        if (CoverImage != null) {
            stmt.bindString(7, CoverImage);
        }
 
        java.util.Date createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindLong(8, createDate.getTime());
        }
 
        java.util.Date updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindLong(9, updateDate.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway into a wider cursor row, and the key
        // sits at the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LifeRecord readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order, since each value is read by
        // position.
        LifeRecord entity = new LifeRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // reqDate
            cursor.getInt(offset + 2), // lable
            cursor.getInt(offset + 3), // flag
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Day
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CoverImage
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // createDate
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)) // updateDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LifeRecord entity, int offset) {
        // Refreshes an existing instance in place, using the same column mapping as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReqDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLable(cursor.getInt(offset + 2));
        entity.setFlag(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDay(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCoverImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDate(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setUpdateDate(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LifeRecord entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite rowid is the _id value, so the insert's row
        // id becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LifeRecord entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LifeRecord entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type.
        return true;
    }
    
}
