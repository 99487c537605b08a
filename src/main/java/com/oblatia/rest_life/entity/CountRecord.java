/*
 * Holds one anniversary entry as a greenDAO entity. CountRecordDao maps its five fields to
 * COUNT_RECORD columns 0 to 4 in constructor order, so the all-args parameters must keep that
 * order.
 */
package com.oblatia.rest_life.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * 纪念日 (anniversary), listed by CommAdapter.
 */
@Entity
public class CountRecord {

    /**
     * Null until insert. The DAO writes the new row id back into it afterwards.
     */
    @Id(autoincrement = true)
    private Long id;
    private String reqDate;
    private String title;
    private String day;
    /** Lists are ordered by it, newest first: set when the record is made. */
    private Date createDate = new Date();

    /**
     * The DAO's readEntity uses this and passes null for NULL columns, so a row with no stored
     * date yields a null createDate, not the current time.
     */
    public CountRecord(Long id, String reqDate, String title, String day, Date createDate) {
        this.id = id;
        this.reqDate = reqDate;
        this.title = title;
        this.day = day;
        this.createDate = createDate;
    }

    /**
     * Keeps id null for a new row and createDate at the time of construction.
     */
    public CountRecord() {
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

    public Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
