/*
 * Holds one wish entry as a greenDAO entity: a category number, a status flag, title and day text,
 * a cover image and two timestamps. DaoSession registers it with LifeRecordDao. Only createDate
 * gets a default, and updateDate is left to callers.
 */
package com.oblatia.rest_life.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 心愿记录 (wish): label 0..5 = life/work/friend/family/finance/skill, flag 0 new / 1 realized.
 */
@Entity
public class LifeRecord {

    /**
     * Null until the row is inserted and a key is assigned.
     */
    @Id(autoincrement = true)
    private Long id;
    private String reqDate;
    /**
     * Spelled lable in the field, getter and setter alike. Nothing here checks that it is within
     * the range the class comment lists.
     */
    private int lable;
    /**
     * A primitive int, so a record from the no-args constructor starts with flag 0, the new state.
     */
    private int flag;
    private String title;
    /**
     * These two fields are capitalised, but callers reach them only through getDay and
     * getCoverImage. Note CoverImage here against coveImage in BirthRecord.
     */
    private String Day;
    private String CoverImage;
    /** Lists are ordered by it, newest first: set when the record is made. */
    private Date createDate = new Date();
    /**
     * Has no default, unlike createDate. It stays null until a caller sets it.
     */
    private Date updateDate;

    /**
     * Sets all nine fields in this order. Passing null for createDate replaces the default
     * creation time.
     */
    public LifeRecord(Long id, String reqDate, int lable, int flag, String title,
            String Day, String CoverImage, Date createDate, Date updateDate) {
        this.id = id;
        this.reqDate = reqDate;
        this.lable = lable;
        this.flag = flag;
        this.title = title;
        this.Day = Day;
        this.CoverImage = CoverImage;
        this.createDate = createDate;
        this.updateDate = updateDate;
    }

    public LifeRecord() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReqDate() {
        return this.reqDate;
    }

    public void setReqDate(String reqDate) {
        this.reqDate = reqDate;
    }

    public int getLable() {
        return this.lable;
    }

    public void setLable(int lable) {
        this.lable = lable;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDay() {
        return this.Day;
    }

    public void setDay(String Day) {
        this.Day = Day;
    }

    public String getCoverImage() {
        return this.CoverImage;
    }

    public void setCoverImage(String CoverImage) {
        this.CoverImage = CoverImage;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }
}
