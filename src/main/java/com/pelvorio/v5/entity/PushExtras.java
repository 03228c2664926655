package com.pelvorio.v5.entity;

/**
 * Extras of an opened push notification, read by fastjson (hence the setters).
 */
public class PushExtras {
    private String type;
    private String id;
    private String path;

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getPath() { return path; }

    public void setPath(String path) { this.path = path; }
}
