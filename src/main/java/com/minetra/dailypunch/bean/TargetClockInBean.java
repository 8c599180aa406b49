/*
 * greenDAO entity for a single check-in record: an auto-increment id, the targetId it is filed
 * under, the moment as a Date, and an optional message.
 */
package com.minetra.dailypunch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 一次打卡记录
 */
@Entity
public class TargetClockInBean {
    @Id(autoincrement = true)
    private Long id;
    /**
     * A plain Long column rather than a declared relation, so nothing here checks that the target
     * exists or removes records along with it.
     */
    private Long targetId;
    /**
     * Date is mutable, and the getter and setter pass the same instance through without copying.
     */
    private Date time;
    private String targetMessage;

    public TargetClockInBean() {
    }

    public TargetClockInBean(Long id, Long targetId, Date time, String targetMessage) {
        this.id = id;
        this.targetId = targetId;
        this.time = time;
        this.targetMessage = targetMessage;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getTargetMessage() {
        return targetMessage;
    }

    public void setTargetMessage(String targetMessage) {
        this.targetMessage = targetMessage;
    }
}
