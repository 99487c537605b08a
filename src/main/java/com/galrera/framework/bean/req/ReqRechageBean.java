/*
 * Request bean that holds productCode, filterCode, platform and useType. The getters for useType
 * and platform fill in a default when the value is empty.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;
import com.galrera.framework.util.EmptyUtils;

public class ReqRechageBean extends ReqBaseBean {
    private String productCode;
    private String filterCode;
    private String platform;
    private String useType;

    /**
     * Writes "0" back into the field when it is empty, so after the first read the field itself
     * holds "0" instead of null.
     */
    public String getUseType() {
        if (EmptyUtils.isEmpty(useType)) {
            useType = "0";
        }
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    /**
     * Overrides the superclass accessor so that this class's own field is read. An empty value is
     * replaced by "android" and stored.
     */
    @Override
    public String getPlatform() {
        if (EmptyUtils.isEmpty(platform)) {
            platform = "android";
        }
        return platform;
    }

    @Override
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getFilterCode() {
        return filterCode;
    }

    public void setFilterCode(String filterCode) {
        this.filterCode = filterCode;
    }
}
