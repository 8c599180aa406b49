/*
 * greenDAO entity for one check-in goal. It is also Serializable, which requires every
 * non-transient field to be serializable, as RepeatListBean and WeekDayBean are. Most fields are
 * plain columns with getters and setters. The weekday list and the list of check-in dates go
 * through the nested PropertyConverter classes, which turn them into JSON text for a string column
 * and back again on load. Defaults set at declaration apply only to objects built with the
 * no-argument or two-argument constructor.
 */
package com.minetra.dailypunch.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 打卡目标
 */
@Entity
public class TargetBean implements Serializable {
    /**
     * Fixed version number for Java serialization; changing it makes targets serialized earlier
     * unreadable by this class.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Long, so null marks a target that has not been inserted yet; greenDAO then assigns the
     * next auto-increment key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String category;
    private int iconId;
    private String iconName;
    private String createTime;
    private int type;
    private String punchProcess;
    private String period;
    private String info;
    private String targetStartDate;
    private String targetEndDate;
    private String remindTime;
    private String punchStartTime;
    private String punchEndTime;
    /**
     * Starts as the text "0" rather than null for objects built with the shorter constructors.
     */
    private String processType = "0";
    /**
     * This and the following counters and amounts are plain ints that start at 0 and are stored
     * exactly as set; this class derives none of them from punchDates.
     */
    private int punchCount;
    private int punchCountThisWeek;
    private int distanceTargetPunchCount;
    private int serialPunchCount;
    private int bestSerialPunchCount;
    /**
     * Saved as JSON text through PunchRepeatDays, using the field names, for example
     * {"list":[{"name":"Mon","checked":true}]}.
     */
    @Convert(converter = PunchRepeatDays.class, columnType = String.class)
    private RepeatListBean repeatListBean;
    private String punchRepeatDayCount;
    private String repeatMode;
    private int punchWeekAmount;
    private int punchTotalAmount;
    private int distanceTargetAmount;
    /**
     * Saved as a JSON array of strings through PunchDates, in list order. It starts as an empty
     * mutable list.
     */
    @Convert(converter = PunchDates.class, columnType = String.class)
    private List<String> punchDates = new ArrayList<>();

    /**
     * Keeps the declared defaults: processType "0", an empty punchDates list, null strings and
     * zero counters.
     */
    public TargetBean() {
    }

    /**
     * Sets only the name and icon name; id stays null, so saving this object creates a new row.
     */
    public TargetBean(String name, String iconName) {
        this.name = name;
        this.iconName = iconName;
    }

    /**
     * Assigns every column, including id and both converted fields, with no copying and no
     * defaults, so a null punchDates or processType argument stays null.
     */
    public TargetBean(Long id, String name, String category, int iconId, String iconName, String createTime, int type, String punchProcess, String period, String info, String targetStartDate, String targetEndDate, String remindTime, String punchStartTime, String punchEndTime, String processType, int punchCount, int punchCountThisWeek, int distanceTargetPunchCount, int serialPunchCount, int bestSerialPunchCount, RepeatListBean repeatListBean, String punchRepeatDayCount, String repeatMode, int punchWeekAmount, int punchTotalAmount, int distanceTargetAmount, List<String> punchDates) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.iconId = iconId;
        this.iconName = iconName;
        this.createTime = createTime;
        this.type = type;
        this.punchProcess = punchProcess;
        this.period = period;
        this.info = info;
        this.targetStartDate = targetStartDate;
        this.targetEndDate = targetEndDate;
        this.remindTime = remindTime;
        this.punchStartTime = punchStartTime;
        this.punchEndTime = punchEndTime;
        this.processType = processType;
        this.punchCount = punchCount;
        this.punchCountThisWeek = punchCountThisWeek;
        this.distanceTargetPunchCount = distanceTargetPunchCount;
        this.serialPunchCount = serialPunchCount;
        this.bestSerialPunchCount = bestSerialPunchCount;
        this.repeatListBean = repeatListBean;
        this.punchRepeatDayCount = punchRepeatDayCount;
        this.repeatMode = repeatMode;
        this.punchWeekAmount = punchWeekAmount;
        this.punchTotalAmount = punchTotalAmount;
        this.distanceTargetAmount = distanceTargetAmount;
        this.punchDates = punchDates;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPunchProcess() {
        return punchProcess;
    }

    public void setPunchProcess(String punchProcess) {
        this.punchProcess = punchProcess;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTargetStartDate() {
        return targetStartDate;
    }

    public void setTargetStartDate(String targetStartDate) {
        this.targetStartDate = targetStartDate;
    }

    public String getTargetEndDate() {
        return targetEndDate;
    }

    public void setTargetEndDate(String targetEndDate) {
        this.targetEndDate = targetEndDate;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public String getPunchStartTime() {
        return punchStartTime;
    }

    public void setPunchStartTime(String punchStartTime) {
        this.punchStartTime = punchStartTime;
    }

    public String getPunchEndTime() {
        return punchEndTime;
    }

    public void setPunchEndTime(String punchEndTime) {
        this.punchEndTime = punchEndTime;
    }

    public String getProcessType() {
        return processType;
    }

    public void setProcessType(String processType) {
        this.processType = processType;
    }

    public int getPunchCount() {
        return punchCount;
    }

    public void setPunchCount(int punchCount) {
        this.punchCount = punchCount;
    }

    public int getPunchCountThisWeek() {
        return punchCountThisWeek;
    }

    public void setPunchCountThisWeek(int punchCountThisWeek) {
        this.punchCountThisWeek = punchCountThisWeek;
    }

    public int getDistanceTargetPunchCount() {
        return distanceTargetPunchCount;
    }

    public void setDistanceTargetPunchCount(int distanceTargetPunchCount) {
        this.distanceTargetPunchCount = distanceTargetPunchCount;
    }

    public int getSerialPunchCount() {
        return serialPunchCount;
    }

    public void setSerialPunchCount(int serialPunchCount) {
        this.serialPunchCount = serialPunchCount;
    }

    public int getBestSerialPunchCount() {
        return bestSerialPunchCount;
    }

    public void setBestSerialPunchCount(int bestSerialPunchCount) {
        this.bestSerialPunchCount = bestSerialPunchCount;
    }

    public RepeatListBean getRepeatListBean() {
        return repeatListBean;
    }

    public void setRepeatListBean(RepeatListBean repeatListBean) {
        this.repeatListBean = repeatListBean;
    }

    public String getPunchRepeatDayCount() {
        return punchRepeatDayCount;
    }

    public void setPunchRepeatDayCount(String punchRepeatDayCount) {
        this.punchRepeatDayCount = punchRepeatDayCount;
    }

    public String getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(String repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getPunchWeekAmount() {
        return punchWeekAmount;
    }

    public void setPunchWeekAmount(int punchWeekAmount) {
        this.punchWeekAmount = punchWeekAmount;
    }

    public int getPunchTotalAmount() {
        return punchTotalAmount;
    }

    public void setPunchTotalAmount(int punchTotalAmount) {
        this.punchTotalAmount = punchTotalAmount;
    }

    public int getDistanceTargetAmount() {
        return distanceTargetAmount;
    }

    public void setDistanceTargetAmount(int distanceTargetAmount) {
        this.distanceTargetAmount = distanceTargetAmount;
    }

    /**
     * Returns the list held by this target itself, so adding to it changes the target directly.
     */
    public List<String> getPunchDates() {
        return punchDates;
    }

    /**
     * Replaces the list reference without copying; later changes to the passed list show up here.
     */
    public void setPunchDates(List<String> punchDates) {
        this.punchDates = punchDates;
    }

    /**
     * 重复的星期以 JSON 存储
     */
    public static class PunchRepeatDays implements PropertyConverter<RepeatListBean, String> {
        /**
         * Rebuilds the RepeatListBean from JSON by matching the field names list, name and
         * checked; Gson returns null for a null string.
         */
        @Override
        public RepeatListBean convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, RepeatListBean.class);
        }

        @Override
        public String convertToDatabaseValue(RepeatListBean entityProperty) {
            // A null property becomes the text "null", which reads back as null.
            return new Gson().toJson(entityProperty);
        }
    }

    /**
     * 打卡日期(yyyy-MM-dd)以 JSON 数组存储
     */
    public static class PunchDates implements PropertyConverter<List<String>, String> {
        /**
         * The TypeToken keeps the element type String past erasure, so an array in the text comes
         * back as an ArrayList of strings.
         */
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<String>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // Writes the strings in list order; an empty list becomes [] and reads back as an
            // empty list.
            return new Gson().toJson(entityProperty);
        }
    }
}
