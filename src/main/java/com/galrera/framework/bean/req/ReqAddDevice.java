/*
 * Request body for adding a device: the shared ReqBaseBean fields plus channel id, device name,
 * device number and oaid, all strings.
 */
package com.galrera.framework.bean.req;

import com.galrera.framework.bean.common.ReqBaseBean;

public class ReqAddDevice extends ReqBaseBean {
    /**
     * Named channelId here, while other request beans use channelNumber or channelNo.
     */
    private String channelId;
    private String deviceName;
    /**
     * Kept apart from oaid; both are plain strings with no format check here.
     */
    private String deviceNo;
    private String oaid;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
