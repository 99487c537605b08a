/*
 * Adds a boxed times count to the ReqBaseBean fields; it is null until set.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqCheckQrcodeLimit extends ReqBaseBean {
    private Integer times;

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }
}
