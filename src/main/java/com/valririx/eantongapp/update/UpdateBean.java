/*
 * Plain holder of a version entry, all as strings with getters and setters; the version is not
 * parsed, so comparing it with the installed one is up to the caller.
 */
package com.valririx.eantongapp.update;

/**
 * 服务器上的版本信息（Version.xml）
 */
public class UpdateBean {
    private String name;    // 版本名称
    private String version; // 版本号
    private String url;     // 安装包地址
    private String ismust;  // 是否强制更新

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIsmust() {
        return ismust;
    }

    public void setIsmust(String ismust) {
        this.ismust = ismust;
    }
}
