/*
 * Maps TargetClockInBean objects to rows of TARGET_CLOCK_IN_BEAN for greenDAO, converting each
 * field to and from its column position. Properties, the CREATE TABLE column list and the bind and
 * read methods share one column order and must change together. targetId is a plain INTEGER column
 * with no constraint, and time is stored as epoch milliseconds. A null id is left unbound for
 * SQLite to assign, and the new row id is copied back into the entity after insert.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.TargetClockInBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TARGET_CLOCK_IN_BEAN".
*/
public class TargetClockInBeanDao extends AbstractDao<TargetClockInBean, Long> {

    public static final String TABLENAME = "TARGET_CLOCK_IN_BEAN";

    /**
     * Properties of entity TargetClockInBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Stored as a plain INTEGER without any constraint, so nothing in this table's schema
         * checks its value.
         */
        public final static Property TargetId = new Property(1, Long.class, "targetId", false, "TARGET_ID");
        /**
         * Declared as a Date property, but its column is INTEGER; the bind and read methods
         * convert through getTime and new Date(long).
         */
        public final static Property Time = new Property(2, java.util.Date.class, "time", false, "TIME");
        public final static Property TargetMessage = new Property(3, String.class, "targetMessage", false, "TARGET_MESSAGE");
    }


    public TargetClockInBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TargetClockInBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id allows NULL, which is why each field below is bound and read
        // with a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"TARGET_CLOCK_IN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TARGET_ID\" INTEGER," + // 1: targetId
                "\"TIME\" INTEGER," + // 2: time
                "\"TARGET_MESSAGE\" TEXT);"); // 3: targetMessage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGET_CLOCK_IN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetClockInBean entity) {
        // Only non-null fields are bound. Clearing first keeps a value left from the previous
        // entity out of a column whose field is null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // Stored as milliseconds since the epoch; a Date 1,000 ms after the epoch is bound as
            // the number 1000.
            stmt.bindLong(3, time.getTime());
        }
 
        String targetMessage = entity.getTargetMessage();
        if (targetMessage != null) {
            stmt.bindString(4, targetMessage);
        }
    }

    /**
     * Mirror of the DatabaseStatement variant for Android's SQLiteStatement; keep the two
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetClockInBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long targetId = entity.getTargetId();
        if (targetId != null) {
            stmt.bindLong(2, targetId);
        }
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time.getTime());
        }
 
        String targetMessage = entity.getTargetMessage();
        if (targetMessage != null) {
            stmt.bindString(4, targetMessage);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0, and a
        // NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TargetClockInBean readEntity(Cursor cursor, int offset) {
        // Without the isNull checks, getLong would turn a NULL targetId into 0 and a NULL time
        // into a Date at the epoch instead of null.
        TargetClockInBean entity = new TargetClockInBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // targetId
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // targetMessage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TargetClockInBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Refills an existing entity in place, with the same null handling and Date conversion as
        // the constructor version.
        entity.setTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setTargetMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TargetClockInBean entity, long rowId) {
        // Copies SQLite's new row id into the entity so that later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TargetClockInBean entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TargetClockInBean entity) {
        // Dereferences the entity, so the argument must not be null; a null id means the entity
        // has no row key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks this entity as one whose rows may be changed through the DAO's update methods.
        return true;
    }
    
}
