/*
 * Request bean with videoId, searchVal, categoryId and an Integer orderBy, where only videoId gets
 * a default.
 */
package com.galrera.framework.bean.req;

import com.blankj.utilcode.util.StringUtils;
import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqVideoExtBean extends ReqBaseBean {
    private String videoId;
    private String searchVal;
    private String categoryId;
    private Integer orderBy;

    /**
     * A null or empty videoId is replaced by "0" and written back, so the field holds "0" once
     * this getter has run.
     */
    public String getVideoId() {
        if(StringUtils.isEmpty(videoId)){
            videoId="0";
        }
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    /**
     * orderBy is a boxed Integer with no default, so it can be null.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
