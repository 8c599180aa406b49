/*
 * greenDAO entity for one finished countdown: a name, a duration in minutes, the creation time and
 * date stored as text, and a color string. The id is an auto-increment key that is filled on
 * insert. equals and hashCode ignore the id, so two saved rows with the same content compare
 * equal.
 */
package com.minetra.dailypunch.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Objects;

/**
 * 一次完成的倒计时：名称、时长(分钟)、createTime "yyyy-MM-dd HH:mm"、createDate "yyyy-MM-dd"
 */
@Entity
public class CountDownBean {
    /**
     * Boxed so it can be null before insertion; greenDAO then assigns the next key.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private int duration;
    private String createTime;
    private String createDate;
    private String color;

    public CountDownBean() {
    }

    /**
     * Full constructor that also sets id, so a row read back keeps its key.
     */
    public CountDownBean(Long id, String name, int duration, String createTime, String createDate, String color) {
        this.id = id;
        this.name = name;
        this.duration = duration;
        this.createTime = createTime;
        this.createDate = createDate;
        this.color = color;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also accepts subclasses, and only the content fields are compared.
        if (!(o instanceof CountDownBean)) return false;
        CountDownBean that = (CountDownBean) o;
        // Example: two records named "Read" with duration 25, the same times and the same color,
        // but ids 3 and 7, are equal.
        return duration == that.duration && Objects.equals(name, that.name)
                && Objects.equals(createTime, that.createTime) && Objects.equals(createDate, that.createDate)
                && Objects.equals(color, that.color);
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal beans get equal hashes; a HashSet
        // therefore keeps one of two rows with identical content.
        return Objects.hash(name, duration, createTime, createDate, color);
    }
}
