/*
 * Plain holder for an app market entry: an int image value, a display name and two package names,
 * read and written only through its accessors.
 */
package com.galrera.framework.bean;

/**
 * 应用市场
 */
public class AppMarketBaseBean {
    private int img;
    private String name;
    private String pkgName;
    /**
     * A second package name kept beside pkgName; nothing here relates the two or checks either
     * one.
     */
    private String pkgName2;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getPkgName2() {
        return pkgName2;
    }

    public void setPkgName2(String pkgName2) {
        this.pkgName2 = pkgName2;
    }
}
