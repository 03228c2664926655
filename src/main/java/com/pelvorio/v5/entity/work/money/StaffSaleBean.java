package com.pelvorio.v5.entity.work.money;

/**
 * A staff member picked on a checkout row.
 */
public class StaffSaleBean {
    private String sid;
    private String name;

    public void setSid(String sid) { this.sid = sid; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }
}
