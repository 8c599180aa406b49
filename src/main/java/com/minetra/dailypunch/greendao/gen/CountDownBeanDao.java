/*
 * Maps CountDownBean objects to rows of the COUNT_DOWN_BEAN table for greenDAO. Properties gives
 * each field its column ordinal and name, createTable builds the matching schema, and the bind and
 * read methods convert between entity fields and statement or cursor positions. All of these share
 * one column order, so the Property ordinals, the CREATE TABLE column list and the positions used
 * below must change together. The id is the key: when it is null it is left unbound so SQLite
 * assigns one, and the new row id is then copied back into the entity after insert.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.CountDownBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUNT_DOWN_BEAN".
*/
public class CountDownBeanDao extends AbstractDao<CountDownBean, Long> {

    public static final String TABLENAME = "COUNT_DOWN_BEAN";

    /**
     * Properties of entity CountDownBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks id as the primary key, stored in the "_id" column.
         * The ordinals here are the amounts readEntity adds to its base offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");
        public final static Property CreateTime = new Property(3, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateDate = new Property(4, String.class, "createDate", false, "CREATE_DATE");
        public final static Property Color = new Property(5, String.class, "color", false, "COLOR");
    }


    public CountDownBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CountDownBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUNT_DOWN_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DURATION\" INTEGER NOT NULL ," + // 2: duration
                "\"CREATE_TIME\" TEXT," + // 3: createTime
                "\"CREATE_DATE\" TEXT," + // 4: createDate
                "\"COLOR\" TEXT);"); // 5: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNT_DOWN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CountDownBean entity) {
        // Only non-null fields are bound below, and an unbound parameter is written as NULL.
        // Clearing first keeps a value left from a previous entity out of a column whose field is
        // null now.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes start at 1 while column ordinals start at 0, so id at ordinal 0
            // binds to parameter 1 and color at ordinal 5 binds to parameter 6.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Duration is a primitive int and its column is NOT NULL, so it is always bound and needs
        // no null check.
        stmt.bindLong(3, entity.getDuration());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
    }

    /**
     * Same binding as the DatabaseStatement variant above, for Android's SQLiteStatement type; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CountDownBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getDuration());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(4, createTime);
        }
 
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(5, createDate);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor and need not be 0. The key is
        // the first of those columns, and a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CountDownBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. The isNull checks keep NULL columns as null; without
        // them getLong would turn a NULL id into 0. Duration is read with getInt directly because
        // its column is NOT NULL.
        CountDownBean entity = new CountDownBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // duration
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // createTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // color
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CountDownBean entity, int offset) {
        // Refills an existing entity in place from the row, using the same offsets and null
        // handling as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDuration(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CountDownBean entity, long rowId) {
        // The row id SQLite returned for the insert becomes the entity's id, so the entity can
        // later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CountDownBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CountDownBean entity) {
        // Unlike getKey, this dereferences the entity, so the argument must not be null. A null id
        // means the entity was never inserted or was built without one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks this entity as one whose rows may be changed through the DAO's update methods.
        return true;
    }
    
}
