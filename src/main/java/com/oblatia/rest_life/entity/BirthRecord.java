/*
 * Holds one birthday entry as a greenDAO entity. BirthRecordDao maps its six fields onto
 * BIRTH_RECORD columns 0 to 5 in constructor order, so the all-args constructor's parameter order
 * must match the DAO's column positions.
 */
package com.oblatia.rest_life.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 生日 (birthday): the image property is coveImage, as its callers name it.
 */
@Entity
public class BirthRecord {

    /**
     * Stays null until the record is inserted. The DAO then writes the SQLite row id back here,
     * and a null id lets the database assign one.
     */
    @Id(autoincrement = true)
    private Long id;
    private String reqDate;
    private String title;
    private String day;
    /**
     * The DAO column is COVE_IMAGE, matching this spelling. Renaming the field means changing the
     * DAO property and existing tables as well.
     */
    private String coveImage;
    /** Lists are ordered by it, newest first: set when the record is made. */
    private Date createDate = new Date();

    /**
     * BirthRecordDao.readEntity calls this and passes null for any NULL column, including
     * createDate, which replaces the field's default.
     */
    public BirthRecord(Long id, String reqDate, String title, String day, String coveImage, Date createDate) {
        this.id = id;
        this.reqDate = reqDate;
        this.title = title;
        this.day = day;
        this.coveImage = coveImage;
        this.createDate = createDate;
    }

    /**
     * Leaves id null and createDate at the moment of construction.
     */
    public BirthRecord() {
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

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDay() {
        return this.day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCoveImage() {
        return this.coveImage;
    }

    public void setCoveImage(String coveImage) {
        this.coveImage = coveImage;
    }

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
