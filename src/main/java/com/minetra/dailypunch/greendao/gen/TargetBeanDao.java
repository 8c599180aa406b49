/*
 * Maps TargetBean objects to rows of the SQLite table TARGET_BEAN through the greenDAO base class.
 * Properties fixes each field's ordinal and column name. createTable lays out the columns in the
 * same order, the two bindValues overloads write fields into statement parameters at ordinal plus
 * one, and readKey and both readEntity methods read cursor columns at offset plus ordinal. The
 * fields repeatListBean and punchDates are kept as TEXT through converter objects owned by the
 * DAO, so writes and reads share one text format. The _id column is the key: an entity with no id
 * gets one from SQLite on insert, and updateKeyAfterInsert copies it back into the entity.
 */
package com.minetra.dailypunch.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.minetra.dailypunch.bean.RepeatListBean;
import com.minetra.dailypunch.bean.TargetBean;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TARGET_BEAN".
*/
public class TargetBeanDao extends AbstractDao<TargetBean, Long> {

    /**
     * Must equal the table name written literally in createTable and dropTable, because those SQL
     * strings do not use this constant.
     */
    public static final String TABLENAME = "TARGET_BEAN";

    /**
     * Properties of entity TargetBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the zero-based column position: readEntity reads column offset
         * plus this ordinal, and bindValues binds parameter ordinal plus one. The true flag marks
         * the primary key, which is stored in column _id and not in a name derived from the field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category = new Property(2, String.class, "category", false, "CATEGORY");
        /**
         * A primitive int field maps to a NOT NULL INTEGER column, so it is bound without a null
         * check and read with getInt.
         */
        public final static Property IconId = new Property(3, int.class, "iconId", false, "ICON_ID");
        public final static Property IconName = new Property(4, String.class, "iconName", false, "ICON_NAME");
        public final static Property CreateTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property PunchProcess = new Property(7, String.class, "punchProcess", false, "PUNCH_PROCESS");
        public final static Property Period = new Property(8, String.class, "period", false, "PERIOD");
        public final static Property Info = new Property(9, String.class, "info", false, "INFO");
        public final static Property TargetStartDate = new Property(10, String.class, "targetStartDate", false, "TARGET_START_DATE");
        public final static Property TargetEndDate = new Property(11, String.class, "targetEndDate", false, "TARGET_END_DATE");
        public final static Property RemindTime = new Property(12, String.class, "remindTime", false, "REMIND_TIME");
        public final static Property PunchStartTime = new Property(13, String.class, "punchStartTime", false, "PUNCH_START_TIME");
        public final static Property PunchEndTime = new Property(14, String.class, "punchEndTime", false, "PUNCH_END_TIME");
        public final static Property ProcessType = new Property(15, String.class, "processType", false, "PROCESS_TYPE");
        public final static Property PunchCount = new Property(16, int.class, "punchCount", false, "PUNCH_COUNT");
        public final static Property PunchCountThisWeek = new Property(17, int.class, "punchCountThisWeek", false, "PUNCH_COUNT_THIS_WEEK");
        public final static Property DistanceTargetPunchCount = new Property(18, int.class, "distanceTargetPunchCount", false, "DISTANCE_TARGET_PUNCH_COUNT");
        public final static Property SerialPunchCount = new Property(19, int.class, "serialPunchCount", false, "SERIAL_PUNCH_COUNT");
        public final static Property BestSerialPunchCount = new Property(20, int.class, "bestSerialPunchCount", false, "BEST_SERIAL_PUNCH_COUNT");
        /**
         * Declared as String because the RepeatListBean object is stored as the text that
         * repeatListBeanConverter produces, so a query on this property compares that text.
         */
        public final static Property RepeatListBean = new Property(21, String.class, "repeatListBean", false, "REPEAT_LIST_BEAN");
        public final static Property PunchRepeatDayCount = new Property(22, String.class, "punchRepeatDayCount", false, "PUNCH_REPEAT_DAY_COUNT");
        public final static Property RepeatMode = new Property(23, String.class, "repeatMode", false, "REPEAT_MODE");
        public final static Property PunchWeekAmount = new Property(24, int.class, "punchWeekAmount", false, "PUNCH_WEEK_AMOUNT");
        public final static Property PunchTotalAmount = new Property(25, int.class, "punchTotalAmount", false, "PUNCH_TOTAL_AMOUNT");
        public final static Property DistanceTargetAmount = new Property(26, int.class, "distanceTargetAmount", false, "DISTANCE_TARGET_AMOUNT");
        /**
         * Likewise, the List of strings is held as a single TEXT value written by
         * punchDatesConverter.
         */
        public final static Property PunchDates = new Property(27, String.class, "punchDates", false, "PUNCH_DATES");
    }

    /**
     * One converter instance per DAO, used by both bindValues overloads and both readEntity
     * methods, so a value written by one path is parsed back by the same converter.
     */
    private final TargetBean.PunchRepeatDays repeatListBeanConverter = new TargetBean.PunchRepeatDays();
    private final TargetBean.PunchDates punchDatesConverter = new TargetBean.PunchDates();

    public TargetBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the first constructor, but it also hands the owning DaoSession to the base class.
     */
    public TargetBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement begins CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because reads go by column
        // position and not by name. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that
        // leaves it NULL gets a new row id. Every int field is NOT NULL, while every TEXT column
        // may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TARGET_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"CATEGORY\" TEXT," + // 2: category
                "\"ICON_ID\" INTEGER NOT NULL ," + // 3: iconId
                "\"ICON_NAME\" TEXT," + // 4: iconName
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"PUNCH_PROCESS\" TEXT," + // 7: punchProcess
                "\"PERIOD\" TEXT," + // 8: period
                "\"INFO\" TEXT," + // 9: info
                "\"TARGET_START_DATE\" TEXT," + // 10: targetStartDate
                "\"TARGET_END_DATE\" TEXT," + // 11: targetEndDate
                "\"REMIND_TIME\" TEXT," + // 12: remindTime
                "\"PUNCH_START_TIME\" TEXT," + // 13: punchStartTime
                "\"PUNCH_END_TIME\" TEXT," + // 14: punchEndTime
                "\"PROCESS_TYPE\" TEXT," + // 15: processType
                "\"PUNCH_COUNT\" INTEGER NOT NULL ," + // 16: punchCount
                "\"PUNCH_COUNT_THIS_WEEK\" INTEGER NOT NULL ," + // 17: punchCountThisWeek
                "\"DISTANCE_TARGET_PUNCH_COUNT\" INTEGER NOT NULL ," + // 18: distanceTargetPunchCount
                "\"SERIAL_PUNCH_COUNT\" INTEGER NOT NULL ," + // 19: serialPunchCount
                "\"BEST_SERIAL_PUNCH_COUNT\" INTEGER NOT NULL ," + // 20: bestSerialPunchCount
                "\"REPEAT_LIST_BEAN\" TEXT," + // 21: repeatListBean
                "\"PUNCH_REPEAT_DAY_COUNT\" TEXT," + // 22: punchRepeatDayCount
                "\"REPEAT_MODE\" TEXT," + // 23: repeatMode
                "\"PUNCH_WEEK_AMOUNT\" INTEGER NOT NULL ," + // 24: punchWeekAmount
                "\"PUNCH_TOTAL_AMOUNT\" INTEGER NOT NULL ," + // 25: punchTotalAmount
                "\"DISTANCE_TARGET_AMOUNT\" INTEGER NOT NULL ," + // 26: distanceTargetAmount
                "\"PUNCH_DATES\" TEXT);"); // 27: punchDates
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail with an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TARGET_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of an insert or update statement in column order. The parameter index
     * is the Properties ordinal plus one, so name (ordinal 1) goes to parameter 2 and punchDates
     * (ordinal 27) to parameter 28.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetBean entity) {
        // A statement can be reused for many entities. Clearing first means a parameter skipped
        // below for a null field is NULL, and does not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which lets the AUTOINCREMENT key choose the row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
        // A primitive getter cannot return null, so these bind every time, matching the NOT NULL
        // columns.
        stmt.bindLong(4, entity.getIconId());
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(5, iconName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getType());
 
        String punchProcess = entity.getPunchProcess();
        if (punchProcess != null) {
            stmt.bindString(8, punchProcess);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(9, period);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(10, info);
        }
 
        String targetStartDate = entity.getTargetStartDate();
        if (targetStartDate != null) {
            stmt.bindString(11, targetStartDate);
        }
 
        String targetEndDate = entity.getTargetEndDate();
        if (targetEndDate != null) {
            stmt.bindString(12, targetEndDate);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(13, remindTime);
        }
 
        String punchStartTime = entity.getPunchStartTime();
        if (punchStartTime != null) {
            stmt.bindString(14, punchStartTime);
        }
 
        String punchEndTime = entity.getPunchEndTime();
        if (punchEndTime != null) {
            stmt.bindString(15, punchEndTime);
        }
 
        String processType = entity.getProcessType();
        if (processType != null) {
            stmt.bindString(16, processType);
        }
        stmt.bindLong(17, entity.getPunchCount());
        stmt.bindLong(18, entity.getPunchCountThisWeek());
        stmt.bindLong(19, entity.getDistanceTargetPunchCount());
        stmt.bindLong(20, entity.getSerialPunchCount());
        stmt.bindLong(21, entity.getBestSerialPunchCount());
 
        // The converter turns the object into one string. A null object skips the converter and
        // leaves the column NULL, which readEntity turns back into null.
        RepeatListBean repeatListBean = entity.getRepeatListBean();
        if (repeatListBean != null) {
            stmt.bindString(22, repeatListBeanConverter.convertToDatabaseValue(repeatListBean));
        }
 
        String punchRepeatDayCount = entity.getPunchRepeatDayCount();
        if (punchRepeatDayCount != null) {
            stmt.bindString(23, punchRepeatDayCount);
        }
 
        String repeatMode = entity.getRepeatMode();
        if (repeatMode != null) {
            stmt.bindString(24, repeatMode);
        }
        stmt.bindLong(25, entity.getPunchWeekAmount());
        stmt.bindLong(26, entity.getPunchTotalAmount());
        stmt.bindLong(27, entity.getDistanceTargetAmount());
 
        // The whole list is stored as one string. An empty list is not null, so it still goes
        // through the converter; only a null list gives NULL.
        List<String> punchDates = entity.getPunchDates();
        if (punchDates != null) {
            stmt.bindString(28, punchDatesConverter.convertToDatabaseValue(punchDates));
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload, but on Android's SQLiteStatement. A change
     * to any column, index or converter call must be made in both, or the two write paths will
     * disagree.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetBean entity) {
        // Needed for the same reason as in the other overload: skipped null fields must bind as
        // NULL and not as stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(3, category);
        }
        stmt.bindLong(4, entity.getIconId());
 
        String iconName = entity.getIconName();
        if (iconName != null) {
            stmt.bindString(5, iconName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
        stmt.bindLong(7, entity.getType());
 
        String punchProcess = entity.getPunchProcess();
        if (punchProcess != null) {
            stmt.bindString(8, punchProcess);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(9, period);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(10, info);
        }
 
        String targetStartDate = entity.getTargetStartDate();
        if (targetStartDate != null) {
            stmt.bindString(11, targetStartDate);
        }
 
        String targetEndDate = entity.getTargetEndDate();
        if (targetEndDate != null) {
            stmt.bindString(12, targetEndDate);
        }
 
        String remindTime = entity.getRemindTime();
        if (remindTime != null) {
            stmt.bindString(13, remindTime);
        }
 
        String punchStartTime = entity.getPunchStartTime();
        if (punchStartTime != null) {
            stmt.bindString(14, punchStartTime);
        }
 
        String punchEndTime = entity.getPunchEndTime();
        if (punchEndTime != null) {
            stmt.bindString(15, punchEndTime);
        }
 
        String processType = entity.getProcessType();
        if (processType != null) {
            stmt.bindString(16, processType);
        }
        stmt.bindLong(17, entity.getPunchCount());
        stmt.bindLong(18, entity.getPunchCountThisWeek());
        stmt.bindLong(19, entity.getDistanceTargetPunchCount());
        stmt.bindLong(20, entity.getSerialPunchCount());
        stmt.bindLong(21, entity.getBestSerialPunchCount());
 
        // Uses the same converter instance as the other overload and readEntity, so the stored
        // text round-trips.
        RepeatListBean repeatListBean = entity.getRepeatListBean();
        if (repeatListBean != null) {
            stmt.bindString(22, repeatListBeanConverter.convertToDatabaseValue(repeatListBean));
        }
 
        String punchRepeatDayCount = entity.getPunchRepeatDayCount();
        if (punchRepeatDayCount != null) {
            stmt.bindString(23, punchRepeatDayCount);
        }
 
        String repeatMode = entity.getRepeatMode();
        if (repeatMode != null) {
            stmt.bindString(24, repeatMode);
        }
        stmt.bindLong(25, entity.getPunchWeekAmount());
        stmt.bindLong(26, entity.getPunchTotalAmount());
        stmt.bindLong(27, entity.getDistanceTargetAmount());
 
        // Parameter 28 is the last column, PUNCH_DATES; a null list leaves it NULL.
        List<String> punchDates = entity.getPunchDates();
        if (punchDates != null) {
            stmt.bindString(28, punchDatesConverter.convertToDatabaseValue(punchDates));
        }
    }

    /**
     * Reads only the _id column, found at offset, where this entity's columns begin in the row. It
     * returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TargetBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, reading column offset plus ordinal
        // for each field. For example, with offset 3, name comes from column 4 and punchDates from
        // column 30. The arguments must follow the constructor's parameter order exactly, since
        // swapping two String columns would still compile but put values into the wrong fields.
        TargetBean entity = new TargetBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category
            cursor.getInt(offset + 3), // iconId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iconName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.getInt(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // punchProcess
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // period
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // info
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // targetStartDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // targetEndDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remindTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // punchStartTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // punchEndTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // processType
            cursor.getInt(offset + 16), // punchCount
            cursor.getInt(offset + 17), // punchCountThisWeek
            cursor.getInt(offset + 18), // distanceTargetPunchCount
            cursor.getInt(offset + 19), // serialPunchCount
            cursor.getInt(offset + 20), // bestSerialPunchCount
            cursor.isNull(offset + 21) ? null : repeatListBeanConverter.convertToEntityProperty(cursor.getString(offset + 21)), // repeatListBean
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // punchRepeatDayCount
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // repeatMode
            cursor.getInt(offset + 24), // punchWeekAmount
            cursor.getInt(offset + 25), // punchTotalAmount
            cursor.getInt(offset + 26), // distanceTargetAmount
            cursor.isNull(offset + 27) ? null : punchDatesConverter.convertToEntityProperty(cursor.getString(offset + 27)) // punchDates
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance from the row, with the same columns and null
     * handling as the constructor-based read. After a refresh, no field keeps its earlier value.
     */
    @Override
    public void readEntity(Cursor cursor, TargetBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No isNull check, because this column is declared NOT NULL.
        entity.setIconId(cursor.getInt(offset + 3));
        entity.setIconName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setPunchProcess(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPeriod(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTargetStartDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTargetEndDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemindTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPunchStartTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPunchEndTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProcessType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPunchCount(cursor.getInt(offset + 16));
        entity.setPunchCountThisWeek(cursor.getInt(offset + 17));
        entity.setDistanceTargetPunchCount(cursor.getInt(offset + 18));
        entity.setSerialPunchCount(cursor.getInt(offset + 19));
        entity.setBestSerialPunchCount(cursor.getInt(offset + 20));
        // The converter runs only on a non-null string; a NULL column sets the field to null.
        entity.setRepeatListBean(cursor.isNull(offset + 21) ? null : repeatListBeanConverter.convertToEntityProperty(cursor.getString(offset + 21)));
        entity.setPunchRepeatDayCount(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRepeatMode(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPunchWeekAmount(cursor.getInt(offset + 24));
        entity.setPunchTotalAmount(cursor.getInt(offset + 25));
        entity.setDistanceTargetAmount(cursor.getInt(offset + 26));
        // Same rule for the last column: NULL gives a null list, and any stored text is parsed by
        // punchDatesConverter.
        entity.setPunchDates(cursor.isNull(offset + 27) ? null : punchDatesConverter.convertToEntityProperty(cursor.getString(offset + 27)));
     }
    
    /**
     * After an insert, stores SQLite's row id in the entity so that later updates and deletes can
     * find the row. For example, the first row inserted into a newly created table gets id 1, and
     * the entity's getId() then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(TargetBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives null, and so does an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(TargetBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity carries an id, whether it was set by hand, read from the table or
     * filled in by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(TargetBean entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets the base class run update statements for this entity type, filled
     * through bindValues and keyed by _id.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
