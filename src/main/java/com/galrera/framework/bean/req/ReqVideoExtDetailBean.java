/*
 * Request bean with videoId, extId, searchVal and an Integer orderBy, where videoId and extId
 * default to "0" when null or empty.
 */
package com.galrera.framework.bean.req;

import com.blankj.utilcode.util.StringUtils;
import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqVideoExtDetailBean extends ReqBaseBean {
    private String videoId;
    private String extId;
    private String searchVal;
    private Integer orderBy;

    /**
     * The default is stored in the field, so the first call changes the object's state. Setting ""
     * later is turned back into "0" on the next read.
     */
    public String getVideoId() {
        if (StringUtils.isEmpty(videoId)) {
            videoId = "0";
        }
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Applies the same rule as getVideoId but independently, so either id can be "0" while the
     * other is set.
     */
    public String getExtId() {
        if (StringUtils.isEmpty(extId)) {
            extId = "0";
        }
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public String getSearchVal() {
        return searchVal;
    }

    public void setSearchVal(String searchVal) {
        this.searchVal = searchVal;
    }

    /**
     * No default here, so a null orderBy is returned as null.
     */
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }
}
