package com.pelvorio.v5.entity.work;

/**
 * A bonus rule for one staff type (id = the staff's tid). type "0": a fixed amount per unit,
 * otherwise a rate in percent; conent is the amount or the rate. Read by fastjson and Gson.
 */
public class Bonus {
    private String id;
    private String type;
    private String conent;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getConent() { return conent; }

    public void setConent(String conent) { this.conent = conent; }
}
