package com.pelvorio.v5.entity.work.sign;

import com.google.gson.Gson;

/**
 * A sign-in or sign-out: where it was made, and on which WiFi.
 */
public class Sign {
    private String address;
    private String lat;
    private String lnt;
    private String wifi;

    public void setAddress(String address) { this.address = address; }

    public void setLat(String lat) { this.lat = lat; }

    public void setLnt(String lnt) { this.lnt = lnt; }

    public void setWifi(String wifi) { this.wifi = wifi; }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
