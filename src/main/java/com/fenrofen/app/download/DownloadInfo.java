/*
 * Plain holder for one download's details: url, type, display name, size, status, local path and
 * package name, all kept as strings set and read without checks.
 */
package com.fenrofen.app.download;

public class DownloadInfo {
    private String url;
    private String type;
    private String name;
    /**
     * Size is kept as text, so callers format it and parse it themselves.
     */
    private String size;
    /**
     * Status is free text as well; no set of values is enforced here.
     */
    private String status;
    private String path;
    private String packageName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
