/*
 * Holds one selected-item string, read and written through a plain getter and setter.
 */
package com.galrera.framework.bean.resp;

public class RespBaseBean {

    private String itemSelect;

    public String getItemSelect() {
        return itemSelect;
    }

    public void setItemSelect(String itemSelect) {
        this.itemSelect = itemSelect;
    }
}
